/*
 * Shows a swipeable pager of per-person KPI detail pages, one fragment for each id passed to
 * showClass. onInitParams copies the intent extras into the fields, and onCreate reads those
 * fields after super.onCreate to build the fragments and the adapter. The activity stays
 * registered with EventBus from onCreate to onDestroy. currentPosition follows the page the user
 * selects.
 */
package com.solmera.oa.business.presentation.kpi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.SparseArray
import android.view.ViewGroup

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.presentation.fragment.KpiPersonDetailFragment
import com.solmera.oa.eventbus.KpiPersonEventBus

import kotlinx.android.synthetic.main.activity_kpi_person_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KpiPersonDetailActivity : KnBaseParamActivity() {
    companion object {
        /**
         * Each argument goes into an extra under the key that onInitParams reads back.
         * currentPosition is a zero-based page index into ids.
         */
        fun showClass(paramsActivity: Activity, ids: ArrayList<Int>, currentPosition: Int, date: String, show: Boolean, deptId: String) {
            val intent = Intent(paramsActivity, KpiPersonDetailActivity::class.java)
            intent.putExtra("ids", ids)
            intent.putExtra("date", date)
            intent.putExtra("currentPosition", currentPosition)
            intent.putExtra("eva", show)
            intent.putExtra("deptId", deptId)
            paramsActivity.startActivity(intent)
        }
    }

    var ids: ArrayList<Int> = arrayListOf()
    var currentPosition: Int = 0
    var date: String = ""
    var deptId: String = ""
    var showEva: Boolean = false
    /**
     * SparseArray keeps its keys sorted, so index order matches the order of ids even though the
     * keys start at 1.
     */
    private var mKpiPersonDetailFragments = SparseArray<KpiPersonDetailFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_person_detail)
        EventBus.getDefault().register(this)
        // Fragments are keyed from 1 upwards
        ids.forEachIndexed { index, item ->
            mKpiPersonDetailFragments.put(index + 1, KpiPersonDetailFragment.instance(item, date, showEva, deptId))
        }
        val adapter = PagerAdapter(supportFragmentManager, mKpiPersonDetailFragments)
        mViewPager.adapter = adapter
        // This is set after the adapter is attached, so it selects the page of the same index in
        // ids.
        mViewPager.currentItem = currentPosition
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
    }

    override fun onInitParams(bundle: Bundle) {
        ids = bundle.getIntegerArrayList("ids")
        currentPosition = bundle.getInt("currentPosition", 0)
        date = bundle.getString("date", "")
        deptId = bundle.getString("deptId", "")
        showEva = bundle.getBoolean("eva", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onCreate, so the default bus drops its reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: KpiPersonEventBus) {
    }

    class PagerAdapter(fm: FragmentManager, mKpiPersonDetailFragments: SparseArray<KpiPersonDetailFragment>) : FragmentPagerAdapter(fm) {
        var mFragments: SparseArray<KpiPersonDetailFragment> = mKpiPersonDetailFragments

        override fun getItem(position: Int): Fragment {
            // valueAt takes an index, not a key. For example, position 0 returns the fragment
            // stored under key 1, which is built from ids[0].
            val testFragment = mFragments.valueAt(position)
            return testFragment
        }

        override fun getCount(): Int {
            return mFragments.size()
        }

        override fun getItemId(position: Int): Long {
            // The id is the SparseArray key, so FragmentPagerAdapter tags the fragment at position
            // 2 with id 3.
            return mFragments.keyAt(position).toLong()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return super.instantiateItem(container, position)
        }

        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getItemPosition(obj: Any?): Int {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so it destroys each page and asks for it again.
            return POSITION_NONE
        }

        override fun setPrimaryItem(container: ViewGroup?, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
        }
    }
}
