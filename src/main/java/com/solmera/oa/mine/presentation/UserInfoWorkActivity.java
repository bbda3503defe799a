/*
 * Shows a person's work information: onCreate inflates the layout, lets a new WorkInfoPresenter
 * hand itself back through setPresenter, binds the eleven TextViews and then calls start on the
 * presenter. The presenter answers through processComplete with a DataResult, whose data fields
 * are mapped onto the views, or through processFailure with a message shown as a toast. Coded
 * integer fields are turned into string resources, while the remaining fields are shown as
 * received.
 */
package com.solmera.oa.mine.presentation;

import android.os.Bundle;
import android.widget.TextView;

import com.solmera.data.model.model.DataResult;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.mine.contract.WorkInfoContract;
import com.solmera.oa.mine.presenter.WorkInfoPresenter;

/**
 * 个人信息 - 工作信息 页面
 */
public class UserInfoWorkActivity extends KnBaseActivity implements WorkInfoContract.View {

    /**
     * Filled only by setPresenter; it stays null if the presenter never calls that method, which
     * is why onCreate checks it before calling start.
     */
    private WorkInfoContract.Presenter mPresenter;
    /**
     * Each view field is bound once in initView and afterwards written only by processComplete.
     */
    TextView mTvJobinfoJobtype;
    TextView mTvJobinfoCometime;
    TextView mTvJobinfoContractsigning;
    TextView mTvJobinfoSocialinsurance;
    TextView mTvJobinfoAccumulationfund;
    TextView mTvJobinfoAccumulationfundaccount;
    TextView mTvJobinfoContractstart;
    TextView mTvJobinfoContractperiod;
    TextView mTvJobinfoContracttrial;
    TextView mTvJobinfoContractend;
    TextView mTvJobinfoLeavetime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_work);
        // The instance is not kept here; it reaches mPresenter only through setPresenter, so this
        // must run before the null check below.
        new WorkInfoPresenter(this);
        setTitle(getStrings(R.string.title_user_work));
        // Views are looked up after setContentView, because findViewById finds nothing before the
        // layout exists, and before start so they are bound before any presenter callback.
        initView();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void initView() {
        mTvJobinfoJobtype = (TextView) findViewById(R.id.tv_jobinfo_jobtype);
        mTvJobinfoCometime = (TextView) findViewById(R.id.tv_jobinfo_cometime);
        mTvJobinfoContractsigning = (TextView) findViewById(R.id.tv_jobinfo_contractsigning);
        mTvJobinfoSocialinsurance = (TextView) findViewById(R.id.tv_jobinfo_socialinsurance);
        mTvJobinfoAccumulationfund = (TextView) findViewById(R.id.tv_jobinfo_accumulationfund);
        mTvJobinfoAccumulationfundaccount = (TextView) findViewById(R.id.tv_jobinfo_accumulationfundaccount);
        mTvJobinfoContractstart = (TextView) findViewById(R.id.tv_jobinfo_contractstart);
        mTvJobinfoContractperiod = (TextView) findViewById(R.id.tv_jobinfo_contractperiod);
        mTvJobinfoContracttrial = (TextView) findViewById(R.id.tv_jobinfo_contracttrial);
        mTvJobinfoContractend = (TextView) findViewById(R.id.tv_jobinfo_contractend);
        mTvJobinfoLeavetime = (TextView) findViewById(R.id.tv_jobinfo_leavetime);
    }

    @Override
    public void processComplete(DataResult user) {
        // Values 1 to 4 pick one of four work_type strings; for example, JOB_TYPE 3 sets
        // work_type_internship. Any other value leaves the job type view with its layout text.
        if(user.data.getInt("JOB_TYPE")==1){
            mTvJobinfoJobtype.setText(getStrings(R.string.work_type_all));
        }else if(user.data.getInt("JOB_TYPE")==2){
            mTvJobinfoJobtype.setText(getStrings(R.string.work_type_part));
        }else if(user.data.getInt("JOB_TYPE")==3){
            mTvJobinfoJobtype.setText(getStrings(R.string.work_type_internship));
        }else if(user.data.getInt("JOB_TYPE")==4){
            mTvJobinfoJobtype.setText(getStrings(R.string.work_type_temporary));
        }
        mTvJobinfoCometime.setText(user.data.getString("COME_TIME"));
        // Same pattern with five codes: 1 to 5 select contract_singing_1 to contract_singing_5,
        // and any other value leaves the view untouched.
        if(user.data.getInt("CONTRACT_SIGNING")==1){
            mTvJobinfoContractsigning.setText(getStrings(R.string.contract_singing_1));
        }else if(user.data.getInt("CONTRACT_SIGNING")==2){
            mTvJobinfoContractsigning.setText(getStrings(R.string.contract_singing_2));
        }else if(user.data.getInt("CONTRACT_SIGNING")==3){
            mTvJobinfoContractsigning.setText(getStrings(R.string.contract_singing_3));
        }else if(user.data.getInt("CONTRACT_SIGNING")==4){
            mTvJobinfoContractsigning.setText(getStrings(R.string.contract_singing_4));
        }else if(user.data.getInt("CONTRACT_SIGNING")==5){
            mTvJobinfoContractsigning.setText(getStrings(R.string.contract_singing_5));
        }
        // Social insurance and the accumulation fund below share the social_payment_1 and
        // social_payment_2 strings for codes 1 and 2; other codes leave the view unchanged.
        if(user.data.getInt("SOCIAL_INSURANCE_PAYMENT")==1){
            mTvJobinfoSocialinsurance.setText(getStrings(R.string.social_payment_1));
        }else if(user.data.getInt("SOCIAL_INSURANCE_PAYMENT")==2){
            mTvJobinfoSocialinsurance.setText(getStrings(R.string.social_payment_2));
        }
        if(user.data.getInt("ACCUMULATION_FUND_PAYMENT")==1){
            mTvJobinfoAccumulationfund.setText(getStrings(R.string.social_payment_1));
        }else if(user.data.getInt("ACCUMULATION_FUND_PAYMENT")==2){
            mTvJobinfoAccumulationfund.setText(getStrings(R.string.social_payment_2));
        }
        // These six fields are copied straight into their views with no mapping.
        mTvJobinfoAccumulationfundaccount.setText(user.data.getString("ACCUMULATION_FUND_ACCOUNT"));
        mTvJobinfoContractstart.setText(user.data.getString("CONTRACT_START"));
        mTvJobinfoContractperiod.setText(user.data.getString("CONTRACT_PERIOD"));
        mTvJobinfoContracttrial.setText(user.data.getString("CONTRACT_TRIAL"));
        mTvJobinfoContractend.setText(user.data.getString("CONTRACT_END"));
        mTvJobinfoLeavetime.setText(user.data.getString("LEAVE_TIME"));

    }

    @Override
    public void processFailure(String msg) {
        // The failure message from the presenter is shown unchanged.
        showToast(msg);
    }

    @Override
    public void setPresenter(WorkInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
