/*
 * Shows one department's people for a chosen quarter, the used and allowed counts for the S/A/B/C
 * grades, and a bottom bar for submitting the department's evaluation. The filter fragment in the
 * end drawer calls loadDate, which stores the period, department, status and edit flag, then asks
 * one presenter for the list and another for the grade limits. Their replies arrive in
 * processDeptComplete and processLimitComplete in no fixed order. Both rewrite the visibility of
 * the bottom bar and the tv_toast notice from shared fields (fDate, kpiId, hasComplete, limit),
 * and both call bottomShow last. Submitting goes through a confirm dialog to the evaluation
 * presenter. A successful submit, or a KpiPersonEventBus event with opt 1, reloads the data.
 */
package com.solmera.oa.business.presentation.kpi

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.solmera.data.model.bean.kpi.KpiPersonLimit
import com.solmera.data.model.bean.kpi.KpiPersonListBean
import com.solmera.data.model.model.KpiRole
import com.solmera.data.model.model.User_info
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.data.util.GsonSingle
import com.solmera.oa.R
import com.solmera.oa.business.adapter.KpiPersonListAdapter
import com.solmera.oa.business.contract.KpiLimitContract
import com.solmera.oa.business.contract.KpiPersonEvaContract
import com.solmera.oa.business.contract.KpiPersonListContract
import com.solmera.oa.business.presentation.fragment.KpiFilterPersonFragment
import com.solmera.oa.business.presenter.KpiLimitPresenter
import com.solmera.oa.business.presenter.KpiPersonConfigPresenter
import com.solmera.oa.business.presenter.KpiPersonEvaPresenter
import com.solmera.oa.business.presenter.KpiPersonListPresenter
import com.solmera.oa.eventbus.KpiPersonEventBus
import com.solmera.oa.format_yyyy_Qq
import com.solmera.widget.dialgo.DateUtil
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus

