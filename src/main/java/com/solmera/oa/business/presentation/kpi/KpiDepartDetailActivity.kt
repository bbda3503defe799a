/*
 * Shows one department's KPI record as a list of cards and lets the viewer save, submit, reject or
 * pass it, or step to the next record. Loading starts in onResume, which asks the presenter for
 * the detail by id and date. The presenter answers through processDeptComplete, which clears and
 * refills dataNew with process, comment, form and spacer cards and installs a fresh adapter. The
 * bottom buttons either hand dataNew back to the presenter or open KpiInputDialogFragment, while
 * setReject, actionReject and inputEdit are public entry points that store reject text, send the
 * audit and forward edits to the adapter. EventBus events with opt 1 and a matching id trigger a
 * reload, and finish asks for confirmation unless the screen is read-only or a submit or reject
 * has just succeeded.
 */
package com.solmera.oa.business.presentation.kpi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.data.model.bean.kpi.KpiDeptInputForm
import com.solmera.data.model.bean.kpi.KpiDeptRateBean
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.adapter.buildFormIHistory
import com.solmera.oa.business.adapter.buildFormIIHistory
import com.solmera.oa.business.adapter.buildFormINoHistory
import com.solmera.oa.business.adapter.buildFormIIReView
import com.solmera.oa.business.adapter.buildFormIReView
import com.solmera.oa.business.adapter.buildFormIINoHistory
import com.solmera.oa.business.adapter.KpiDepartDetailInputAdapter
import com.solmera.oa.business.contract.KpiDepartDetailContract
import com.solmera.oa.business.presentation.fragment.KpiInputDialogFragment
import com.solmera.oa.business.presenter.KpiDepartDetailPresenter
import com.solmera.oa.eventbus.KpiDeptEventBus
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.recyclerview.moreanimation.animators.FadeInAnimator

