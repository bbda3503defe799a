/*
 * Hosts a three-tab pager (detail, summary, rank) and opens ECarDialogFragment whenever a "params"
 * parcelable arrives. onCreate starts push, adds an evaluation shortcut for three user identities,
 * builds the tabs, then checks params. onNewIntent replaces params and runs the same check,
 * refreshing the detail tab first when it is attached, so a push delivered to a running instance
 * still shows its dialog.
 */
package com.solmera.oa.business.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.presentation.fragment.ECarDetailFragment;
import com.solmera.oa.business.presentation.fragment.ECarDialogFragment;
import com.solmera.oa.business.presentation.fragment.ECarRankFragment;
import com.solmera.oa.business.presentation.fragment.ECarSummaryFragment;
import com.solmera.oa.service.PushUtils;
import com.solmera.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ECarActivity extends KnBaseParamActivity {
    private CustomViewPager mViewPager;
    private TabLayout mTabLayout;
    private Parcelable params;
    private ECarDetailFragment mECarDetailFragment;
    private List<Fragment> mListFragment = new ArrayList<>();
    private List<String> mListTab = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecar);
        setImageTitle(getResources().getDrawable(R.drawable.ic_ecar_white));
        PushUtils.initPush(getApplicationContext());
        PushUtils.register(getApplicationContext());
        // Only "useman", "manager" and "drivermanager" get the evaluation button; any other value,
        // including the empty default, gets no right title.
        String userIdentity = UserSharedPreferences.getString("userIdentity", "");
        switch (userIdentity) {
            case "useman":
            case "manager":
            case "drivermanager":
                setRightTitle(getStrings(R.string.title_ecar_right_evaluation));
                setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ECarActivity.this, ECarEvaluationActivity.class));
                    }
                });
                break;
        }
        initView();
        processPush();
    }

    /**
     * The new-task flag lets a Context that is not an Activity start this screen.
     */
    public static void showClass(Context context, Parcelable message) {
        Intent intent = new Intent(context, ECarActivity.class);
        intent.putExtra("params", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle extras) {
        params = extras.getParcelable("params");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this update, a re-delivered intent would show the dialog for the previous
        // params.
        params = intent.getParcelableExtra("params");
        processPush();
    }

    private void processPush() {
        // Null params, as on a plain launch, open no dialog.
        if (params != null) {
            showEditDialog();
        }
    }

    public void showEditDialog() {
        // The detail tab refreshes only while it is attached, before the dialog is shown.
        if (mECarDetailFragment != null && mECarDetailFragment.isAdded()) {
            mECarDetailFragment.refreshALlData();
        }
        ECarDialogFragment dialogFragment = new ECarDialogFragment().newInstance(params);
        dialogFragment.show(getFragmentManager(), "EditNameDialog");
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (CustomViewPager) findViewById(R.id.mViewPager);
        mViewPager.setNoScroll(true);
        initTab();
    }

    private void initTab() {
        mECarDetailFragment = new ECarDetailFragment();
        mListFragment.add(mECarDetailFragment);
        mListFragment.add(new ECarSummaryFragment());
        mListFragment.add(new ECarRankFragment());
        mListTab.add(getStrings(R.string.ecar_tab_1));
        mListTab.add(getStrings(R.string.ecar_tab_2));
        mListTab.add(getStrings(R.string.ecar_tab_3));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager later rebuilds the tabs from the adapter's page titles, which come
        // from the same mListTab strings.
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(2)));
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // The limit covers all three pages, so every fragment stays alive and mECarDetailFragment
        // can be refreshed from any tab.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances, so positions follow the order they were added in
            // initTab, and mECarDetailFragment is the one shown at position 0.
            return mListFragment.get(position);
        }

        @Override
        public int getCount() {
            return mListTab.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount equals mListTab.size(), so the modulo never changes a valid position.
            return mListTab.get(position % mListTab.size());
        }
    }
}
