/*
 * Shows a paged list of interview entries for one type, with pull-to-refresh and load-more. Every
 * load goes through the presenter's getInterViewList(page, type), and the answer comes back
 * through processComplete or processFailure. The shared page counter decides whether a result
 * replaces the list or is appended. Swipe refresh and load-more switch each other off while a
 * request runs. An EventBus event and an activity result can also reload the list or update a
 * single row.
 */
package com.solmera.oa.business.presentation.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solmera.data.model.bean.interview.InterViewListBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.adapter.InterViewListAdapter
import com.solmera.oa.business.contract.InterViewListContract
import com.solmera.oa.business.presentation.InterViewActivity
import com.solmera.oa.business.presentation.recruit.RecruitDetailActivity
import com.solmera.oa.eventbus.RecruitEventBus
import com.solmera.widget.recyclerview.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_interview.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InterViewFragment : KnBaseFragment(), InterViewListContract.View, InterViewListAdapter.onItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    var type:Int = InterViewActivity.INTER_TYPE_WAIT
    var page = 1
    var adapter: InterViewListAdapter? = null
    /**
     * Set only through setPresenter; while it is null, every load request in this fragment does
     * nothing.
     */
    var mPresenter:InterViewListContract.Presenter? = null

    companion object {
        fun instance(type: Int = InterViewActivity.INTER_TYPE_WAIT): InterViewFragment {
            val fragment = InterViewFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_interview, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard avoids registering twice when the view is recreated, since unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        type = arguments.getInt("type", InterViewActivity.INTER_TYPE_WAIT)
        initView(view)
    }

    fun initView(view: View?) {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        val mRecyclerView = view?.findViewById(R.id.mRecyclerView) as RecyclerView
        val list = ArrayList<InterViewListAdapter.InterViewSection>()
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        adapter = InterViewListAdapter(R.layout.item_interview, R.layout.item_interview_stick, list, this)
        adapter?.setOnLoadMoreListener(this)
        mRecyclerView.adapter = adapter
        mSwipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh restarts from page 1 and disables load-more, so a paging request
            // cannot run alongside the reload.
            page = 1
            adapter?.setEnableLoadMore(false)
            mPresenter?.getInterViewList(page, type)
        }
        page = 1
        // Shows the spinner for the first load; processComplete or processFailure turns it off.
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getInterViewList(page, type)
    }

    override fun setPresenter(presenter: InterViewListContract.Presenter?) {
        this.mPresenter = presenter
    }

    override fun processFailure(msg: String) {
        toast(msg)
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true
        // A failed later page rolls the counter back, so the next load-more asks for the same page
        // again. For example, a failure on page 3 leaves page at 2, and the next request is for
        // page 3.
        if (page > 1) {
            page--
            adapter?.loadMoreFail()
        } else {
            // A failed first page re-enables load-more, undoing what the refresh switched off.
            adapter?.setEnableLoadMore(true)
        }
    }

    override fun onItemClick(item: InterViewListBean.InfoBean.DataBean?) {
        item?.let {
            RecruitDetailActivity.showClass(mActivity, it.RESUME_ID.toString(), RecruitDetailActivity.FROM_INTERVIEW)
        }
    }

    override fun processComplete(data: ArrayList<InterViewListAdapter.InterViewSection>) {
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true
        // Page 1 replaces the list. Later pages are appended, and an empty later page ends paging.
        if (page == 1) {
            adapter?.setNewData(data)
            adapter?.loadMoreComplete()
        } else {
            if (data.size > 0) {
                adapter?.addData(data)
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd()
            }
        }
        // Whether the empty view shows depends on all loaded rows, not just this batch.
        if (adapter?.data == null || adapter?.data?.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }
    }

    override fun onLoadMoreRequested() {
        // Swipe refresh is disabled while a further page loads, so a refresh cannot reset page
        // mid-request; both result callbacks turn it back on.
        mSwipeRefreshLayout.isEnabled = false
        page++
        mPresenter?.getInterViewList(page, type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The result carries the edited entry under "item", which is passed to the adapter's
            // itemRefresh.
            val item = data.getSerializableExtra("item") as InterViewListBean.InfoBean.DataBean
            adapter?.itemRefresh(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RecruitEventBus){
        // An event with opt 2 reloads from page 1 like pull-to-refresh, but without showing the
        // spinner.
        if (event.opt == 2){
            page = 1
            adapter?.setEnableLoadMore(false)
            mPresenter?.getInterViewList(page, type)
        }
    }

}
