/*
 * Shows a single-choice popup list of PopItem entries, drawing the checked one with theme_color
 * text and a visible check image and the rest with text_666 and the image hidden. A tap first
 * makes the tapped item the checked one by id, redraws the whole list, then passes the item to the
 * listener.
 */
package com.solmera.oa.business.adapter

import android.view.View

import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

import java.util.ArrayList

/**
 * description：弹出列表菜单适配器
 */
class PopListAdapter(data: ArrayList<PopItem>,listener: onItemClickListener) : BaseQuickAdapter<PopListAdapter.PopItem, com.solmera.widget.recyclerview.BaseViewHolder>(R.layout.item_pop_kpi_target_status, data) {
    val listener:onItemClickListener?
    // 初始化
    init {
        this.listener = listener
    }
    override fun convert(helper: BaseViewHolder, item: PopItem) {
        helper.setText(com.solmera.data.R.id.mTextTitle, item.name)
        if (item.isChecked){
            helper!!.setTextColor(com.solmera.data.R.id.mTextTitle, mContext.resources.getColor(R.color.theme_color))
            helper!!.setVisible(R.id.mImageChecked, true)
        }else{
            helper!!.setTextColor(com.solmera.data.R.id.mTextTitle, mContext.resources.getColor(R.color.text_666))
            helper!!.setVisible(R.id.mImageChecked, false) }

        helper.getView<View>(R.id.mLayoutParent).setOnClickListener { checked(item)
                if (null != listener)listener!!.onItemClick(item)
        }

    }

    /**
     * Every item is rechecked by id, so ids [1,2,3] with 2 tapped end as [false,true,false]; items
     * that share an id are all checked together.
     */
    private fun checked(item: PopItem) {
        var size = data.size
        for (i in 0..size-1) {
            data[i].isChecked = data[i].id == item.id
        }
        // A full refresh is needed because the previously checked row may sit anywhere in the
        // list.
        notifyDataSetChanged()
    }

    interface onItemClickListener {
        fun onItemClick(item: PopItem)
    }
    data class PopItem(var name:String,var id:Int,var isChecked:Boolean = false)
}
