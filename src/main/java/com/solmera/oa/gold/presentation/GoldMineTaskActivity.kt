/*
 * Shows the user's own gold tasks as a paged list with pull-to-refresh and load-more. Each item
 * can open feedback, open its details, or be cancelled after a confirmation dialog. One presenter
 * fetches pages and returns them through processMineTaskComplete, while a second presenter handles
 * the cancel request. The shared page counter decides whether a result replaces or extends the
 * list, and every path that reloads from the start resets it to 1 first. A feedback-success Intent
 * posted on the EventBus triggers that same reload.
 */
package com.solmera.oa.gold.presentation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.solmera.data.model.bean.gold.GoldMineTaskBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.gold.adapter.GoldMineTaskAdapter
import com.solmera.oa.gold.contract.GoldMineTaskContract
import com.solmera.oa.gold.contract.GoldOpTaskContract
import com.solmera.oa.gold.presenter.GoldMineTaskPresenter
import com.solmera.oa.gold.presenter.GoldOpTaskPresenter
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.recyclerview.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_gold_mine_task.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类描述：金币-我的任务
 */

class GoldMineTaskActivity : KnBaseActivity(), GoldMineTaskContract.View, BaseQuickAdapter.RequestLoadMoreListener, GoldOpTaskContract.View {

    /**
     * Assigned only through setGoldPresenter; every use goes through a safe call, so requests made
     * before it is set are skipped.
     */
    private var mPresenter: GoldMineTaskContract.Presenter? = null
    private var mOpPresenter: GoldOpTaskContract.Presenter? = null
    var adapter: GoldMineTaskAdapter? = null

    /**
     * Number of the page last requested: 1 means the next result replaces the list, and any higher
     * value means it is appended.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_mine_task)
        title = getStrings(R.string.title_gold_mine_task)

        // Both presenters are built before initView, because initView sends the first request
        // through mPresenter.
        GoldMineTaskPresenter(this)
        GoldOpTaskPresenter(this)
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = GoldMineTaskAdapter(object : GoldMineTaskAdapter.OnItemActionListener {
            override fun feedback(id: String, name: String) {
                GoldTaskFeedbackActivity.showClass(this@GoldMineTaskActivity, id, name)
            }

            override fun cancel(id: String) {

                // Only the positive button sends the cancel request; any other button value does
                // nothing here.
                KnDialogPlus().showDialog(this@GoldMineTaskActivity, "", "是否确认撤销任务?", getStrings(R.string.confirm), getStrings(R.string.cancel), object : DialogCallBack {
                    override fun onClick(what: Int) {
                        if (what == DialogInterface.BUTTON_POSITIVE) {
                            mOpPresenter?.cancel(id)
                        }
                    }
                })
            }

            override fun onItemClick(taskId: String) {
                GoldTaskDetailActivity.showClass(this@GoldMineTaskActivity, taskId)
            }
        })
        adapter?.setOnLoadMoreListener(this)
        mRecyclerView.adapter = adapter

        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        mSwipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull starts over at page 1 and turns off load-more, so a load-more request
                // cannot run alongside the page-1 reload.
                page = 1
                adapter?.setEnableLoadMore(false)
                mPresenter?.getMineTasks(page)
            }
        })
        // The spinner is switched on by hand for the first load, because setting isRefreshing does
        // not call onRefresh.
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getMineTasks(page)
    }

    override fun setGoldPresenter(presenter: GoldMineTaskContract.Presenter) {
        this.mPresenter = presenter
    }

    /**
     * Stops the spinner and re-enables the pull that onLoadMoreRequested turned off. A missing
     * info or list leaves the adapter untouched. On page 1 the list is replaced. On later pages a
     * non-empty list is appended, while an empty one marks the end; for example, page 3 returning
     * no items calls loadMoreEnd.
     */
    override fun processMineTaskComplete(data: GoldMineTaskBean) {
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true
        if (data.info == null || data.info.data == null) {

        } else if (page == 1) {
            adapter?.setNewData(data.info.data)
            adapter?.loadMoreComplete()
        } else {
            if (data.info.data.size > 0) {
                adapter?.addData(data.info.data)
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd()
            }
        }
        // The empty view follows what the adapter holds after the update, not this response alone,
        // so an empty later page keeps earlier items visible.
        if (adapter?.data == null || adapter == null || adapter?.data!!.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a further page loads (page goes, e.g., from 1 to 2),
        // so a refresh cannot reset page mid-request; processMineTaskComplete enables it again.
        mSwipeRefreshLayout.isEnabled = false
        page++
        mPresenter?.getMineTasks(page)
    }

    override fun setGoldOpTaskPresenter(presenter: GoldOpTaskContract.Presenter) {
        this.mOpPresenter = presenter
    }

    override fun processActionSuccess() {
        // After a successful action the list reloads from page 1, with load-more off as in a
        // manual refresh.
        page = 1
        adapter?.setEnableLoadMore(false)
        mPresenter?.getMineTasks(page)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches the adapter and presenter; Intents with any other
     * action are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent) {
        if (event.action == "Event_Bus_Gold_Task_Feedback_Success") {
            page = 1
            adapter?.setEnableLoadMore(false)
            mPresenter?.getMineTasks(page)
        }
    }
}
