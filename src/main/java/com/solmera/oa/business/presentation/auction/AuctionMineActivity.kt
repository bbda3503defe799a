/*
 * Shows the user's bids and deals as two tabs in a view pager and selects a tab from an integer
 * "type" code. It handles the code on first creation and again when onNewIntent delivers a new
 * intent to the running screen. Tab indexes follow the order the fragments are added.
 */
package com.solmera.oa.business.presentation.auction

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.presentation.fragment.AuctionMakeDealFragment
import com.solmera.oa.business.presentation.fragment.AuctionMineBidFragment
import kotlinx.android.synthetic.main.activity_auction_mine.*

/**
 * Auction_Description: 我的竞拍界面
 */
class AuctionMineActivity : KnBaseParamActivity() {

    private var pushType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auction_mine )
        initView()
        // Runs after initView, because it switches tabs on a pager that initView has already
        // filled.
        processPushEvent()
    }


    override fun onInitParams(bundle: Bundle) {
        // A missing "type" gives 0, which leaves the current tab unchanged.
        pushType = bundle.getInt("type", 0);
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pushType = intent.getIntExtra("type", 0);
        processPushEvent()
    }


    fun initView() {
        val titles = arrayOf("我的竞拍", "我的成交")
        val mFragments = ArrayList<Fragment>()
        val waitFragment = AuctionMineBidFragment()
        val alReadyFragment = AuctionMakeDealFragment()
        mFragments.add(waitFragment)
        mFragments.add(alReadyFragment)
        // The fragment order must match titles and the indexes 0 and 1 used in processPushEvent.
        setTabLayoutModel(mViewPager, supportFragmentManager, titles, mFragments)
    }

    /**
     * 处理推送事件
     */
    private fun processPushEvent(){
        when (pushType) {
            // Codes 43 and 44 pick tab 0, and 45 picks tab 1.
            43, 44 -> mViewPager.currentItem = 0 // 我的竞拍
            45 -> mViewPager.currentItem = 1 // 我的成交
            else -> {
            }
        }
    }

    companion object {
        /**
         * 当前页面启动方法
         * @param paramsActivity 所在Activity
         */
        fun showClass(paramsActivity: Activity, type: Int) {
            val intent = Intent(paramsActivity, AuctionMineActivity::class.java)
            // The same key is read in onInitParams and onNewIntent.
            intent.putExtra("type", type)
            paramsActivity.startActivity(intent)
        }
    }
}
