/*
 * Shows one message category as a paged list, chosen by the "type" and "title" extras that
 * showClass writes and onInitParams reads back. onCreate builds the two presenters, which reach
 * this screen only through setMessageDetailListPresenter and setPresenter, and then asks for page
 * 1. Results come back in processListComplete, which replaces the adapter data on page 1 and
 * appends to it on later pages. Tapping a row picks a target screen from the row's numeric type
 * and falls back to MessageDetailActivity. MessageEventBus events change or remove a single row in
 * place, or reload from page 1; page and loadingMore are shared by the load, failure and event
 * paths.
 */
package com.solmera.oa.message.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.solmera.data.model.bean.AllMessageBean
import com.solmera.data.model.bean.MessageBean
import com.solmera.data.model.bean.gamenum.GNListBean
import com.solmera.data.model.bean.message.MessageDetailBean
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.presentation.ECarEvaluationActivity
import com.solmera.oa.business.presentation.ExpressActivity
import com.solmera.oa.business.presentation.FuelRecord2Activity
import com.solmera.oa.business.presentation.GameNumDetailActivity
import com.solmera.oa.business.presentation.NoticeDetailActivity
import com.solmera.oa.business.presentation.SuggestDealDetailActivity
import com.solmera.oa.business.presentation.WeeklyHomeActivity
import com.solmera.oa.business.presentation.attendance.AttendanceCalActivity
import com.solmera.oa.business.presentation.attendance.AttendanceDealListActivity
import com.solmera.oa.business.presentation.auction.AuctionActivity
import com.solmera.oa.business.presentation.auction.AuctionMineActivity
import com.solmera.oa.business.presentation.departmentweekly.DepartmentWeeklyHomeActivity
import com.solmera.oa.business.presentation.kpi.KpiDepartListActivity
import com.solmera.oa.business.presentation.kpi.KpiPersonListActivity
import com.solmera.oa.business.presentation.recruit.RecruitDetailActivity
import com.solmera.oa.eventbus.MessageEventBus
import com.solmera.oa.investment.InvestmentActivity
import com.solmera.oa.message.adapter.MessageTypeDetailAdapter
import com.solmera.oa.message.contract.MessageDetailListContract
import com.solmera.oa.message.contract.MessageListContract
import com.solmera.oa.message.presenter.MessageDetailListPresenter
import com.solmera.oa.message.presenter.MessageListPresenter
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息分类详情
 */
class MessageTypeDetailActivity : KnBaseParamActivity(), BaseQuickAdapter.RequestLoadMoreListener, MessageDetailListContract.View, MessageListContract.View, MessageTypeDetailAdapter.onItemClickListener, SuperRecyclerView.LoadingListener {
    /**
     * These MessageListContract.View callbacks are left empty, so the list changes only through
     * processListComplete and onEventMainThread.
     */
    override fun processAllMessageComplete(data: AllMessageBean?) {

    }

    override fun setLoading(isLoading: Boolean) {

    }

    override fun processActionComplete() {

    }

    override fun processUnReadComplete(data: MessageBean?) {

    }

    override fun processUnReadNumComplete(number: Int) {

    }

    /**
     * Category id from the "type" extra, default 0; it is sent with every getList and readAll
     * call.
     */
    var type: Int = 0
    /**
     * Sent to the presenter and the adapter, and used as the heading whenever an item's own title
     * is null or empty.
     */
    var mTitle: String = "标题"
    var adapter: MessageTypeDetailAdapter? = null
    /**
     * One-based number of the last page requested. The value 1 makes the next result replace the
     * list rather than extend it.
     */
    var page: Int = 1
    /**
     * True only from a load-more request until its result or failure arrives, so processFailure
     * knows whether page++ must be undone.
     */
    private var loadingMore = false

    companion object {
        /**
         * The extra keys "type" and "title" must match the ones onInitParams reads.
         */
        fun showClass(paramActivity: Activity, type: Int, title: String) {
            val localIntent = Intent(paramActivity, MessageTypeDetailActivity::class.java)
            localIntent.putExtra("type", type)
            localIntent.putExtra("title", title)
            paramActivity.startActivity(localIntent)
        }
    }

