/*
 * Binds each user entry to a row whose name label shows the user's name and organisation joined by
 * a hyphen. Only that label is clickable, and a tap hands the whole bean, not an id, to the
 * listener given at construction.
 */
package com.solmera.oa.gold.adapter

import android.view.View
import com.solmera.data.model.bean.gold.GoldUserBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * 圈子 -》@xxx 的人的适配器
 */
class GoldAtAdapter(private val listener: GoldAtAdapter.onItemClickListener) : BaseQuickAdapter<GoldUserBean.InfoBean, BaseViewHolder>(R.layout.item_gold_at) {

    interface onItemClickListener {
        fun onItemClick(item:GoldUserBean.InfoBean)
    }

    override fun convert(helper: BaseViewHolder, item: GoldUserBean.InfoBean) {
        helper.setText(R.id.mTextName,item.usR_CN+"-"+item.orG_NAME)

        helper.getView<View>(R.id.mTextName).setOnClickListener {
            listener.onItemClick(item)
        }
    }
}
