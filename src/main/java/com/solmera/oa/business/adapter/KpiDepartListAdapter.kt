/*
 * Builds a sectioned department KPI list. Header rows show a title string, and item rows show
 * department name, rating and status. The status colour depends on the operation and step. Tapping
 * a row passes the department ID to the supplied listener.
 */
package com.solmera.oa.business.adapter

import android.view.View

import com.solmera.data.model.bean.kpi.KpiDepartListBean
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseSectionQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder
import com.solmera.widget.recyclerview.entity.SectionEntity

/**
 * KPI 部门列表
 */
class KpiDepartListAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<KpiDepartSection>, listener: onItemClickListener) :
        BaseSectionQuickAdapter<KpiDepartListAdapter.KpiDepartSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {
    val listener: onItemClickListener

    init {
        this.listener = listener
    }

    override fun convertHead(helper: BaseViewHolder, item: KpiDepartSection?) {
        helper.setText(R.id.mTextTitleTime, item?.header)
    }

    override fun convert(helper: BaseViewHolder, item: KpiDepartSection) {
        helper.setText(R.id.mTextDeptName, item.t.DEP_NAME)
        // A null or empty rating shows "--".
        if (item.t.RATING == null || item.t.RATING.isEmpty()) {
            helper.setText(R.id.mTextDeptLevel, "--")
        } else {
            helper.setText(R.id.mTextDeptLevel, item.t.RATING)
            //控制管理权限显示
            val permission = UserSharedPreferences.getInt("kpi_manager_permission", 0)
            // The permission is read on every bind and defaults to 0. For example, with permission
            // 3 and rating "A", STEP_ID 2 shows "--" and STEP_ID 4 shows "A".
            if (permission == 3 || permission == 34) {
                if (item.t.STEP_ID != 4) {
                    helper.setText(R.id.mTextDeptLevel, "--")
                }
            }
        }
        helper.setText(R.id.mTextDeptStatus, item.t.SHOW_STATE)
        val mOPERATE = item.t.OPERATE
        val mContext = mContext
        // The colour is chosen first from OPERATE. The STEP_ID 4 check runs afterwards, so green
        // overrides both the theme and grey colours.
        if ( mOPERATE== "review" || mOPERATE == "write") {
            helper.setTextColor(R.id.mTextDeptStatus, mContext.resources.getColor(R.color.theme_color))
        } else {
            helper.setTextColor(R.id.mTextDeptStatus, mContext.resources.getColor(R.color.text_999))
        }
        //结果确认特殊处理
        if (item.t.STEP_ID == 4) {
            helper.setTextColor(R.id.mTextDeptStatus, mContext.resources.getColor(R.color.green_200))
        }
        //特殊处理 跳过状态判断
        if(item.t.OPERATE == "-"){
            // Rows are recycled, so the click listener is cleared here explicitly. Otherwise a "-"
            // row could keep the listener from an earlier item.
            helper.getView<View>(R.id.mLayoutParent).setOnClickListener(null)

        }else {
            helper.getView<View>(R.id.mLayoutParent).setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    listener.onItemClickListener(item.t.ID)
                }
            })
        }
    }

    /**
     * One constructor wraps a department item and the other makes a header row carrying the header
     * text.
     */
    class KpiDepartSection : SectionEntity<KpiDepartListBean.InfoBean> {
        constructor(t: KpiDepartListBean.InfoBean) : super(t)

        constructor(isHeader: Boolean, header: String?) : super(isHeader, header)
    }

    interface onItemClickListener {
        fun onItemClickListener(id: Int)
    }
}
