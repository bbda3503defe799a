/*
 * Lists filter menu entries, each with a name, a bracketed count and a check mark. A tap checks
 * every entry whose ID matches the tapped one, clears the others, redraws the list and then tells
 * the listener.
 */
package com.solmera.oa.process.adapter

import android.view.View

import com.solmera.data.model.bean.process.SearchMenuApi
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class ProcessSearchMenuAdapter(val listener: OnCheckedChangeListener)
    : BaseQuickAdapter<SearchMenuApi.InfoBean, BaseViewHolder>(R.layout.item_process_filter_t) {


    override fun convert(helper: BaseViewHolder, item: SearchMenuApi.InfoBean) {
        helper.setText(R.id.tv_name, item.P_NAME)
                .setText(R.id.tv_choose, "[" + item.COUNT.toString() + "]" )
        if (item.isChecked) {
            helper.getView<View>(R.id.mCheckedImageView).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.mCheckedImageView).visibility = View.GONE
        }

        helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
            onChange(item)
        }
    }


    interface OnCheckedChangeListener {
        fun onChange(item: SearchMenuApi.InfoBean)
    }


    fun onChange(bean: SearchMenuApi.InfoBean) {
        for (i in 0 until data.size) {
            // Entries are compared by ID, so two entries sharing an ID would both be checked.
            data[i].isChecked = data[i].ID == bean.ID
        }
        // Redraws before notifying, so the listener already sees the new check marks.
        notifyDataSetChanged()
        listener.onChange(bean)
    }


}
