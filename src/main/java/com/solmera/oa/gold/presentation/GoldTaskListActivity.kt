/*
 * Lists gold tasks page by page and opens a task's detail screen when a row is tapped. initView
 * wires the adapter and requests page 1, and the presenter answers through
 * processTaskListComplete. Each load-more request from the adapter bumps page and asks for the
 * next one, and this shared page counter decides whether a result replaces or extends the list.
 */
package com.solmera.oa.gold.presentation

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.solmera.data.model.bean.gold.GoldTaskListBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.gold.adapter.GoldIndexAdapter
import com.solmera.oa.gold.contract.GoldTaskListContract
import com.solmera.oa.gold.presenter.GoldTaskListPresenter
import com.solmera.widget.recyclerview.BaseQuickAdapter

/**
 * Describe: 全部任务界面
 */
class GoldTaskListActivity : KnBaseActivity(), GoldTaskListContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private var mPresenter: GoldTaskListContract.Presenter? = null
    private var adapter: GoldIndexAdapter? = null
    /**
     * Next page to request; it starts at 1 and only grows.
     */
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_task_list)
        title = getStrings(R.string.title_gold_task)
        GoldTaskListPresenter(this)
        initView()
    }

    private fun initView() {
        val taskList = findViewById(R.id.mRecyclerView) as RecyclerView
        taskList.setLayoutManager(LinearLayoutManager(this))

        adapter = GoldIndexAdapter(object : GoldIndexAdapter.OnItemClickListener {
            override fun onItemClick(taskId: String) {
                GoldTaskDetailActivity.showClass(this@GoldTaskListActivity, taskId)
            }

        })

        adapter?.setOnLoadMoreListener(this)

        val mRecyclerView = findViewById(R.id.mRecyclerView) as RecyclerView
        mRecyclerView.setAdapter(adapter)

        // Does nothing if the presenter has not been set yet.
        mPresenter?.getTaskList(page)

    }

    override fun setGoldTaskListPresenter(presenter: GoldTaskListContract.Presenter) {
        mPresenter = presenter
    }

    override fun processTaskListComplete(data: GoldTaskListBean) {
        if (data.info != null && data.info.data != null) {
            // Page 1 replaces any existing rows, and later pages append. An empty later page, e.g.
            // page 3 with no items, calls loadMoreEnd instead of loadMoreComplete.
            if (page == 1) {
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
        }

        // Runs even when info or its data is null, so the empty view reflects whatever rows the
        // adapter already holds.
        if (adapter?.data == null || adapter?.data!!.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }
    }

    override fun onLoadMoreRequested() {
        page++

        mPresenter?.getTaskList(page)
    }


}
