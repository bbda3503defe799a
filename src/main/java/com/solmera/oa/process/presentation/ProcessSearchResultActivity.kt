/*
 * Shows the results of a process search: a drawer list of matching process menus and a paged list
 * of workflow items for the chosen menu. A search first asks the presenter for the menu list;
 * getMenuListComplete shows it and passes its first entry to the menu adapter, and onChange stores
 * that entry's ID in pid and requests page 1 of the item list. Scrolling to the end requests the
 * next page, and getListComplete and processFailure keep page in step with what the adapter holds.
 * The keyword, userName and selectIndex fields are shared by every request and can be changed
 * through a popup built in showSearchPop.
 */
package com.solmera.oa.process.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.solmera.data.model.bean.ProcessWaitListBean
import com.solmera.data.model.bean.process.SearchMenuApi
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.message.presentation.MessageWebViewActivity
import com.solmera.oa.message.presentation.MessageWebViewEmptyActivity
import com.solmera.oa.process.adapter.ProcessSearchListAdapter
import com.solmera.oa.process.adapter.ProcessSearchMenuAdapter
import com.solmera.oa.process.contract.ProcessResultSearchContract
import com.solmera.oa.process.presenter.ProcessResultSearchPresenter
import com.solmera.widget.recyclerview.BaseQuickAdapter

/**
 * Function: 搜索结果页
 */
class ProcessSearchResultActivity : KnBaseParamActivity(), ProcessResultSearchContract.View, BaseQuickAdapter.RequestLoadMoreListener, ProcessSearchMenuAdapter.OnCheckedChangeListener, ProcessSearchListAdapter.OnItemClickListener {
    /** 状态筛选下标 */
    private var selectIndex = 0
    /**
     * Stays null until setPresenter runs; every request goes through ?. so nothing is sent while
     * it is null.
     */
    private var mPresenter: ProcessResultSearchContract.Presenter? = null
    /**
     * The four status tabs are looked up again each time the popup opens, so they always point at
     * the newest popup; before the first popup they are null and switchPop changes nothing.
     */
    private var mTextMenu1: TextView? = null
    private var mTextMenu2: TextView? = null
    private var mTextMenu3: TextView? = null
    private var mTextMenu4: TextView? = null
    /** 搜索key */
    private var keyword = ""
    /**
     * Sent with keyword in every menu and list request, and editable from the popup.
     */
    private var userName = ""
    /** 选中菜单的流程ID */
    private var pid = ""
    /** 列表数据页码 */
    private var page = 1

