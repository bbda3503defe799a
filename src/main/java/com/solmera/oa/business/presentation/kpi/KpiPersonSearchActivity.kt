/*
 * Shows a search screen over the KPI person list for one date and department, plus a list of past
 * search terms. Each search, whether typed and confirmed with Enter or picked from the history
 * list, goes to the person presenter, which answers through processDeptComplete. The history
 * presenter answers through processHistoryComplete. Both presenters are built with this view in
 * onCreate and the results are discarded: the fields are filled only through setHistoryPresenter
 * and setPersonPresenter, so every call through them is null-checked. Two RecyclerViews share the
 * screen, and only one is visible at a time, swapped by search and by clearing the text.
 */
package com.solmera.oa.business.presentation.kpi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import com.solmera.common.util.InputMethodUtils
import com.solmera.data.db.GMHistory
import com.solmera.data.model.bean.HistoryListBean
import com.solmera.data.model.bean.kpi.KpiPersonListBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.adapter.GameNumHistoryAdapter
import com.solmera.oa.business.adapter.KpiPersonListAdapter
import com.solmera.oa.business.contract.HistoryContract
import com.solmera.oa.business.contract.KpiPersonListContract
import com.solmera.oa.business.presenter.HistoryPresenter
import com.solmera.oa.business.presenter.KpiPersonListPresenter
import com.solmera.widget.recyclerview.moreanimation.animators.FadeInAnimator

class KpiPersonSearchActivity : KnBaseParamActivity(), KpiPersonListContract.View, KpiPersonListAdapter.onItemClickListener, HistoryContract.View<HistoryListBean<GMHistory>> {


    /**
     * Set only by setPersonPresenter; stays null if the presenter never registers, and then
     * searches are silently skipped.
     */
    private var mPresenter: KpiPersonListContract.Presenter? = null
    private var mHistoryPresenter: HistoryContract.Presenter? = null

    /**
     * Search filters sent with every query; both stay empty strings when the bundle lacks the key.
     */
    var date: String = ""
    var deptId: String = ""

    private var historyAdapter: GameNumHistoryAdapter? = null
    private var adapter: KpiPersonListAdapter? = null