import kotlinx.android.synthetic.main.activity_person_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KpiPersonListActivity : KpiBaseActivity(), KpiPersonListAdapter.onItemClickListener,
    KpiPersonListContract.View,
    KpiLimitContract.View, KpiPersonEvaContract.View {
    override fun startLoad() {}
    override fun stopLoad() {}
    /**
     * These stay null until their presenters' constructors in onCreate call back the set*Presenter
     * methods. Every use goes through ?., so a call made before that does nothing.
     */
    var mPresenter: KpiPersonListContract.Presenter? = null
    var mLimitPresenter: KpiLimitContract.Presenter? = null
    var mEvaPresenter: KpiPersonEvaContract.Presenter? = null

    var drawerLayout: DrawerLayout? = null
    var adapter: KpiPersonListAdapter? = null
    /**
     * deptId, date and status form the current filter. They are set only by loadDate and reused by
     * every reload. Until the filter first reports, date and deptId stay empty.
     */
    var deptId = ""
    var date = ""
    var status: Int = 0
    var kpiRole = KpiRole()
    /**
     * The edit flag from the filter. When it is false, the bottom bar and ll_pj are kept hidden,
     * and detail screens open with it false.
     */
    var fDate = true
    /**
     * Row IDs in adapter order, handed to the detail screen with the clicked position. The list is
     * rebuilt only when a non-empty list arrives.
     */
    val ids: ArrayList<Int> = ArrayList()
    /**
     * True when the first row carries a usable DEPT_KPI_ID. It is sent with a submit. When it is
     * false, bottomShow hides tv_toast and may show the bottom bar.
     */
    var kpiId = true
    var types = "team_leader"

    /**
     * Set to true by processLimitComplete once limit info has arrived. While it is false,
     * processDeptComplete hides the bottom bar and showToastRed may show the notice.
     */
    var hasComplete = false
    /**
     * The last limit reply, kept for colouring the labels and passed along with a submit.
     */
    var limit: KpiPersonLimit? = null

    companion object {
        val typesManager = "team_leader"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_list)
        setTitle(getStrings(R.string.title_kpi_person))
        setRightDrawableAndDrawable(
            getDrawables(R.drawable.i_svg_c_screen),
            getDrawables(R.drawable.ic_svg_search)
        )

        // Unregistered in onDestroy, so onEventMainThread only runs while the activity exists.
        EventBus.getDefault().register(this)
        // The presenters hand themselves back through the set*Presenter callbacks
        KpiPersonListPresenter(this)
        KpiPersonEvaPresenter(this)
        KpiLimitPresenter(this)
        initView()
        getRoles()
    }

    /**
     * Reads the stored login user as JSON and copies its kpiRole. An empty string, a missing
     * special_priv or kpiRole, or a parse error leaves the default KpiRole in place.
     */
    private fun getRoles() {
        try {
            val str = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "")
            if (!TextUtils.isEmpty(str)) {
                val userInfo = GsonSingle.stringToObject(str, User_info::class.java) as User_info
                if (userInfo != null && userInfo.special_priv != null && userInfo.special_priv.kpiRole != null) {
                    kpiRole = userInfo.special_priv.kpiRole
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {

        drawerLayout = findViewById(R.id.drawerLayout) as DrawerLayout
        // Search opens with the current period and department, which are empty until the filter
        // has reported once.
        getRightImageView2().setOnClickListener {
            KpiPersonSearchActivity.showClass(this, date, deptId)
        }
        getRightImageView1().setOnClickListener {
            drawerLayout?.openDrawer(Gravity.END)
        }

        // The department filter lives in the end drawer. Constructing KpiPersonConfigPresenter
        // with the fragment is the only wiring done here, and the instance is not stored.
        val fragment = KpiFilterPersonFragment.newInstance(KpiFilterPersonFragment.TYPE_DEPT)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mLayoutContentRight, fragment)
            .commit()
        KpiPersonConfigPresenter(fragment)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        this.adapter = KpiPersonListAdapter(this)
        this.adapter?.openLoadAnimation(1)
        mRecyclerView.adapter = this.adapter
        // The spinner is shown before any request is made. It is cleared by processDeptComplete or
        // processFailure.
        mSwipeRefreshLayout.isRefreshing = true
        (findViewById(R.id.mSwipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener {
            mPresenter?.getDepartList(1, date, status, deptId)
            mLimitPresenter?.getLimit(date, deptId)
        }
        (findViewById(R.id.mTextConfirm) as TextView).setOnClickListener {
            // Any exception while building the dialog or the submit arguments is caught and
            // printed, so a bad date submits nothing.
            try {
                val plus = KnDialogPlus()
                plus.showDialog(
                    this,
                    "提示",
                    getStrings(R.string.dialog_kpi_submit),
                    getStrings(R.string.dialog_confirm),
                    getStrings(R.string.dialog_cancel),
                    object : DialogCallBack {
                        override fun onClick(what: Int) {
                            when (what) {
                                DialogInterface.BUTTON_POSITIVE -> {
                                    // The date is split by position: the first four characters are
                                    // the year, and everything from index 5 on is the quarter.
                                    // Four year digits, a dash and 3 give m = 3. If date is still
                                    // empty, substring throws and the catch below swallows it.
                                    val year = date.substring(0, 4)
                                    val m = date.substring(5, date.length)
                                    // The id is the first row awaiting this user's step, or 0 if
                                    // there is none. limit and kpiId come from the latest replies.
                                    mEvaPresenter?.submitEva(
                                        getValidId(),
                                        deptId,
                                        m.toInt(),
                                        year.toInt(),
                                        limit, kpiId
                                    )
                                }
                            }

                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }


    /**
     * Called by the filter. For any period other than the current quarter, the bottom bar is
     * hidden. For the current quarter it is shown only when f is true and is otherwise left as it
     * was; the later replies adjust it again.
     */
    override fun loadDate(date: String, dept: String, status: Int, f: Boolean) {
        this.fDate = f
        this.deptId = dept
        this.status = status
        this.date = date
        // Builds the current quarter as the year, a dash and the quarter number, the same format
        // date is compared in.
        val currentDate = DateUtil.getCurrentYear() + "-" + DateUtil.getCurrentQuarter()
        if (currentDate != date) {
            mLayoutBottom.visibility = View.GONE
        } else {
            if (fDate) {
                mLayoutBottom.visibility = View.VISIBLE
            }
        }
        mTextDate.text = format_yyyy_Qq(date)
        mPresenter?.getDepartList(1, date, status, deptId)
        mLimitPresenter?.getLimit(date, deptId)
    }


    /**
     * Exposes the drawer through the inherited drawerLayouts property. It is null until initView
     * runs.
     */
    override val drawerLayouts: DrawerLayout? get() {
        return drawerLayout
    }

    /**
     * Back first closes an open filter drawer, and only leaves the screen when the drawer is not
     * open.
     */
    override fun onBackPressed() {
        if (drawerLayout != null) {
            if (drawerLayout?.isDrawerOpen(Gravity.END)!!) {
                drawerLayout?.closeDrawer(Gravity.END)
                return
            }
        }
        super.onBackPressed()
    }


    /**
     * While tv_toast is shown, the detail screen always gets false for the edit flag; otherwise it
     * gets fDate. ids and position pick the person.
     */
    override fun onItemClick(position: Int) {
        if (tv_toast.visibility == View.VISIBLE) {
            KpiPersonDetailActivity.showClass(this, ids, position, date, false, deptId)
        } else {
            KpiPersonDetailActivity.showClass(this, ids, position, date, fDate, deptId)
        }
    }

    override fun setPersonPresenter(presenter: KpiPersonListContract.Presenter) {
        this.mPresenter = presenter
    }

    /**
     * The list is cleared before data is read. A null reply makes data!! throw into the catch,
     * which leaves the list empty and skips the rest, including initBottomView and bottomShow.
     */
    override fun processDeptComplete(data: KpiPersonListBean?) {
        try {
            mSwipeRefreshLayout.isRefreshing = false
            adapter?.data?.clear()
            adapter?.notifyDataSetChanged()
            if (data!!.info != null && data.info?.data != null && data.info?.data!!.size > 0) {
                // kpiId depends only on the first row: its DEPT_KPI_ID must be non-null and not
                // "", "null" or "(null)". On an empty reply, the previous value is kept.
                kpiId = data.info.data[0].DEPT_KPI_ID != null && "" != data.info.data[0].DEPT_KPI_ID && "null" != data.info.data[0].DEPT_KPI_ID && "(null)" != data.info.data[0].DEPT_KPI_ID
                adapter?.setNewData(data.info.data)
                ids.clear()
                for (i in 0 until adapter?.data!!.size) {
                    ids.add(adapter!!.data[i].ID)
                }
            }
            initBottomView()
            if (adapter?.data != null && adapter?.data!!.size != 0) {
                dismissEmptyView()
            } else {
                showEmptyView()
            }
            // Only staff managers get the tv_toast check here.
            if (kpiRole.staff_manager) {
                showToastRed()
            }
            // Without limit info the bar is hidden regardless of initBottomView. bottomShow below
            // can still show it again when kpiId is false.
            if (!hasComplete) {
                mLayoutBottom.visibility = View.GONE
            }

            bottomShow()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the bottom bar only when fDate is true and some row is at this user's step: STEP_ID 2
     * for a supervisor, otherwise 3 for a manager or vp. Supervisor is checked first, so it wins
     * if several roles are set. Any other role hides the bar.
     */
    private fun initBottomView() {
        val mangeType = UserSharedPreferences.getInt("kpi_manager_permission", 0)
        var isVisibility = false
        if (adapter?.data != null) {
            adapter?.data!!.forEach {
                if (kpiRole.supervisor) {
                    if (it.STEP_ID == 2) {
                        isVisibility = true
                    }
                } else if (kpiRole.manager || kpiRole.vp) {
                    if (it.STEP_ID == 3) {
                        isVisibility = true
                    }
                }
            }
        }

        if (isVisibility) {
            if (fDate) {
                mLayoutBottom.visibility = View.VISIBLE
            } else {
                mLayoutBottom.visibility = View.GONE
            }
        } else {
            mLayoutBottom.visibility = View.GONE
        }
    }

    private fun showDeptEva() {
        if (kpiRole.supervisor) {
            types = "team_leader"
        } else {
            types = "dept_manager"
        }
    }

    /**
     * Uses the same step rule as initBottomView, but boss and staff_manager also match STEP_ID 3.
     * The return inside forEach leaves getValidId itself because forEach is inline, so the first
     * matching row's ID is used. A result of 0 means no row matched.
     */
    private fun getValidId(): Int {
        var id = 0
        if (adapter?.data != null) {
            adapter?.data!!.forEach {
                val mangeType = UserSharedPreferences.getInt("kpi_manager_permission", 0)
                if (kpiRole.supervisor) {
                    if (it.STEP_ID == 2) {
                        id = it.ID
                        return id
                    }
                } else if (kpiRole.manager || kpiRole.vp || kpiRole.boss || kpiRole.staff_manager) {
                    if (it.STEP_ID == 3) {
                        id = it.ID
                        return id
                    }
                }
            }
        }
        return id
    }

    /**
     * Clears the spinner and shows the message. The list and labels keep whatever they showed
     * before.
     */
    override fun processFailure(msg: String) {
        mSwipeRefreshLayout.isRefreshing = false
        showToast(msg)
    }

    override fun setLimitPresenter(presenter: KpiLimitContract.Presenter) {
        mLimitPresenter = presenter
    }

    /**
     * data is stored even when null, so a submit after an empty limit reply sends null.
     */
    override fun processLimitComplete(data: KpiPersonLimit?) {
        try {

            this.limit = data
            if (data != null && data.info != null) {
                // Each label shows used over allowed: COMPLETE 2 and LIMIT 3 give S(2/3).
                val limitS = "S(" + data.info.s.COMPLETE + "/" + data.info.s.LIMIT + ")"
                val limitA = "A(" + data.info.a.COMPLETE + "/" + data.info.a.LIMIT + ")"
                val limitB = "B(" + data.info.b.COMPLETE + "/" + data.info.b.LIMIT + ")"
                val limitC = "C(" + data.info.c.COMPLETE + "/" + data.info.c.LIMIT + ")"
                mTextLimitS.text = limitS
                mTextLimitA.text = limitA
                mTextLimitB.text = limitB
                mTextLimitC.text = limitC
                buildLimit()
                if (fDate) {
                    ll_pj.visibility = View.VISIBLE
                } else {
                    ll_pj.visibility = View.GONE
                }
                hasComplete = true
            } else {
                // With no limit info, the notice is shown and both ll_pj and the bottom bar are
                // hidden. bottomShow can still hide the notice and show the bar when kpiId is
                // false.
                tv_toast.visibility = View.VISIBLE
                ll_pj.visibility = View.GONE
                hasComplete = false
                mLayoutBottom.visibility = View.GONE
            }
            bottomShow()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs last in both reply handlers. When the department has no usable KPI id, it hides the
     * notice and shows the bar if fDate is true, overriding earlier hiding. When kpiId is true it
     * changes nothing.
     */
    fun bottomShow() {
        if (!kpiId) {
            tv_toast.visibility = View.GONE
            if (fDate) {
                mLayoutBottom.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Colours each grade label: green when the limit is non-zero and exactly used, red when use
     * exceeds it, grey otherwise. For LIMIT 3, COMPLETE 3 is green and 4 is red. For LIMIT 0,
     * COMPLETE 0 stays grey and 1 is red.
     */
    private fun buildLimit() {
        try {
            if (limit != null && limit?.info != null) {
                if (limit!!.info.s.LIMIT != 0 && limit!!.info.s.COMPLETE == limit!!.info.s.LIMIT) {
                    mTextLimitS.setTextColor(getColors(R.color.green_73d076))
                } else if (limit!!.info.s.COMPLETE > limit!!.info.s.LIMIT) {
                    mTextLimitS.setTextColor(getColors(R.color.red_500))
                } else {
                    mTextLimitS.setTextColor(getColors(R.color.text_666))
                }
                if (limit!!.info.a.LIMIT != 0 && limit!!.info.a.COMPLETE == limit!!.info.a.LIMIT) {
                    mTextLimitA.setTextColor(getColors(R.color.green_73d076))
                } else if (limit!!.info.a.COMPLETE > limit!!.info.a.LIMIT) {
                    mTextLimitA.setTextColor(getColors(R.color.red_500))
                } else {
                    mTextLimitA.setTextColor(getColors(R.color.text_666))
                }
                if (limit!!.info.b.LIMIT != 0 && limit!!.info.b.COMPLETE == limit!!.info.b.LIMIT) {
                    mTextLimitB.setTextColor(getColors(R.color.green_73d076))
                } else if (limit!!.info.b.COMPLETE > limit!!.info.b.LIMIT) {
                    mTextLimitB.setTextColor(getColors(R.color.red_500))
                } else {
                    mTextLimitB.setTextColor(getColors(R.color.text_666))
                }
                if (limit!!.info.c.LIMIT != 0 && limit!!.info.c.COMPLETE == limit!!.info.c.LIMIT) {
                    mTextLimitC.setTextColor(getColors(R.color.green_73d076))
                } else if (limit!!.info.c.COMPLETE > limit!!.info.c.LIMIT) {
                    mTextLimitC.setTextColor(getColors(R.color.red_500))
                } else {
                    mTextLimitC.setTextColor(getColors(R.color.text_666))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows tv_toast only when the first row has both TEAM_LEADER and DEP_MANAGER_UID, the two
     * differ, and no limit info has arrived. Any other case hides it.
     */
    fun showToastRed() {
        try {
            var isRed = false
            if (adapter?.data != null && adapter?.data!!.size != 0) {
                val lead = adapter!!.data[0].TEAM_LEADER
                val teamLeader = adapter!!.data[0].DEP_MANAGER_UID
                if (lead != null && teamLeader != null && lead != teamLeader) {
                    isRed = true
                }
            }
            if (isRed && !hasComplete) {
                tv_toast.visibility = View.VISIBLE
            } else {
                tv_toast.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setEvaPresenter(presenter: KpiPersonEvaContract.Presenter) {
        this.mEvaPresenter = presenter
    }

    /**
     * After a successful submit only the list is reloaded. The grade limits refresh on
     * pull-to-refresh, a filter change or an event.
     */
    override fun processEvaComplete(data: String) {
        try {
            showToast(data)
            //刷新数据
            mSwipeRefreshLayout.isRefreshing = true
            mPresenter?.getDepartList(1, date, status, deptId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. opt 1 reloads page 1 and the grade limits with the current
     * filter; other opt values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: KpiPersonEventBus) {
        if (event.opt == 1) {
            //刷新数据
            mSwipeRefreshLayout.isRefreshing = true
            mPresenter?.getDepartList(1, date, status, deptId)
            mLimitPresenter?.getLimit(date, deptId)
        }
    }

}
