/*
 * Builds a two-tab screen where a SegmentTabLayout and a ViewPager stay in step. onViewCreated
 * refills the fragment list and styles the tab bar. It then gives the pager an adapter built from
 * the same titles and fragments. Finally it links the two widgets both ways: a tap on a tab moves
 * the pager, and a page change selects the tab. Each access looks the widget up again through
 * getView()!!, which is set once onCreateView has returned the inflated layout.
 */
package com.solmera.oa.datacenter.presentation.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment

import java.util.ArrayList

class DCTabFragment : KnBaseFragment() {

    /**
     * Order matters here: position n shows titles[n] in the tab bar and mFragments[n] in the
     * pager.
     */
    val titles: Array<String?> = arrayOf("项目", "第三方")

    val mFragments = ArrayList<Fragment>()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater?.inflate(R.layout.fragment_dc_tab, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is cleared first. If the view is created again for the same fragment instance,
        // it does not gain two more pages and grow to four.
        mFragments.clear()
        mFragments.add(DCTabListFragment())
        mFragments.add(DCTabListFragment())

        getView()!!.findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setIndicatorColor(resources.getColor(R.color.white))
        getView()!!.findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setTextSelectColor(resources.getColor(R.color.color_solmera))
        getView()!!.findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setTextUnselectColor(resources.getColor(R.color.white))
        getView()!!.findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setDividerColor(resources.getColor(R.color.white))
        getView()!!.findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setTextsize(15f)

        // childFragmentManager is used because the pages are nested inside this fragment. The
        // adapter keeps a reference to this same list object.
        getView()!!.findViewById<ViewPager>(R.id.mViewPager).setAdapter(MyPagerAdapter(
                childFragmentManager,
                titles,
                mFragments
        ))


        // The same titles array feeds the bar, so it shows two segments that match the two pages.
        getView()!!.findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setTabData(titles)
        getView()!!.findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // For example, tapping segment 1 moves the pager to page 1. The pager's
                // onPageSelected then sets tab 1 again, so both stay at 1.
                getView()!!.findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {}
        })


        getView()!!.findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // A swipe selects the matching segment, so the bar follows the pager.
                getView()!!.findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setCurrentTab(position)
            }
        })

        // 初始默认位置
        getView()!!.findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(0)

    }

    /**
     * getCount is the list size (2 here), and getItem returns the stored instance instead of
     * creating a new one. getPageTitle unwraps titles[position], so a null entry throws.
     */
    private inner class MyPagerAdapter(
            fm: FragmentManager, internal var titles: Array<String?>, internal var mFragments: ArrayList<Fragment>
    ) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]!!
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }

}
