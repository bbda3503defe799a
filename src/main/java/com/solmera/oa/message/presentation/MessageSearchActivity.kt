/*
 * Runs a message search screen. The user types a query or taps a saved history entry. A
 * message-search presenter then fetches results page by page, while a history presenter loads,
 * removes and clears saved queries under key 1006. Both presenters reach this activity through the
 * View contracts and report back through processCountComplete, processHistoryComplete and
 * processFailure. The shared page counter links these paths: each new query resets it to 1,
 * load-more raises it, and a failed later page rolls it back. Tapping a result maps its numeric
 * type to a destination screen, with a generic message detail as the fallback.
 */
package com.solmera.oa.message.presentation

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import com.alibaba.fastjson.JSON
import com.solmera.common.util.InputMethodUtils
import com.solmera.data.db.GMHistory
import com.solmera.data.model.bean.HistoryListBean
import com.solmera.data.model.bean.gamenum.GNListBean
import com.solmera.data.model.bean.message.MessageSearchBean
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.business.adapter.GameNumHistoryAdapter
import com.solmera.oa.business.contract.HistoryContract
import com.solmera.oa.business.presentation.ECarEvaluationActivity
import com.solmera.oa.business.presentation.ExpressActivity
import com.solmera.oa.business.presentation.FuelRecord2Activity
import com.solmera.oa.business.presentation.GameNumDetailActivity
import com.solmera.oa.business.presentation.NoticeDetailActivity
import com.solmera.oa.business.presentation.SuggestDealDetailActivity
import com.solmera.oa.business.presentation.attendance.AttendanceCalActivity
import com.solmera.oa.business.presentation.attendance.AttendanceDealListActivity
import com.solmera.oa.business.presentation.auction.AuctionActivity
import com.solmera.oa.business.presentation.auction.AuctionMineActivity
import com.solmera.oa.business.presentation.kpi.KpiDepartListActivity
import com.solmera.oa.business.presentation.kpi.KpiPersonListActivity
import com.solmera.oa.business.presentation.recruit.RecruitDetailActivity
import com.solmera.oa.business.presenter.HistoryPresenter
import com.solmera.oa.message.adapter.MessageSearchAdapter
import com.solmera.oa.message.contract.MessageSearchContract
import com.solmera.oa.message.presenter.MessageSearchPresenter
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.moreanimation.animators.FadeInAnimator
import com.solmera.widget.toolbar.KnToolbar
import kotlinx.android.synthetic.main.activity_game_num_search.*

