/*
 * Lets the user search interviews by keyword, switching between a list of past searches and a
 * paged result list. The two presenters are built in onCreate and report back through setPresenter
 * and setHistoryPresenter. History arrives in processHistoryComplete and search pages arrive in
 * processComplete. The shared page counter ties these together: a new search or a history tap
 * resets it to 1, load-more raises it, and a failed later page lowers it again. The same history
 * key, 1003, is passed on every history call, so reads, removals and clears all act on one history
 * list.
 */
package com.solmera.oa.business.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import com.solmera.common.util.InputMethodUtils
import com.solmera.data.db.GMHistory
import com.solmera.data.model.bean.HistoryListBean
import com.solmera.data.model.bean.interview.InterViewListBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.business.adapter.GameNumHistoryAdapter
import com.solmera.oa.business.adapter.InterViewListAdapter
import com.solmera.oa.business.contract.HistoryContract
import com.solmera.oa.business.contract.InterViewListContract
import com.solmera.oa.business.presenter.HistoryPresenter
import com.solmera.oa.business.presenter.InterViewListPresenter
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.moreanimation.animators.FadeInAnimator
import com.solmera.widget.toolbar.KnToolbar
import kotlinx.android.synthetic.main.activity_game_num_search.*

/**
 * 面试-搜索
 *
 */
