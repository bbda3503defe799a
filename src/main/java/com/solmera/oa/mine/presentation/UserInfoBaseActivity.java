/*
 * Read-only screen showing a user's work profile, loaded through BaseInfoPresenter. onCreate
 * builds the presenter, binds fifteen TextViews in initView, then calls start() if setPresenter
 * has supplied a presenter. Results come back through processComplete, which copies fields of
 * DataResult.data into the views and translates the job status code into a localized label, or
 * through processFailure, which only toasts the message. Views must be bound before start(),
 * because processComplete writes to them without null checks.
 */
package com.solmera.oa.mine.presentation;

import android.os.Bundle;
import android.widget.TextView;

import com.solmera.data.model.model.DataResult;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.mine.contract.BaseInfoContract;
import com.solmera.oa.mine.presenter.BaseInfoPresenter;

public class UserInfoBaseActivity extends KnBaseActivity implements BaseInfoContract.View {
    private BaseInfoContract.Presenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicinfo);
        // The instance isn't kept here; mPresenter is only filled through setPresenter, so start()
        // below runs only if that callback happened during this construction.
        new BaseInfoPresenter(this);
        setTitle(getStrings(R.string.title_user_base));
        // Binding happens before start(), so any result delivered by the presenter finds the views
        // already assigned.
        initView();
        if(mPresenter!=null)
            mPresenter.start();
    }
    /**
     * Each view is filled by initView and shows one key of the result.
     */
    TextView mRlBasicinfoJobnum;
    TextView mRlBasicinfoPosition;
    TextView mRlBasicinfoDuty;
    TextView mRlBasicinfoJobtitle;
    TextView mRlBasicinfoJobgrade;
    TextView mRlBasicinfoJobdescription;
    TextView mRlBasicinfoPhone;
    TextView mRlBasicinfoTel;
    TextView mRlBasicinfoOthertel;
    TextView mRlBasicinfoEmail;
    TextView mRlBasicinfoJobaddress;
    TextView mRlBasicinfoSuperior;
    TextView mRlBasicinfoState;
    TextView mRlBasicinfoLastlogin;
    TextView mRlBasicinfoCompanycode;
    private void initView(){
        mRlBasicinfoJobnum=(TextView)findViewById(R.id.rl_basicinfo_jobnum);
        mRlBasicinfoPosition=(TextView)findViewById(R.id.rl_basicinfo_position);
        mRlBasicinfoDuty=(TextView)findViewById(R.id.rl_basicinfo_duty);
        mRlBasicinfoJobtitle=(TextView)findViewById(R.id.rl_basicinfo_jobtitle);
        mRlBasicinfoJobgrade=(TextView)findViewById(R.id.rl_basicinfo_jobgrade);
        mRlBasicinfoJobdescription=(TextView)findViewById(R.id.rl_basicinfo_jobdescription);
        mRlBasicinfoPhone=(TextView)findViewById(R.id.rl_basicinfo_phone);
        mRlBasicinfoTel=(TextView)findViewById(R.id.rl_basicinfo_tel);
        mRlBasicinfoOthertel=(TextView)findViewById(R.id.rl_basicinfo_othertel);
        mRlBasicinfoEmail=(TextView)findViewById(R.id.rl_basicinfo_email);
        mRlBasicinfoJobaddress=(TextView)findViewById(R.id.rl_basicinfo_jobaddress);
        mRlBasicinfoSuperior=(TextView)findViewById(R.id.rl_basicinfo_superior);
        mRlBasicinfoState=(TextView)findViewById(R.id.rl_basicinfo_state);
        mRlBasicinfoLastlogin=(TextView)findViewById(R.id.rl_basicinfo_lastlogin);
        mRlBasicinfoCompanycode=(TextView)findViewById(R.id.rl_basicinfo_companycode);
    }

    @Override
    public void processComplete(DataResult user) {
        mRlBasicinfoJobnum.setText(user.data.getString("USR_JOB_ID"));//1、工号（员工ID）
        mRlBasicinfoPosition.setText(user.data.getString("POST_TYPE_NAME"));//2、职位（岗位）
        mRlBasicinfoDuty.setText(user.data.getString("JOB_TYPE_NAME"));//3、职务
        mRlBasicinfoJobtitle.setText(user.data.getString("JOB_TITLE_NAME"));//4、职称
        mRlBasicinfoJobgrade.setText(user.data.getString("JOB_LEVEL"));//5、职级
        mRlBasicinfoJobdescription.setText(user.data.getString("JOB_DESC"));//6、职位描述
        mRlBasicinfoPhone.setText(user.data.getString("USR_PHONE"));//7、手机号码
        mRlBasicinfoTel.setText(user.data.getString("OFFICE_TEL"));//8、办公电话
        mRlBasicinfoOthertel.setText(user.data.getString("OTHER_TEL"));//9、其他电话
        mRlBasicinfoEmail.setText(user.data.getString("USR_EMAIL"));//10、邮箱
        mRlBasicinfoJobaddress.setText(user.data.getString("ADDR"));//11、工作地址
        mRlBasicinfoSuperior.setText(user.data.getString("REPORTS_TO_USER"));//12、上级（汇报对象）
        // Example: "ONTRAIL" shows the on-trail label, while any unlisted code such as "RETIRED"
        // falls to the unknown label.
        switch (user.data.getString("JOB_STATUS")){
            case "ACTIVE":
                mRlBasicinfoState.setText(getStrings(R.string.base_info_on_job));//13、在职状态
                break;
            case "INACTIVE":
                mRlBasicinfoState.setText(getStrings(R.string.base_info_departure));//13、在职状态
                break;
            case "ONTRAIL":
                mRlBasicinfoState.setText(getStrings(R.string.base_info_on_trail));//13、在职状态
                break;
            default:
                mRlBasicinfoState.setText(getStrings(R.string.base_info_unknow));//13、在职状态
                break;
        }
        mRlBasicinfoLastlogin.setText(user.data.getString("LAST_LOG_TIME"));//14、最后登陆时间
        mRlBasicinfoCompanycode.setText(user.data.getString("COMPANY_CODE"));//15、公司号码
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(BaseInfoContract.Presenter presenter) {
        mPresenter=presenter;
    }

}
