/*
 * Shows the user's own auction bids in a swipe-to-refresh list and lets them bid, buy now, or open
 * an item image full screen. The list reloads from the list presenter on start, on pull, after a
 * successful bid and on socket begin and end events. A socket refresh with data updates one row in
 * place. Bid and buy-now dialogs both send their price to the bid presenter. Tapping an image
 * loads it into a pager and animates it from its row to full screen, fading the backdrop and
 * toolbar as it goes.
 */
package com.solmera.oa.business.presentation.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alexvasilkov.gestures.animation.ViewPositionAnimator
import com.alexvasilkov.gestures.commons.DepthPageTransformer
import com.alexvasilkov.gestures.transition.GestureTransitions
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator
import com.alexvasilkov.gestures.transition.tracker.FromTracker
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.auction.AuctionMineBidBean
import com.solmera.data.model.bean.auction.SocketAuctionNotice
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.adapter.AuctionMineBidAdapter
import com.solmera.oa.business.adapter.AuctionSessionAdapter
import com.solmera.oa.business.contract.AuctionBidContract
import com.solmera.oa.business.contract.AuctionMineBidContract
import com.solmera.oa.business.contract.AuctionWebSocketContract
import com.solmera.oa.business.observer.AuctionSocketObserver
import com.solmera.oa.business.picture.PagerAdapter
import com.solmera.oa.business.presenter.AuctionBidPresenter
import com.solmera.oa.business.presenter.AuctionMineBidPresenter
import kotlinx.android.synthetic.main.fragment_auction_mine_bid.*

class AuctionMineBidFragment : KnBaseFragment(), AuctionMineBidContract.View, AuctionBidContract.View, ViewPositionAnimator.PositionUpdateListener, AuctionWebSocketContract.View {

    // Stays null until setListPresenter runs; every call uses ?., so calls made before then do
    // nothing.
    private var mPresenter: AuctionMineBidContract.Presenter? = null
    private var adapter: AuctionMineBidAdapter? = null
    var mAuctionBidDialogFragment: AuctionBidDialogFragment? = null
    var mAuctionBuyNowDialogFragment: AuctionBuyNowDialogFragment? = null
    private var mBidPresenter: AuctionBidContract.Presenter? = null

    private var pagerAdapter: PagerAdapter? = null
    private var animator: ViewsTransitionAnimator<Int>? = null
    // Adapter position of the row whose image was last tapped; -1 until the first tap. The list
    // tracker uses it to find that row's view holder.
    private var selectedPosition:Int = -1

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_auction_mine_bid, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These must run before initView, which starts the first load through mPresenter; if
        // setListPresenter hasn't been called by then, that load is skipped.
        AuctionMineBidPresenter(this)
        AuctionBidPresenter(this)
        // Registered here and removed in onDestroyView, so socket events stop while the view is
        // gone.
        AuctionSocketObserver.addSocketObserver(this)