class InterViewSearchActivity : KnBaseActivity(),
        InterViewListContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,
        HistoryContract.View<HistoryListBean<GMHistory>>,
        InterViewListAdapter.onItemClickListener {


    // Stays null until the presenter calls setPresenter, so every search path checks it first.
    private var mPresenter: InterViewListContract.Presenter? = null
    private var mHistoryPresenter: HistoryContract.Presenter? = null
    private var interViewPoolAdapter: InterViewListAdapter? = null
    private var historyAdapter: GameNumHistoryAdapter? = null
    // Holds the page last requested, not the last one loaded; processComplete reads it to decide
    // whether to replace the results or add to them.
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_num_search)
        // The presenters get this activity as their view; their references arrive through the
        // setter overrides below.
        HistoryPresenter(this)
        InterViewListPresenter(this)
        setSearchModel(true)
        setEmptyText(getStrings(R.string.empty_search))
        if (editSearch != null) {
            editSearch?.hint = "请输入姓名、面试官、业务线、职位"
            // Acts only on Enter's ACTION_UP, so one key press starts one search rather than two.
            // Returning false leaves the key event to normal handling.
            editSearch?.setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        InputMethodUtils.hideSoftInput(this@InterViewSearchActivity)
                        val searchKey = editSearch?.text.toString()
                        if (mPresenter != null) {
                            // An empty query is ignored, so the history list stays on screen.
                            if ("" != searchKey) {
                                page = 1
                                mPresenter?.searchInterViewList(page, searchKey)
                                mRecyclerViewHistory.visibility = View.GONE
                                mRecyclerViewResult.visibility = View.VISIBLE
                                if (mHistoryPresenter != null) {
                                    // Reloads history after a search so the list can show the
                                    // latest entries.
                                    mHistoryPresenter?.getHistoryList(1003)
                                }
                            }
                        }
                    }
                }
                false
            }
            setOnSearchTextChangedListener(object : KnToolbar.onSearchTextChangedListener {
                // Clearing the query brings history back and empties the results, so old matches
                // don't show when the next search starts.
                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        if ("" == s.toString()) {
                            mRecyclerViewHistory.visibility = View.VISIBLE
                            mRecyclerViewResult.visibility = View.GONE
                            dismissEmptyView()
                            interViewPoolAdapter?.data?.clear()
                            interViewPoolAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
        }
        initView()
        if (mHistoryPresenter != null) {
            // Loads history for the first screen, after initView has created the adapter that will
            // receive it.
            mHistoryPresenter?.getHistoryList(1003)
        }
    }

    fun initView() {
        mRecyclerViewHistory.setHasFixedSize(false)
        mRecyclerViewHistory.layoutManager = LinearLayoutManager(this)
        mRecyclerViewHistory.itemAnimator = FadeInAnimator()
        mRecyclerViewHistory.itemAnimator.addDuration = 500
        mRecyclerViewHistory.itemAnimator.removeDuration = 500
        // Tapping a history entry acts like typing it and pressing Enter. It fills the field, puts
        // the cursor at the end and runs a search from page 1.
        historyAdapter = GameNumHistoryAdapter(object : GameNumHistoryAdapter.OnItemClickListener {
            override fun onItemClick(history: String) {
                if (mPresenter != null) {
                    if ("" != history && editSearch != null) {
                        InputMethodUtils.hideSoftInput(this@InterViewSearchActivity)
                        page = 1
                        editSearch?.setText(history)
                        editSearch?.setSelection(history.length)
                        mPresenter?.searchInterViewList(page, history)
                        mRecyclerViewHistory.visibility = View.GONE
                        mRecyclerViewResult.visibility = View.VISIBLE
                        if (mHistoryPresenter != null) {
                            mHistoryPresenter?.getHistoryList(1003)
                        }
                    }
                }
            }

            // Asks the presenter to delete the entry by its content, then removes the same object
            // from the adapter so the row goes away without a reload.
            override fun removeItem(history: GMHistory) {
                if (mHistoryPresenter != null) {
                    mHistoryPresenter?.removeHistory(1003, history.content)
                    val position = historyAdapter?.let {
                        historyAdapter?.data?.indexOf(history)
                    }
                    if (position != null) {
                        historyAdapter?.remove(position)
                    }
                }
                // Once the last entry is gone, the clear-all footer is removed so no button is
                // left over an empty list.
                if (historyAdapter != null) {
                    if (historyAdapter?.data != null) {
                        if (historyAdapter?.data?.size == 0) {
                            historyAdapter?.removeAllFooterView()
                        }
                    }
                }
            }
        })
        mRecyclerViewHistory.adapter = historyAdapter

        mRecyclerViewResult.setHasFixedSize(false)
        mRecyclerViewResult.layoutManager = LinearLayoutManager(this)
        // Starts with an empty list; the two layouts are the normal row and the section header row
        // of InterViewSection items.
        interViewPoolAdapter = InterViewListAdapter(R.layout.item_interview, R.layout.item_interview_stick, ArrayList(), this)
        interViewPoolAdapter?.openLoadAnimation(1)
        interViewPoolAdapter?.setOnLoadMoreListener(this)
        mRecyclerViewResult.adapter = interViewPoolAdapter
    }

    override fun setPresenter(presenter: InterViewListContract.Presenter?) {
        this.mPresenter = presenter
    }

    override fun setHistoryPresenter(presenter: HistoryContract.Presenter?) {
        this.mHistoryPresenter = presenter
    }

    // Any old footer is removed first, so repeated reloads never stack more than one clear-all
    // footer. An empty or null list leaves the adapter data unchanged and adds no footer.
    override fun processHistoryComplete(data: HistoryListBean<GMHistory>) {
        val historyList = data.list
        historyAdapter?.removeAllFooterView()

        if (historyList != null && historyList.size > 0) {
            historyAdapter?.setNewData(historyList)
            val emptyLayout = LayoutInflater.from(this).inflate(R.layout.footer_history_clear, null)
            // Clear-all tells the presenter to wipe key 1003 and also empties the local list right
            // away.
            emptyLayout.setOnClickListener {
                if (mHistoryPresenter != null) {
                    mHistoryPresenter?.clearHistory(1003)
                    historyAdapter?.data?.clear()
                    historyAdapter?.removeAllFooterView()
                    historyAdapter?.notifyDataSetChanged()
                }
            }
            historyAdapter?.addFooterView(emptyLayout)
        }
    }

    override
    // Page 1 replaces the results. Later pages are added on, and an empty later page ends
    // load-more. For example, if page 3 returns nothing, loadMoreEnd runs and page stays 3. The
    // empty view then follows the total number of rows, not the size of this page.
    fun processComplete(data: ArrayList<InterViewListAdapter.InterViewSection>) {
        if (page == 1) {
            interViewPoolAdapter?.setNewData(data)
            interViewPoolAdapter?.loadMoreComplete()
        } else {
            if (data.size > 0) {
                interViewPoolAdapter?.addData(data)
                interViewPoolAdapter?.loadMoreComplete()
            } else {
                interViewPoolAdapter?.loadMoreEnd()
            }
        }
        if (interViewPoolAdapter?.data != null) {
            if (interViewPoolAdapter?.data?.size == 0) {
                showEmptyView()
            } else {
                dismissEmptyView()
            }
        } else {
            showEmptyView()
        }
    }

    override fun onItemClick(item: InterViewListBean.InfoBean.DataBean?) {
        if (item != null) {
            InterViewDetailActivity.showClass(this, item)
        }
    }

    // For a failed later page, the counter goes back one. If page 2 fails, page becomes 1, and the
    // next load-more request raises it to 2 again, so the same page is fetched. A failed first
    // page only shows the toast.
    override fun processFailure(msg: String) {
        showToast(msg)
        if (page > 1) {
            page--
            interViewPoolAdapter?.loadMoreFail()
        }
    }

    // Fetches the next page using whatever text is in the search field at that moment.
    override fun onLoadMoreRequested() {
        page++
        mPresenter?.searchInterViewList(page, editSearch.text.toString())
    }

    // Takes an updated item from the "item" extra of a returned Intent and refreshes its row in
    // the results.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val item = data.getSerializableExtra("item") as InterViewListBean.InfoBean.DataBean
            interViewPoolAdapter?.itemRefresh(item)
        }
    }
}
