/*
 * Shows a paged, searchable list of investments filtered by stage, and acts as the View side of
 * InvestmentListContract. onCreate builds an InvestmentListPresenter, which hands itself back
 * through setInvestmentListPresenter, so mPresenter is set before initView sends the first
 * request. Every request in this class passes the shared page, search and stage fields to
 * getInvestmentList. Pull-to-refresh, the search key and the stage popup reset page to 1, while
 * load-more increments it. Results come back to processInvestmentListComplete or processFail,
 * which restore the refresh control and the adapter's load-more state.
 */
package com.solmera.oa.investment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow

import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.investment.InvestmentListBean
import com.solmera.data.model.bean.investment.InvestmentStageBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.investment.adapter.InvestmentListAdapter
import com.solmera.oa.investment.adapter.InvestmentStageAdapter
import com.solmera.widget.recyclerview.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_investment_list.*
import kotlinx.android.synthetic.main.pop_investment_stage.view.*

class InvestmentListActivity : KnBaseParamActivity(), InvestmentListContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private var mInvestmentListAdapter: InvestmentListAdapter? = null
    private var mInvestmentStageAdapter: InvestmentStageAdapter? = null
    private var mPresenter: InvestmentListContract.Presenter? = null

    private var params: Parcelable? = null
    // When page is 1, the next response replaces the adapter's data; any higher value is appended.
    // For example, after two load-more calls page is 3, and that response is added below the
    // existing rows.
    private var page = 1

    private var search = ""
    private var stage = ""

    // A new list from InvestmentHelper, so the entries added here stay in this screen.
    private val projectStageBeanList: ArrayList<InvestmentStageBean> = InvestmentHelper.getProjectStageBeanList()

    override fun onLoadMoreRequested() {
        // Refresh stays disabled while a further page loads and is turned back on only in
        // processInvestmentListComplete or processFail.
        mSwipeRefreshLayout.isEnabled = false
        page++
        mPresenter?.getInvestmentList(page, search, stage)
    }

    override fun setInvestmentListPresenter(presenter: InvestmentListContract.Presenter) {
        mPresenter = presenter
    }

    override fun processInvestmentListComplete(data: InvestmentListBean) {
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true
        // A response with null info or null data leaves the adapter unchanged, but the empty-view
        // check below still runs.
        if (data.info != null && data.info.data != null) {
            if (page == 1) {
                mInvestmentListAdapter?.setNewData(data.info.data)
                mInvestmentListAdapter?.loadMoreComplete()
            } else {
                // An empty later page ends load-more, so the adapter stops asking for pages. A
                // non-empty one is appended and load-more continues.
                if (data.info.data.isNotEmpty()) {
                    mInvestmentListAdapter?.addData(data.info.data)
                    mInvestmentListAdapter?.loadMoreComplete()
                } else {
                    mInvestmentListAdapter?.loadMoreEnd()
                }
            }
        }

        // The empty view depends on all rows the adapter holds, not on this response, so an empty
        // later page keeps earlier rows on screen.
        if (mInvestmentListAdapter?.data == null || mInvestmentListAdapter?.data!!.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }

    }

    override fun processFail() {
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true
        // showEmptyView is called here whatever rows are already loaded.
        mInvestmentListAdapter?.loadMoreEnd()
        showEmptyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_investment_list)

        setTitle(getStrings(R.string.title_investment))
        setRightImage(getDrawables(R.drawable.ic_investment_stage))

        // The presenter is not stored here; its init block passes itself to
        // setInvestmentListPresenter. It must exist before initView runs, or the first
        // mPresenter?.getInvestmentList call would be skipped.
        InvestmentListPresenter(this)
        initView()
    }

    private fun initView() {

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)

        page = 1
        mInvestmentListAdapter = InvestmentListAdapter()
        mRecyclerView.adapter = mInvestmentListAdapter
        mInvestmentListAdapter?.setOnLoadMoreListener(this)

        mSwipeRefreshLayout.setOnRefreshListener {
            page = 1
            // Load-more is switched off so that onLoadMoreRequested cannot advance page while page
            // 1 is being reloaded.
            mInvestmentListAdapter?.setEnableLoadMore(false)
            mPresenter?.getInvestmentList(page, search, stage)
        }
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getInvestmentList(page, search, stage)

        val mEditSearch = findViewById(R.id.mSearchInvestment) as EditText
        mEditSearch.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_ENTER){
                if(event!!.action == KeyEvent.ACTION_UP){
                    InputMethodUtils.hideSoftInput(this)
                    mSwipeRefreshLayout.isRefreshing = true
                    page = 1
                    search = mEditSearch.text.toString().trim()
                    mPresenter?.getInvestmentList(page, search, stage)
                }
            }
            false
        })

        // The entry inserted at index 0 shows first in the popup grid. initView is called only
        // from onCreate, so it is added once per activity instance.
        projectStageBeanList.add(0,  InvestmentStageBean("", "全部", true))
        setOnRightClickListener(View.OnClickListener {
            showRightPopWindow()
        })

    }

    // Returns the same list instance, including the entry inserted in initView.
    fun getProjectStageBeanList(): ArrayList<InvestmentStageBean>{
        return projectStageBeanList
    }

    // Each tap inflates a new popup and a new InvestmentStageAdapter filled from
    // projectStageBeanList. The window is dimmed to half alpha while the popup is open.
    private fun showRightPopWindow() {
        val mPopView = LayoutInflater.from(this).inflate(R.layout.pop_investment_stage, null)
        mPopView.isFocusable = true
        mPopView.isFocusableInTouchMode = true
        val popupWindow = PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = true // 设置PopupWindow可获得焦点
        popupWindow.isOutsideTouchable = true
        setBackgroundAlpha(0.5f)
        popupWindow.showAsDropDown(mToolbar, 0, 0)
        // Restoring alpha to 1 on dismiss covers both an outside touch and a stage selection.
        popupWindow.setOnDismissListener { setBackgroundAlpha(1f) }
        mPopView.mPopRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mInvestmentStageAdapter = InvestmentStageAdapter(object : InvestmentStageAdapter.onItemClickListener {
            override fun onItemClick(item: InvestmentStageBean) {
                popupWindow.dismiss()
                mSwipeRefreshLayout.isRefreshing = true
                // Picking a stage keeps the current search text and restarts at page 1.
                stage = item.stage
                page = 1
                mPresenter?.getInvestmentList(page, search, stage)
            }
        })
        mPopView.mPopRecyclerView.adapter = mInvestmentStageAdapter
        mInvestmentStageAdapter?.addData(projectStageBeanList)

    }

    override fun onInitParams(bundle: Bundle) {
        // Reads the Parcelable under the same "params" key that showClass writes.
        params = bundle.getParcelable("params")
    }

    private fun setBackgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }

    companion object {
        /**
         * Starts this screen from the calling activity and passes params as an Intent extra, which
         * onInitParams reads back.
         */
        fun showClass(paramsActivity: Activity, params: Parcelable) {
            val intent = Intent(paramsActivity, InvestmentListActivity::class.java)
            intent.putExtra("params", params)
            paramsActivity.startActivity(intent)
        }
    }

}
