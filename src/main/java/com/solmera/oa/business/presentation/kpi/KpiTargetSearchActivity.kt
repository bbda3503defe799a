/*
 * Provides a search screen for KPI targets, scoped to a date and department id that showClass
 * passes as intent extras and onInitParams reads back. The layout holds two lists. The history
 * list shows past queries stored under key 1004. The result list shows targets returned by the
 * search presenter. A search can start from the Enter key or from a tapped history entry. Either
 * way it hides history, shows results and reloads history so the new query appears. Clearing the
 * search text reverses this. The presenters are known only once their set methods run, so every
 * call on them is null-guarded.
 */
package com.solmera.oa.business.presentation.kpi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import com.solmera.common.util.InputMethodUtils
import com.solmera.data.db.GMHistory
import com.solmera.data.model.bean.HistoryListBean
import com.solmera.data.model.bean.kpi.KpiTargetListBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.adapter.GameNumHistoryAdapter
import com.solmera.oa.business.adapter.KpiTargetAdapter
import com.solmera.oa.business.contract.HistoryContract
import com.solmera.oa.business.contract.KpiTargetListContract
import com.solmera.oa.business.presenter.HistoryPresenter
import com.solmera.oa.business.presenter.KpiTargetListPresenter
import com.solmera.widget.recyclerview.moreanimation.animators.FadeInAnimator
import com.solmera.widget.toolbar.KnToolbar

/**
 * Description：查询
 */
class KpiTargetSearchActivity : KnBaseParamActivity() ,KpiTargetAdapter.onItemClickLister ,KpiTargetListContract.View,HistoryContract.View<HistoryListBean<GMHistory>>{

    /**
     * Rebuilt on each non-empty result in processTargetComplete, so it stays null until the first
     * search returns data.
     */
    private var adapter: KpiTargetAdapter? = null
    private var historyAdapter: GameNumHistoryAdapter? = null
    private var mPresenter: KpiTargetListContract.Presenter? = null
    private var mHistoryPresenter: HistoryContract.Presenter? = null