class MessageSearchActivity : KnBaseActivity(), MessageSearchContract.View,HistoryContract.View<HistoryListBean<GMHistory>>, BaseQuickAdapter.RequestLoadMoreListener {
    // Called by the result adapter once initView registers this activity. It sends the current box
    // text, so text edited without pressing Enter becomes the query for later pages.
    override fun onLoadMoreRequested() {
        page++
        mPresenter?.search(editSearch.text.toString(), page)
    }
    // Page last requested. A value of 1 means the next response replaces the list, and higher
    // values append to it.
    private var page = 1
    // Filled only by setHistoryPresenter, so it stays null until that callback runs; each use
    // below checks for null.
    private var mHistoryPresenter: HistoryContract.Presenter? = null
    private var historyAdapter: GameNumHistoryAdapter? = null
    private var messageAdapter: MessageSearchAdapter? = null
    // Filled only by setMessageSearchListPresenter; searches are skipped while it is null.
    private var mPresenter: MessageSearchContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_num_search)
        tencentEvent("PageView","消息中心搜索")
        // The constructed objects are not kept here. The presenter fields are set only when the
        // set...Presenter callbacks below are invoked.
        HistoryPresenter(this)
        MessageSearchPresenter(this)
        setSearchModel(true)
        setEmptyText(getStrings(R.string.empty_search))
        if (editSearch != null) {
            editSearch.hint = "请输入相关内容"
            editSearch.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The key listener fires for both key down and key up; acting only on
                    // ACTION_UP runs one search per Enter press.
                    if (event.action == KeyEvent.ACTION_UP) {
                        InputMethodUtils.hideSoftInput(this@MessageSearchActivity)
                        val search = editSearch.text.toString()
                        // An empty query is ignored, as is an Enter pressed before the search
                        // presenter has been set.
                        if(mPresenter != null && "" != search){
                            tencentEvent("SearchClick","消息中心搜索",search)
                            // A new query always restarts at page 1, so processCountComplete
                            // replaces the old results instead of appending.
                            page = 1

                            mPresenter?.search(search, page)

                            mRecyclerViewHistory.visibility = View.GONE
                            mRecyclerViewResult.visibility = View.VISIBLE
                            if (mHistoryPresenter != null) {
                                // History is reloaded after each search so the list reflects what
                                // the history presenter now holds for key 1006.
                                mHistoryPresenter?.getHistoryList(1006)
                            }
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the edit box still handles
                // the key itself.
                false
            }

            setOnSearchTextChangedListener(object : KnToolbar.onSearchTextChangedListener {
                override fun afterTextChanged(s: Editable?) {
                    // Only a fully emptied box resets the screen: history shown, results hidden
                    // and cleared, empty view dismissed. Partial edits keep the current results.
                    if(s != null && "" == s.toString()){
                        mRecyclerViewHistory.visibility = View.VISIBLE
                        mRecyclerViewResult.visibility = View.GONE
                        dismissEmptyView()
                        messageAdapter?.data?.clear()
                        messageAdapter?.notifyDataSetChanged()
                    }
                }
            })
        }

        // initView must run before the first history load, because processHistoryComplete writes
        // through historyAdapter, which is null until initView creates it.
        initView()
        if (mHistoryPresenter != null) {
            mHistoryPresenter?.getHistoryList(1006)
        }
    }

    private fun initView() {

        mRecyclerViewHistory.setHasFixedSize(false)
        mRecyclerViewHistory.layoutManager = LinearLayoutManager(this)
        // Adds and removes fade over 500 ms, so deleted history rows fade out rather than vanish.
        mRecyclerViewHistory.itemAnimator = FadeInAnimator()
        mRecyclerViewHistory.itemAnimator.addDuration = 500
        mRecyclerViewHistory.itemAnimator.removeDuration = 500
        historyAdapter = GameNumHistoryAdapter(object : GameNumHistoryAdapter.OnItemClickListener {
            override fun onItemClick(history: String) {
                // Repeats the Enter-key flow for a tapped history entry: the text goes into the
                // box with the cursor at its end, the page resets to 1 and the results list is
                // shown.
                if(mPresenter != null && "" != history && null != editSearch){
                    InputMethodUtils.hideSoftInput(this@MessageSearchActivity)
                    page = 1
                    editSearch.setText(history)
                    editSearch.setSelection(history.length)

                    mPresenter?.search(history, page)

                    mRecyclerViewHistory.visibility = View.GONE
                    mRecyclerViewResult.visibility = View.VISIBLE
                    if (mHistoryPresenter != null) {
                        mHistoryPresenter?.getHistoryList(1006)
                    }
                }
            }

            override fun removeItem(history: GMHistory) {
                if (mHistoryPresenter != null) {
                    // The entry is dropped from storage by its content, then from the adapter at
                    // the position found by indexOf.
                    mHistoryPresenter?.removeHistory(1006, history.content)
                    val position = historyAdapter?.data?.indexOf(history)
                    if (position != null) {
                        historyAdapter?.remove(position)
                    }
                }
                // 删除最后一项的底部Item，放在最后
                if (historyAdapter != null) {
                    val datas = historyAdapter?.data
                    // Once the last entry is gone, the clear-all footer is removed too, so no
                    // footer is left under an empty list.
                    if (datas != null && datas.size == 0) {
                        historyAdapter?.removeAllFooterView()
                    }
                }
            }
        })
        mRecyclerViewHistory.adapter = historyAdapter

        mRecyclerViewResult.setHasFixedSize(false)
        mRecyclerViewResult.layoutManager = LinearLayoutManager(this)
        messageAdapter = MessageSearchAdapter("",object : MessageSearchAdapter.onItemClickListener {
            override fun onItemClick(item: MessageSearchBean.InfoBean) {
                // Read once per click; only the 23/24 and 25 branches use it, and 0 is the default
                // when nothing is stored.
                val kpiPermission = UserSharedPreferences.getInt("kpi_manager_permission",0)
                // Every type code without its own branch falls through to MessageDetailActivity
                // with the item's type name, creation date and message text.
                when (item.type) {
                    1 -> {
                        startActivity(Intent(this@MessageSearchActivity, ExpressActivity::class.java))
                    }
                    2 -> {
                        val wf_id = item.msG_CODE
                        val pid = "0"
                        val last_wf_id = "0"
                        val token = UserSharedPreferences.getString("csrf_token", "")

                        var mNode_id: String
                        var mFormAction: String
                        if ("" == item.tasK_NODE_ID){
                            mNode_id = item.ordeR_NODE_ID
                            mFormAction = "workflow/handle/done"
                        } else {
                            mNode_id = item.tasK_NODE_ID
                            mFormAction = "workflow/handle/todo"
                        }
                        val title = item.p_NAME
                        // The address carries the chosen node, the workflow id from msG_CODE, the
                        // chosen action and the stored csrf_token, with pid and last_wfid fixed at
                        // "0".
                        val url = "https://oa.example/mobile/$mNode_id.html?wfid=$wf_id&formAction=$mFormAction&token=$token&pid=$pid&last_wfid=$last_wf_id"
                        MessageWebViewActivity.showClass(this@MessageSearchActivity, url,title,wf_id,mFormAction,false)
                    }
                    8, 9 -> {//匿名反馈
                        var url = item.url
                        // The token is appended with an & separator, so the item's own url is
                        // expected to already contain a query string.
                        url = "$url&_token=" + UserSharedPreferences.getString("csrf_token", "")
                        SuggestDealDetailActivity.showClass(this@MessageSearchActivity, url,
                                getStrings(R.string.title_title_anonymous_fb_detail), false, false,0)
                    }
                    22, 28, 29, 30, 31, 32, 41, 42 -> {
                        // The recruit detail screen opens only when msG_CODE is non-empty and the
                        // stored recruit_permission flag is true. Otherwise the generic detail
                        // view is shown.
                        if (null != item.msG_CODE && item.msG_CODE.isNotEmpty()
                                && UserSharedPreferences.getBoolean("recruit_permission",false)){
                            RecruitDetailActivity.showClass(this@MessageSearchActivity,item.msG_CODE, RecruitDetailActivity.FROM_INTERVIEW)
                        }else{
                            MessageDetailActivity.showClass(this@MessageSearchActivity, item.typename, item.create_data, item.message)
                        }
                    }
                    23, 24 -> {//绩效预警/进入绩效考核项目
                        // Permission values 3, 4, 5 and 34 open the department list. Any other
                        // value, including the default 0, shows the message text.
                        when(kpiPermission){
                            3,4,5,34 ->{//区/部/中心/总部用户
                                startActivity(Intent(this@MessageSearchActivity, KpiDepartListActivity::class.java))
                            }
                            else->{//个人
                                MessageDetailActivity.showClass(this@MessageSearchActivity,
                                        item.typename, item.create_data, item.message)
                            }
                        }
                    }
                    25 -> {//绩效待办
                        // Here only 2, 3 and 34 open the person list, so values 4 and 5 reach the
                        // message view for type 25 although they open the department list for 23
                        // and 24.
                        when(kpiPermission){
                            2,3,34 ->{//经理/区/总部用户
                                startActivity(Intent(this@MessageSearchActivity, KpiPersonListActivity::class.java))
                            }
                            else->{//个人
                                MessageDetailActivity.showClass(this@MessageSearchActivity,
                                        item.typename, item.create_data, item.message)
                            }
                        }
                    }
                    26, 27 -> {//通知反馈
                        // Same gate as the 22–42 group, but it opens the recruit screen in
                        // FROM_FEEDBACK mode.
                        if (null != item.msG_CODE && item.msG_CODE.isNotEmpty()
                                && UserSharedPreferences.getBoolean("recruit_permission",false)){
                            RecruitDetailActivity.showClass(this@MessageSearchActivity,item.msG_CODE, RecruitDetailActivity.FROM_FEEDBACK)
                        }else{
                            MessageDetailActivity.showClass(this@MessageSearchActivity, item.typename, item.create_data, item.message)
                        }
                    }
                    37 -> {//电车充电记录
                        startActivity(Intent(this@MessageSearchActivity, ECarEvaluationActivity::class.java))
                    }
                    38 -> {//综测平台-游戏币回收
                        if(null == item.msG_CODE || item.msG_CODE.isEmpty()){
                            MessageDetailActivity.showClass(this@MessageSearchActivity, item.typename, item.create_data, item.message)
                        }else{
                            // For this type, msG_CODE holds JSON for a DataBean. When parsing
                            // yields null, the generic detail view is shown. Otherwise the detail
                            // screen opens with the parsed wF_ID and bean.
                            val mItem = JSON.parseObject(item.msG_CODE,GNListBean.InfoBean.DataBean::class.java)
                            if(null == mItem){
                                MessageDetailActivity.showClass(this@MessageSearchActivity, item.typename, item.create_data, item.message)
                            }else{
                                GameNumDetailActivity.showClass(this@MessageSearchActivity,mItem.wF_ID,mItem)
                            }
                        }
                    }
                    40 -> {//加油退款成功
                        startActivity(Intent(this@MessageSearchActivity, FuelRecord2Activity::class.java))
                    }
                    43,44,45,46 -> {
                        // The type code itself is passed on, so the target screen can tell which
                        // of 43 to 46 was tapped.
                        AuctionMineActivity.showClass(this@MessageSearchActivity,item.type)
                    }
                    47, 48 -> {
                        startActivity(Intent(this@MessageSearchActivity, AuctionActivity::class.java))
                    }
                    50,54,58,59 -> {
                        startActivity(Intent(this@MessageSearchActivity, AttendanceCalActivity::class.java))
                    }
                    55 ->{
                        // Types 55 and 56 open the same list screen, differing only in this flag:
                        // false for 55, true for 56.
                        AttendanceDealListActivity.showClass(this@MessageSearchActivity,false)
                    }
                    56 ->{
                        AttendanceDealListActivity.showClass(this@MessageSearchActivity,true)
                    }
                    66 ->{//公告广播
                        // The notice address uses msG_CODE as WF_ID plus the stored token. An
                        // empty code falls back to the generic detail view.
                        if (null != item.msG_CODE && item.msG_CODE.isNotEmpty()){
                            val url = "https://oa.example/mobile/notice/detailGetById.html?WF_ID=${item.msG_CODE}&_token=${UserSharedPreferences.getString("csrf_token", "")}"
                            NoticeDetailActivity.showClass(this@MessageSearchActivity,url)
                        }else{
                            MessageDetailActivity.showClass(this@MessageSearchActivity, item.typename, item.create_data, item.message)
                        }
                    }
                    else -> {
                        MessageDetailActivity.showClass(this@MessageSearchActivity, item.typename, item.create_data, item.message)
                    }
                }
            }

        })
        messageAdapter?.openLoadAnimation(1)
        // Registering this activity is what lets the adapter call onLoadMoreRequested when the
        // user scrolls to the end.
        messageAdapter?.setOnLoadMoreListener(this)
        mRecyclerViewResult.adapter = messageAdapter
    }

    override fun setHistoryPresenter(presenter: HistoryContract.Presenter?) {
        this.mHistoryPresenter = presenter
    }

    override fun processHistoryComplete(response: HistoryListBean<GMHistory>) {
        val list = response.list

        // The footer is removed first so repeated loads never stack more than one clear-all
        // footer. It is added back only when the new list has entries.
        historyAdapter?.removeAllFooterView()
        if (list != null) {
            if (list.size > 0) {
                historyAdapter?.setNewData(list)

                val mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_history_clear, null)
                mFooterView.setOnClickListener {
                    if (mHistoryPresenter != null) {
                        // Clear-all removes stored history for key 1006 and empties the adapter at
                        // once, without waiting for another history load.
                        mHistoryPresenter?.clearHistory(1006)
                        historyAdapter?.data?.clear()
                        historyAdapter?.removeAllFooterView()
                        historyAdapter?.notifyDataSetChanged()
                    }
                }

                historyAdapter?.addFooterView(mFooterView)
            }
        }

    }

    override fun processFailure(msg: String) {
        showToast(msg)
        // Only a failed later page is rolled back, so the next load-more retries the same page. If
        // page 3 fails, page drops to 2 and the next request asks for 3 again. A failed first page
        // only shows the toast.
        if (page > 1) {
            page--
            messageAdapter?.loadMoreFail()
        }
    }

    override fun setMessageSearchListPresenter(presenter: MessageSearchContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun processCountComplete(response: MessageSearchBean?) {
        // Page 1 replaces the list. A later page appends when it has rows; otherwise loadMoreEnd
        // stops further requests and page keeps its value. For example, page 4 returning zero rows
        // ends loading at page 4.
        if (page == 1) {
            messageAdapter?.setNewData(response!!.info)
            messageAdapter?.loadMoreComplete()
        }else{
            if (response!!.info.size > 0){
                messageAdapter?.addData(response.info)
                messageAdapter?.loadMoreComplete()
            }else{
                messageAdapter?.loadMoreEnd()
            }
        }
        // The empty view follows the adapter's total rows, not just this response, so an empty
        // later page keeps earlier rows on screen.
        if (messageAdapter?.data == null || messageAdapter?.data!!.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }
    }
}