    var mPresenter: MessageDetailListContract.Presenter? = null
    var mActionPresenter: MessageListContract.Presenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_type_detail)
        setTitle(mTitle)
        setEmptyText(getStrings(R.string.empty_all))
        setRightTitle(getStrings(R.string.title_message_type_read))

        // The constructed objects are not kept here. mPresenter and mActionPresenter get set only
        // through the setter callbacks, and every use goes through ?., so calls made while they
        // are null do nothing.
        MessageDetailListPresenter(this)
        MessageListPresenter(this)
        // Paired with the unregister in onDestroy; onEventMainThread is the subscriber method.
        EventBus.getDefault().register(this)

        setOnRightClickListener(View.OnClickListener {
            val knDialog = KnDialogPlus()
            knDialog.showDialog(this@MessageTypeDetailActivity, "全部已读", "你确定将所有数据设置为已读状态吗？", getStrings(R.string.confirm), getStrings(R.string.cancel), DialogCallBack { what ->
                if (what == -1) {
                    // Only the callback value -1 starts readAll for this category. Any other value
                    // leaves the list unchanged.
                    mPresenter?.readAll(type, mTitle)
                }

            }).show()
        })

        val mLayoutManager = LinearLayoutManager(this)
        // The activity is passed as the item listener, so onItemClick, delete and mark below
        // receive the adapter's row actions.
        adapter = MessageTypeDetailAdapter(mTitle, this)
        (findViewById(R.id.mRecyclerView) as SuperRecyclerView).layoutManager = mLayoutManager
        (findViewById(R.id.mRecyclerView) as SuperRecyclerView).adapter = adapter
        (findViewById(R.id.mRecyclerView) as SuperRecyclerView).setLoadingListener(this)
        // The first request uses page 1, so its result goes through setNewData.
        mPresenter?.getList(type, mTitle, page)
    }

    /**
     * With no extras, type stays 0 and the title gets the default string.
     */
    override fun onInitParams(bundle: Bundle) {
        type = bundle.getInt("type", 0)
        this.mTitle = bundle.getString("title", "标题")
    }

    /**
     * Both load-more callbacks advance page before requesting it. processFailure shows a toast
     * and lowers page again when a load-more request fails.
     */
    override fun onLoadMoreRequested() {
        page++
        loadingMore = true
        mPresenter?.getList(type, mTitle, page)
    }

    override fun setMessageDetailListPresenter(presenter: MessageDetailListContract.Presenter) {
        this.mPresenter = presenter
    }

    /**
     * SuperRecyclerView's own load-more callback, which does the same as onLoadMoreRequested.
     */
    override fun onLoadMore() {
        page++
        loadingMore = true
        mPresenter?.getList(type, mTitle, page)
    }

    override fun processListComplete(data: MessageDetailBean?) {
        // The flag is cleared before the response is examined, so a later failure cannot lower
        // page for a request that has already completed.
        loadingMore = false
        try {
            // When the response or its info is null, only the loading footer is closed and the
            // rows already shown stay as they are.
            if (data == null || data.info == null) {
                (findViewById(R.id.mRecyclerView) as SuperRecyclerView).completeLoadMore()
            } else {
                if (data.info.data == null) {
                    (findViewById(R.id.mRecyclerView) as SuperRecyclerView).completeLoadMore()
                } else {
                    // On page 1 the list is replaced, even by an empty list, so a refresh that
                    // returns no rows clears the screen.
                    if (page == 1) {
                        adapter?.setNewData(data.info.data)
                        (findViewById(R.id.mRecyclerView) as SuperRecyclerView).completeLoadMore()
                    } else {
                        // A later page with zero rows adds nothing and page stays advanced. For
                        // example, if page 3 comes back empty, the next load-more asks for page 4.
                        if (data.info.data.size > 0) {
                            adapter?.addData(data.info.data)
                            (findViewById(R.id.mRecyclerView) as SuperRecyclerView).completeLoadMore()
                        } else {
                            (findViewById(R.id.mRecyclerView) as SuperRecyclerView).completeLoadMore()
                        }
                    }
                }
            }
            // The empty view depends on what the adapter holds after the update, not on the size
            // of this response.
            if (adapter?.data == null || adapter?.data!!.size == 0) {
                showEmptyView()
            } else {
                dismissEmptyView()
            }
        } catch (e: Exception) {
            // Any exception while updating is only printed, and the footer may stay open.
            e.printStackTrace()
        }

    }

    /**
     * Routes a tapped row by item.type, and the first matching branch wins. Rows whose type is not
     * listed, or whose branch conditions fail, open MessageDetailActivity with the item's title,
     * or mTitle when that title is empty, plus creatE_DATE and message.
     */
    override fun onItemClick(item: MessageDetailBean.InfoBean.DataBean) {
        try {
            // For status 1, actionMark(1, id) is requested before navigating, but the row's status
            // is not changed here.
            if (item.status == 1) {
                mActionPresenter?.actionMark(1, item.id.toString())
            }
            // Read once per tap and used only by the type 23, 24 and 25 branches.
            val manager_permission = UserSharedPreferences.getInt("kpi_manager_permission", 0)
            when (item.type) {
                1 -> startActivity(Intent(this@MessageTypeDetailActivity, ExpressActivity::class.java))
                2 -> {
                    val item_url: String
                    val wfid = item.msG_CODE
                    val pid = "0"
                    val last_wfid = "0"
                    val token = UserSharedPreferences.getString("csrf_token", "")
                    val nodeId: String
                    val formAction: String
                    if ("" == item.tasK_NODE_ID) {
                        formAction = "workflow/handle/done"
                        nodeId = item.ordeR_NODE_ID
                    } else {
                        formAction = "workflow/handle/todo"
                        nodeId = item.tasK_NODE_ID
                    }
                    val p_NAME = item.p_NAME
                    // The page address is built from nodeId, with wfid, formAction and the stored
                    // csrf_token as query values.
                    item_url = "https://oa.corp.example/mobile/$nodeId.html?wfid=$wfid&formAction=$formAction&token=$token&pid=$pid&last_wfid=$last_wfid"
                    // An empty or null wfid opens the placeholder screen instead of the web view.
                    if (TextUtils.isEmpty(wfid)) {
                        MessageWebViewEmptyActivity.showClass(this@MessageTypeDetailActivity)
                    } else {
                        MessageWebViewActivity.showClass(this@MessageTypeDetailActivity, item_url, p_NAME, wfid, formAction, false)
                    }
                }
                8, 9 -> {
                    // The csrf_token is appended only when isOaUrl accepts the address. Any other
                    // URL, including null, is passed on unchanged.
                    val url = if (isOaUrl(item.url)) item.url + "&_token=" + UserSharedPreferences.getString("csrf_token", "") else item.url
                    SuggestDealDetailActivity.showClass(this@MessageTypeDetailActivity, url, getStrings(R.string.title_title_anonymous_fb_detail), false, false, 0)
                }
                // The recruit detail opens only when msG_CODE is non-empty and recruit_permission
                // is true, and then with FROM_INTERVIEW. Otherwise the generic detail screen
                // opens.
                22, 28, 29, 30, 31, 32, 41, 42 -> if (item.msG_CODE == null || item.msG_CODE.length == 0 || !UserSharedPreferences.getBoolean("recruit_permission", false))
                    MessageDetailActivity.showClass(this@MessageTypeDetailActivity, if (item.title == null || item.title.length == 0) mTitle else item.title, item.creatE_DATE, item.message)
                else
                    RecruitDetailActivity.showClass(this@MessageTypeDetailActivity, item.msG_CODE, RecruitDetailActivity.FROM_INTERVIEW)
                //招聘反馈信息
                26, 27 -> if (item.msG_CODE == null || item.msG_CODE.length == 0 || !UserSharedPreferences.getBoolean("recruit_permission", false))
                    // Same rule as the interview branch, but the recruit detail opens with
                    // FROM_FEEDBACK.
                    MessageDetailActivity.showClass(this@MessageTypeDetailActivity, if (item.title == null || item.title.length == 0) mTitle else item.title, item.creatE_DATE, item.message)
                else
                    RecruitDetailActivity.showClass(this@MessageTypeDetailActivity, item.msG_CODE, RecruitDetailActivity.FROM_FEEDBACK)
                37 -> startActivity(Intent(this@MessageTypeDetailActivity, ECarEvaluationActivity::class.java))
                77 -> startActivity(Intent(this@MessageTypeDetailActivity, WeeklyHomeActivity::class.java))
                82 ->
                    startActivity(Intent(this, DepartmentWeeklyHomeActivity::class.java))
                40 -> startActivity(Intent(this@MessageTypeDetailActivity, FuelRecord2Activity::class.java))
                47, 48 -> startActivity(Intent(this@MessageTypeDetailActivity, AuctionActivity::class.java))
                // The auction "mine" screen receives the message type itself, one of 43 to 46.
                43, 44, 45, 46 -> AuctionMineActivity.showClass(this@MessageTypeDetailActivity, item.type)
                //考勤日历
                50, 54, 58, 59 -> startActivity(Intent(this@MessageTypeDetailActivity, AttendanceCalActivity::class.java))
                // Types 55 and 56 open the same list, differing only in the boolean flag.
                55 -> AttendanceDealListActivity.showClass(this@MessageTypeDetailActivity, false)
                56 -> AttendanceDealListActivity.showClass(this@MessageTypeDetailActivity, true)
                //公告
                66 -> if (item.msG_CODE != null && item.msG_CODE.length != 0) {
                    // The notice address carries msG_CODE as WF_ID and appends the stored
                    // csrf_token.
                    val d4 = "https://oa.corp.example/mobile/notice/detailGetById.html?WF_ID=${item.msG_CODE}&_token=${UserSharedPreferences.getString("csrf_token", "")}"
                    NoticeDetailActivity.showClass(this@MessageTypeDetailActivity, d4)
                } else {
                    MessageDetailActivity.showClass(this@MessageTypeDetailActivity, if (item.title == null || item.title.length == 0) mTitle else item.title, item.creatE_DATE, item.message)
                }
                24 -> {
                    // Department KPI list for permissions 3, 4, 5 or 34. For example, with
                    // permission 2 a type 24 message falls back to the generic detail screen.
                    if (manager_permission == 3 || manager_permission == 4 || manager_permission == 5 || manager_permission == 34) {
                        startActivity(Intent(this, KpiDepartListActivity::class.java))
                    } else {
                        MessageDetailActivity.showClass(this@MessageTypeDetailActivity, if (item.title == null || item.title.length == 0) mTitle else item.title, item.creatE_DATE, item.message)
                    }
                }
                23 -> {
                    // Type 23 follows the same permission rule as type 24.
                    if (manager_permission == 3 || manager_permission == 4 || manager_permission == 5 || manager_permission == 34) {
                        startActivity(Intent(this, KpiDepartListActivity::class.java))
                    } else {
                        MessageDetailActivity.showClass(this@MessageTypeDetailActivity, if (item.title == null || item.title.length == 0) mTitle else item.title, item.creatE_DATE, item.message)
                    }
                }
                25 -> {
                    // The person KPI list uses a different set, permissions 2, 3 or 34, so
                    // permission 2 opens it while 4 and 5 do not.
                    if (manager_permission == 2 || manager_permission == 3 || manager_permission == 34) {
                        startActivity(Intent(this, KpiPersonListActivity::class.java))
                    } else {
                        MessageDetailActivity.showClass(this@MessageTypeDetailActivity, if (item.title == null || item.title.length == 0) mTitle else item.title, item.creatE_DATE, item.message)
                    }
                }
                //游戏数值
                38 -> if (item.msG_CODE == null || item.msG_CODE.length == 0) MessageDetailActivity.showClass(this@MessageTypeDetailActivity, if (item.title == null || item.title.length == 0) mTitle else item.title, item.creatE_DATE, item.message)
                else {
                    // msG_CODE is parsed by fastjson as a JSON object. If parsing throws, the
                    // outer catch takes over and no screen opens; a null result falls back to the
                    // generic detail screen.
                    val bean = JSON.parseObject(item.msG_CODE, GNListBean.InfoBean.DataBean::class.java)
                    if (bean != null)
                        GameNumDetailActivity.showClass(this, bean.wF_ID, bean)
                    else
                        MessageDetailActivity.showClass(this@MessageTypeDetailActivity, if (item.title == null || item.title.length == 0) mTitle else item.title, item.creatE_DATE, item.message)
                }
                //投资
                84 -> InvestmentActivity.showClass(this@MessageTypeDetailActivity, "", item.code)
                else -> MessageDetailActivity.showClass(this@MessageTypeDetailActivity, if (item.title == null || item.title.length == 0) mTitle else item.title, item.creatE_DATE, item.message)
            }
        } catch (e: Exception) {
            // Errors during routing are only printed, so the tap may open nothing.
            e.printStackTrace()
        }

    }

    /**
     * Any reported failure shows its message. When a load-more request is pending, page is first
     * put back so that the same page is asked for again, for example a failed page 3 returns page
     * to 2 and the next load-more retries page 3.
     */
    override fun processFailure(msg: String) {
        if (loadingMore) {
            loadingMore = false
            page--
            (findViewById(R.id.mRecyclerView) as SuperRecyclerView).completeLoadMore()
        }
        showToast(msg)
    }

    /**
     * Receives the action presenter used for marking, deleting and the read-on-tap request.
     */
    override fun setPresenter(presenter: MessageListContract.Presenter?) {
        this.mActionPresenter = presenter
    }

    /**
     * Row delete from the adapter goes straight to the presenter. The row is removed locally only
     * when a MessageEventBus event with opt 1 arrives.
     */
    override fun delete(messageId: String) {
        mActionPresenter?.actionDelete(messageId)
    }

    /**
     * The adapter passes (id, status), and the presenter expects status first.
     */
    override fun mark(messageId: String, status: Int) {
        mActionPresenter?.actionMark(status, messageId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers this on the main thread, so the adapter data can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MessageEventBus) {
        if (adapter == null) {
            return
        }
        val id = event.messageId
        // When the id is not among the loaded rows, the list is reloaded from page 1, which
        // replaces all data.
        val position = getPosition(id)
        if (position < 0) {
            page = 1
            // The flag is cleared so that a failure of this reload does not lower page to 0.
            loadingMore = false
            mPresenter?.getList(type, mTitle, page)
            return
        }
        if (event.opt == 0) {
            // With opt 0 the row's status flips, 2 becoming 1 and any other value becoming 2. With
            // opt 1 the row is removed, and any other opt only refreshes the list.
            if (adapter?.data!![position].status == 2) {
                adapter?.data!![position].status = 1
            } else {
                adapter?.data!![position].status = 2
            }
        } else if (event.opt == 1) {
            adapter?.data!!.removeAt(position)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Accepts only an https URL on the fixed OA host, comparing both without regard to case. Null
     * returns false.
     */
    private fun isOaUrl(url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url)
        return "https".equals(uri.scheme, ignoreCase = true) && "oa.corp.example".equals(uri.host, ignoreCase = true)
    }

    /**
     * Linear search comparing each row id, as a string, with id. It returns the first match, or -1
     * when nothing matches or the list is empty, since 0..-1 is an empty range. The adapter's data
     * must be non-null.
     */
    private fun getPosition(id: String): Int {
        var position = -1
        for (i in 0..adapter?.data!!.size - 1) {
            if (adapter?.data!![i].id.toString() == id) {
                position = i
                return position
            }
        }
        return position
    }
}
