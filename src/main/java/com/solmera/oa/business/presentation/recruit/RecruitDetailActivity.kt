/*
 * Shows one recruit record, identified by the id extra, as three fixed tabs (resume, feedback and
 * interview fragments) in a view pager, with a bottom action bar. showClass packs the id and
 * origin into the intent, onInitParams reads them back into fields, and onCreate then builds the
 * tabs from those fields. The fragment list and the title list are filled in the same order, and
 * the adapter reads both by position. initBottom is public and sets the bottom bar's label and
 * click target from a key string.
 */
package com.solmera.oa.business.presentation.recruit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.presentation.fragment.RecruitFeedbackDetailFragment
import com.solmera.oa.business.presentation.fragment.RecruitInterViewDetailFragment
import com.solmera.oa.business.presentation.fragment.RecruitResumeDetailFragment
import kotlinx.android.synthetic.main.activity_recruit_detail.*

class RecruitDetailActivity :KnBaseParamActivity(){

    companion object {

        /**
         * Starts the screen; from should be FROM_FEEDBACK or FROM_INTERVIEW and is passed on only
         * to the resume tab.
         */
        fun showClass(paramActivity: Activity,id:String,from:Int){
            val intent = Intent(paramActivity,RecruitDetailActivity::class.java)
            intent.putExtra("id",id)
            intent.putExtra("from",from)
            paramActivity.startActivity(intent)
        }

        val FROM_FEEDBACK = 1

        val FROM_INTERVIEW = 2
    }

    private val mListFragment = ArrayList<Fragment>()
    private val mListTab = ArrayList<String>()
    // Empty until onInitParams runs; each tab fragment receives this value when it is created, so
    // it must be set before initTab.
    private var id:String = ""

    private var from = FROM_FEEDBACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recruit_detail)
        initTab()
    }

    override fun onInitParams(bundle: Bundle) {
        id = bundle.getString("id","")
        from = bundle.getInt("from", FROM_FEEDBACK)
    }


    // Tab i shows mListFragment[i] titled mListTab[i], so both lists must keep the same length and
    // order; the adapter's count comes from the title list, and getItem indexes the fragment list
    // with it.
    private fun initTab(){
        mListFragment.add(RecruitResumeDetailFragment.instance(id,from))
        mListFragment.add(RecruitFeedbackDetailFragment.instance(id))
        mListFragment.add(RecruitInterViewDetailFragment.instance(id))
        mListTab.add(getStrings(R.string.recruit_detail_tab_1))
        mListTab.add(getStrings(R.string.recruit_detail_tab_2))
        mListTab.add(getStrings(R.string.recruit_detail_tab_3))
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab[0]))
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab[1]))
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTab[2]))
        mViewPager.setAdapter(TabAdapter(supportFragmentManager))
        // setupWithViewPager repopulates the tabs from the adapter's page titles, which here are
        // the same three strings.
        mTabLayout.setupWithViewPager(mViewPager)
    }


    inner class TabAdapter(fm:FragmentManager): FragmentPagerAdapter(fm){

        override fun getItem(position: Int): Fragment {
            return mListFragment[position]
        }

        override fun getCount(): Int {
            return mListTab.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The modulo keeps the index in range; with three titles, positions 0 to 2 map to
            // themselves and, for example, 4 would map to 1.
            val index = position% mListTab.size
            return mListTab[index]
        }

    }


    // The id parameter shadows the activity's id field. "add_evaluate" and "feedback" show the
    // bar; any other key hides it.
    fun initBottom(button:String,id:String,type:Int,ivState:Int){
        when(button){
            "add_evaluate" ->{
                mLayoutBottom.visibility = View.VISIBLE
                mTextConfirm.text = "评价"
                mTextConfirm.setOnClickListener({
                    // An empty id leaves the click doing nothing; a non-numeric id makes toInt
                    // throw.
                    if (id.isNotEmpty()){
                        if (ivState == 1) {
                            RecruitEvaluationActivity.showClass(this@RecruitDetailActivity, type, id.toInt(), false)
                        }else {
                            RecruitEvaluationActivity.showClass(this@RecruitDetailActivity, type,id.toInt(), false)
                        }
                    }
                })
            }
            "feedback" ->{
                mLayoutBottom.visibility = View.VISIBLE
                mTextConfirm.text = "反馈"
                mTextConfirm.setOnClickListener({
                    RecruitFeedbackActivity.showClass(this,id)
                })
            }
            else ->{
                mLayoutBottom.visibility = View.GONE
            }
        }
    }


}
