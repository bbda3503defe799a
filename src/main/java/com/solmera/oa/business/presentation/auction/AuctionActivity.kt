/*
 * Runs the auction home screen: it loads the current session's goods into a list with a countdown,
 * sends bids and buy-now offers through dialogs, and reacts to socket notices by reloading or
 * refreshing single items. The three presenters are built with this view and become reachable only
 * when they call back into the set*Presenter methods. Tapping an item image opens a full-screen
 * pager through a gesture transition that animates from the list image, and back presses close
 * that pager before leaving the screen.
 */
package com.solmera.oa.business.presentation.auction

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alexvasilkov.gestures.animation.ViewPositionAnimator
import com.alexvasilkov.gestures.commons.DepthPageTransformer
import com.alexvasilkov.gestures.transition.GestureTransitions
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator
import com.alexvasilkov.gestures.transition.tracker.FromTracker
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.auction.AuctionHomeBean
import com.solmera.data.model.bean.auction.SocketAuctionNotice
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.business.adapter.AuctionSessionAdapter
import com.solmera.oa.business.contract.AuctionBidContract
import com.solmera.oa.business.contract.AuctionHomeContract
import com.solmera.oa.business.contract.AuctionWebSocketContract
import com.solmera.oa.business.picture.PagerAdapter
import com.solmera.oa.business.presentation.fragment.AuctionBidDialogFragment
import com.solmera.oa.business.presentation.fragment.AuctionBuyNowDialogFragment
import com.solmera.oa.business.presenter.AuctionBidPresenter
import com.solmera.oa.business.presenter.AuctionHomePresenter
import com.solmera.oa.business.presenter.AuctionWebSocketPresenter
import com.solmera.oa.parseStringToLongTime
import kotlinx.android.synthetic.main.activity_acution.*

/**
 * 拍卖主页
 */
class AuctionActivity : KnBaseActivity(), AuctionHomeContract.View, AuctionBidContract.View, AuctionWebSocketContract.View, ViewPositionAnimator.PositionUpdateListener {

    // Filled only by setHomePresenter; every use goes through ?., so calls made before the
    // presenter registers itself are silently dropped.
    private var mPresenter: AuctionHomeContract.Presenter? = null
    private var mBidPresenter: AuctionBidContract.Presenter? = null
    private var socketPresenter: AuctionWebSocketContract.Presenter? = null
    private var adapter: AuctionSessionAdapter? = null

    var mAuctionBidDialogFragment: AuctionBidDialogFragment? = null
    var mAuctionBuyNowDialogFragment: AuctionBuyNowDialogFragment? = null


    // 图片浏览
    internal var pagerAdapter: PagerAdapter? = null
    // Transition keyed by image index within the item at selectedPosition; built once in
    // initAnimator, so onBackPressed relies on onCreate having run.
    internal var animator: ViewsTransitionAnimator<Int>? = null

