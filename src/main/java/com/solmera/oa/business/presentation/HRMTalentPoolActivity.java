/*
 * Talent pool screen with four TalentPoolFragment tabs (states -1, 1, 2, 0) in a ViewPager linked
 * to a TabLayout, plus a search icon that opens TalentPoolSearchActivity. A launch parameter that
 * is a PushDataBean, arriving through showClass or onNewIntent, opens HRMTalentPoolDetailActivity
 * for the pushed id. When the user comes back from a detail screen, onActivityReenter saves the
 * returned positions, and the exit shared-element callback uses them once. If the detail screen
 * moved to another item, the callback swaps the animated view for the fragment view at the new
 * position.
 */
package com.solmera.oa.business.presentation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.data.model.bean.PushDataBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 人才库 页面
 */
public class HRMTalentPoolActivity extends KnBaseParamActivity {

    /**
     * Fragments in tab order. TabAdapter.instantiateItem replaces each entry with the instance the
     * FragmentManager really attaches, for example one restored after recreation, so calls through
     * this list reach the fragment that is on screen.
     */
    private List<TalentPoolFragment> mListFragment = new ArrayList<>();
    private List<String> mListTab = new ArrayList<>();

    TalentPoolFragment talentPoolFragment1;
    TalentPoolFragment talentPoolFragment2;
    TalentPoolFragment talentPoolFragment3;
    TalentPoolFragment talentPoolFragment4;

    /**
     * State codes passed to TalentPoolFragment.instance. The tabs use -1, 1, 2 and 0, in that
     * order.
     */
    public static final int STATE_ALL = -1;
    public static final int STATE_FIT = 1;
    public static final int STATE_NOT_FIT = 2;
    public static final int STATE_OTHER = 3;
    public static final int STATE_R_ID = 4;
    public static final int STATE_WAIT = 0;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Index of the selected page, updated in onPageSelected and starting at 0. It picks which
     * fragment handles transition returns.
     */
    private int checkPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_pool);
        setTitle(getStrings(R.string.title_talent_pool));

        setRightImage(getDrawables(R.drawable.ic_svg_search));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HRMTalentPoolActivity.this, TalentPoolSearchActivity.class));
            }
        });

        // build only registers the exit callback. The callback reads mListFragment only when the
        // user returns, by which time initView has filled it.
        build();

        initView();
        // processPush runs after initView because it acts only when mListFragment is already
        // filled.
        processPush();
    }


    /**
     * Puts the parcelable under the "params" extra, which onInitParams and onNewIntent read back.
     */
    public static void showClass(Activity paramsActivity, Parcelable parcelable) {
        Intent intent = new Intent(paramsActivity, HRMTalentPoolActivity.class);
        intent.putExtra("params", parcelable);
        paramsActivity.startActivity(intent);
    }

    private Parcelable params;

    @Override
    protected void onInitParams(Bundle savedInstanceState) {
        params = savedInstanceState.getParcelable("params");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new params replace the old ones and the push is handled
        // again without rebuilding the tabs.
        params = intent.getParcelableExtra("params");
        processPush();
    }

    private void processPush() {
        // The instanceof test also rules out null. The push id becomes the item of a one-card list
        // with a fixed mark, which is opened at index 0 in the detail screen.
        if (params != null && params instanceof PushDataBean) {
            if (mListFragment.size() > 0) {
                ArrayList<TalentPoolFragment.ItemCard> itemCardList = new ArrayList<>();
                TalentPoolFragment.ItemCard itemCard = new TalentPoolFragment.ItemCard(0);
                itemCard.item = String.valueOf(((PushDataBean) params).getId());
                itemCard.setMark("待反馈");
                itemCardList.add(itemCard);
                HRMTalentPoolDetailActivity.showClass(this, 0, 0, itemCardList, null, true);
            }
        }
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        initTab();
    }

    private void initTab() {

        talentPoolFragment1 = TalentPoolFragment.instance(STATE_ALL);
        talentPoolFragment2 = TalentPoolFragment.instance(STATE_FIT);
        talentPoolFragment3 = TalentPoolFragment.instance(STATE_NOT_FIT);
        talentPoolFragment4 = TalentPoolFragment.instance(STATE_WAIT);

        mListFragment.add(talentPoolFragment1);
        mListFragment.add(talentPoolFragment2);
        mListFragment.add(talentPoolFragment3);
        mListFragment.add(talentPoolFragment4);

        mListTab.add(getStrings(R.string.talent_tab_1));
        mListTab.add(getStrings(R.string.talent_tab_2));
        mListTab.add(getStrings(R.string.talent_tab_3));
        mListTab.add(getStrings(R.string.talent_tab_4));

        // setupWithViewPager fills the tabs from TabAdapter.getPageTitle, so the tab titles come
        // from mListTab.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(3)));

        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                checkPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * getCount uses mListTab while getItem reads mListFragment, so both lists must have the same
     * length.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mListFragment.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TalentPoolFragment fragment = (TalentPoolFragment) super.instantiateItem(container, position);
            mListFragment.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mListTab.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the title index inside mListTab's range.
            return mListTab.get(position % mListTab.size());
        }
    }

    private Bundle mTmpReenterState;
    public static final String EXTRA_START_POSITION = "extra_start_position";
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";
    public static final String TRANSITION_NAME = "transition";
    public static final String TRANSITION_NAME_1 = "transition1";
    public static final String EXTRA_LIST_ID = "extra_list_id";

    @TargetApi(21)
    private void build() {

        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mTmpReenterState != null) {
                    int startingPosition = mTmpReenterState.getInt(EXTRA_START_POSITION);
                    int currentPosition = mTmpReenterState.getInt(EXTRA_CURRENT_POSITION);

                    if (startingPosition != currentPosition) {
                        View newSharedElement =
                                mListFragment.get(checkPosition).getNewSharedElement(currentPosition);
                        if (newSharedElement != null) {
                            names.clear();
                            names.add(TRANSITION_NAME + currentPosition);
                            sharedElements.clear();
                            sharedElements.put(TRANSITION_NAME + currentPosition, newSharedElement);
                        }
                    }

                    mTmpReenterState = null;
                }
            }
        });

    }

    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);

        // The returned extras are kept for the exit callback, and the fragment of the current tab
        // is given both positions. getInt yields 0 when a key is absent.
        mTmpReenterState = data.getExtras();
        int startingPosition = mTmpReenterState.getInt(EXTRA_START_POSITION);
        int currentPosition = mTmpReenterState.getInt(EXTRA_CURRENT_POSITION);
        mListFragment.get(checkPosition).rennter(startingPosition, currentPosition);
    }

}
