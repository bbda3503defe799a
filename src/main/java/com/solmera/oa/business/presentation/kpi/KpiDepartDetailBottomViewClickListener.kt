/*
 * Submit-button handler for KpiDepartDetailActivity: the presenter first validates the data,
 * department type and form id, and only if validation passes is a confirmation dialog shown whose
 * callback performs the submission.
 */
package com.solmera.oa.business.presentation.kpi

import android.view.View

import com.solmera.oa.R
import com.solmera.widget.dialgo.KnDialogPlus

internal class KpiDepartDetailBottomViewClickListener(val activity: KpiDepartDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // dept_type and formId are force-unwrapped, so a null value throws before any dialog
        // appears.
        if(activity.mPresenter!= null
                && activity.mPresenter!!.validation(activity.dataNew,activity.dept_type!!,activity.formId!!)){

            var dialog       =   KnDialogPlus()

            dialog.showDialog(activity, "提示", activity.getStrings(R.string.dialog_kpi_dept_submit),
                    activity.getStrings(R.string.dialog_confirm), activity.getStrings(R.string.dialog_cancel)
                    ,KpiDepartDetailBottomViewDialogCallBack(this))
        }
    }

}
