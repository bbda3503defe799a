/*
 * Declares a RecyclerView adapter that keeps a caller-supplied function taking a KpiTaskListEntity
 * and returning Unit.
 */
package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.solmera.oa.R

/**
 * The view holder type is the base RecyclerView.ViewHolder.
 */
class KpiDepartDetailInputAdapter(
        private val event: (KpiTaskListEntity) -> Unit
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

}
