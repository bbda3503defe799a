/*
 * Binds each KPI target list entry to a row of item_kpi_target_list, filling in name, state,
 * position and department, and forwards taps on the row's mLayoutParent to the caller's listener
 * with the entry ID as text and a title built from name and position.
 */
package com.solmera.oa.business.adapter

import android.view.View

import com.solmera.data.model.bean.kpi.KpiTargetListBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

import java.util.ArrayList

/**
 * description：kpi目标评估列表适配器
 */
class KpiTargetAdapter(data: ArrayList<KpiTargetListBean.InfoBean.LISTBean>,listener: onItemClickLister) : BaseQuickAdapter<KpiTargetListBean.InfoBean.LISTBean, com.solmera.widget.recyclerview.BaseViewHolder>(R.layout.item_kpi_target_list, data) {
    val listener:onItemClickLister?
    // 初始化
    init {
        this.listener=listener
    }

    /**
     * The click handler is set again on every bind, so a recycled row always reports the item it
     * currently shows.
     */
    override fun convert(helper: BaseViewHolder, item: KpiTargetListBean.InfoBean.LISTBean) {
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
            // The title is name, hyphen, position: name N and position P give "N-P".
            listener?.onItemClick(item.getID().toString(),item.getSTAFF_NAME()+"-"+item.getPOSITION())
        }
        helper.setText(com.solmera.data.R.id.mTextName, item.getSTAFF_NAME())
                .setText(R.id.mTextStatus, item.getSTATE())
                .setText(R.id.mTextPosition, item.getPOSITION())
                .setText(R.id.mTextDeptName, item.getDEP_NAME())
        // Only the exact state "未填写" gets text_999; every other state, null included, gets
        // green_200.
        if ("未填写" == item.getSTATE()) {
            helper.setTextColor(R.id.mTextStatus, mContext.resources.getColor(R.color.text_999))
        } else {
            helper.setTextColor(R.id.mTextStatus, mContext.resources.getColor(R.color.green_200))
        }
    }

    interface onItemClickLister {
        fun onItemClick(id:String, title:String)
    }
}
