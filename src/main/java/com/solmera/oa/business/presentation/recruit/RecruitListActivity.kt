/*
 * Shows a two-tab list, pending and processed, whose fragments depend on the type extra.
 * TYPE_FEEDBACK loads two TalentPoolFragment pages; any other value, such as TYPE_EVALUATION,
 * loads two InterViewFragment pages, each bound to its own InterViewListPresenter. onInitParams
 * must set type before initView builds the pages.
 */
package com.solmera.oa.business.presentation.recruit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.presentation.InterViewActivity
import com.solmera.oa.business.presentation.fragment.InterViewFragment
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment
import com.solmera.oa.business.presenter.InterViewListPresenter
import kotlinx.android.synthetic.main.activity_inter_view.*

class RecruitListActivity : KnBaseParamActivity() {


    companion object {
        /**
         * FEEDBACK_TYPE_WAIT and FEEDBACK_TYPE_ALREADY select the TalentPoolFragment page;
         * TYPE_FEEDBACK and TYPE_EVALUATION select which kind of list the activity shows.
         */
        val FEEDBACK_TYPE_WAIT = 0

        val TYPE_FEEDBACK = 1001

        val TYPE_EVALUATION = 1002

        val FEEDBACK_TYPE_ALREADY = 1

        fun showClass(paramsActivity: Activity,type:Int){
            val intent = Intent(paramsActivity,RecruitListActivity::class.java)
            intent.putExtra("type",type)
            paramsActivity.startActivity(intent)
        }
    }

    var type: Int = TYPE_FEEDBACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inter_view)
        initView()
    }

    fun initView(){

        // Title order must match fragment order: index 0 is the pending page and index 1 the
        // processed one.
        val titles = arrayOf("未处理","已处理")

        // 创建两个页面
        val mFragments = ArrayList<Fragment>()
        if (type == TYPE_FEEDBACK) {
            val waitFragment = TalentPoolFragment.instance(FEEDBACK_TYPE_WAIT)
            val alReadyFragment = TalentPoolFragment.instance(FEEDBACK_TYPE_ALREADY)
            mFragments.add(waitFragment)
            mFragments.add(alReadyFragment)
        }else{
            val waitFragment = InterViewFragment.instance(InterViewActivity.INTER_TYPE_WAIT)
            val alReadyFragment = InterViewFragment.instance(InterViewActivity.INTER_TYPE_ALREADY)
            mFragments.add(waitFragment)
            mFragments.add(alReadyFragment)
            // Presenters are created only for the interview pages; the talent pool pages get none
            // here.
            InterViewListPresenter(waitFragment)
            InterViewListPresenter(alReadyFragment)
        }

        setTabLayoutModel(mViewPager,supportFragmentManager,titles,mFragments)
    }

    override fun onInitParams(bundle: Bundle) {
        type = bundle.getInt("type", TYPE_FEEDBACK)
    }
}
