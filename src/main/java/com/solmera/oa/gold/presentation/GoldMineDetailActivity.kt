/*
 * Shows a paged list of the user's gold detail records. mPresenter is assigned only through
 * setGoldMineDetailPresenter, so the presenter has to be created before initView asks for page 1.
 * Each result arrives in processMineGoldDetailSuccess, and each load-more request from the adapter
 * advances page and asks for the next one.
 */
package com.solmera.oa.gold.presentation

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.solmera.data.model.bean.gold.GoldMineDetailBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.gold.adapter.GoldMineGoldDetailAdapter
import com.solmera.oa.gold.contract.GoldMineDetailContract
import com.solmera.oa.gold.presenter.GoldMineDetailPresenter
import com.solmera.widget.recyclerview.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_gold_mine_detail.*

class GoldMineDetailActivity : KnBaseActivity(), GoldMineDetailContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private var adapter: GoldMineGoldDetailAdapter? = null
    private var mPresenter: GoldMineDetailContract.Presenter? = null
    // Holds the last page requested, starting at 1. Because it is advanced before each request, it
    // also names the page the next result belongs to.
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_mine_detail)
        setTitle(getStrings(R.string.title_gold_mine_detail))
        GoldMineDetailPresenter(this)
        initView()
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = GoldMineGoldDetailAdapter()
        adapter?.setOnLoadMoreListener(this)
        mRecyclerView.adapter = adapter
        mPresenter?.getMineGoldDetail(page)
    }

    override fun setGoldMineDetailPresenter(presenter: GoldMineDetailContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun processMineGoldDetailSuccess(data: GoldMineDetailBean) {
        if (data.info?.data != null) {
            // Page 1 replaces the list and later pages are appended. An empty later page marks the
            // end, so the adapter stops asking for more.
            if (page == 1) {
                adapter?.setNewData(data.info?.data)
                adapter?.loadMoreComplete()
            } else {
                if (data.info.data.isNotEmpty()) {
                    adapter?.addData(data.info?.data)
                    adapter?.loadMoreComplete()
                } else {
                    adapter?.loadMoreEnd()
                }
            }
        }
        // Runs on every result, including one with null data, and judges emptiness from whatever
        // rows the adapter already holds.
        if (adapter?.data == null || adapter?.data?.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }
    }

    override fun onLoadMoreRequested() {
        // Advanced before the request; processMineGoldDetailSuccess reads it to choose between
        // replacing and appending rows.
        page++
        mPresenter?.getMineGoldDetail(page)
    }
}