    companion object {
        /** 打开搜索结果页 */
        fun showClass(activity: Activity, keyword: String, userName: String, selectIndex: Int) {
            // The extra keys must match the ones read in onInitParams, otherwise the screen falls
            // back to an empty keyword and userName and selectIndex 0.
            val intent = Intent(activity, ProcessSearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("userName", userName)
            intent.putExtra("selectIndex", selectIndex)
            activity.startActivity(intent)
        }
    }

    /** menu数据 */
    private val menuAdapter: ProcessSearchMenuAdapter by lazy {
        ProcessSearchMenuAdapter(this)
    }

    /** 列表数据 */
    private val listAdapter: ProcessSearchListAdapter by lazy {
        ProcessSearchListAdapter(this)
    }

    /**
     * The first menu search uses whatever keyword, userName and selectIndex hold at this point;
     * onInitParams fills them from the extras written by showClass.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_process_search_result)
        ProcessResultSearchPresenter(this)

        title = "搜索结果"
        setRightDrawableSearch(resources.getDrawable(R.drawable.ic_action_search_white_as))
        rightImageView2!!.setOnClickListener {
            showSearchPop()
        }
        initView()

        // Only the menu list is requested here; items load once a menu entry reaches onChange.
        mPresenter?.searchMenuProcessList(keyword, userName, getState())
    }

    /**
     * Missing extras default to empty strings and index 0, which makes getState return an empty
     * string.
     */
    override fun onInitParams(bundle: Bundle) {
        keyword = bundle.getString("keyword", "")
        userName = bundle.getString("userName", "")
        selectIndex = bundle.getInt("selectIndex", 0)
    }

    private fun initView() {
        //Tool
        mToolbar.lv_d_O.visibility = View.VISIBLE
        // The toolbar view opens the drawer that holds the menu list so the user can switch to
        // another process.
        mToolbar.lv_d_O.setOnClickListener {
            (findViewById(R.id.drawerLayout) as DrawerLayout).openDrawer(GravityCompat.START)
        }
        //RecyclerView
        (findViewById(R.id.mMenuRecyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById(R.id.mMenuRecyclerView) as RecyclerView).adapter = menuAdapter
        (findViewById(R.id.mListRecyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById(R.id.mListRecyclerView) as RecyclerView).adapter = listAdapter
        // The list adapter calls onLoadMoreRequested when it needs the next page.
        listAdapter.setOnLoadMoreListener(this)
    }

    override fun setPresenter(presenter: ProcessResultSearchContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Advances page before asking, so page always names the last page requested; for example,
     * after page 2 loaded, this asks for 3, and processFailure rolls back to 2 if the request
     * fails.
     */
    override fun onLoadMoreRequested() {
        page++
        mPresenter?.searchProcessList(keyword, userName, getState(), "1", page, pid.toString(), "")
    }

    /**
     * Page 1 replaces the adapter's data, even when the list is empty; a later page appends its
     * items, or, when it comes back empty, calls loadMoreEnd to stop further load-more requests. A
     * missing info or data shows a toast and leaves the list and page unchanged.
     */
    override fun getListComplete(data: ProcessWaitListBean) {
        if (data.info != null && data.info.data != null) {
            if (page == 1) {
                listAdapter.setNewData(data.info.data)
                listAdapter.loadMoreComplete()
            } else {
                if (data.info.data.size > 0) {
                    listAdapter.addData(data.info.data)
                    listAdapter.loadMoreComplete()
                } else {
                    listAdapter.loadMoreEnd()
                }
            }
        } else {
            showToast("数据异常")
        }
    }

    /**
     * An empty or missing menu list shows the empty view and hides the menu column; the item list
     * keeps its old content because no list request is made.
     */
    override fun getMenuListComplete(data: SearchMenuApi) {
        if (data.info == null || data.info.size == 0) {
            showEmptyView()
            (findViewById(R.id.mMenuRecyclerView) as RecyclerView).visibility = View.INVISIBLE
        } else {
            dismissEmptyView()
            (findViewById(R.id.mMenuRecyclerView) as RecyclerView).visibility = View.VISIBLE
            menuAdapter.setNewData(data.info)
            // The first menu entry is handed to the adapter so results appear without the user
            // picking a menu.
            menuAdapter.onChange(data.info[0])
        }
    }

    /**
     * Only a failed later page is rolled back: page 4 failing returns page to 3 and marks
     * load-more as failed so it can retry. A failed page 1 only shows the message.
     */
    override fun processFailure(msg: String) {
        if (page > 1) {
            page--
            listAdapter.loadMoreFail()
        }
        showToast(msg)
    }

    /**
     * Picking a menu restarts paging at 1 with the new pid, closes the drawer and requests the
     * first page; getListComplete then replaces the list.
     */
    override fun onChange(item: SearchMenuApi.InfoBean) {
        page = 1
        pid = item.p_ID.toString()
        (findViewById(R.id.drawerLayout) as DrawerLayout).closeDrawer(Gravity.START)
        mPresenter?.searchProcessList(keyword, userName, getState(), "1", page, pid, "")
    }

    /**
     * Builds the detail page address from the item's node ID, workflow ID, form action, stored
     * csrf_token, parsed process ID and last_wfid. An item with an empty node ID is passed on with
     * isBall true.
     */
    override fun onItemClick(item: ProcessWaitListBean.InfoBean.DataBean, last_wfid: String) {

        val wfid = item.getWF_ID()
        val token = UserSharedPreferences.getString("csrf_token", "")
        val mNode_id = item.getNODE_ID()
        val mPId = Integer.parseInt(item.p_ID)
        val isBall = mNode_id == ""
        // role_view and any unlisted type use the same action as done.
        val mFormAction = when (item.WF_TYPE) {
            "my" -> "workflow/handle/my"
            "todo" -> "workflow/handle/todo"
            "done" -> "workflow/handle/done"
            "role_view" -> "workflow/handle/done"
            else -> "workflow/handle/done"
        }
        val msgWbUrl = "https://oa.example/mobile/" + mNode_id + ".html?wfid=" + wfid + "&formAction=" + mFormAction + "&token=" + token + "&pid=" + mPId + "&last_wfid=" + last_wfid
        // An item with no workflow ID opens the empty detail page instead of the web view, so the
        // built address is not used.
        if (TextUtils.isEmpty(wfid)) {
            MessageWebViewEmptyActivity.showClass(this)
        } else {
            MessageWebViewActivity.showClassWithPID(this, msgWbUrl, item.p_NAME, wfid, mFormAction, isBall, item.P_ID)
        }
    }

    /**
     * 获取状态
     */
    private fun getState(): String {

        // Maps the popup tab index to the state text sent with each request: tabs 1 to 4 give the
        // four states, and 0 or any other value gives an empty string.
        var state = ""
        when (selectIndex) {
            1 -> state = "运行"
            2 -> state = "暂停"
            3 -> state = "作废"
            4 -> state = "结束"
        }
        return state
    }

    /**
     * 显示搜索弹出框
     */
    @SuppressLint("InflateParams")
    private fun showSearchPop() {
        // A new popup view is inflated on each tap, so nothing typed in an earlier popup is kept
        // except what the search button saved into the fields.
        val mPopView = View.inflate(this, R.layout.pop_process_search, null)
        mPopView.isFocusable = true
        mPopView.isFocusableInTouchMode = true
        //弹出窗口
        val popupWindow = PopupWindow(this)
        popupWindow.contentView = mPopView
        // A background drawable, together with focusable and outsideTouchable, lets the popup take
        // keyboard input and close on a touch outside it.
        val dw = ColorDrawable(0x30000000)
        popupWindow.setBackgroundDrawable(dw)
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(mToolbar, 0, 0)
        //封装视图
        val mTextClickSearch = mPopView.findViewById<View>(R.id.mTextClickSearch) as TextView
        val mTextClickClear = mPopView.findViewById<View>(R.id.mTextClickClear) as TextView
        val mEditKeyWord = mPopView.findViewById<View>(R.id.mEditKeyWord) as EditText
        val mEditUserName = mPopView.findViewById<View>(R.id.mEditUserName) as EditText
        // Storing the tabs in fields lets switchPop restyle them from the click handlers below.
        mTextMenu1 = mPopView.findViewById<View>(R.id.mTextMenu1) as TextView
        mTextMenu2 = mPopView.findViewById<View>(R.id.mTextMenu2) as TextView
        mTextMenu3 = mPopView.findViewById<View>(R.id.mTextMenu3) as TextView
        mTextMenu4 = mPopView.findViewById<View>(R.id.mTextMenu4) as TextView
        //监听
        mPopView.findViewById<View>(R.id.mViewSpace).setOnClickListener {
            popupWindow.dismiss()
        }
        // Saves the typed text, resets paging and reruns the menu search; pid and the item list
        // change only when a menu entry later reaches onChange.
        mTextClickSearch.setOnClickListener {
            keyword = mEditKeyWord.text.toString()
            userName = mEditUserName.text.toString()
            page = 1
            mPresenter?.searchMenuProcessList(keyword, userName, getState())
            popupWindow.dismiss()
        }
        // Clearing resets the fields and tab styling but sends no request; the cleared values are
        // used by the next search and by any later load-more request.
        mTextClickClear.setOnClickListener {
            mEditKeyWord.setText("")
            mEditUserName.setText("")
            keyword = ""
            userName = ""
            selectIndex = 0
            switchPop()
        }
        // Called after the tab fields are assigned so the current selectIndex is shown when the
        // popup opens.
        switchPop()
        mEditKeyWord.setText(keyword)
        mEditUserName.setText(userName)
        // Each tab sets selectIndex at once, so it also affects later load-more requests even if
        // the popup is closed without searching.
        mTextMenu1?.setOnClickListener {
            selectIndex = 1
            switchPop()
        }
        mTextMenu2?.setOnClickListener {
            selectIndex = 2
            switchPop()
        }
        mTextMenu3?.setOnClickListener {
            selectIndex = 3
            switchPop()
        }
        mTextMenu4?.setOnClickListener {
            selectIndex = 4
            switchPop()
        }
    }

    /**
     * 切换搜索框的选择器
     */
    private fun switchPop() {
        // Gives the selected tab the theme outline and text color and all other tabs the grey
        // ones; index 0 or any unlisted value leaves all four grey.
        when (selectIndex) {
            1 -> {
                mTextMenu1?.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme)
                mTextMenu2?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu3?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu4?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu1?.setTextColor(ContextCompat.getColor(this,R.color.theme_color))
                mTextMenu2?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu3?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu4?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
            }
            2 -> {
                mTextMenu1?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu2?.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme)
                mTextMenu3?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu4?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu1?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu2?.setTextColor(ContextCompat.getColor(this,R.color.theme_color))
                mTextMenu3?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu4?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
            }
            3 -> {
                mTextMenu1?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu2?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu3?.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme)
                mTextMenu4?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu1?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu2?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu3?.setTextColor(ContextCompat.getColor(this,R.color.theme_color))
                mTextMenu4?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
            }
            4 -> {
                mTextMenu1?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu2?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu3?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu4?.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme)
                mTextMenu1?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu2?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu3?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu4?.setTextColor(ContextCompat.getColor(this,R.color.theme_color))
            }
            else -> {
                mTextMenu1?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu2?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu3?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu4?.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc)
                mTextMenu1?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu2?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu3?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
                mTextMenu4?.setTextColor(ContextCompat.getColor(this,R.color.text_666))
            }
        }
    }

}
