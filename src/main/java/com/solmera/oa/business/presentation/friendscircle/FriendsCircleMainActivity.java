/*
 * Hosts the friends circle as two pages, home and me, in a ViewPager whose position is kept in
 * step with a two-button RadioGroup in both directions. Swiping to a page checks its button and
 * picks the status bar colour, and checking a button moves the pager. The plus image opens the
 * screen for adding a post. The activity also serves as the message, version, interview-config and
 * patch views: their setters keep the presenters handed to them, and their result callbacks do
 * nothing with the results.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.data.db.InterViewConfig;
import com.solmera.data.model.bean.AllMessageBean;
import com.solmera.data.model.bean.MessageBean;
import com.solmera.data.model.bean.VersionBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.ContentPagerAdapter;
import com.solmera.oa.business.contract.InterViewConfigContract;
import com.solmera.oa.business.presentation.fragment.FCHomeFragment;
import com.solmera.oa.business.presentation.fragment.FCMeFragment;
import com.solmera.oa.eventbus.MessageFCEventBus;
import com.solmera.oa.message.contract.MessageListContract;
import com.solmera.oa.mine.contract.CheckVersionContract;
import com.solmera.oa.mine.contract.PatchContract;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class FriendsCircleMainActivity extends KnBaseActivity implements MessageListContract.View,CheckVersionContract.View
        , InterViewConfigContract.View, PatchContract.View, RadioGroup.OnCheckedChangeListener,View.OnClickListener {
    @Bind(R.id.radio_home)
    RadioButton radio_home;

    @Bind(R.id.radio_me)
    RadioButton radio_me;

    @Bind(R.id.main_tab)
    RadioGroup main_tab;

    @Bind(R.id.iv_home_fc_add)
    ImageView iv_home_fc_add;

    private ViewPager main_viewPager;
    private MessageListContract.Presenter mPresenter;
    private CheckVersionContract.Presenter mVersionPresenter;
    private InterViewConfigContract.Presenter mInterViewConfigPresenter;
    private PatchContract.Presenter mPatchPresenter;
    FCHomeFragment homeFragment;
    FCMeFragment meFragment;
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_circle_main);
        ButterKnife.bind(this);
        setStatusBar("#FF7B40");
        // Checked before InitView adds the group listener and before the pager exists, so this
        // call fires no onCheckedChanged; in the other order onCheckedChanged would run while
        // main_viewPager is still null.
        radio_home.setChecked(true);
        // Registered here and unregistered in onDestroy; onEventMainThread below is this class's
        // subscriber method.
        EventBus.getDefault().register(this);

        InitView();
        InitViewPager();
    }

    public void InitView(){
        main_tab.setOnCheckedChangeListener(this);
    }

    public void InitViewPager() {
        try {
            main_viewPager = (ViewPager)findViewById(R.id.main_ViewPager);
            fragmentList = new ArrayList<Fragment>();
            homeFragment = new FCHomeFragment();
            meFragment = new FCMeFragment();

            fragmentList.add(homeFragment);
            fragmentList.add(meFragment);

            // The fragment order fixes the page indices that onPageSelected and onCheckedChanged
            // use: 0 is home, 1 is me.
            main_viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragmentList));
            main_viewPager.setCurrentItem(0);
            main_viewPager.setOnPageChangeListener(new MyListner());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void processUnReadNumComplete(int number) {

    }

    @Override
    public void processUnReadComplete(MessageBean data) {

    }

    @Deprecated
    @Override
    public void processAllMessageComplete(AllMessageBean data) {

    }

    @Deprecated
    @Override
    public void processFailure(@NotNull String msg) {

    }

    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setVersionPresenter(CheckVersionContract.Presenter presenter) {
        mVersionPresenter = presenter;
    }

    @Override
    public void processComplete(VersionBean user) {
        if (user.getInfo() != null) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFCEventBus event) {
    }


    @Override
    public void setInterViewConfigPresenter(@NotNull InterViewConfigContract.Presenter presenter) {
        mInterViewConfigPresenter = presenter;
    }

    public class MyListner implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            int current = main_viewPager.getCurrentItem();
            switch (current){
                case 0:
                    // meFragment.checked records whether the me page is the one showing.
                    meFragment.checked = false;
                    setStatusBar("#FF7B40");
                    main_tab.check(R.id.radio_home);
                    break;
                case 1:
                    meFragment.checked = true;
                    // On the me page the bar colour follows meFragment.states: 0 gives #ff5653,
                    // and any other value gives #FF7B40, the same as the home page.
                    if (meFragment.states == 0){
                        setStatusBar("#ff5653");
                    }else{
                        setStatusBar("#FF7B40");
                    }
                    // check triggers onCheckedChanged, which finds the pager already on page 1 and
                    // does not move it, so a swipe ends here.
                    main_tab.check(R.id.radio_me);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int CheckedId) {
        // Any other id leaves current at 0, so the pager goes to home.
        int current = 0;
        switch (CheckedId) {
            case R.id.radio_home:
                current = 0;
                break;
            case R.id.radio_me:
                current = 1;
                break;
        }
        // Skipping the move when the pager is already there ends the loop a swipe would start.
        // Example: tapping me moves the pager to 1, onPageSelected calls check(radio_me), and
        // RadioGroup ignores a check of the button that is already checked.
        if (main_viewPager.getCurrentItem() != current) {
            main_viewPager.setCurrentItem(current);
        }
    }

    @OnClick({R.id.iv_home_fc_add})
    @Override
    public void onClick(View v) {
        // Only the plus image is handled; the generated binder wires this method to that view
        // through a debounced listener.
        if (v == iv_home_fc_add){
            startActivity(new Intent(this,FriendsCircleAddActivity.class));
        }
    }

    @NotNull
    @Override
    public Context provideContext() {
        // Returns the application context, not the activity.
        return getApplication();
    }

    @NotNull
    @Override
    public String providePatchPath() {
        // The absolute path of the app's private files directory is what this view reports as the
        // patch path.
        return getFilesDir().getAbsolutePath();
    }

    @Override
    public void setPatchPresenter(@NotNull PatchContract.Presenter presenter) {
        mPatchPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Deprecated
    @Override
    public void processInterViewConfig(InterViewConfig config) {

    }

    @Deprecated
    @Override
    public void actionInterViewComplete() {

    }

    @Deprecated
    @Override
    public void processAddressComplete(@NotNull String address) {

    }

}
