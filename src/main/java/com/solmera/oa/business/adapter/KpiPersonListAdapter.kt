/*
 * Lists the staff under HR KPI review, binding name, position, department, leader, state and level
 * on each row. The status is highlighted when a rating action is offered. A tap reports the row
 * position to the listener, and a spacer view appears only under the last row.
 */
package com.solmera.oa.business.adapter

import android.view.View

import com.solmera.data.model.bean.kpi.KpiPersonListBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * HR KPI 员工考察列表
 */
class KpiPersonListAdapter(listener: onItemClickListener) : BaseQuickAdapter<KpiPersonListBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_kpi_person_list) {

    val listener: onItemClickListener?

    init {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: KpiPersonListBean.InfoBean.DataBean?) {
        helper.setText(R.id.mTextName, item?.STAFF_NAME)
        helper.setText(R.id.mTextPosition, item?.POSITION)
        helper.setText(R.id.mTextDepartment, item?.DEP_NAME)
        helper.setText(R.id.mTextSuperior, item?.LEADER)
        helper.setText(R.id.mTextStatus, item?.STATE)

        // When RATING_TABLE is present, its CP value is the level. Otherwise the item's own RATING
        // is used, and both cases show "--" when empty.
        if (item?.RATING_TABLE != null) {//被考核人
            helper.setText(R.id.mTextLevel, if (item.RATING_TABLE.RATING.CP.isNullOrEmpty()) "--" else item.RATING_TABLE.RATING.CP)
        } else {//其他被考核人
            helper.setText(R.id.mTextLevel, if (item?.RATING.isNullOrEmpty()) "--" else item?.RATING)
        }
        //文字颜色判断
        if (item?.OPERATE_BTN == "rating") {
            helper.setTextColor(R.id.mTextStatus, mContext.resources.getColor(R.color.theme_color))
        } else {
            helper.setTextColor(R.id.mTextStatus, mContext.resources.getColor(R.color.text_999))
        }

        //点击事件
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it reflects any
            // later moves of the row.
            listener?.onItemClick(helper.adapterPosition)
        }

        // The spacer is set on every bind because holders are reused. A row that moves away from
        // the end would otherwise keep it visible.
        if(helper.adapterPosition == data.size -1){
            helper.getView<View>(R.id.mViewSpace).visibility = View.VISIBLE
        }else{
            helper.getView<View>(R.id.mViewSpace).visibility = View.GONE
        }

    }

    //点击事件
    interface onItemClickListener {
        fun onItemClick(position: Int)
    }
}