    override fun onInitParams(bundle: Bundle) {
        // The keys must match those written by showClass.
        date = bundle.getString("date", "")
        deptId = bundle.getString("deptId", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_person_search)
        // The constructors are called before any listener can fire, so the presenters are
        // registered by the time the user types.
        HistoryPresenter(this)
        KpiPersonListPresenter(this)
        setSearchModel(true)
        setEmptyText(getStrings(R.string.empty_search))
        if (editSearch != null) {

            editSearch.hint = "搜索.."
            // Enter produces both a down and an up event; acting only on ACTION_UP runs one search
            // per key press.
            editSearch.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        InputMethodUtils.hideSoftInput(this)
                        val searchstring = editSearch.text.toString()
                        // Blank input is ignored, so the history list stays visible.
                        if (mPresenter != null && "" != searchstring) {
                            mPresenter?.search(date, deptId, searchstring)
                            (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).visibility = View.GONE
                            (findViewById(R.id.mRecyclerViewResult) as RecyclerView).visibility = View.VISIBLE

                            if (mHistoryPresenter != null) {
                                // 1007 is the history category for this screen. Load, remove and
                                // clear must all pass the same value.
                                mHistoryPresenter?.getHistoryList(1007)
                            }
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the edit text still handles
                // it.
                false
            }



            // Only an emptied field does anything: it shows history again and wipes old results so
            // they don't reappear on the next search. Non-empty text never searches by itself.
            setOnSearchTextChangedListener {
                if (it != null && "" == it.toString()) {
                    (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).visibility = View.VISIBLE
                    (findViewById(R.id.mRecyclerViewResult) as RecyclerView).visibility = View.GONE
                    dismissEmptyView()
                    if (adapter?.data != null) {
                        adapter?.data!!.clear()
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        initView()
        if (mHistoryPresenter != null) {
            mHistoryPresenter?.getHistoryList(1007)
        }

    }

    /**
     * 设置历史搜索和搜索结果的recyclerView
     */
    private fun initView() {
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).setHasFixedSize(false)
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).setItemAnimator(FadeInAnimator())
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).getItemAnimator().setAddDuration(500)
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).getItemAnimator().setRemoveDuration(500)
        // Tapping a history entry behaves like typing it and pressing Enter, and the cursor is
        // placed at the end of the text.
        historyAdapter = GameNumHistoryAdapter(object : GameNumHistoryAdapter.OnItemClickListener {


            override fun onItemClick(history: String) {
                if (mPresenter != null && "" != history) {
                    if (editSearch != null) {
                        editSearch.setText(history)
                        editSearch.setSelection(history.length)
                        mPresenter?.search(date, deptId, history)
                        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).visibility = View.GONE
                        (findViewById(R.id.mRecyclerViewResult) as RecyclerView).visibility = View.VISIBLE

                        if (mHistoryPresenter != null) {
                            mHistoryPresenter?.getHistoryList(1007)
                        }
                    }
                }
            }

            override fun removeItem(history: GMHistory) {
                if (mHistoryPresenter != null) {
                    mHistoryPresenter?.removeHistory(1007, history.content)
                    // The row's position is looked up by identity in the adapter data after the
                    // stored entry is removed by its content.
                    val position = historyAdapter?.data!!.indexOf(history)
                    historyAdapter?.remove(position)
                }
                // Once the last entry is gone, the clear-all footer is dropped so it doesn't stand
                // alone.
                if (historyAdapter?.data!!.size == 0) {
                    historyAdapter?.removeAllFooterView()
                }
            }
        })
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).adapter = historyAdapter


        (findViewById(R.id.mRecyclerViewResult) as RecyclerView).setHasFixedSize(false)
        (findViewById(R.id.mRecyclerViewResult) as RecyclerView).layoutManager = LinearLayoutManager(this)
        adapter = KpiPersonListAdapter(this)
        adapter?.openLoadAnimation(1)
        (findViewById(R.id.mRecyclerViewResult) as RecyclerView).adapter = adapter
    }


    override fun onItemClick(position: Int) {
        val ids = ArrayList<Int>()
        // Opens the detail screen with a one-element id list and index 0, so it shows just this
        // person. It throws if the row's ID is not an Int.
        ids.add((adapter?.getData()!!.get(position) as KpiPersonListBean.InfoBean.DataBean).ID as Int)
        KpiPersonDetailActivity.showClass(this, ids, 0, date, true, "")
    }


    override fun setHistoryPresenter(presenter: HistoryContract.Presenter?) {
        mHistoryPresenter = presenter
    }

    override fun setPersonPresenter(presenter: KpiPersonListContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Old footers are removed first, so repeated loads never stack several clear buttons. A footer
     * is added only when the list is non-empty.
     */
    override fun processHistoryComplete(data: HistoryListBean<GMHistory>?) {
        val historyList = data?.getList()
        historyAdapter?.removeAllFooterView()
        if (null != historyList && historyList.size > 0) {
            historyAdapter?.setNewData(historyList)
            val footerView = LayoutInflater.from(this).inflate(R.layout.footer_history_clear, null)
            // Clears the stored category and the shown list together, so the screen matches the
            // store without a reload.
            footerView.setOnClickListener { v: View? ->
                if (mHistoryPresenter != null) {
                    mHistoryPresenter?.clearHistory(1007)
                    historyAdapter?.getData()!!.clear()
                    historyAdapter?.removeAllFooterView()
                    historyAdapter?.notifyDataSetChanged()
                }
            }
            historyAdapter?.addFooterView(footerView)
        }
    }

    /**
     * Old results are cleared before the new ones are set, so a search with no data never shows
     * the previous hits. A null data throws at the !! check.
     */
    override fun processDeptComplete(data: KpiPersonListBean?) {
        if (adapter != null && adapter?.data != null) {
            adapter?.data?.clear()
        }
        if (data!!.info?.data != null) {
            adapter?.setNewData(data.info.data)
        }
        // For example, 0 rows shows the empty view with the empty_search text, and 3 rows hides
        // it.
        if (adapter?.data != null && adapter!!.data.size != 0) {
            dismissEmptyView()
            return
        }
        showEmptyView()
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

    companion object {
        /**
         * Starts this screen with the filters in the extras read by onInitParams.
         */
        fun showClass(paramActivity: Activity, date: String, deptId: String) {
            val intent = Intent(paramActivity, KpiPersonSearchActivity::class.java)
            intent.putExtra("date", date)
            intent.putExtra("deptId", deptId)
            paramActivity.startActivity(intent)
        }
    }
}
