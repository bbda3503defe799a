/*
 * Lists the user's gold exchanges, with pull-to-refresh, load-more paging and a confirm dialog for
 * cancelling an exchange. The initial load, a refresh and a successful cancel all request page 1,
 * while load-more advances page first. Every reply lands in processMineExchangeComplete, which
 * replaces or appends rows depending on page. Refresh and load-more each switch the other off
 * while they run, and pull-to-refresh is turned back on whenever a reply arrives.
 */
package com.solmera.oa.gold.presentation

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.solmera.data.model.bean.gold.GoldMineExchangeBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.gold.adapter.GoldMineExchangeAdapter
import com.solmera.oa.gold.contract.GoldMineExchangeContract
import com.solmera.oa.gold.presenter.GoldMineExchangePresenter
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.recyclerview.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_gold_mine_exchange.*

class GoldMineExchangeActivity : KnBaseActivity(), GoldMineExchangeContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private var adapter: GoldMineExchangeAdapter? = null
    private var mPresenter: GoldMineExchangeContract.Presenter? = null
    // Holds the page of the latest request, starting at 1. The reply handler reads it to decide
    // between replacing and appending rows.
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_mine_exchange)
        setTitle(getStrings(R.string.title_gold_mine_exchange))
        GoldMineExchangePresenter(this)
        initView()
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = GoldMineExchangeAdapter(object : GoldMineExchangeAdapter.OnItemActionListener {
            // Asks for confirmation first; only the confirming button sends the cancel request for
            // this exchange id.
            override fun cancel(id: String) {
                val dialog = KnDialogPlus()
                dialog.showDialog(this@GoldMineExchangeActivity, "提示", "你确定撤销兑换么？",
                        getStrings(R.string.confirm), getStrings(R.string.cancel), object : DialogCallBack {
                    override fun onClick(what: Int) {
                        // -1 is the confirm button
                        if (what == -1) {
                            mPresenter?.cancelExchange(id)
                        }
                    }
                })
            }

            override fun onItemClick(taskId: String) {
            }
        })
        adapter?.setOnLoadMoreListener(this)
        mRecyclerView.adapter = adapter

        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        mSwipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Goes back to the first page and turns load-more off, so reaching the bottom
                // cannot request a later page while the refresh is in flight.
                page = 1
                adapter?.setEnableLoadMore(false)
                mPresenter?.getMineExchanges(page)
            }
        })

        // Shows the spinner for the first load; the reply handler clears it.
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getMineExchanges(page)
    }

    override fun setGoldMineExchangePresenter(presenter: GoldMineExchangeContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun processMineExchangeComplete(data: GoldMineExchangeBean) {
        // Every reply stops the spinner and re-enables pull-to-refresh, which onLoadMoreRequested
        // had turned off.
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true

        if (data.info?.data != null) {
            // Uses the same rule as the detail list: page 1 replaces all rows, later pages are
            // appended, and an empty later page ends loading.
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

        // Judges emptiness from the adapter's current rows, so a reply with null data still
        // updates the empty view.
        if (adapter?.data == null || adapter?.data?.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is blocked during load-more, so a reset to page 1 cannot overlap the
        // next-page request.
        mSwipeRefreshLayout.isEnabled = false
        page++
        mPresenter?.getMineExchanges(page)
    }

    override fun cancelExchangeSuccess() {
        // After a cancel, the whole list is reloaded from page 1 instead of being edited in place,
        // with load-more off until the reply arrives.
        page = 1
        adapter?.setEnableLoadMore(false)
        mPresenter?.getMineExchanges(page)
    }
}
