/*
 * RecyclerView adapter whose click listener records the tapped view's tag in a shared index and
 * may ask an optional callback to save.
 */
package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solmera.oa.R

class KpiDepartDetailInputAdapter(kpiDetailModel: KpiDetailModel, evafinals: MutableList<KpiFinalModel>,
                                  reviewfinals: MutableList<KpiFinalModel>, reasonCode: KpiAmendBean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var viewRequestNext: KpiViewRequestNext? = null

    /**
     * The tag must be an Int or the cast throws; the index is stored before save, which is skipped
     * while viewRequestNext is null.
     */
    private var listener: View.OnClickListener = View.OnClickListener { view ->
        if (!ClickUtils.isFastClick()) {
            nextInput = view.tag as Int
            if (ClickUtils.isFastClick(1500)) {
                viewRequestNext?.save()
            }
        }
    }

    companion object {
        /**
         * Shared by every adapter instance; -1 until a click stores a tag.
         */
        var nextInput = -1
    }

    fun getList(): MutableList<KpiFinalModel> = list

}
