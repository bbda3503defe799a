/*
 * Shows the employee suggestion screens as tabs of SuggestFragment pages, chosen by a permission
 * level stored in user preferences. initTab fills two parallel lists, tab titles and fragments, in
 * the same order. TabAdapter serves both lists to the ViewPager, which setupWithViewPager then
 * links to the TabLayout. Level 1 gets three tabs and a search button, level 3 gets three tabs and
 * an add button, and level 2 gets one page with the tab strip hidden and an add button. Any other
 * level leaves the pager without an adapter, and the search and add screens are started for a
 * result.
 */
package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebActivity;
import com.solmera.oa.business.presentation.fragment.SuggestFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工建议
 */
public class SuggestActivity extends KnBaseWebActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Must stay index-aligned with mListTab, because getItem reads this list by position while
     * getCount uses the size of the title list.
     */
    private List<Fragment> mListFragment = new ArrayList<>();
    private List<String> mListTab = new ArrayList<>();
    private final static int REQUEST_CODE = 1001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        setWebTitle(getStrings(R.string.title_anonymous_fb));
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        initTab();
    }

    private void initTab() {
        // Defaults to 0 when nothing is stored, and 0 matches none of the branches below.
        int permission = UserSharedPreferences.getInt("suggest_permission", 0);
        if (permission == 1) {
            mListTab.add(getStrings(R.string.suggest_menu_01));
            mListTab.add(getStrings(R.string.suggest_menu_02));
            mListTab.add(getStrings(R.string.suggest_menu_03));
            // Three fragments are added in the same order as the three titles above, each with the
            // stored token appended to its address.
            mListFragment.add(SuggestFragment.newInstance("https://oa.corp.example/mobile/feedback/adminIndex.html?_token="
                    + UserSharedPreferences.getString("csrf_token", ""), 1));
            mListFragment.add(SuggestFragment.newInstance("https://oa.corp.example/mobile/feedback/admin/nofeedback.html?_token="
                    + UserSharedPreferences.getString("csrf_token", ""), 2));
            mListFragment.add(SuggestFragment.newInstance("https://oa.corp.example/mobile/feedback/admin/feedback.html?_token="
                    + UserSharedPreferences.getString("csrf_token", ""), 4));
            // setupWithViewPager below rebuilds the tabs from the adapter's page titles, replacing
            // these manually added ones.
            mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(0)));
            mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(1)));
            mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(2)));
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
            mTabLayout.setupWithViewPager(mViewPager);
            setWebRightImage(getResources().getDrawable(R.drawable.ic_svg_search));
            setOnWebRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(SuggestActivity.this, SuggestSearchActivity.class), REQUEST_CODE);
                }
            });
        } else if (permission == 3) {
            mListTab.add(getStrings(R.string.suggest_menu_02));
            mListTab.add(getStrings(R.string.suggest_menu_03));
            mListTab.add(getStrings(R.string.suggest_menu_04));
            mListFragment.add(SuggestFragment.newInstance("https://oa.corp.example/mobile/feedback/assignedIndex.html?_token="
                    + UserSharedPreferences.getString("csrf_token", ""), 3));
            mListFragment.add(SuggestFragment.newInstance("https://oa.corp.example/mobile/feedback/assigned/assigneddone.html?_token="
                    + UserSharedPreferences.getString("csrf_token", ""), 2));
            mListFragment.add(SuggestFragment.newInstance("https://oa.corp.example/mobile/feedback/applyIndex.html?_token="
                    + UserSharedPreferences.getString("csrf_token", ""), 3));
            mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(0)));
            mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(1)));
            mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(2)));
            setWebRightImage(getResources().getDrawable(R.drawable.ic_svg_add));
            setOnWebRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(SuggestActivity.this, SuggestAddActivity.class), REQUEST_CODE);
                }
            });
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
            mTabLayout.setupWithViewPager(mViewPager);
        } else if (permission == 2) {
            mListTab.add(getStrings(R.string.suggest_menu_01));
            // With a single page the strip is hidden, but its one title still sets the adapter's
            // count to 1.
            mTabLayout.setVisibility(View.GONE);
            mListFragment.add(SuggestFragment.newInstance("https://oa.corp.example/mobile/feedback/applyIndex.html?_token="
                    + UserSharedPreferences.getString("csrf_token", ""), 3));
            mTabLayout.addTab(mTabLayout.newTab().setText(mListTab.get(0)));
            setWebRightImage(getResources().getDrawable(R.drawable.ic_svg_add));
            setOnWebRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(SuggestActivity.this, SuggestAddActivity.class), REQUEST_CODE);
                }
            });
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * Reads the activity's lists directly, so both must be filled before setAdapter is called, as
     * each branch of initTab does.
     */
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
            // The count comes from the title list; each branch adds the same number of titles and
            // fragments.
            return mListTab.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title list; for any position below the size it
            // returns that same entry.
            return mListTab.get(position % mListTab.size());
        }
    }

    @Override
    public String getUrl() {
        // No address of its own; the web content on this screen lives in the fragments.
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the search and add screens get no handling beyond the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
