/*
 * Hosts two interview list tabs in a ViewPager, one tab for each interview type, and opens the
 * search screen from the right-hand title icon. initView builds both fragments and passes them
 * with the titles to the tab setup. It then gives each fragment its own list presenter.
 */
package com.solmera.oa.business.presentation

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.business.presentation.fragment.InterViewFragment
import com.solmera.oa.business.presenter.InterViewListPresenter

class InterViewActivity : KnBaseActivity() {

    /**
     * Passed to InterViewFragment.instance to choose which list a tab shows.
     */
    companion object {
        val INTER_TYPE_WAIT = 1
        val INTER_TYPE_ALREADY = 2
    }

    /**
     * Tab labels in the same order in which initView adds the fragments to mFragments.
     */
    val titles = arrayOf("待面试","已面试")

    val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inter_view)
        initView()
    }

    fun initView(){
        val waitFragment = InterViewFragment.instance(INTER_TYPE_WAIT)
        val alReadyFragment = InterViewFragment.instance(INTER_TYPE_ALREADY)
        mFragments.add(waitFragment)
        mFragments.add(alReadyFragment)
        val mViewPager = (findViewById(R.id.mViewPager) as ViewPager)
        setTabLayoutModel(mViewPager,supportFragmentManager,titles,mFragments)
        setRightImage(getDrawables(R.drawable.ic_svg_search))
        setOnRightClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                startActivity(Intent(this@InterViewActivity,InterViewSearchActivity::class.java))
            }
        })
        // Each fragment gets its own presenter, and the activity does not keep the objects that
        // are returned.
        InterViewListPresenter(waitFragment)
        InterViewListPresenter(alReadyFragment)
    }
}
