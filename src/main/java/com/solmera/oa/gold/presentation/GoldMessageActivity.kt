/*
 * Hosts four message tabs in a ViewPager, each page a GoldMessageFragment paired with its own
 * GoldMessagePresenter. A launch passes either a starting tab index or a Parcelable, and
 * onInitParams reads both extras. processPushEvent may then replace the index when the Parcelable
 * is a PushDataBean, and initView builds the pages, tabs and adapter before selecting that tab.
 * Positions in mFragments, titles and the pager must line up, because the adapter indexes both
 * lists by page position.
 */
package com.solmera.oa.gold.presentation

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
import com.solmera.oa.gold.presentation.fragment.GoldMessageFragment
import com.solmera.oa.gold.presenter.GoldMessagePresenter
import kotlinx.android.synthetic.main.activity_gold_message.*

import java.util.ArrayList

class GoldMessageActivity : KnBaseParamActivity() {

    /**
     * Page titles in pager order; the size of this array is the page count the adapter reports, so
     * it must match the four fragments in mFragments.
     */
    val titles = arrayOf("@我的", "评论", "赞", "系统消息")

    companion object {
        // Type codes handed to GoldMessageFragment.instance, one per page, in the order mark,
        // reply, like, system.
        val TYPE_MARK = 1
        val TYPE_REPLY = 2
        val TYPE_LIKE = 3
        val TYPE_SYSTEM = 4

        // Passes the Parcelable under the "params" extra with no index, so the tab comes from
        // processPushEvent or defaults to 0.
        fun showClass(paramsActivity: Activity, params: Parcelable) {
            val intent = Intent(paramsActivity, GoldMessageActivity::class.java)
            intent.putExtra("params", params)
            paramsActivity.startActivity(intent)
        }

        fun showClass(paramsActivity: Activity, currentIndex: Int) {
            val intent = Intent(paramsActivity, GoldMessageActivity::class.java)
            intent.putExtra("currentIndex", currentIndex)
            paramsActivity.startActivity(intent)
        }
    }

    val mFragments = ArrayList<Fragment>()
    private var currentIndex = 0
    private var params: Parcelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_message)
        setTitle(getStrings(R.string.title_gold_message))
        processPushEvent()
        initView()
    }

    override fun onInitParams(bundle: Bundle) {
        // If the extras are missing, the first tab is selected and params stays null.
        currentIndex = bundle.getInt("currentIndex", 0)
        params = bundle.getParcelable<Parcelable>("params")
    }

    // Selects the starting tab from the push message type
    private fun processPushEvent() {
        val pushEvent = params
        if (pushEvent is PushDataBean) {
            // Example: a push of type 72 opens the second page (index 1); any other type keeps the
            // index read from the intent.
            when (pushEvent.type) {
                72 -> currentIndex = 1
                73 -> currentIndex = 0
                74 -> currentIndex = 2
            }
        }
    }

    // Reuses a page fragment the fragment manager restored for this pager, or makes a new one
    private fun restoredOrNew(position: Int, type: Int): GoldMessageFragment =
        supportFragmentManager.findFragmentByTag("android:switcher:${mViewPager.id}:$position") as? GoldMessageFragment
            ?: GoldMessageFragment.instance(type)

    private fun initView() {
        // After a recreate, FragmentPagerAdapter shows the fragments stored under its default tags
        // instead of calling getItem, so presenters are attached to those restored fragments
        // rather than to new copies that would never be displayed.
        val markFragment = restoredOrNew(0, TYPE_MARK)
        val replyFragment = restoredOrNew(1, TYPE_REPLY)
        val likeFragment = restoredOrNew(2, TYPE_LIKE)
        val systemFragment = restoredOrNew(3, TYPE_SYSTEM)

        mFragments.add(markFragment)
        mFragments.add(replyFragment)
        mFragments.add(likeFragment)
        mFragments.add(systemFragment)
        GoldMessagePresenter(markFragment)
        GoldMessagePresenter(replyFragment)
        GoldMessagePresenter(likeFragment)
        GoldMessagePresenter(systemFragment)

        mTabLayout.tabMode = TabLayout.MODE_FIXED
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]))
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[1]))
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[2]))
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[3]))

        mViewPager.adapter = TabAdapter(supportFragmentManager)
        // A limit of four with only four pages keeps every page's fragment alive while the user
        // switches tabs.
        mViewPager.offscreenPageLimit = 4
        mTabLayout.setupWithViewPager(mViewPager)
        // This is set after the adapter is attached, so the index from processPushEvent or the
        // intent takes effect.
        mViewPager.currentItem = currentIndex

    }


    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Returns a prebuilt fragment instead of creating one, so only positions 0 to 3 are valid.
         */
        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence = titles[position % titles.size]
    }
}
