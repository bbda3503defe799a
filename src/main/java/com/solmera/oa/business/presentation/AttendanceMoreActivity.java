/*
 * Shows one fragment in R.id.mFragmentLayout, chosen by the int type taken from the launch intent,
 * and builds a presenter for it. showClass starts the screen with that type and request code 2001,
 * onInitParams stores the type, and initView picks the fragment and presenter pair from it. While
 * the screen exists it is registered on the default EventBus, and a RecruitEventBus event with opt
 * 1001 closes it.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solmera.common.base.ActivityUtils;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.presentation.fragment.AtBusinessFragment;
import com.solmera.oa.business.presentation.fragment.AtDeptFragment;
import com.solmera.oa.business.presentation.fragment.OrganizationalFragment;
import com.solmera.oa.business.presenter.AtBusinessPresenter;
import com.solmera.oa.business.presenter.DeptPresenter;
import com.solmera.oa.business.presenter.OrganizationalPresenter;
import com.solmera.oa.eventbus.RecruitEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceMoreActivity extends KnBaseParamActivity {

    /**
     * TYPE_USER, TYPE_AGENT and TYPE_RECRUIT all show OrganizationalFragment; only the type passed
     * to newInstance differs between them.
     */
    public static final int TYPE_USER = 1;//用户

    public static final int TYPE_BUSINESS = 2;

    public static final int TYPE_DEPT = 3;

    public static final int TYPE_AGENT = 4001;
    public static final int TYPE_RECRUIT = 5001;

    /**
     * Stays 0 when the intent has no "type" extra; 0 matches no branch in initView, so no fragment
     * is added.
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance_more);

        // Registration here is paired with the unregister in onDestroy, so the bus does not keep
        // delivering events to a destroyed screen.
        EventBus.getDefault().register(this);

        initView();
    }


    /**
     * 待打开的activity
     * @param paramsActivity
     */
    public static void showClass(Activity paramsActivity, int type) {
        Intent intent = new Intent(paramsActivity, AttendanceMoreActivity.class);
        intent.putExtra("type",type);
        // The caller gets the result in its onActivityResult under request code 2001.
        paramsActivity.startActivityForResult(intent, 2001);
    }

    /**
     * 初始化Intent
     */
    @Override
    protected void onInitParams(Bundle bundle) {
        type = bundle.getInt("type",0);

    }

    private void initView() {

        if(type==TYPE_USER){
            // findFragmentById returns a fragment the manager has already restored, for example
            // after recreation, so a second copy is not added; the cast assumes the container
            // holds this class.
            OrganizationalFragment organizationalFragment =
                    (OrganizationalFragment) getSupportFragmentManager().findFragmentById(R.id.mFragmentLayout);
            if(organizationalFragment==null){
                organizationalFragment = OrganizationalFragment.newInstance(type);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),organizationalFragment,R.id.mFragmentLayout);
            }
            // A presenter is built every time initView runs, whether the fragment is new or
            // reused, and no reference to it is kept here.
            new OrganizationalPresenter(organizationalFragment);
        }else if(type==TYPE_DEPT){
            AtDeptFragment AtDeptFragment =
                    (AtDeptFragment) getSupportFragmentManager().findFragmentById(R.id.mFragmentLayout);
            if(AtDeptFragment==null){
                // The local variable has the same name as the class, so this is a static
                // newInstance call made through a null variable, which Java resolves from the
                // declared type without dereferencing it.
                AtDeptFragment = AtDeptFragment.newInstance(type);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),AtDeptFragment,R.id.mFragmentLayout);
            }
            new DeptPresenter(AtDeptFragment);
        }else if(type==TYPE_BUSINESS){
            AtBusinessFragment AtBusinessFragment =
                    (AtBusinessFragment) getSupportFragmentManager().findFragmentById(R.id.mFragmentLayout);
            if(AtBusinessFragment==null){
                AtBusinessFragment = AtBusinessFragment.newInstance(type);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),AtBusinessFragment,R.id.mFragmentLayout);
            }
            new AtBusinessPresenter(AtBusinessFragment);
        }else if(type==TYPE_AGENT){
            OrganizationalFragment organizationalFragment =
                    (OrganizationalFragment) getSupportFragmentManager().findFragmentById(R.id.mFragmentLayout);
            if(organizationalFragment==null){
                organizationalFragment = OrganizationalFragment.newInstance(type);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),organizationalFragment,R.id.mFragmentLayout);
            }
            new OrganizationalPresenter(organizationalFragment);
        }else if(type==TYPE_RECRUIT){
            OrganizationalFragment organizationalFragment =
                    (OrganizationalFragment) getSupportFragmentManager().findFragmentById(R.id.mFragmentLayout);
            if(organizationalFragment==null){
                organizationalFragment = OrganizationalFragment.newInstance(type);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),organizationalFragment,R.id.mFragmentLayout);
            }
            new OrganizationalPresenter(organizationalFragment);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode runs the handler on the UI thread, so finish can be called here; any opt
     * other than 1001 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecruitEventBus event) {
        //此处是接收方
        if(event.opt==1001){
            this.finish();
        }
    }

}