    // 当前选中的位置
    internal var selectedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_acution)
        setTitle(getStrings(R.string.title_auction))
        setRightTitle(getStrings(R.string.title_auction_mine))
        setOnRightClickListener(View.OnClickListener {
            startActivity(Intent(this, AuctionMineActivity::class.java))
        })
        // The constructed objects are not kept here; they reach the fields through the
        // set*Presenter callbacks, which must happen before start() and the first load below, or
        // those calls do nothing.
        AuctionHomePresenter(this)
        AuctionBidPresenter(this)
        AuctionWebSocketPresenter(this)
        socketPresenter?.start()


        initView()
        initPager()
        initAnimator()
    }

    fun initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        mSwipeRefreshLayout.setOnRefreshListener { mPresenter?.getHomePageData() }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // Spinner is set before the first request and cleared in processLoadHomePageDataComplete.
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getHomePageData()

    }

    private fun initPager() {
        // Starts with no images; onImageClick fills it before the transition opens.
        pagerAdapter = PagerAdapter(complex_pager, null)
        complex_pager.adapter = pagerAdapter
        complex_pager.setPageTransformer(true, DepthPageTransformer())

        complex_full_toolbar.setNavigationIcon(R.drawable.ic_svg_close_black)
        complex_full_toolbar.setNavigationOnClickListener { _ ->
            onBackPressed()
        }
    }

    private fun initAnimator() {
        // Tracks the image views inside the selected list item
        val listTracker = object : FromTracker<Int> {
            override fun getViewById(imagePos: Int): View? {
                // Null when the selected item is scrolled off screen and has no bound holder.
                val holder = mRecyclerView.findViewHolderForLayoutPosition(selectedPosition)
                return if (holder == null) null else AuctionSessionAdapter.getImage(holder, imagePos) as View
            }

            override fun getPositionById(imagePos: Int): Int {
                val hasHolder = mRecyclerView.findViewHolderForLayoutPosition(selectedPosition) != null
                // -1 tells the transition this item has no view for that image index; a missing
                // holder still yields selectedPosition.
                return if (hasHolder && getViewById(imagePos) == null) -1 else selectedPosition
            }
        }
        val pagerTracker = object : SimpleTracker() {
            override fun getViewAt(pos: Int): View? {
                val holder = if (pagerAdapter != null) pagerAdapter!!.getViewHolder(pos) else null
                return if (holder == null) null else PagerAdapter.getImage(holder) as View
            }
        }

        // Animates from the list's image views into the pager's image views.
        animator = GestureTransitions.from<Int>(mRecyclerView, listTracker)
                .into(complex_pager, pagerTracker)

        // Let's update views when changing position
        animator?.addPositionUpdateListener(this)
    }

    // position runs from 0 (pager closed) to 1 (fully open); at 0.5 the background alpha is (255 *
    // 0.5).toInt() = 127 and the toolbar alpha is 0.5.
    override fun onPositionUpdate(position: Float, isLeaving: Boolean) {
        // Updating background alpha on transitions
        complex_full_background.visibility = if (position == 0F) View.INVISIBLE else View.VISIBLE
        complex_full_background.background.alpha = (255 * position).toInt()

        // Fading out toolbar on transitions
        complex_full_toolbar.visibility = if (position == 0f) View.INVISIBLE else View.VISIBLE
        complex_full_toolbar.alpha = position

        // Deactivate the image adapter once the exit animation is finished
        if (isLeaving && position == 0f && pagerAdapter != null) {
            // Deactivated only once an exit reaches 0, so the pager image stays live while it
            // shrinks back into the list.
            pagerAdapter!!.setActivated(false)
        }
    }

    override fun onBackPressed() {
        // The toolbar navigation also routes here, so both paths close an open pager with an
        // animated exit before the activity itself handles back.
        if (animator!!.isLeaving) {
            super.onBackPressed()
        } else {
            animator!!.exit(true)
        }
    }

    override fun setHomePresenter(presenter: AuctionHomeContract.Presenter) {
        mPresenter = presenter
    }

    override fun processLoadHomePageDataComplete(data: AuctionHomeBean?) {
        mAppBarLayout.visibility = View.VISIBLE
        mSwipeRefreshLayout.isRefreshing = false

        // Null data, null info, no goods or no session all hide the content and show the empty
        // view; dismissEmptyView is reached only on the success path.
        if (data == null || data.info == null || data.info!!.goods.isEmpty() || data.info!!.auction_num == null) {
            mCoordinatorLayout.visibility = View.GONE
            showEmptyView()
            return
        }

        // A new adapter and listener are built on every load, using the session type from this
        // response.
        adapter = AuctionSessionAdapter(data.info!!.auction_num!!.auction_num_type, object : AuctionSessionAdapter.onItemClickListener {
            override fun onBid(auction_goods_id: String, currentPrice: Int, highPrice: Int, isFirst: Boolean) {
                // The chosen price from the dialog goes straight to the bid presenter; the dialog
                // reference is kept in a field and replaced on each tap.
                mAuctionBidDialogFragment = AuctionBidDialogFragment().newInstance(currentPrice, highPrice, auction_goods_id, isFirst)
                mAuctionBidDialogFragment?.setOnBidClickListener(object : AuctionBidDialogFragment.onBidClickListener {
                    override fun onBid(auction_goods_id: String, price: Int) {
                        mBidPresenter?.bid(auction_goods_id, price)
                    }
                })
                mAuctionBidDialogFragment?.show(fragmentManager, "bid")
            }

            override fun onBuyNow(auction_goods_id: String, highPrice: Int) {
                mAuctionBuyNowDialogFragment = AuctionBuyNowDialogFragment().newInstance(highPrice, auction_goods_id)
                mAuctionBuyNowDialogFragment?.setOnBuyNowClickListener(object : AuctionBuyNowDialogFragment.onBuyNowClickListener {
                    override fun onBuyNow(auction_goods_id: String, price: Int) {
                        // Buy-now reuses the same bid call, passing the price confirmed in the
                        // dialog.
                        mBidPresenter?.bid(auction_goods_id, price)
                    }
                })
                mAuctionBuyNowDialogFragment?.show(fragmentManager, "buyNow")
            }

            override fun onImageClick(imgUrl: String, itemPos: Int) {
                // The position must be stored before enter so the list tracker can find the tapped
                // item's image views; enter(0, true) opens animated at the first image.
                selectedPosition = itemPos
                pagerAdapter?.setImages(imgUrl)
                pagerAdapter?.setActivated(true)
                animator?.enter(0, true)
            }

        })
        mRecyclerView.adapter = adapter
        val time: Long
        // A "current" session counts down to end_time, any other type to begin_time, both measured
        // from date; date 10:00:00 and end_time 10:30:00 give 1,800,000 when the parsed times are
        // milliseconds.
        if (data.info!!.auction_num!!.auction_num_type == "current") {
            time = data.info!!.auction_num!!.end_time.parseStringToLongTime() - data.info!!.auction_num!!.date.parseStringToLongTime()
            mTextCycleTips.text = "本场距结束:"
        } else {
            time = data.info!!.auction_num!!.begin_time.parseStringToLongTime() - data.info!!.auction_num!!.date.parseStringToLongTime()
            mTextCycleTips.text = "本场距开始:"
        }
        mCountdownView.start(time)
        // When the countdown finishes, the home data reloads, which rebuilds the adapter and
        // restarts the countdown with new times.
        mCountdownView.setOnCountdownEndListener { mPresenter?.getHomePageData() }
        adapter?.setNewData(data.info!!.goods)

        // The listener is replaced on each load, so it reads the latest data.
        mLayoutEnterAll?.setOnClickListener {
            // Integer division drops partial days: a cycle of 648,000,000 ms is 7.5 days and is
            // passed as "7".
            val time = data.info!!.auction_num!!.cycle_end_time.parseStringToLongTime() - data.info!!.auction_num!!.cycle_begin_time.parseStringToLongTime()
            val days = (time / 1000 / 60 / 60 / 24).toString()
            AuctionListActivity.showClass(this, data.info!!.auction_num!!.cycle_id.toString(), days)
        }

        dismissEmptyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the socket presenter started in onCreate.
        socketPresenter?.destory()
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

    override fun setBidPresenter(presenter: AuctionBidContract.Presenter) {
        mBidPresenter = presenter
    }

    // The response body is ignored; only a message is shown, and the list is not reloaded here.
    override fun processBidComplete(data: CompatMsgBean?) {
        showToast("恭喜您，出价成功～")
    }

    override fun processBidFailure(msg: String) {
        showToast(msg)
    }

    override fun setSocketPresenter(presenter: AuctionWebSocketContract.Presenter) {
        socketPresenter = presenter
    }

    // Both session start and session end show the spinner and reload all home data.
    override fun auctionBegin() {
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getHomePageData()
    }

    override fun auctionEnd() {
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getHomePageData()
    }

    override fun auctionRefresh(item: SocketAuctionNotice?) {
        // A notice without data falls back to a full reload; otherwise only the matching adapter
        // item is updated.
        if (item == null || item.data == null) {
            mSwipeRefreshLayout.isRefreshing = true
            mPresenter?.getHomePageData()
            return
        }
        adapter?.refreshItem(item.data!!)
    }
}
