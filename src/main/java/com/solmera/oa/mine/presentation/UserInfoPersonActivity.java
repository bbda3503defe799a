/*
 * Read-only screen showing a user's personal details, loaded through PersonInfoPresenter. onCreate
 * builds the presenter, binds nine TextViews, then calls start() only if setPresenter has supplied
 * one. processComplete copies values from DataResult.data into the views and turns the
 * marital-status code into a localized married or unmarried label; processFailure just toasts the
 * message.
 */
package com.solmera.oa.mine.presentation;

import android.os.Bundle;
import android.widget.TextView;

import com.solmera.data.model.model.DataResult;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.mine.contract.PersonInfoContract;
import com.solmera.oa.mine.presenter.PersonInfoPresenter;

public class UserInfoPersonActivity extends KnBaseActivity implements PersonInfoContract.View{
    private PersonInfoContract.Presenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_person_info);
        // Not stored directly; mPresenter is set only through setPresenter, which decides whether
        // start() below runs.
        new PersonInfoPresenter(this);
        setTitle(getStrings(R.string.title_user_person));
        // Views are bound before start() so a result arriving from the presenter can be written
        // into them.
        initView();
        if(mPresenter!=null)
            mPresenter.start();
    }
    TextView mTvPersonalinfoBirth;//1、生日
    TextView mTvPersonalinfoConstellation;//2、星座
    TextView mTvPersonalinfoNation;//3、国籍
    TextView mTvPersonalinfoNativeplace;//4、籍贯
    TextView mTvPersonalinfoAccount;//5、户口
    TextView mTvPersonalinfoIdcard;//6、身份证
    TextView mTvPersonalinfoMaritalstatus;//7、婚姻状态
    TextView mTvPersonalinfoAddress;//8、住址
    TextView mTvPersonalinfoFamilycontact;//9、家庭联系人

    private void initView(){
        mTvPersonalinfoBirth=(TextView)findViewById(R.id.tv_personalinfo_birth);
        mTvPersonalinfoConstellation=(TextView)findViewById(R.id.tv_personalinfo_constellation);
        mTvPersonalinfoNation=(TextView)findViewById(R.id.tv_personalinfo_nation);
        mTvPersonalinfoNativeplace=(TextView)findViewById(R.id.tv_personalinfo_nativeplace);
        mTvPersonalinfoAccount=(TextView)findViewById(R.id.tv_personalinfo_account);
        mTvPersonalinfoIdcard=(TextView)findViewById(R.id.tv_personalinfo_idcard);
        mTvPersonalinfoMaritalstatus=(TextView)findViewById(R.id.tv_personalinfo_maritalstatus);
        mTvPersonalinfoAddress=(TextView)findViewById(R.id.tv_personalinfo_address);
        mTvPersonalinfoFamilycontact=(TextView)findViewById(R.id.tv_personalinfo_familycontact);
    }

    @Override
    public void processComplete(DataResult user) {
        mTvPersonalinfoBirth.setText(user.data.getString("BIRTHDAY"));//1、生日
        // The keys differ in case ("star" versus upper-case keys elsewhere) and must match the
        // data exactly as written.
        mTvPersonalinfoConstellation.setText(user.data.getString("star"));//2、星座
        mTvPersonalinfoNation.setText(user.data.getString("NATIONAL_NAME"));//3、国籍
        mTvPersonalinfoNativeplace.setText(user.data.getString("NATIONAL"));//4、籍贯
        mTvPersonalinfoAccount.setText(user.data.getString("HOUSEHOLD_ADDRESS"));//5、户口
        mTvPersonalinfoIdcard.setText(user.data.getString("CARD_ID"));//6、身份证
        // Only the exact lower-case "y" counts as married; for example "Y" or "n" both show the
        // unmarried label.
        if(user.data.getString("MARITAL_STATUS").equals("y")){
            mTvPersonalinfoMaritalstatus.setText(getStrings(R.string.person_info_married));//7、婚姻状态
        }else{
            mTvPersonalinfoMaritalstatus.setText(getStrings(R.string.person_info_unmarried));//7、婚姻状态
        }
        mTvPersonalinfoAddress.setText(user.data.getString("CURRENT_LIVE"));//8、住址
        mTvPersonalinfoFamilycontact.setText(user.data.getString("FAMILY_CONTACT"));//9、家庭联系人
    }

    @Override
    public void processFailure(String msg) {
        // The message is shown as received, and the fields keep their previous text.
        showToast(msg);
    }

    @Override
    public void setPresenter(PersonInfoContract.Presenter presenter) {
        mPresenter=presenter;
    }
}
