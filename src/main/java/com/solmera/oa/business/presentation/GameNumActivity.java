/*
 * Shows the game number list: four GameNumFragment pages, one per state constant, sit behind a
 * TabLayout bound to a ViewPager. Tapping the toolbar title opens a popup with all, in and out
 * filters. The chosen filter is kept in the public type field, and the pages are asked to reload
 * by posting a GameNumEventBus on the default EventBus instead of being rebuilt. Launch extras
 * arrive through onInitParams or onNewIntent, and once the tabs exist processPushEvent may jump
 * straight to GameNumDetailActivity.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmera.data.model.bean.PushDataBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.presentation.fragment.GameNumFragment;
import com.solmera.oa.eventbus.GameNumEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameNumActivity extends KnBaseParamActivity {

    /**
     * Each state string goes to one GameNumFragment in initTab; the last three literals are also
     * compared against WF_STATE in GameNumDetailActivity.
     */
    private static final String STATE_ALL = "";
    private static final String STATE_OPEN = "运行";
    private static final String STATE_COMPLETE = "结束";
    private static final String STATE_CLOSE = "作废";

    /**
     * Filter codes held in type; TYPE_IN and TYPE_OUT share their values with the GAME_TYPE_IN and
     * GAME_TYPE_OUT codes that the detail screen checks against P_ID.
     */
    private static final int TYPE_ALL = 1;
    private static final int TYPE_IN = 30;
    private static final int TYPE_OUT = 31;
    /**
     * Filled from the "type" launch extra and read only by processPushEvent.
     */
    private int pushType = 0;

    /**
     * Current popup filter, which starts at TYPE_ALL on every new instance whatever the launch
     * extras hold; the posted reload event does not carry it.
     */
    public int type = TYPE_ALL;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Parallel lists: index i in mListFragment is the page titled by index i in mListTab, so both
     * must grow together.
     */
    private List<Fragment> mListFragment = new ArrayList<>();
    private List<String> mListTab = new ArrayList<>();

    TextView mTextTypeAll;
    TextView mTextTypeIn;
    TextView mTextTypeOut;
    View mPopView;

    /**
     * Launch payload; processPushEvent acts on it only when it is a PushDataBean.
     */
    private Parcelable params = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_num);
        setTitle(getStrings(R.string.app_ecar_detail_all));
        showArrowView();
        setRightImage(getDrawables(R.drawable.ic_svg_search));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameNumActivity.this, GameNumSearchActivity.class));
            }
        });

        // Runs after setContentView, because it looks up the tab bar and pager in that layout.
        initView();
    }

    private void initView() {
        // The title listener is attached only when the toolbar and its title view exist; without
        // them the filter popup cannot be opened.
        if (null != mToolbar && null != mToolbar.getTitleView()) {
            mToolbar.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView();
                }
            });
        }

        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewpager);
        initTab();
    }

    private void initTab() {
        mListFragment.add(GameNumFragment.instance(STATE_ALL));
        mListFragment.add(GameNumFragment.instance(STATE_OPEN));
        mListFragment.add(GameNumFragment.instance(STATE_COMPLETE));
        mListFragment.add(GameNumFragment.instance(STATE_CLOSE));
        mListTab.add(getStrings(R.string.game_num_tab_1));
        mListTab.add(getStrings(R.string.game_num_tab_2));
        mListTab.add(getStrings(R.string.game_num_tab_3));
        mListTab.add(getStrings(R.string.game_num_tab_4));

        // Tabs are added by hand, but setupWithViewPager then takes the tab texts from the
        // adapter's getPageTitle, which reads the same mListTab entries.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(3)));
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);

        // Runs last, so a push-driven jump happens only after the pager is built; it needs
        // pushType and params to be filled already.
        processPushEvent();
    }

    class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }

        @Override
        public int getCount() {
            return mListTab.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range: with four titles, position 5 maps to 5 % 4 = 1,
            // the second title.
            return mListTab.get(position % mListTab.size());
        }
    }

    /**
     * 跳转到游戏号管理
     *
     * @param paramsActivity
     */
    public static void showClass(Activity paramsActivity, Parcelable params, int type) {
        Intent intent = new Intent(paramsActivity, GameNumActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("type", type);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        pushType = bundle.getInt("type", 0);
        params = bundle.getParcelable("params");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // On a reused instance the new extras replace pushType and params, and the push check runs
        // again without rebuilding the tabs.
        pushType = intent.getIntExtra("type", 0);
        params = intent.getParcelableExtra("params");

        processPushEvent();
    }

    private void processPushEvent() {
        // push type 38 opens the game number detail directly
        if (pushType == 38 && params instanceof PushDataBean) {
            // Opens the detail screen with the push detail's WF_ID as the uid and the detail
            // object itself as the params extra.
            GameNumDetailActivity.showClass(this, ((PushDataBean) params).getDetail().getWF_ID(), ((PushDataBean) params).getDetail());
        }
    }

    private void showPopView() {
        // A fresh view and PopupWindow are built on every title tap, and the listeners below are
        // attached to that new view.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = mLayoutInflater.inflate(R.layout.pop_game_num, null);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);

        PopupWindow popupWindow = new PopupWindow(GameNumActivity.this);
        popupWindow.setContentView(mPopView);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the popup or a back press dismiss it.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(mToolbar.getTitleView(), 0, 0);

        mTextTypeAll = (TextView) mPopView.findViewById(R.id.mTextTypeAll);
        mTextTypeOut = (TextView) mPopView.findViewById(R.id.mTextTypeOut);
        mTextTypeIn = (TextView) mPopView.findViewById(R.id.mTextTypeIn);

        // Colours the option matching the current type with the theme colour and greys the other
        // two; any other type leaves the layout's own colours.
        switch (type) {
            case TYPE_ALL:
                mTextTypeAll.setTextColor(getColors(R.color.theme_color));
                mTextTypeOut.setTextColor(getColors(R.color.text_666));
                mTextTypeIn.setTextColor(getColors(R.color.text_666));
                break;
            case TYPE_IN:
                mTextTypeAll.setTextColor(getColors(R.color.text_666));
                mTextTypeOut.setTextColor(getColors(R.color.text_666));
                mTextTypeIn.setTextColor(getColors(R.color.theme_color));
                break;
            case TYPE_OUT:
                mTextTypeAll.setTextColor(getColors(R.color.text_666));
                mTextTypeOut.setTextColor(getColors(R.color.theme_color));
                mTextTypeIn.setTextColor(getColors(R.color.text_666));
                break;
            default:
                break;
        }

        mTextTypeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets type, closes the popup, retitles the screen and posts the
                // reload event; the three handlers differ only in the code and the title string.
                type = TYPE_ALL;
                popupWindow.dismiss();
                setTitle(getStrings(R.string.game_num_type_all));
                reLoadData();
            }
        });

        mTextTypeOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = TYPE_OUT;
                popupWindow.dismiss();
                setTitle(getStrings(R.string.game_num_type_out));
                reLoadData();
            }
        });

        mTextTypeIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = TYPE_IN;
                popupWindow.dismiss();
                setTitle(getStrings(R.string.game_num_type_in));
                reLoadData();
            }
        });

    }

    private void reLoadData() {
        // The event is built with 1 and does not include the filter; the filter is kept only in
        // type.
        EventBus.getDefault().post(new GameNumEventBus(1));
    }
}
