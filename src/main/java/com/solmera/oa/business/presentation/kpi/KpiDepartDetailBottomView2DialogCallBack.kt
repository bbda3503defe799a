/*
 * Confirmation callback: when the dialog reports code -1, it submits the activity's data,
 * department type, form id and record id through the presenter; other codes do nothing.
 */
package com.solmera.oa.business.presentation.kpi

import com.solmera.widget.dialgo.DialogCallBack

internal class KpiDepartDetailBottomView2DialogCallBack(private val listener: KpiDepartDetailBottomView2ClickListener) : DialogCallBack {
    override fun onClick(what: Int) {
        if (what == -1) {
            if (null != listener.activity.mPresenter)
                listener.activity.mPresenter!!.submitDepartDetail(listener.activity.dataNew, listener.activity.dept_type!!, listener.activity.formId!!, listener.activity.id)
        }
    }
}
