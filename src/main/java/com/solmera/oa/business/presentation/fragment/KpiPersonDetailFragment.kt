/*
 * Shows one person's quarterly KPI form as a list of cards and, depending on the viewer's role and
 * the form's step, an evaluation button that opens the evaluation screen. onViewCreated reads the
 * arguments, initView splits the date into year and quarter and asks the presenter for the detail,
 * and processDeptComplete turns the response into cards. The viewer's role comes from two stored
 * sources: kpiRole from the saved login JSON (used by showEva) and an integer permission (used to
 * pick the approval step). An EventBus event with opt 1 for the same formId repeats the request.
 */
package com.solmera.oa.business.presentation.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solmera.data.model.bean.kpi.KpiPersonDetail
import com.solmera.data.model.bean.kpi.KpiPersonRateBean
import com.solmera.data.model.model.KpiRole
import com.solmera.data.model.model.User_info
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.data.util.GsonSingle
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.adapter.KpiPersonDetailAdapter
import com.solmera.oa.business.contract.KpiPersonDetailContract
import com.solmera.oa.business.presentation.kpi.KpiPersonEvaActivity
import com.solmera.oa.business.presenter.KpiPersonDetailPresenter
import com.solmera.oa.eventbus.KpiPersonEventBus

import kotlinx.android.synthetic.main.fragment_kpi_person_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KpiPersonDetailFragment : KnBaseFragment(), KpiPersonDetailContract.View {

    companion object {
        /**
         * Packs the arguments that onViewCreated reads back, so the keys must match there.
         * initView slices date by position, so it must be a four-digit year, one separator
         * character, then the quarter number.
         */
        fun instance(id: Int, date: String, eva: Boolean, deptId: String): KpiPersonDetailFragment {
            val fragment = KpiPersonDetailFragment()
            val bundle = Bundle()
            bundle.putInt("formId", id)
            bundle.putString("date", date)
            bundle.putString("deptId", deptId)
            bundle.putBoolean("eva", eva)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Form id sent with each detail request and compared with incoming events, so only refreshes
     * for this form are handled.
     */
    var formId = 0
    /**
     * Set only by setPersonPresenter; while it is null, the safe calls skip every request.
     */
    var mPresenter: KpiPersonDetailContract.Presenter? = null
    /**
     * Comes from the "eva" argument; when it is false, the bottom bar is hidden after every build,
     * whatever the step.
     */
    var showEvas = false
    var date = ""//当前所在季度
    var deptId = ""//当前所在部门id
    /**
     * Card list backing the adapter, rebuilt by processDeptComplete and extended by loadLeaderMsg.
     */
    val data = ArrayList<KpiPersonDetailAdapter.KpiPersonDetailCard>()
    /**
     * Rating table passed to the evaluation screen; it stays a default bean unless the response
     * has a rating table with a RATING entry.
     */
    var rate = KpiPersonRateBean()
    /**
     * Replaced in getRoles from the stored login info, otherwise left at its default; its
     * staff_manager flag decides whether showEva consults showToastRed.
     */
    var kpiRole = KpiRole()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_kpi_person_detail, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is given this view, but mPresenter is filled only through
        // setPersonPresenter, so the request in initView is sent only if that has already
        // happened.
        KpiPersonDetailPresenter(this)
        formId = arguments.getInt("formId", 0)
        date = arguments.getString("date", "")
        deptId = arguments.getString("deptId", "")
        showEvas = arguments.getBoolean("eva", false)
        initView()
    }

    private fun initView() {
        try {
            // Exceptions below, such as a date too short to slice, are printed and no request is
            // sent.
            mLoadingView.startAnim(800)
            mLoadingView.setViewColor(mActivity.getColors(R.color.text_acac))
            // Runs before any response can arrive, since showEva reads kpiRole.
            getRoles()
            mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
            // Characters 0 to 3 are the year and everything after index 4 is the quarter: "2019-3"
            // gives year 2019 and quarter 3. A non-numeric part makes toInt throw, which is caught
            // below.
            val year = "" + date.subSequence(0, 4)
            val q = "" + date.subSequence(5, date.length)
            mPresenter?.getPersonDetail(formId, year.toInt(), q.toInt(), "", "", deptId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getRoles() {
        try {
            // A missing or empty saved JSON leaves kpiRole at its default; parse errors are caught
            // and printed.
            var mStr = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "")
            if (!TextUtils.isEmpty(mStr)) {
                var mBean = GsonSingle.stringToObject(mStr, User_info::class.java) as User_info
                // Each level down to special_priv.kpiRole is checked, so a partial login record
                // keeps the default role.
                if (mBean != null && mBean!!.special_priv != null && mBean!!.special_priv.kpiRole != null) {
                    kpiRole = mBean!!.special_priv.kpiRole
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Stores the presenter used by initView and by the refresh handler; until this runs, their
     * requests are skipped.
     */
    override fun setPersonPresenter(presenter: KpiPersonDetailContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Builds the cards in a fixed order: process chart, an optional rating, then either the short
     * form from loadLeaderMsg or the full sections ending with a SPACE card. Any exception, such
     * as a null info, is printed and building stops there.
     */
    override fun processDeptComplete(items: KpiPersonDetail, id1: Int) {
        try {
            mLoadingView?.stopAnim()
            mLoadingView?.visibility = View.GONE
            // Clearing first means a repeated response rebuilds the list instead of appending to
            // it.
            data.clear()
            data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.PROCESS, 0, null, 0, null, null, items.info.chart, null, items.info.steP_ID))
            setTitle(items.info.CREATE_MAN_NAME)
            // Runs before the CP override below, so its "modify" check sees the server's
            // RATING.CP, not info.RATING.
            showEva(items)//评价按钮显示
            if (!showEvas) mLayoutBottom.visibility = View.GONE

            // Maps the stored permission to the approval step the viewer acts on: 2 gives step 2,
            // 3/4/5/34 give step 3, and anything else gives 0, which loadLeaderMsg treats as the
            // short form.
            var mKpiRole = UserSharedPreferences.getInt("kpi_manager_permission", 0)
            //提交当前角色对应的审批角色
            var mCurrentStepId = when (mKpiRole) {//当前登录角色对应的操作审批id
                2 -> 2//团队负责人
                3, 4, 5, 34 -> 3//部门负责人
                else -> 0//员工
            }
            //评分
            if (items.info.ratinG_TABLE != null && items.info.ratinG_TABLE.RATING != null) {
                if (TextUtils.isEmpty(items.info.RATING)) {
                    rate = items.info.ratinG_TABLE
                } else {
                    rate = items.info.ratinG_TABLE
                    rate!!.RATING.CP = items.info.RATING
                }
                data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.Rating, 0, null, 0, null, null, null, items.info.ratinG_TABLE, 0))
            }

            when {
            //员工或其他
                loadLeaderMsg(items, mCurrentStepId,mKpiRole) -> Unit
            //上级完善的进度
                else -> {
                    // Past step 3 no button is wired. At the viewer's own step the bottom bar is
                    // shown and the button opens the evaluation screen. At other steps the bottom
                    // bar is left unchanged here.
                    if (items.info.steP_ID > 3) {
                        mLoadingView?.stopAnim()
                        mLoadingView?.visibility = View.GONE
                    } else if (mCurrentStepId == items.info.steP_ID) {
                        mLayoutBottom?.visibility = View.VISIBLE
                        mTextEvaluation?.setOnClickListener {
                            try {
                                // Role 2 sends the team id; every other role sends the department
                                // uid as a string.
                                val deptId = if (mKpiRole == 2) {//团队id
                                    items.info.TEAM_ID
                                } else {
                                    "" + items.info.DEP_UID
                                }
                                KpiPersonEvaActivity.showClass(mActivity,
                                        formId,
                                        rate,
                                        date,
                                        "" + deptId,
                                        items.info.CREATE_MAN_NAME,
                                        items.info.DEP_NAME,
                                        items.info.CREATE_MAN_POSITION)
                            } catch (ex:Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.TITLE, R.drawable.ic_kpi_eva, "个人评价", 0, null, null, null, null, 0))
                    if (items.info != null && items.info.tablE_DATA != null && items.info.tablE_DATA.pa != null) {
                        // Rows are numbered from 1 through i + 1.
                        for (i in 0 until items.info.tablE_DATA.pa.size) {
                            data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.EvaView, 0, null, i + 1, items.info.tablE_DATA.pa[i], null, null, null, 0))
                        }
                    }
                    //计划外工作
                    if (!items.info.isHAS_FIRST) {
                        data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.TITLE, R.drawable.ic_kpi_uw, "计划外工作", 0, null, null, null, null, 0))
                        if (items.info != null && items.info.tablE_DATA != null && items.info.tablE_DATA.uw != null && items.info.tablE_DATA.uw.size != 0) {
                            for (i in 0 until items.info.tablE_DATA.uw.size) {
                                data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(
                                        KpiPersonDetailAdapter.TypeMenu.TEXT,
                                        0, null, i + 1, null, items.info.tablE_DATA.uw[i], null, null, 0))
                            }
                        } else {
                            data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(
                                    KpiPersonDetailAdapter.TypeMenu.TEXT,
                                    0, null, 1, null, "无", null, null, 0))
                        }
                    }
                    //意见与建议
                    data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.TITLE, R.drawable.ic_kpi_suhhest, "意见与建议", 0, null, null, null, null, 0))
                    //对部门意见与建议
                    if (items.info != null && items.info.tablE_DATA != null && items.info.tablE_DATA.csd != null && items.info.tablE_DATA.csd.size != 0) {
                        for (i in 0 until items.info.tablE_DATA.csd.size) {
                            data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.SUGGEST, 0, null, i + 1, null, "对部门意见与建议: " + items.info.tablE_DATA.csd[i], null, null, 0))
                        }
                    } else {
                        data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.SUGGEST, 0, null, 1, null, "对部门意见与建议: 无", null, null, 0))
                    }
                    //对公司意见与建议
                    if (items.info != null && items.info.tablE_DATA != null && items.info.tablE_DATA.zsc != null && items.info.tablE_DATA.zsc.size != 0) {
                        for (i in 0 until items.info.tablE_DATA.zsc.size) {
                            data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.SUGGEST, 0, null, i + 1, null, "对公司意见与建议: " + items.info.tablE_DATA.zsc[i], null, null, 0))
                        }
                    } else {
                        data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.SUGGEST, 0, null, 1, null, "对公司意见与建议: 无", null, null, 0))
                    }
                    //下季度工作目标
                    if (items.info != null && items.info.TARGET != null && items.info.TARGET.pa != null) {
                        data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.TITLE, R.drawable.ic_kpi_dept_next_task, "下季度工作目标", 0, null, null, null, null, 0))
                        for (i in 0 until items.info.TARGET.pa.size) {
                            data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.EvaViewNext, 0, null, i + 1, items.info.TARGET.pa[i], null, null, null, 0))
                        }
                    }

                    data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.SPACE, 0, null, 0, null, null, null, null, 0))

                    mLoadingView?.stopAnim()
                    mLoadingView?.visibility = View.GONE
                    // A new adapter is made on each build over the same data list.
                    mRecyclerView?.adapter = KpiPersonDetailAdapter(data)

                    // Repeated because the step check above may have shown the bottom bar; a false
                    // showEvas always hides it in the end.
                    if (!showEvas) mLayoutBottom.visibility = View.GONE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 无需展示评价详情时只加载空白项，返回是否已处理
     */
    private fun loadLeaderMsg(items: KpiPersonDetail, mCurrentStepId: Int,mKpiRole:Int): Boolean {
        // The first matching branch wins, so a step-0 viewer gets no click listener even when the
        // form is at step 1. In both branches, the EMPTY card follows the PROCESS and Rating cards
        // already in data.
        var isSelf = false
        when {
            mCurrentStepId == 0 -> {
                mLoadingView?.stopAnim()
                mLoadingView?.visibility = View.GONE
                data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.EMPTY, 0, null, 0, null, null, null, null, 0))
                mRecyclerView?.adapter = KpiPersonDetailAdapter(data)

                if (!showEvas) mLayoutBottom.visibility = View.GONE
                isSelf = true
            }
            items.info.steP_ID == 1 -> {
                mLoadingView?.stopAnim()
                mLoadingView?.visibility = View.GONE
                data.add(KpiPersonDetailAdapter.KpiPersonDetailCard(KpiPersonDetailAdapter.TypeMenu.EMPTY, 0, null, 0, null, null, null, null, 0))
                mRecyclerView?.adapter = KpiPersonDetailAdapter(data)
                // At step 1 the button is wired here instead of by the caller, with the same
                // choice between team and department id. Whether it is visible still depends on
                // showEva and showEvas.
                mTextEvaluation?.setOnClickListener {
                    try {
                        val deptId = if (mKpiRole == 2) {//团队id
                            items.info.TEAM_ID
                        } else {
                            "" + items.info.DEP_UID
                        }

                        KpiPersonEvaActivity.showClass(mActivity,
                                formId,
                                rate,
                                date,
                                "" + deptId,
                                items.info.CREATE_MAN_NAME,
                                items.info.DEP_NAME,
                                items.info.CREATE_MAN_POSITION)
                    } catch (ex:Exception) {
                        ex.printStackTrace()
                    }
                }
                if (!showEvas) mLayoutBottom.visibility = View.GONE
                isSelf = true
            }
        }

        return isSelf
    }

    /**
     * 判断是否需要显示"评价按钮"
     */
    fun showEva(items: KpiPersonDetail) {
        // The button is visible only when OPERATE_BTN is "rating" and, for staff managers,
        // showToastRed is false. Its label becomes "修改评价" if any of AD, RT, CP or AT in the rating
        // is non-empty, checked in that order with the first hit returning, and "评价" otherwise. On
        // an exception the button keeps its previous state.
        try {
            var isShowToast = false
            if (kpiRole.staff_manager) {
                isShowToast = showToastRed(items)//true 红色√√√，false 不要警告
            }
            if ("rating" == items.info.OPERATE_BTN && !isShowToast) {
                mTextEvaluation.visibility = View.VISIBLE
                if (items.info.ratinG_TABLE != null && items.info.ratinG_TABLE.RATING != null
                        && !TextUtils.isEmpty(items.info.ratinG_TABLE.RATING.AD)) {
                    mTextEvaluation.text = "修改评价"
                    return
                }
                if (items.info.ratinG_TABLE != null && items.info.ratinG_TABLE.RATING != null
                        && !TextUtils.isEmpty(items.info.ratinG_TABLE.RATING.RT)) {
                    mTextEvaluation.text = "修改评价"
                    return
                }

                if (items.info.ratinG_TABLE != null && items.info.ratinG_TABLE.RATING != null
                        && !TextUtils.isEmpty(items.info.ratinG_TABLE.RATING.CP)) {
                    mTextEvaluation.text = "修改评价"
                    return
                }

                if (items.info.ratinG_TABLE != null && items.info.ratinG_TABLE.RATING != null
                        && !TextUtils.isEmpty(items.info.ratinG_TABLE.RATING.AT)) {
                    mTextEvaluation.text = "修改评价"
                    return
                }
                mTextEvaluation.text = "评价"
            } else {
                mTextEvaluation.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * 判断是否显示 警告为 红色√√√
     */
    fun showToastRed(item: KpiPersonDetail): Boolean {
        // mUserId and mCreateManId both read TEAM_LEADER, so the result is true exactly when
        // TEAM_LEADER is non-empty and DEP_MANAGER_UID is non-null and different from it. Example:
        // leader "12" and manager "30" give true, which hides the button; both "12" give false.
        var isShowRed = false
        try {
            val mUserId = item.info?.TEAM_LEADER
            val mDepManagerUid = item.info?.DEP_MANAGER_UID
            val mCreateManId = item.info?.TEAM_LEADER
            if (!TextUtils.isEmpty(mCreateManId) && mUserId != null && mDepManagerUid != null && mUserId != mDepManagerUid) {
                isShowRed = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isShowRed
    }

    override fun processFailure(msg: String) {
        // Only shows a toast; the loading view and the list are left untouched.
        toast(msg)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts for the fragment's whole life and must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //刷新个人详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: KpiPersonEventBus) {
        // Only opt 1 is handled; any other value is ignored.
        when (event.opt) {
            1 -> {//评价完成或修改完成
                // Events for other forms are ignored, so each fragment refreshes only its own
                // detail.
                if (formId == event.id) {
                    try {
                        // Uses the same positional slicing as initView, so a malformed date is
                        // only printed and no request is sent.
                        val year = "" + date.subSequence(0, 4)
                        val q = "" + date.subSequence(5, date.length)
                        mPresenter?.getPersonDetail(formId, year.toInt(), q.toInt(), "", "", deptId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

}
