/*
 * Shows the details of one departed person that another screen passes in as a Serializable under
 * the "params" extra. showClass puts the object into the Intent, onInitParams reads it back into
 * params, and onCreate fills the text views only when params is present; otherwise an error toast
 * is shown. Fields are copied only when params is a DepartureHomeBean DataBean.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.solmera.data.model.bean.departure.DepartureHomeBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

import java.io.Serializable;

/**
 * 离职人员详情
 */
public class DeparturePersonDetailActivity extends KnBaseParamActivity {

    /**
     * Filled only by onInitParams; it must be set before the null check in onCreate, or the error
     * path is taken.
     */
    private Serializable params;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departure_person_detail);
        setTitle(getStrings(R.string.title_departure_detail));
        if (params == null) {
            showToast(getStrings(R.string.app_load_view_error));
        } else {
            initView();
        }
    }

    /**
     * Static entry point, so that callers and onInitParams agree on the "params" extra key.
     */
    public static void showClass(Activity paramsActivity, Serializable params) {
        Intent intent = new Intent(paramsActivity, DeparturePersonDetailActivity.class);
        intent.putExtra("params", params);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        params = bundle.getSerializable("params");
    }

    private void initView() {
        TextView mTextName = (TextView) findViewById(R.id.mTextName);
        TextView mTextTypeName = (TextView) findViewById(R.id.mTextTypeName);
        TextView mTextJobType = (TextView) findViewById(R.id.mTextJobType);
        TextView mTextLeaveType = (TextView) findViewById(R.id.mTextLeaveType);
        TextView mTextWfId = (TextView) findViewById(R.id.mTextWfId);
        TextView mTextLeaveDate = (TextView) findViewById(R.id.mTextLeaveDate);
        TextView mTextTimeLong = (TextView) findViewById(R.id.mTextTimeLong);
        TextView mTextReason = (TextView) findViewById(R.id.mTextReason);
        TextView mTextRecord = (TextView) findViewById(R.id.mTextRecord);

        // Any other Serializable type leaves every view with its layout defaults.
        if (params instanceof DepartureHomeBean.InfoBean.ListBean.DataBean) {
            String name = getStrings(R.string.departure_name) + " " + ((DepartureHomeBean.InfoBean.ListBean.DataBean) params).getUSR_CN();
            mTextName.setText(name);
            mTextTypeName.setText(((DepartureHomeBean.InfoBean.ListBean.DataBean) params).getTYPE_NAME());
            mTextJobType.setText(((DepartureHomeBean.InfoBean.ListBean.DataBean) params).getJOB_TYPE());
            mTextLeaveType.setText(((DepartureHomeBean.InfoBean.ListBean.DataBean) params).getLEAVE_TYPE());

            mTextWfId.setText(((DepartureHomeBean.InfoBean.ListBean.DataBean) params).getWF_ID());
            mTextLeaveDate.setText(((DepartureHomeBean.InfoBean.ListBean.DataBean) params).getLEAVE_DATE());
            mTextTimeLong.setText(((DepartureHomeBean.InfoBean.ListBean.DataBean) params).getTIMELONG());
            mTextReason.setText(((DepartureHomeBean.InfoBean.ListBean.DataBean) params).getLEAVE_REASON());

            // Each <br> in the leave record becomes a blank line in plain text; getLEAVE_RECORD
            // must not return null here.
            String record = ((DepartureHomeBean.InfoBean.ListBean.DataBean) params).getLEAVE_RECORD().replace("<br>", "\n\n");
            mTextRecord.setText(record);
        }
    }
}