    /**
     * Both default to empty strings and are passed unchanged to every search call.
     */
    var date: String=""
    var deptId: String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_person_search)

        // The activity keeps no reference to these instances. It only uses presenters handed back
        // through setHistoryPresenter and setTargetPresenter.
        HistoryPresenter(this)
        KpiTargetListPresenter(this)

        setSearchModel(true)
        setEmptyText(getStrings(R.string.empty_search))
        if (editSearch != null) {
            editSearch.hint="搜索.."
            // Enter fires both a down and an up event. Only ACTION_UP acts, so one key press runs
            // one search.
            editSearch.setOnKeyListener{view, i, keyEvent ->

                when {
                    i==KeyEvent.KEYCODE_ENTER -> when {
                        keyEvent.action==KeyEvent.ACTION_UP -> { //点击回车后 隐藏键盘
                            InputMethodUtils.hideSoftInput(this)
                            val key = editSearch.text.toString()
                            // Empty text starts no search and does not switch the visible list.
                            if (mPresenter != null && "" != key) {
                                mPresenter?.search(date,deptId,key)
                                (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).visibility = View.GONE
                                (findViewById(R.id.mRecyclerViewResult) as RecyclerView).visibility = View.VISIBLE
                                if (mHistoryPresenter != null) {
                                    mHistoryPresenter?.getHistoryList(1004)
                                }
                            }
                        }
                    }
                }

                // Returning false leaves the key event unconsumed, so the field still handles it
                // normally.
                false
            }
            setOnSearchTextChangedListener(object : KnToolbar.onSearchTextChangedListener{
                override fun afterTextChanged(s: Editable?) {
                    // Only a fully emptied field resets the screen. Partial edits leave the
                    // current results shown.
                    if (s != null) {
                        if ("" == s.toString()) {
                            //return the original state
                            (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).visibility = View.VISIBLE
                            (findViewById(R.id.mRecyclerViewResult) as RecyclerView).visibility = View.GONE
                            dismissEmptyView()
                            if (adapter?.data != null) {
                                // The result rows are cleared and redrawn, so stale results do not
                                // show if the field is filled again before the next search
                                // returns.
                                adapter?.data!!.clear()
                            }
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
        }
        initView()
        if (mHistoryPresenter != null) {
            mHistoryPresenter?.getHistoryList(1004)
        }
    }

    override fun onInitParams(bundle: Bundle) {
        date = bundle.getString("date","")
        deptId = bundle.getString("deptId","")
    }


    /**
     * The history list fades rows in and out over 500 ms, which animates single removals in
     * removeItem.
     */
    private fun initView() {
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).setHasFixedSize(false)
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).itemAnimator = FadeInAnimator()
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).itemAnimator.addDuration = 500
        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).itemAnimator.removeDuration = 500


        historyAdapter=GameNumHistoryAdapter(object : GameNumHistoryAdapter.OnItemClickListener{
            override fun onItemClick(history: String) {
                // The text is put back into the field with the cursor at its end, so the field
                // matches the query actually searched.
                if (mPresenter != null && "" != history && editSearch != null) {
                    editSearch.setText(history)
                    editSearch.setSelection(history.length)
                    mPresenter?.search(date,deptId,history)
                    (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).visibility = View.GONE
                    (findViewById(R.id.mRecyclerViewResult) as RecyclerView).visibility = View.VISIBLE
                    if (mHistoryPresenter != null) {
                        mHistoryPresenter?.getHistoryList(1004)
                    }
                }
            }

            // Deletes the entry from the store by its content, then removes the matching row from
            // the adapter by its index in the adapter's data.
            override fun removeItem(history: GMHistory) {
                if (mHistoryPresenter != null) {
                    mHistoryPresenter?.removeHistory(1004, history.content)
                    val position = historyAdapter?.data!!.indexOf(history)
                    historyAdapter?.remove(position)
                }
                // When the last row is gone the clear-all footer is dropped, so no lone footer is
                // left. This check runs even if no history presenter is set.
                if (historyAdapter?.data!!.size == 0) {
                    historyAdapter?.removeAllFooterView()
                }
            }

        })

        (findViewById(R.id.mRecyclerViewHistory) as RecyclerView).adapter = historyAdapter

        (findViewById(R.id.mRecyclerViewResult) as RecyclerView).setHasFixedSize(false)
        (findViewById(R.id.mRecyclerViewResult) as RecyclerView).layoutManager = LinearLayoutManager(this)


    }

    override fun setHistoryPresenter(presenter: HistoryContract.Presenter?) {
        mHistoryPresenter=presenter
    }

    /**
     * Footers are removed first so repeated loads do not stack several clear footers. A null or
     * empty list adds no footer and leaves the previous rows as they were.
     */
    override fun processHistoryComplete(data: HistoryListBean<GMHistory>?) {
        val list = data?.list
        historyAdapter?.removeAllFooterView()
        if (list != null && list.size > 0) {
            historyAdapter?.setNewData(list)
            val footer = LayoutInflater.from(this).inflate(R.layout.footer_history_clear, null)
            // Clears the stored history and the local rows together, so the list empties without
            // reloading.
            footer.setOnClickListener {
                if (mHistoryPresenter != null) {
                    mHistoryPresenter?.clearHistory(1004)
                    historyAdapter?.data!!.clear()
                    historyAdapter?.removeAllFooterView()
                    historyAdapter?.notifyDataSetChanged()
                }
            }
            historyAdapter?.addFooterView(footer)
        }
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }


    override fun setTargetPresenter(presenter: KpiTargetListContract.Presenter) {
        mPresenter=presenter
    }

    override fun processTargetComplete(data: KpiTargetListBean?) {
        // Each field in the chain may be null. Any null or an empty list shows the empty view
        // instead of a new adapter.
        if(data!=null&&data.info!=null&&data.info.list!=null&&data.info.list.size>0){
            adapter = KpiTargetAdapter(data.info.list,this)
            (findViewById(R.id.mRecyclerViewResult) as RecyclerView).adapter=adapter
            dismissEmptyView()
        }else{
            showEmptyView()
        }
    }

    /**
     * Opens the detail screen for the tapped target, passing its id and title.
     */
    override fun onItemClick(id: String, title: String) {
        KpiTargetDetailActivity.showClass(this,id,title)
    }

    companion object {
        /**
         * The extra keys "date" and "deptId" must match the keys read in onInitParams.
         */
        fun showClass(paramActivity: Activity, date: String, deptId: String) {
            val _intent = Intent(paramActivity, KpiTargetSearchActivity::class.java)
            _intent.putExtra("date",date)
            _intent.putExtra("deptId",deptId)
            paramActivity.startActivity(_intent)
        }
    }
}
