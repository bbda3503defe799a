/*
 * Shows attendance items to handle in four tabs backed by a ViewPager, in either an HR or an
 * employee role. The role comes from the isHrDeal extra, read in onInitParams or onNewIntent. A
 * PushDataBean in the params extra can override it. processPushEvent settles the role, then
 * initTab rebuilds the fragments, tab titles and TabAdapter, and onCreate sets the title
 * afterwards. initTab and TabAdapter share mListFragment and mListTab.
 */
package com.solmera.oa.business.presentation.attendance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.solmera.data.model.bean.PushDataBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.presentation.attendance.fragment.DealListFragment
import com.solmera.oa.business.presentation.attendance.fragment.DealWaitListFragment
import kotlinx.android.synthetic.main.activity_attendance_deal_list.*

/**********************************
 * <p>
 * 待处理列表
 * <p>
 * 必要参数
 * @params Parcelable                         需要跳转的信息
 * @params Boolean                            true_Hr false_员工
 *
 ***********************************/
class AttendanceDealListActivity : KnBaseParamActivity() {
    /**
     * 是否为Hr
     */
    private var isHrDeal: Boolean? = false
    /**
     * 跳转的信息
     */
    private var params: Parcelable? = null

    private val mListFragment: ArrayList<Fragment> = ArrayList()
    private val mListTab: ArrayList<String> = ArrayList()

    companion object {
        // Starts the screen without a params extra, so no push override applies and the role is
        // the isHrDeal argument alone.
        fun showClass(paramActivity: Activity, isHrDeal: Boolean) {
            val intent = Intent(paramActivity, AttendanceDealListActivity::class.java)
            intent.putExtra("isHrDeal", isHrDeal)
            paramActivity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_deal_list)

        processPushEvent()

        // Runs after processPushEvent so the title reflects a role overridden by the push type.
        if (isHrDeal == true) {
            title = getString(R.string.title_attendance_deal_hr)
        } else {
            title = getString(R.string.title_attendance_deal)
        }
    }

    override fun onInitParams(bundle: Bundle?) {
        isHrDeal = bundle?.getBoolean("isHrDeal", false)
        params = bundle?.getParcelable("params")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Extras of the new intent replace both fields, so a missing isHrDeal extra resets the
        // role to employee.
        isHrDeal = intent.getBooleanExtra("isHrDeal", false)
        params = intent.getParcelableExtra("params")

        processPushEvent()
    }

    /**
     * 消息通知的跳转
     */
    private fun processPushEvent() {
        // Type 55 selects the employee role and 56 the HR role; any other type keeps the value
        // from the extra.
        if (params != null && params is PushDataBean) {
            var push = params as PushDataBean
            if (push.type == 55) {
                isHrDeal = false
            } else if (push.type == 56) {
                isHrDeal = true
            }
            initTab()
        } else {
            initTab()
        }
    }

    private fun initTab() {
        // On a rebuild the old fragments are detached from the adapter and removed synchronously;
        // FragmentPagerAdapter looks fragments up by tag per position, so leftovers would be
        // reused instead of the new role's instances.
        if (mListFragment.isNotEmpty()) {
            mViewPager.adapter = null
            val transaction = supportFragmentManager.beginTransaction()
            mListFragment.forEach { transaction.remove(it) }
            transaction.commitNowAllowingStateLoss()
        }
        mListFragment.clear()
        mListTab.clear()
        mTabLayout.removeAllTabs()
        // Only the first tab depends on the role: HR gets DealListFragment with type 1, employees
        // DealWaitListFragment; tabs 2 to 4 are DealListFragment with the role passed through.
        if (isHrDeal!!) {
            mListFragment.add(DealListFragment.newInstance(1, isHrDeal!!))
        } else {
            mListFragment.add(DealWaitListFragment.newInstance(1, isHrDeal!!))
        }
        mListFragment.add(DealListFragment.newInstance(2, isHrDeal!!))
        mListFragment.add(DealListFragment.newInstance(3, isHrDeal!!))
        mListFragment.add(DealListFragment.newInstance(4, isHrDeal!!))

        mListTab.add(getStrings(R.string.attendance_deal_tab_01))
        mListTab.add(getStrings(R.string.attendance_deal_tab_02))
        mListTab.add(getStrings(R.string.attendance_deal_tab_03))
        mListTab.add(getStrings(R.string.attendance_deal_tab_04))

        mTabLayout.tabMode = TabLayout.MODE_FIXED
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab[0]))
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab[1]))
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab[2]))
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab[3]))

        // setupWithViewPager repopulates the tabs from the adapter's getPageTitle, so the texts
        // shown come from mListTab.
        mViewPager.adapter = TabAdapter(supportFragmentManager)
        mTabLayout.setupWithViewPager(mViewPager)
    }

    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mListFragment.get(position)
        }

        override fun getCount(): Int {
            // The count follows mListTab, so getItem relies on mListFragment having at least as
            // many entries.
            return mListTab.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Positions stay below the count, so the modulo returns the same index.
            return mListTab[position % mListTab.size]
        }
    }
}
