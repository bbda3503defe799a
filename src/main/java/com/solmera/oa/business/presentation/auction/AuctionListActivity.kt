/*
 * Shows the goods of one auction cycle in a pull-to-refresh list, lets the user follow or unfollow
 * each item, and zooms a tapped thumbnail into a full-screen pager. Loading goes out through the
 * list presenter and comes back in processLoadGoodsComplete. A follow toggle goes out with the row
 * position and comes back in processActionComplete, which flips that row's flag locally. A
 * thumbnail tap records selectedPosition, loads the pager and starts the animator. The Tracking
 * class uses that position to find the source view. onPositionUpdate fades the overlay during the
 * transition, and onBackPressed closes the zoom before it closes the screen.
 */
package com.solmera.oa.business.presentation.auction

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alexvasilkov.gestures.animation.ViewPositionAnimator
import com.alexvasilkov.gestures.transition.GestureTransitions
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator
import com.alexvasilkov.gestures.transition.tracker.FromTracker
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.auction.AuctionCycleBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.adapter.AuctionListAdapter
import com.solmera.oa.business.contract.AuctionLikeContract
import com.solmera.oa.business.contract.AuctionListContract
import com.solmera.oa.business.picture.PagerAdapter
import com.solmera.oa.business.presenter.AuctionLikePresenter
import com.solmera.oa.business.presenter.AuctionListPresenter
import com.alexvasilkov.gestures.commons.DepthPageTransformer
import kotlinx.android.synthetic.main.activity_auction_list.*

/**
 * Auction_Description: 竞拍商品列表
 */
