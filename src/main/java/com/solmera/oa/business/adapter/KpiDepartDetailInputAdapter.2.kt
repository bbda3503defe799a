/*
 * Declares a RecyclerView adapter that keeps KpiDepartDetailCard items in a private, mutable list
 * and defines an inner view holder for its rows.
 */
package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solmera.oa.R

class KpiDepartDetailInputAdapter constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data = arrayListOf<KpiDepartDetailCard>()

    /**
     * Being inner, each holder keeps a reference to its adapter and can read the adapter's data
     * list.
     */
    inner class InsertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Looked up once, when the holder is built, so later uses reuse the same view.
        val mLayoutParent: View = itemView.findViewById<View>(R.id.mLayoutParent)
    }

}
