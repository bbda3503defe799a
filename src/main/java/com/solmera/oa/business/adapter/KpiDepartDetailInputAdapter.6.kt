/*
 * Defines a RecyclerView adapter for department KPI detail input, built from an Activity and a
 * type string, with two view holder kinds and a listener interface for insert, input and reject
 * events.
 */
package com.solmera.oa.business.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.oa.R
import java.util.ArrayList

class KpiDepartDetailInputAdapter(var mActivity: Activity, var type: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts null, so callbacks must be reached through a safe call.
     */
    private var listener: OnItemInputListener? = null

    inner class InsertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder; assigning to a non-null View throws if the item layout lacks
         * this id.
         */
        val mLayoutParent: View = itemView.findViewById(R.id.mLayoutParent)
    }

    inner class SpaceInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemInputListener {

        fun onInsertManager(position: Int)

        /**
         * Callers may omit isNumber and title, and the defaults fill them in.
         */
        fun onItemInput(position: Int, order: Int, comment: String, isNumber: Boolean = false, title: String = "")

        fun onRejectMore(rejects: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>)
    }
}
