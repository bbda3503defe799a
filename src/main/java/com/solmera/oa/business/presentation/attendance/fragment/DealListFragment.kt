/*
 * Shows a paged, pull-to-refresh list of attendance deal items for one type, either for the HR
 * side or the supervisor side, and opens a detail screen when an item is tapped. Requests go out
 * through the presenter's getDealList, and results come back through processDealListSuccess or
 * processDealListFail. The page field is shared by refresh, load-more and the EventBus reload
 * handler. Each of them sets or advances page before it sends a request. The arguments are
 * expected to come from newInstance.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solmera.data.model.bean.attendance.DealListApi
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceDealListContract
import com.solmera.oa.business.presentation.attendance.AttendanceDealDetailActivity
import com.solmera.oa.business.presentation.attendance.adapter.DealItemAdapter
import com.solmera.oa.business.presenter.AttendanceDealListPresenter
import com.solmera.widget.recyclerview.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_attendance_deal_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DealListFragment : KnBaseFragment(), AttendanceDealListContract.View,
        BaseQuickAdapter.RequestLoadMoreListener {

    private var rootView: View? = null

    private var mPresenter: AttendanceDealListContract.Presenter? = null

    private var adapter: DealItemAdapter? = null

    private var type: Int? = null

    /**
     * Becomes false when onCreateView reuses the kept rootView, so onViewCreated does not read the
     * arguments or set up the list a second time.
     */
    private var isFirst = true

    var page: Int = 1

    private var isHrDeal: Boolean? = null

    companion object {

        fun newInstance(type: Int, isHrDeal: Boolean): DealListFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putBoolean("isHrDeal", isHrDeal)
            val fragment = DealListFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The root view is kept and reused when the fragment's view is recreated
        if (rootView == null) {
            rootView = inflater!!.inflate(R.layout.fragment_attendance_deal_list, container, false)

            // The instance is not stored here. mPresenter is set only through
            // setAttendanceDealListPresenter, and until then every request call does nothing.
            AttendanceDealListPresenter(this)

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }

        } else {
            isFirst = false
        }

        // A reused rootView may still be attached to its old container. It must be detached first,
        // because a view can have only one parent.
        val parent = rootView?.parent?.let { it as ViewGroup }
        parent?.removeView(rootView)

        return rootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isFirst) {
            type = arguments.getInt("type")
            isHrDeal = arguments.getBoolean("isHrDeal")

            // Both values are non-null once read, because getInt and getBoolean fall back to 0 and
            // false.
            if (type != null && isHrDeal != null) {
                initView()
            }
        }
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)

        adapter = DealItemAdapter(object : DealItemAdapter.OnItemClickListener {
            override fun onItemClick(item: DealListApi.InfoBean.DataBean?) {
                item?.apply {
                    AttendanceDealDetailActivity
                            .showClass(mActivity, id.toString(), if (isHrDeal!!)
                                AttendanceDealDetailActivity.From_HR else AttendanceDealDetailActivity.From_Supervisor)
                }
            }

        })
        mRecyclerView.adapter = adapter
        adapter?.setOnLoadMoreListener(this)
        adapter?.openLoadAnimation(1)

        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        mSwipeRefreshLayout.setOnRefreshListener {
            page = 1
            mPresenter?.getDealList(type!!, page, isHrDeal!!)
        }

        mPresenter?.getDealList(type!!, page, isHrDeal!!)
    }

    override fun setAttendanceDealListPresenter(presenter: AttendanceDealListContract.Presenter) {
        mPresenter = presenter
    }

    override fun processDealListSuccess(data: List<DealListApi.InfoBean.DataBean>) {

        mSwipeRefreshLayout?.isRefreshing = false

        // Page 1 replaces the whole list, which happens on the first load, on refresh and on a
        // reload event. A later page appends its items, and an empty later page ends load-more.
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

        // Checks the adapter's full data rather than this response, so an empty page 3 still
        // leaves the earlier items on screen.
        if (adapter?.data == null || adapter?.data?.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }
    }

    override fun processDealListFail() {
        mSwipeRefreshLayout?.isRefreshing = false
        // Undoes the increment made in onLoadMoreRequested. For example, if page 3 fails, page
        // returns to 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            page -= 1
            adapter?.loadMoreFail()
        } else {
            showEmptyView()
        }
    }

    /**
     * The adapter calls this when the list reaches its end. The page number is raised before the
     * request, and a failed result rolls it back.
     */
    override fun onLoadMoreRequested() {
        page += 1

        mPresenter?.getDealList(type!!, page, isHrDeal!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration lives as long as the kept rootView, so it ends in onDestroy rather than
        // onDestroyView.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent) {
        // Only this action reloads the list, and it starts again from page 1.
        if (event.action == "com.solmera.oa.attendance.action") {
            page = 1
            mPresenter?.getDealList(type!!, page, isHrDeal!!)
        }
    }
}
