/*
 * Shows a refreshable list of deal records that a presenter loads, lets the user give up an item
 * through a confirm dialog or go pay through the Alipay app, and opens a full-screen image pager
 * animated out of the tapped list row. onViewCreated registers on EventBus, builds the presenter,
 * and then wires the list, the pager and the transition animator. It starts the first load, and
 * the presenter answers through the process* callbacks. Tapping an image stores the row in
 * selectedPosition, and both trackers read that field while the transition runs. An
 * AuctionEventBus event with opt 3001 reloads the list.
 */
package com.solmera.oa.business.presentation.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alexvasilkov.gestures.animation.ViewPositionAnimator
import com.alexvasilkov.gestures.commons.DepthPageTransformer
import com.alexvasilkov.gestures.transition.GestureTransitions
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator
import com.alexvasilkov.gestures.transition.tracker.FromTracker
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker
import com.solmera.data.model.bean.auction.AuctionMakeDealBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.adapter.AuctionMakeDealAdapter
import com.solmera.oa.business.contract.AuctionMakeDealContract
import com.solmera.oa.business.picture.PagerAdapter
import com.solmera.oa.business.presentation.auction.AuctionTradeInfoActivity
import com.solmera.oa.business.presenter.AuctionMakeDealPresenter
import com.solmera.oa.eventbus.AuctionEventBus

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuctionMakeDealFragment : KnBaseFragment(), AuctionMakeDealContract.View,
        ViewPositionAnimator.PositionUpdateListener {

    /**
     * Null until the presenter calls setListPresenter, so every request goes through ?. and is
     * skipped if nothing has registered.
     */
    private var mPresenter: AuctionMakeDealContract.Presenter? = null

    private var adapter: AuctionMakeDealAdapter? = null

    var pagerAdapter: PagerAdapter? = null
    /**
     * Holds only the last dialog this fragment created; a dialog restored with a rebuilt screen is
     * found by its "noPay" tag in onViewCreated instead.
     */
    var mAuctionNoPayDialogFragment: AuctionNoPayDialogFragment? = null

    /** The give-up dialog's confirm: a new dialog and one restored with a rebuilt screen both get it. */
    private val noPayListener = object : AuctionNoPayDialogFragment.onNoPayClickListener {
        override fun onNoPay(auction_goods_id: String) {
            mPresenter?.noPay(auction_goods_id)
        }
    }

    /**
     * The Int ids are image indexes within the selected row. The field stays null until
     * initAnimator runs, so the image click and back handling check it first.
     */
    var animator: ViewsTransitionAnimator<Int>? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater?.inflate(R.layout.fragment_auction_make_deal, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so each created view registers once, and
        // events are handled only while view!! has a view to touch.
        EventBus.getDefault().register(this)
        // The presenter registers itself through setListPresenter
        AuctionMakeDealPresenter(this)
        // A give-up dialog brought back with a rebuilt screen gets its listener again.
        (mActivity.fragmentManager.findFragmentByTag("noPay") as? AuctionNoPayDialogFragment)?.setOnNoPayClickListener(noPayListener)
        // The trackers built in initAnimator read pagerAdapter and selectedPosition only when a
        // transition runs, so they only need to be set by the time an image is tapped.
        initView()
        initPager()
        initAnimator()
    }

    private fun initView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setColorSchemeResources(R.color.theme_color)
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                mPresenter?.getMakeDeal()
            }
        })

        view!!.findViewById<LinearLayout>(R.id.mLayoutTips).setOnClickListener {
            startActivity(Intent(mActivity, AuctionTradeInfoActivity::class.java))
        }

        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mActivity)
        adapter = AuctionMakeDealAdapter(object : AuctionMakeDealAdapter.OnItemClickListener {
            override fun onItemNoPay(auction_goods_id: String, type_name: String) {

                mAuctionNoPayDialogFragment = AuctionNoPayDialogFragment().newInstance(auction_goods_id, type_name)
                mAuctionNoPayDialogFragment?.setOnNoPayClickListener(noPayListener)
                // The "noPay" tag must match the lookup in onViewCreated, or a restored dialog
                // would lose its confirm listener.
                mAuctionNoPayDialogFragment?.show(mActivity.fragmentManager, "noPay")
            }

            override fun onItemToPay() {
                toAlipayApp()
            }

            override fun onImageClick(imgUrl: String, itemPos: Int) {
                // Stored before enter so that listTracker can find this row's view holder as the
                // animation starts.
                selectedPosition = itemPos

                if (pagerAdapter != null) {
                    pagerAdapter!!.setImages(imgUrl)
                }
                if (pagerAdapter != null) {
                    pagerAdapter!!.setActivated(true)
                }
                if (animator != null) {
                    // Enters at image index 0, which is the single image just passed to setImages.
                    animator!!.enter(0, true)
                }
            }

        })
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        // The spinner is shown before the first request; processLoadMakeDealComplete turns it off.
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = true
        mPresenter?.getMakeDeal()
    }


    /**
     * Layout position of the row whose image was tapped; it stays -1 until the first tap.
     */
    private var selectedPosition = -1

    private fun initPager() {
        pagerAdapter = PagerAdapter(view!!.findViewById<ViewPager>(R.id.complex_pager), null)
        view!!.findViewById<ViewPager>(R.id.complex_pager).adapter = pagerAdapter

        view!!.findViewById<ViewPager>(R.id.complex_pager).setPageTransformer(true, DepthPageTransformer())

        view!!.findViewById<Toolbar>(R.id.complex_full_toolbar).setNavigationIcon(R.drawable.ic_svg_close_black)
        view!!.findViewById<Toolbar>(R.id.complex_full_toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initAnimator() {
        val listTracker = object : FromTracker<Int> {
            override fun getViewById(imagePos: Int): View? {
                // The image comes from the selected row's holder, and imagePos picks which image
                // inside that row. This gives null when the row has no holder.
                val holder = view!!.findViewById<RecyclerView>(R.id.mRecyclerView).findViewHolderForLayoutPosition(selectedPosition)
                return if (holder == null) null else AuctionMakeDealAdapter.getImage(holder, imagePos)
            }

            override fun getPositionById(imagePos: Int): Int {
                val hasHolder = view!!.findViewById<RecyclerView>(R.id.mRecyclerView).findViewHolderForLayoutPosition(selectedPosition) != null
                // Gives -1 only when the row has a holder but no image at imagePos. For example,
                // with selectedPosition 4 and row 4 on screen but image 2 missing, the result is
                // -1. If row 4 has no holder, 4 is still returned.
                return if (hasHolder && getViewById(imagePos) == null)
                    -1
                else
                    selectedPosition
            }
        }

        val pagerTracker = object : SimpleTracker() {
            override fun getViewAt(pos: Int): View? {
                // Null when there is no adapter yet or the page at pos has no holder.
                val holder = if (pagerAdapter == null) null else pagerAdapter!!.getViewHolder(pos)
                return if (holder == null) null else PagerAdapter.getImage(holder)
            }
        }


        this.animator = GestureTransitions
                .from(view!!.findViewById<RecyclerView>(R.id.mRecyclerView), listTracker)
                .into(view!!.findViewById<ViewPager>(R.id.complex_pager), pagerTracker)

        if (animator != null) {
            animator!!.addPositionUpdateListener(this)
        }
    }

    /**
     * position runs from 0, meaning the list, to 1, meaning full screen. At 0.5 the background
     * alpha is (255 * 0.5).toInt() = 127 and the toolbar alpha is 0.5. At exactly 0, both are
     * hidden.
     */
    override fun onPositionUpdate(position: Float, isLeaving: Boolean) {
        // Fading background and toolbar
        view!!.findViewById<View>(R.id.complex_full_background).visibility = if (position == 0f) View.INVISIBLE else View.VISIBLE
        view!!.findViewById<View>(R.id.complex_full_background).background.alpha = (255 * position).toInt()
        view!!.findViewById<Toolbar>(R.id.complex_full_toolbar).visibility = if (position != 0f) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<Toolbar>(R.id.complex_full_toolbar).alpha = position

        // Only the end of an exit deactivates the pager; an entry that starts at 0 leaves it
        // active.
        if (isLeaving && position == 0f) {
            // End of leaving animation
            if (pagerAdapter != null) {
                pagerAdapter!!.setActivated(false)
            }
        }
    }

    fun onBackPressed() {
        // An exit is started only when one is not already running, so repeated presses do not
        // restart it.
        if (!animator?.isLeaving!!) {
            if (animator != null) {
                animator!!.exit(true)
            }
        }
    }

    fun toAlipayApp() {
        try {
            val packageManager = mActivity.applicationContext.packageManager// 获取packagemanager
            // Looks up the app's launch intent by package name and starts it.
            val intent = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")// 通过包名获取支付宝的启动Intent
            startActivity(intent)
        } catch (e: Exception) {
            val url = "https://ds.alipay.com/?from=mobileweb"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }

    }

    override fun setListPresenter(presenter: AuctionMakeDealContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun processLoadMakeDealComplete(data: AuctionMakeDealBean?) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
        // A null bean, a null info list or an empty list all show the empty view. setNewData is
        // not called in these cases, so the adapter keeps its previous rows.
        if (data == null || data.info == null || data.info.isEmpty()) {
            showEmptyView()
        } else {
            adapter?.setNewData(data.info)
            dismissEmptyView()
        }
    }

    override fun processNoPayComplete() {
        toast("放弃拍卖成功~")
        // After a successful give-up, the spinner is shown and the list is reloaded so the item's
        // new state appears.
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = true
        mPresenter?.getMakeDeal()
    }

    override fun processFailure(msg: String) {
        toast(msg)
    }

    override fun onDestroyView() {
        // Unregisters before super so no event reaches onEventMainThread once the view is being
        // torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AuctionEventBus) {
        when (event.opt) {
            // Only opt 3001 is handled; it reloads the list with the spinner showing. Any other
            // opt value is ignored.
            3001 -> {
                view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = true
                mPresenter?.getMakeDeal()
            }

        }
    }
}