import kotlinx.android.synthetic.main.activity_kpi_depart_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KpiDepartDetailActivity : KnBaseParamActivity(), KpiDepartDetailContract.View, KpiDepartDetailInputAdapter.OnItemInputListener {

    /**
     * Replaced by a new instance on each successful load; while it is still null, inputEdit and
     * the insert notifications in onInsertManager do nothing.
     */
    var adapter: KpiDepartDetailInputAdapter? = null

    /**
     * The record being shown. nextPage overwrites it, so later saves, audits, evaluations and
     * event matching all use the new record.
     */
    var id = 0
    var date = ""
    /**
     * Both dept_type and formId are filled by processDeptComplete, and the save and submit
     * listeners read them with !!.
     */
    var dept_type: Int? = null
    var formId: Int? = null
    var rejectString: String = ""//驳回内容
    /**
     * Set from the server's operate value on each load. It decides whether finish asks for
     * confirmation and is passed to the review form builders.
     */
    var isReView = false//是否是只读模式
    var boss = false
    /**
     * Parsed from page.next; 0 means there is no further record.
     */
    var nextId = 0//下一个id
    /**
     * Assigned only in setDetailPresenter; until then every mPresenter?. call is skipped.
     */
    var mPresenter: KpiDepartDetailContract.Presenter? = null

    /**
     * Card list shared by the adapter, the presenter's save and submit calls and onInsertManager,
     * so list indices and adapter positions refer to the same cards.
     */
    val dataNew: ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_depart_detail)
        // Registration is paired with the unregister in onDestroy, and onEventMainThread only
        // receives events between the two.
        EventBus.getDefault().register(this)
        // The presenter is built with this view, and the reference is kept only if
        // setDetailPresenter is called back.
        KpiDepartDetailPresenter(this@KpiDepartDetailActivity)
        val layoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = layoutManager
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is rebuilt after returning from the evaluation or
        // reject-list screens.
        mPresenter?.getDepartDetail(id, date)
    }

    companion object {
        /**
         * Puts the extras "id" and "date", which onInitParams reads back.
         */
        fun showClass(paramActivity: Activity, id: Int, date: String) {
            val intent = Intent(paramActivity, KpiDepartDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("date", date)
            paramActivity.startActivity(intent)
        }
    }

    override fun onInitParams(bundle: Bundle) {
        // Missing extras fall back to id 0 and an empty date.
        id = bundle.getInt("id", 0)
        date = bundle.getString("date", "")
    }

    /**
     * 处理提交保存事件
     */
    override fun processSubmitComplete(type: Int) {
        when (type) {
            KpiDepartDetailContract.View.TYPE_SAVE -> showToast("保存成功")
            KpiDepartDetailContract.View.TYPE_SUBMIT -> {
                showToast("提交成功")
                // Sticky post with opt 1 and id 0; other screens subscribed to KpiDeptEventBus can
                // react, and the handler here reloads only when its own id is 0.
                EventBus.getDefault().postSticky(KpiDeptEventBus(1, 0))
                // Setting noToast before finish makes finish close at once instead of showing the
                // unsaved-changes dialog.
                noToast = true
                finish()
            }
            KpiDepartDetailContract.View.TYPE_REJECTED -> {
                showToast("驳回成功")
                EventBus.getDefault().postSticky(KpiDeptEventBus(1, 0))
                noToast = true
                finish()
            }
            KpiDepartDetailContract.View.TYPE_AGREE -> {
            }
        }
    }

    override fun processLimit(msg: String, position: Int) {
        // The action scrolls to the card at position, so the presenter can point the user at the
        // field that needs filling.
        Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG)
                .setAction("去填写") { mRecyclerView.scrollToPosition(position) }.show()
    }

    override fun setDetailPresenter(presenter: KpiDepartDetailContract.Presenter) {
        mPresenter = presenter
    }

    private fun initRejectHeaderView2(rejectList: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>) {
        // A single header card holds the whole reject list; the caller has already checked that
        // the list is non-empty.
        dataNew.add(KpiDepartDetailInputAdapter.KpiDepartDetailCard(KpiDepartDetailInputAdapter.TypeMenu.header_other_reject, rejects = rejectList))
    }

    /**
     * Adds at most one pass header. When the identity maps to step 1 (DEP_MANAGER), no header is
     * added before step 4. Any other identity also gets a header if a rating table exists; for
     * example, ORG_BOSS maps to 0 and does.
     */
    private fun initPassHeaderView(data: KpiDepartDetailBean) {
        // At step 4 the pass header is marked finished and is added without looking at the viewer's
        // identity.
        if (data.info.base.STEP_ID == 4 && data.info.base.ratinG_TABLE != null) {
            dataNew.add(KpiDepartDetailInputAdapter.KpiDepartDetailCard(KpiDepartDetailInputAdapter.TypeMenu.header_pass,
                    passBean = data.info.commints.pass,
                    rateBean = data.info.base.ratinG_TABLE,
                    isFinished = true))
            return
        }
        // Identities other than the three listed leave currentStepId at 0, which passes the check
        // below.
        var currentStepId = 0
        if (data.info.priv.identify != null) {
            when (data.info.priv.identify) {
                "DEP_MANAGER" -> currentStepId = 1
                "DEP_VP" -> currentStepId = 2
                "DEP_BOSS" -> currentStepId = 3
            }
        }
        if (currentStepId != 1 && data.info.base.ratinG_TABLE != null) {
            dataNew.add(KpiDepartDetailInputAdapter.KpiDepartDetailCard(KpiDepartDetailInputAdapter.TypeMenu.header_pass,
                    passBean = data.info.commints.pass,
                    rateBean = data.info.base.ratinG_TABLE))
            return
        }
    }

    private fun nextPage() {
        // nextId comes from the last load. After id is switched, the fetch rebuilds the whole
        // screen for that record; with 0 it only shows a toast.
        if (nextId != 0) {
            id = nextId
            mPresenter?.getDepartDetail(id, date)
        } else showToast("已经是最后一页")
    }

    private fun initTopTipsView(identify: String, tips: String) {
        // Tips show only for DEP_MANAGER or ORG_VP in editable mode, so isReView must already be
        // set when this runs.
        if ((identify == "DEP_MANAGER" || identify == "ORG_VP") && !isReView) {
            mLayoutTips.visibility = View.VISIBLE
            mTextTips.text = tips
        } else mLayoutTips.visibility = View.GONE
    }

    private fun initBottomView(operate: String, identify2: String, skip: String, stepId: Int, rate: KpiDeptRateBean?, data: KpiDepartDetailBean) {
        try {
            when (identify2) {
                "DEP_MANAGER"
                -> {
                    isReView = when (operate) {
                        "查看" -> true
                        else -> false
                    }
                    if (isReView) {
                        mLayoutBottom.visibility = View.GONE
                    } else {
                        mLayoutBottom.visibility = View.VISIBLE
                        mTextAction3.visibility = View.GONE
                        mLine.visibility = View.GONE
                        mTextAction1.text = "保存"
                        mTextAction2.text = "提交"
                        mTextAction1.setOnClickListener { mPresenter?.saveDepartDetail(dataNew, dept_type!!, formId!!, id) }
                        mTextAction2.setOnClickListener { mPresenter?.submitDepartDetail(dataNew, dept_type!!, formId!!, id) }
                    }
                }
                "DEP_VP" -> {
                    isReView = true
                    val isEdit = operate == "编辑"
                    if (!isEdit) {
                        mLayoutBottom.visibility = View.VISIBLE
                        mTextAction2.visibility = View.GONE
                        mTextAction3.visibility = View.GONE
                        mTextAction1.text = "下一个"
                        mTextAction1.setOnClickListener { nextPage() }
                    } else {
                        mLayoutBottom.visibility = View.VISIBLE
                        mTextAction2.visibility = View.VISIBLE
                        mTextAction3.visibility = View.VISIBLE
                        mLine.visibility = View.VISIBLE
                        mTextAction1.text = "下一个"
                        mTextAction2.text = "驳回"
                        mTextAction3.text = "评价"
                        mTextAction1.setOnClickListener { nextPage() }
                        mTextAction2.setOnClickListener { onItemInput(-1, -1, rejectString) }
                        mTextAction3.setOnClickListener {
                            var remark = ""
                            if (data.info.commints != null && data.info.commints.pass != null && data.info.commints.pass.size > 0) remark = data.info.commints.pass[0].REMARKS
                            KpiDepartEvaActivity.showClass(this, id, rate, remark)
                        }
                    }
                }
                "DEP_BOSS" -> {
                    isReView = false
                    val isEdit = operate == "编辑"
                    if (!isEdit) {
                        mLayoutBottom.visibility = View.VISIBLE
                        mTextAction2.visibility = View.GONE
                        mTextAction3.visibility = View.GONE
                        mTextAction1.text = "下一个"
                        mTextAction1.setOnClickListener { nextPage() }
                    } else {
                        mLayoutBottom.visibility = View.VISIBLE
                        mTextAction2.visibility = View.VISIBLE
                        mTextAction3.visibility = View.VISIBLE
                        mLine.visibility = View.VISIBLE
                        mTextAction1.text = "下一个"
                        mTextAction2.text = "驳回"
                        mTextAction3.text = "通过"
                        mTextAction1.setOnClickListener { nextPage() }
                        mTextAction2.setOnClickListener { onItemInput(-1, -1, rejectString) }
                        mTextAction3.setOnClickListener { onItemInput(-2, -2, rejectString) }
                    }
                }
                else -> isReView = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the bottom bar from the server's button labels, testing the first two entries in the
     * order of the branches below. The first matching branch wins, so ["评级", "保存"] gets the save
     * and submit pair.
     */
    private fun initBottomView2(b: MutableList<String>?, rate: KpiDeptRateBean?, data: KpiDepartDetailBean) {
        try {
            // With null or fewer than two labels nothing is changed, and the bar keeps whatever
            // state it had before.
            if (b != null && b.size > 1)
                // When the first label is "修改评级", that branch matches first and leaves the bar
                // untouched, even if the second label is "保存".
                when {
                    "修改评级" == b[0] -> {
                    }
                    "保存" == b[0] || "保存" == b[1] -> {
                        mLayoutBottom.visibility = View.VISIBLE
                        mTextAction3.visibility = View.GONE
                        mLine.visibility = View.GONE
                        mTextAction1.text = "保存"
                        mTextAction2.text = "提交"

                        // The presenter receives the live dataNew list, so edits made through the
                        // adapter are included in what is saved or submitted.
                        mTextAction1.setOnClickListener { mPresenter?.saveDepartDetail(dataNew, dept_type!!, formId!!, id) }
                        mTextAction2.setOnClickListener { mPresenter?.submitDepartDetail(dataNew, dept_type!!, formId!!, id) }
                    }
                    "评级" == b[0] || "评级" == b[1] -> {
                        mLayoutBottom.visibility = View.VISIBLE
                        mTextAction2.visibility = View.VISIBLE
                        mTextAction3.visibility = View.VISIBLE
                        mLine.visibility = View.VISIBLE
                        mTextAction1.text = "下一个"
                        mTextAction2.text = "驳回"
                        mTextAction3.text = "评价"
                        mTextAction1.setOnClickListener { nextPage() }
                        // Instead of a row index, the reject buttons pass -1 for both position and
                        // order, and the pass buttons pass -2, to the shared input dialog.
                        mTextAction2.setOnClickListener { onItemInput(-1, -1, rejectString) }
                        // The evaluation screen is opened with the first pass comment's REMARKS
                        // when there is one, and an empty string otherwise.
                        mTextAction3.setOnClickListener {
                            var remark = ""
                            if (data.info.commints != null && data.info.commints.pass != null && data.info.commints.pass.size > 0) remark = data.info.commints.pass[0].REMARKS
                            KpiDepartEvaActivity.showClass(this, id, rate, remark)
                        }
                    }
                    "通过" == b[0] || "通过" == b[1] -> {
                        mLayoutBottom.visibility = View.VISIBLE
                        mTextAction2.visibility = View.VISIBLE
                        mTextAction3.visibility = View.VISIBLE
                        mLine.visibility = View.VISIBLE
                        mTextAction1.text = "下一个"
                        mTextAction2.text = "驳回"
                        mTextAction3.text = "通过"
                        mTextAction1.setOnClickListener { nextPage() }
                        mTextAction2.setOnClickListener { onItemInput(-1, -1, rejectString) }
                        mTextAction3.setOnClickListener { onItemInput(-2, -2, rejectString) }
                    }
                    else -> mLayoutBottom.visibility = View.GONE
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 返回评级页面数据
     */
    override fun processDeptComplete(data: KpiDepartDetailBean) {
        // A response without info leaves the previous list and adapter on screen.
        if (data.info == null) return
        try {
            // The list is rebuilt from scratch on each load. An exception anywhere below is
            // printed, and the remaining steps are skipped.
            dataNew.clear()
            // For example, "NAME-DEPT" built from the creator's name and the department name.
            title = "${data.info.base.CREATE_MAN_NAME}-${data.info.base.DEP_NAME}"
            dataNew.add(KpiDepartDetailInputAdapter.KpiDepartDetailCard(KpiDepartDetailInputAdapter.TypeMenu.HEADER_PROCESS, flowmapBeans = data.info.flowmap))
            // Without an identify value, no bottom bar setup, tips or pass/reject headers are
            // produced, only the process header and the form.
            if (data.info != null && data.info.priv.identify != null) {
                initBottomView2(data.info.button, data.info.base.ratinG_TABLE, data)
                // Any operate value other than these two keeps isReView as it was from the
                // previous load.
                if ("编辑" == data.info.priv.operate) isReView = false else if ("查看" == data.info.priv.operate) isReView = true
                // ORG_BOSS is always read-only, whatever operate says.
                if ("ORG_BOSS" == data.info.priv.identify) {
                    isReView = true
                    boss = true
                }
                if (data.info.priv.tips != null) initTopTipsView(data.info.priv.identify, "请于${format_yyyy_MM_dd(data.info.priv.tips.START_TIME)}至${format_yyyy_MM_dd(data.info.priv.tips.END_TIME)}期间填写完成")
                // Ordering of the comment headers: at step 4 the pass header comes before the
                // reject header, and at other steps the reject header comes first.
                if (data.info.base.STEP_ID == 4) {
                    initPassHeaderView(data)//通过
                    if (data.info.flowmap != null && data.info.commints != null && data.info.commints.reject != null && data.info.commints.reject.size > 0)
                        initRejectHeaderView2(data.info.commints.reject)
                } else {
                    //被驳回
                    if (data.info.flowmap != null && data.info.commints != null && data.info.commints.reject != null && data.info.commints.reject.size > 0)
                        initRejectHeaderView2(data.info.commints.reject)
                    initPassHeaderView(data)//通过
                }
            }

            // For example, next "37" gives nextId 37, while null or "" gives 0, which nextPage
            // treats as the last record.
            nextId = if (data.info.page.next.isNullOrEmpty()) 0 else data.info.page.next.toInt()
            dept_type = data.info.base.DEP_TYPE
            if (data.info.base.TABLE_DATA == null ||
                    data.info.base.TABLE_DATA.CURRENT_Q_POINT == null ||
                    data.info.base.TABLE_DATA.CURRENT_Q_POINT.TASK_TARGET == null ||
                    data.info.base.TABLE_DATA.CURRENT_Q_POINT.TASK_TARGET.size == 0 ||
                    data.info.base.TABLE_DATA.CURRENT_Q_POINT.MANAGE_TARGET == null ||
                    data.info.base.TABLE_DATA.CURRENT_Q_POINT.MANAGE_TARGET.size == 0) {
                formId = data.info.base.DEP_TYPE
                if (data.info.base.DEP_TYPE == 1) {
                    dataNew.buildFormINoHistory()
                } else dataNew.buildFormIINoHistory()
            } else if (data.info.base.TABLE_DATA.NEXT_Q_PLAN == null ||
                    data.info.base.TABLE_DATA.NEXT_Q_PLAN.TASK_TARGET == null ||
                    data.info.base.TABLE_DATA.NEXT_Q_PLAN.MANAGE_TARGET == null) {
                // Second case: current data exists but the next plan is incomplete. A FORMTYPE of
                // 0 falls back to DEP_TYPE (FORMTYPE 0 with DEP_TYPE 2 gives formId 2), but
                // DEP_TYPE alone picks the history builder.
                formId = if (data.info.base.TABLE_DATA.FORMTYPE == 0) data.info.base.DEP_TYPE
                else data.info.base.TABLE_DATA.FORMTYPE
                if (data.info.base.DEP_TYPE == 1) {
                    dataNew.buildFormIHistory(data.info.base.TABLE_DATA, formId!!)
                } else dataNew.buildFormIIHistory(data.info.base.TABLE_DATA, formId!!)
            } else {
                // Third case: both quarters are present. FORMTYPE picks the review builder, and
                // the editability comes from isReView, which must therefore be settled earlier in
                // this method.
                formId = data.info.base.TABLE_DATA.FORMTYPE
                if (data.info.base.TABLE_DATA.FORMTYPE == 1) {
                    dataNew.buildFormIReView(data.info.base.TABLE_DATA, isReView, data.info.base.DEP_TYPE, data.info.base.SUBMIT_TIME)
                } else {
                    dataNew.buildFormIIReView(data.info.base.TABLE_DATA, isReView, data.info.base.DEP_TYPE, data.info.base.SUBMIT_TIME)
                }
            }
            // A trailing spacer card is always added after the form cards.
            dataNew.add(KpiDepartDetailInputAdapter.KpiDepartDetailCard(KpiDepartDetailInputAdapter.TypeMenu.SPACE))
            // A new adapter is created on each load rather than the old one being notified.
            adapter = KpiDepartDetailInputAdapter(dataNew, this)
            mRecyclerView.adapter = adapter
            mRecyclerView.itemAnimator = FadeInAnimator()
            // Add and remove animations are shortened to 50 ms, which affects the card insertions
            // done in onInsertManager.
            mRecyclerView.itemAnimator.addDuration = 50
            mRecyclerView.itemAnimator.removeDuration = 50

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

    override fun onItemInput(position: Int, order: Int, comment: String, isNumber: Boolean, title: String) {
        // Every input request, including the -1 reject and -2 pass requests from the bottom bar,
        // opens the same dialog under the tag "inputKpi".
        KpiInputDialogFragment().newInstance(position, order, comment, isNumber, title).show(fragmentManager, "inputKpi")
    }

    override fun onRejectMore(rejects: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>) {
        // Opens a separate screen listing every reject comment.
        KpiDeptRejectActivity.showClass(this, rejects)
    }

    fun setReject(content: String) {
        // Stores the reject text, which actionReject sends and which prefills the next reject or
        // pass dialog.
        rejectString = content
    }

    fun actionReject(z: Boolean) {
        // Sends the audit for the current id with the stored reject text. The boolean is passed
        // through unchanged, and the last argument is always empty.
        mPresenter?.auditDeptKpi(id, z, rejectString, "")
    }

    fun inputEdit(position: Int?, order: Int?, comment: String?) {
        // Forwards the edited value to the adapter, which updates the card at position and order.
        adapter?.inputEdit(position, order, comment)
    }

    var noToast = false

    /**
     * Read-only screens and screens that have just submitted or rejected close directly; editable
     * ones ask the user to confirm leaving first.
     */
    override fun finish() {
        if (isReView || noToast) super.finish()
        else {
            val dialog = KnDialogPlus()
            dialog.showDialog(this, "提示", getStrings(R.string.dialog_kpi_edit),
                    getStrings(R.string.dialog_confirm), getStrings(R.string.dialog_cancel), object : DialogCallBack {
                override fun onClick(what: Int) {
                    // Only a callback value of -1 closes the screen; any other value keeps it
                    // open.
                    if (what == -1) super@KpiDepartDetailActivity.finish()
                }
            })
        }
    }

    override fun onInsertManager(position: Int) {
        if (dept_type != null) {
            // The new card goes in before position, with a sort one higher than the card above it;
            // if that card has sort 3, the new card gets 4. Position must be at least 1 so that
            // dataNew[position - 1] exists. DEP_TYPE 1 inserts a NEXTINPUT card and any other type
            // a NEXT_INPUT_II card, each marked deletable.
            if (dept_type != null && dept_type == 1) dataNew.add(position, KpiDepartDetailInputAdapter.KpiDepartDetailCard(KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT, sort = dataNew[position - 1].sort + 1, isTask = true, nextTASKTARGETBeanX = KpiDeptInputForm.TASKTARGETBeanX(), isDelete = true))
            else dataNew.add(position, KpiDepartDetailInputAdapter.KpiDepartDetailCard(KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II, sort = dataNew[position - 1].sort + 1, isTask = true, nextTASKTARGETBeanX = KpiDeptInputForm.TASKTARGETBeanX(), isDelete = true))
        }
        // The adapter is notified of the single insert at that index, and its size bookkeeping is
        // also adjusted by one.
        adapter?.notifyItemInserted(position)
        adapter?.compatibilityDataSizeChanged(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: KpiDeptEventBus) {
        // Runs on the main thread. Events with opt 1 for this record reload it, and all other
        // events are ignored.
        if (event.opt == 1 && event.id == id) mPresenter?.getDepartDetail(id, date)
    }
}