        // initView builds click handlers that use pagerAdapter and animator, which are created
        // after it; they only run on a tap, once all three have finished.
        initView()
        initPager()
        initAnimator()
    }

    private fun initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        mSwipeRefreshLayout.setOnRefreshListener { mPresenter?.getMineBidList() }

        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        adapter = AuctionMineBidAdapter(object : AuctionSessionAdapter.onItemClickListener {
            override fun onBid(auction_goods_id: String, currentPrice: Int, highPrice: Int, isFirst: Boolean) {
                // The dialog's bid callback goes to the bid presenter; the list refreshes later in
                // processBidComplete, not here.
                mAuctionBidDialogFragment = AuctionBidDialogFragment().newInstance(currentPrice, highPrice, auction_goods_id, isFirst)
                mAuctionBidDialogFragment?.setOnBidClickListener(object : AuctionBidDialogFragment.onBidClickListener {
                    override fun onBid(auction_goods_id: String, price: Int) {
                        mBidPresenter?.bid(auction_goods_id, price)
                    }
                })
                mAuctionBidDialogFragment?.show(mActivity.fragmentManager, "bid")
            }

            override fun onBuyNow(auction_goods_id: String, highPrice: Int) {
                // Buy now goes through the same bid call as a normal bid, with the price the
                // dialog reports.
                mAuctionBuyNowDialogFragment = AuctionBuyNowDialogFragment().newInstance(highPrice, auction_goods_id)
                mAuctionBuyNowDialogFragment?.setOnBuyNowClickListener(object :AuctionBuyNowDialogFragment.onBuyNowClickListener{
                    override fun onBuyNow(auction_goods_id: String, price: Int) {
                        mBidPresenter?.bid(auction_goods_id, price)
                    }

                })
                mAuctionBuyNowDialogFragment?.show(mActivity.fragmentManager, "buyNow")
            }

            override fun onImageClick(imgUrl: String, itemPos: Int) {
                selectedPosition = itemPos
                pagerAdapter?.setImages(imgUrl)
                pagerAdapter?.setActivated(true)
                // Id 0 is passed; the list tracker maps it to an image inside the selectedPosition
                // row, and the pager tracker maps it to pager page 0.
                animator?.enter(0, true)
            }
        })
        mRecyclerView.adapter = adapter

        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getMineBidList()
    }

    private fun initPager() {
        pagerAdapter = PagerAdapter(complex_pager, null)
        complex_pager.adapter = pagerAdapter

        complex_pager.setPageTransformer(true, DepthPageTransformer())

        // Close button leaves the full screen pager
        complex_full_toolbar.setNavigationIcon(R.drawable.ic_svg_close_black)
        complex_full_toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initAnimator() {
        // It will animate pictures from list directly into full screen view pager (and back)

        val listTracker = object : FromTracker<Int> {
            override fun getViewById(imagePos: Int): View? {
                // Returns null when the selected row is scrolled off and has no holder, so the
                // transition has no source view.
                val holder = mRecyclerView.findViewHolderForLayoutPosition(selectedPosition)
                return if (holder == null) null else AuctionMineBidAdapter.getImage(holder, imagePos)
            }

            // When the row itself isn't laid out, this still returns selectedPosition.
            override fun getPositionById(imagePos: Int): Int {
                val hasHolder = mRecyclerView.findViewHolderForLayoutPosition(selectedPosition) != null
                return if (hasHolder && getViewById(imagePos) == null) {
                    // We do have holder, but no view for the given image, so it is out of screen
                    -1
                } else {
                    selectedPosition
                }
            }
        }

        val pagerTracker = object : SimpleTracker() {
            override fun getViewAt(pos: Int): View? {
                val holder = pagerAdapter?.getViewHolder(pos)
                return if (holder == null) null else PagerAdapter.getImage(holder)
            }
        }

        animator = GestureTransitions.from<Int>(mRecyclerView, listTracker)
                .into(complex_pager, pagerTracker)
        animator?.addPositionUpdateListener(this)
    }

    override fun onPositionUpdate(position: Float, isLeaving: Boolean) {
        // Position runs from 0 (image in the list) to 1 (full screen). For example, 0.5 gives
        // alpha (255 × 0.5).toInt() = 127. At exactly 0 the backdrop and toolbar are hidden.
        complex_full_background.visibility = if (position == 0F) View.INVISIBLE else View.VISIBLE
        complex_full_background.background.alpha = (0xff * position).toInt()
        complex_full_toolbar.visibility = if (position == 0F) View.INVISIBLE else View.VISIBLE
        complex_full_toolbar.alpha = position

        // The pager is deactivated only once an exit animation has fully reached the list, not on
        // every pass through 0.
        if (isLeaving && position == 0F) {
            pagerAdapter?.setActivated(false)
        }
    }

    fun onBackPressed() {
        // Requires initAnimator to have run, since animator!! throws while it is null. The check
        // stops exit from starting again while the pager is already leaving.
        if (!animator!!.isLeaving) {
            animator?.exit(true)
        }
    }

    override fun setListPresenter(presenter: AuctionMineBidContract.Presenter) {
        mPresenter = presenter
    }

    override fun processLoadMineBidComplete(data: AuctionMineBidBean?) {
        mSwipeRefreshLayout.isRefreshing = false
        // Null data, a null info list and an empty list all show the empty view; in that case the
        // adapter keeps whatever rows it already had.
        if (data == null || data.info == null || data.info.isEmpty()) {
            showEmptyView()
        } else {
            adapter?.setNewData(data.info)
            dismissEmptyView()
        }
    }

    override fun processFailure(msg: String) {
        toast(msg)
    }

    override fun setBidPresenter(presenter: AuctionBidContract.Presenter) {
        mBidPresenter = presenter
    }

    override fun processBidComplete(data: CompatMsgBean?) {
        // After the success toast, the whole list reloads with the spinner shown, so the new price
        // comes from the server.
        toast("恭喜您，出价成功～")
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getMineBidList()
    }

    override fun processBidFailure(msg: String) {
        toast(msg)
    }

    override fun onDestroyView() {
        // Unregistering here stops socket callbacks from touching views that no longer exist after
        // the view is torn down.
        AuctionSocketObserver.removeSocketObserver(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        AuctionSocketObserver.removeSocketObserver(this)
    }

    override fun setSocketPresenter(presenter: AuctionWebSocketContract.Presenter) {
    }

    // The start and end of an auction both trigger a full reload with the spinner, the same as a
    // pull.
    override fun auctionBegin() {
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getMineBidList()
    }

    override fun auctionEnd() {
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getMineBidList()
    }

    override fun auctionRefresh(item: SocketAuctionNotice?) {
        // A notice with no payload falls back to a full reload; otherwise only the matching row is
        // updated through refreshItem, with no network call.
        if (item == null || item.data == null){
            mSwipeRefreshLayout.isRefreshing = true
            mPresenter?.getMineBidList()
            return
        }
        adapter?.refreshItem(item.data)
    }
}