class AuctionListActivity : KnBaseParamActivity(), AuctionListContract.View, AuctionLikeContract.View,
        ViewPositionAnimator.PositionUpdateListener {

    // Only set through setListPresenter; the constructor call in onCreate does not assign it here.
    private var mPresenter: AuctionListContract.Presenter? = null //列表Presenter

    private var mLikePresenter: AuctionLikeContract.Presenter? = null //关注商品Presenter

    // Filled from the "cycleId" extra and sent with every load request; it stays empty if that
    // extra is absent.
    private var mCycleId: String=""     // 当前拍卖周期ID

    private var days: String=""     // 提示信息中的天数

    private var adapter: AuctionListAdapter? = null //拍卖列表adapter

    private var pagerAdapter: PagerAdapter? = null //图片缩放Adapter

    //Animator that handles transitions from [RecyclerView] to [ViewPager] and back
    private var animator: ViewsTransitionAnimator<Int>? = null

    // Row of the tapped thumbnail, or -1 before any tap; Tracking reads it to locate the view the
    // zoom starts from and returns to.
    private var selectedPosition = -1 //当前选择缩略图

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auction_list)
        // Neither presenter is stored from these calls; mPresenter and mLikePresenter stay null
        // until setListPresenter and setLikePresenter run.
        AuctionListPresenter(this)
        AuctionLikePresenter(this)
        setTitle(getStrings(R.string.title_auction_list))
        setRightImage(getDrawables(R.drawable.ic_auction_tips))
        setOnRightClickListener(View.OnClickListener {
            startActivity(Intent(this@AuctionListActivity, AuctionTipsActivity::class.java))
        })
        // Uses days as it is at this moment, which is empty unless onInitParams has already run.
        mTextTips.text = getString(R.string.auction_list_tips, days) //提示信息
        initView()
        // The list's click listener reaches pagerAdapter and animator through safe calls, so a
        // load started in initView does not need them yet.
        initPager()
        initAnimator()
    }


    override fun setListPresenter(presenter: AuctionListContract.Presenter) {
        mPresenter = presenter;
    }

    override fun setLikePresenter(presenter: AuctionLikeContract.Presenter) {
        mLikePresenter = presenter;
    }

    override fun onInitParams(bundle: Bundle) {
        mCycleId = bundle.getString("cycleId", "")
        days = bundle.getString("days", "")
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        mSwipeRefreshLayout.setOnRefreshListener {
            mPresenter?.getGoodsFromCycle(mCycleId)
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AuctionListAdapter(object : AuctionListAdapter.onItemClickListener {
            override fun onItemLikeOrCancelLike(auction_cycle_goods_id: String, position: Int) {
                mLikePresenter?.likeOrCancelLike(auction_cycle_goods_id, position)
            }

            override fun onImageClick(imgUrl: String, itemPos: Int) {
                selectedPosition = itemPos
                // The pager receives only this one URL.
                pagerAdapter?.setImages(imgUrl)
                pagerAdapter?.setActivated(true)
                // Id 0 opens the first pager page; Tracking ignores this id when choosing the list
                // row and uses selectedPosition instead.
                animator?.enter(0, true)
            }

        })
        mRecyclerView.adapter = adapter
        // Shows the spinner for the first load; processLoadGoodsComplete turns it off.
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getGoodsFromCycle(mCycleId)
    }

    private fun initPager() {
        pagerAdapter = PagerAdapter(complex_pager, null)
        complex_pager.adapter = pagerAdapter
        complex_pager.setPageTransformer(true, DepthPageTransformer())
        complex_full_toolbar.setNavigationIcon(R.drawable.ic_svg_close_black)
        complex_full_toolbar.setNavigationOnClickListener(View.OnClickListener {
            onBackPressed()
        })
    }


    private fun initAnimator() {
        val listTracker = Tracking(mRecyclerView)
        val pagerTracker = object : SimpleTracker() {
            public override fun getViewAt(pos: Int): View? {
                val holder = pagerAdapter?.getViewHolder(pos)
                // Null while the pager has not created a holder for this page.
                return if (holder == null) null else PagerAdapter.getImage(holder)
            }
        }

        animator = GestureTransitions.from(mRecyclerView, listTracker).into(complex_pager, pagerTracker)
        animator?.addPositionUpdateListener(this)
    }

    /**
     * 处理图片切换
     *
     * @param state
     */
    override fun onPositionUpdate(state: Float, isLeaving: Boolean) {
        // State runs from 0, the list view, to 1, fully zoomed; at 0.5 the background alpha is
        // (255 * 0.5).toInt() = 127 and the toolbar alpha is 0.5.
        complex_full_background.visibility = if (state == 0f) View.INVISIBLE else View.VISIBLE
        complex_full_background.background.alpha = (255 * state).toInt()

        complex_full_toolbar.visibility = if (state != 0f) View.VISIBLE else View.INVISIBLE
        complex_full_toolbar.alpha = state

        // The pager is deactivated only once an exit has fully returned to the list, not while the
        // zoom is opening.
        if (isLeaving && state == 0f) {
            pagerAdapter?.setActivated(false)
        }
    }

    override fun onBackPressed() {
        // While the transition is not leaving, Back plays the exit animation and keeps the
        // activity open; otherwise the default Back handling runs.
        if (!animator?.isLeaving!!) {
            animator?.exit(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun processLoadGoodsComplete(data: AuctionCycleBean?) {
        mSwipeRefreshLayout.isRefreshing = false
        // A null or empty result shows the empty view and skips setNewData, so the adapter keeps
        // whatever rows it had.
        if (data != null && data.info != null && data.info.isNotEmpty()) {
            adapter?.setNewData(data.info)
            dismissEmptyView()
        } else {
            showEmptyView()
        }
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

    override fun processActionComplete(data: CompatMsgBean?, position: Int) {
        // A value of 1 becomes 0 with the unfollow toast; any other value, such as 0, becomes 1
        // with the follow toast.
        if (adapter != null && adapter?.data != null && adapter?.data?.get(position) != null && adapter?.data?.get(position)!!.attention == 1) {
            adapter?.data?.get(position)?.attention = 0
            showToast("取消关注～")
        } else {
            adapter?.data?.get(position)?.attention = 1
            showToast("关注成功～")
        }
        // Redraws every row, because only the local flag changed and nothing is reloaded.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Tracker that handles animation for thumbnail views inside RecyclerView
     */
    private inner class Tracking(private val recyclerView: RecyclerView) : FromTracker<Int> {

        /**
         * This returns selectedPosition unless that row is laid out but has no image view. For
         * example, with selectedPosition 3, it returns 3 when row 3 shows its image or is scrolled
         * off, and NO_POSITION when row 3 is visible but getViewById finds nothing.
         */
        override fun getPositionById(imagePos: Int): Int {
            val holder = recyclerView.findViewHolderForLayoutPosition(selectedPosition)
            return if (holder != null && getViewById(imagePos) == null) RecyclerView.NO_POSITION else selectedPosition
        }

        override fun getViewById(imagePos: Int): View? {
            val holder = recyclerView.findViewHolderForLayoutPosition(selectedPosition)
            // Null when the selected row is off screen.
            return if (holder == null) null else AuctionListAdapter.getImage(holder, imagePos)
        }
    }


    companion object {
        /**
         * 当前页面启动方法
         *
         * @param paramsActivity 所在Activity
         */
        fun showClass(paramsActivity: Activity, cycleId: String, days: String) {
            val intent = Intent(paramsActivity, AuctionListActivity::class.java)
            // These keys must match those read in onInitParams.
            intent.putExtra("cycleId", cycleId)
            intent.putExtra("days", days)
            paramsActivity.startActivity(intent)
        }
    }


}
