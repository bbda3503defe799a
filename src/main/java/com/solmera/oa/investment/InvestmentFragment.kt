/*
 * Shows one of three tabs of an investment project (basic info, materials, or the decision
 * process) inside one fragment, choosing the tab from the "type" argument. The first render uses
 * the InvestmentInfoBean passed in the arguments. Pull-to-refresh and every successful send action
 * call mPresenter.getInfo(proID), and processInfoComplete then re-renders the same tab from the
 * fresh bean. On the decision tab, setDecisionDataAndView walks the process stages in list order
 * and fills a section for each key. setLineAndTitleColor then records which stages are finished in
 * flags that later stages read. User actions such as notices, votes, reminders and financial
 * confirmations go through mSendPresenter, and its completion callbacks trigger a full reload.
 */
package com.solmera.oa.investment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.investment.InvestmentBaseNameBean
import com.solmera.data.model.bean.investment.InvestmentBean
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.investment.adapter.FFConfirmListAdapter
import com.solmera.oa.investment.adapter.InvestmentInfoAdapter
import com.solmera.oa.investment.adapter.InvestmentMaterialAdapter
import com.solmera.oa.investment.adapter.OutListAdapter
import com.solmera.oa.investment.adapter.WaitListAdapter

import java.util.ArrayList

/**
 * One instance serves as the view for both contracts, so the info presenter and the send presenter
 * each report back to this fragment through separate callback sets.
 */
class InvestmentFragment : KnBaseFragment(), InvestmentContract.View,InvestmentSendContract.View {

    /**
     * Set only through setInvestmentPresenter; until then every mPresenter?.let call does nothing,
     * including refreshes.
     */
    private var mPresenter: InvestmentContract.Presenter? = null
    /**
     * Decides which branch initView and processInfoComplete take; a value other than TYPE_INFO,
     * TYPE_MATERIAL or TYPE_DECISION leaves the view without an adapter or a refresh listener.
     */
    private var type: Int = InvestmentActivity.TYPE_INFO
    /**
     * Holds the latest project data: first the bundle copy, then each bean delivered to
     * processInfoComplete.
     */
    private var dataBean: InvestmentInfoBean? = null
    /**
     * Project id sent with every getInfo, notice, vote and confirm request; it is re-read from the
     * bean after each reload.
     */
    private var proID: String = ""
    private var mWaitListAdapter: WaitListAdapter? = null
    /**
     * The decision-stage list reuses WaitListAdapter, so it is a second instance of the same
     * adapter type as mWaitListAdapter.
     */
    private var mDesitionListAdapter: WaitListAdapter? = null
    private var mOutListAdapter: OutListAdapter? = null
    private var mFFConfirmListAdapter: FFConfirmListAdapter? = null
    private var mInfoAdapter: InvestmentInfoAdapter? = null
    private var mMaterialAdapter: InvestmentMaterialAdapter? = null
    /**
     * Initialised here and replaced again with a fresh list from InvestmentHelper before each
     * info-tab render.
     */
    private var projectBaseNameBeanList: ArrayList<InvestmentBaseNameBean> = InvestmentHelper.getProjectBaseNameBeanList()
    private var mSendPresenter: InvestmentSendContract.Presenter? = null
    /**
     * Taken from the bean and handed to the material adapter before its data is set.
     */
    private var fileDownloadApi:String = ""
    /**
     * Identity and privilege strings from the bean; both go to the stage adapters' setPower, and
     * mProjectPrivList also decides which financial-confirm card is shown.
     */
    private  var mIdentifyList: MutableList<String> = mutableListOf()
    private  var mProjectPrivList: MutableList<String> = mutableListOf()
    /**
     * Stage-completion flags set by setLineAndTitleColor when a stage reports "finish". The -1
     * stage reads them, so they only reflect stages that came earlier in the list. No code here
     * resets them to false.
     */
    private var isSetUpFinish = false
    private var isWaitFinish = false
    private var isDecisionFinish = false
    private var isConfirmFinish = false
    /**
     * Stores the send presenter; notice, vote, remind and confirm actions do nothing until this
     * has been called.
     */
    override fun setInvestmentSendPresenter(presenter: InvestmentSendContract.Presenter) {
        mSendPresenter = presenter
    }

    /**
     * After a confirmation succeeds, both opinion cards are hidden so the form cannot be sent
     * again, and the whole project is then reloaded.
     */
    override fun processSendFFConfirmComplete(data: InvestmentBean) {
        dismissLoadingView()
        showToast("确认成功")
        view!!.findViewById<CardView>(R.id.cv_layout_ffconfirm).visibility = View.GONE
        view!!.findViewById<CardView>(R.id.cv_layout_ffconfirm2).visibility = View.GONE
        setRefreshAllView()
    }

    /**
     * Reloads the project by proID; the answer arrives in processInfoComplete, which redraws
     * whichever tab type currently names.
     */
    private fun setRefreshAllView(){
        mPresenter?.let { it.getInfo(proID) }
    }

    /**
     * Vote success follows the same pattern as the other send callbacks: close the loader, show a
     * toast, reload.
     */
    override fun processSendVoteComplete(data: InvestmentBean) {
        dismissLoadingView()
        showToast("投票成功")
        setRefreshAllView()
    }

    /**
     * Used for send failures: only the loading dialog is closed, and the current content stays on
     * screen.
     */
    override fun processFailNoView() {
        dismissLoadingView()
    }

    override fun processSendNoticeOrVoteComplete(data: InvestmentBean) {
        dismissLoadingView()
        showToast("发起成功")
        setRefreshAllView()
    }

    /**
     * Used for load failures: stops the spinner, re-enables pulling so the user can retry, and
     * swaps the content for the empty view.
     */
    override fun processFail() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = true
        dismissLoadingView()
        showEmptyView()
    }

    /**
     * Returns null when no inflater is supplied.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_interview, container, false)
    }

    /**
     * Arguments are read before the presenters are built and before initView, because initView
     * needs type and dataBean to be in place.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // A missing "type" falls back to the info tab.
            type = arguments!!.getInt("type",InvestmentActivity.TYPE_INFO)
            // The bean must be present, because proID, fileDownloadApi and initView all
            // dereference it.
            dataBean = arguments!!.getSerializable("databean") as InvestmentInfoBean?
            proID = dataBean!!.info!!.project_info!!.base!!.pro_id.toString()
            fileDownloadApi = dataBean!!.info!!.file_download_api
        }
        // Each presenter is built with this fragment as its view; mPresenter and mSendPresenter
        // are filled only through the two set…Presenter callbacks.
        InvestmentPresenter(this)
        InvestmentSendPresenter(this)
        initView()
    }

    /**
     * Builds the tab named by type from the bundle bean with no network call, and installs a
     * refresh listener that reloads through mPresenter.
     */
    private fun initView() {
        // The permission lists are copied first, because the decision stage adapters read them in
        // setPower.
        mIdentifyList = dataBean!!.info!!.identify
        mProjectPrivList = dataBean!!.info!!.project_priv
        this.view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this.mActivity)
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setColorSchemeResources(R.color.theme_color)
        // Info tab: the decision layout is hidden and the shared RecyclerView shows one row per
        // base-name entry, filled from project_info.
        if (type == InvestmentActivity.TYPE_INFO) {
            view!!.findViewById<LinearLayout>(R.id.ll_investment_decision).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
            mInfoAdapter = InvestmentInfoAdapter()
            view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mInfoAdapter
            view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setOnRefreshListener {
                // Resetting type keeps processInfoComplete on the same branch when the reload
                // answers.
                type = InvestmentActivity.TYPE_INFO
                // Load-more is switched off on the adapter before the reload request goes out.
                mInfoAdapter?.setEnableLoadMore(false)
                mPresenter?.let { it.getInfo(proID) }
            }
            // The project data is attached to the adapter before the row list is set; the explicit
            // notify afterwards redraws the list with both in place.
            projectBaseNameBeanList = InvestmentHelper.getProjectBaseNameBeanList()
            mInfoAdapter?.setProjectAllBeanData(dataBean!!.info!!.project_info!!)
            mInfoAdapter?.setNewData(projectBaseNameBeanList)
            mInfoAdapter?.notifyDataSetChanged()
        } else if (type == InvestmentActivity.TYPE_MATERIAL) {
            view!!.findViewById<LinearLayout>(R.id.ll_investment_decision).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
            mMaterialAdapter  = InvestmentMaterialAdapter()
            view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mMaterialAdapter
            view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setOnRefreshListener {
                type = InvestmentActivity.TYPE_MATERIAL
                mMaterialAdapter?.setEnableLoadMore(false)
                mPresenter?.let { it.getInfo(proID) }
            }
            mMaterialAdapter?.setFileDownloadApi(fileDownloadApi)
            mMaterialAdapter?.setNewData(dataBean!!.info!!.project_data)
            mMaterialAdapter?.notifyDataSetChanged()
        } else if (type == InvestmentActivity.TYPE_DECISION) {
            view!!.findViewById<LinearLayout>(R.id.ll_investment_decision).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
            val projectProcessBeanList: List<InvestmentInfoBean.InfoBean.ProjectProcessBean> = dataBean!!.info!!.project_process
           // This tab is filled before its refresh listener is attached; the listener does not
           // reset load-more, unlike the other two tabs.
           setDecisionDataAndView(projectProcessBeanList)
            view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setOnRefreshListener {
                type = InvestmentActivity.TYPE_DECISION
                mPresenter?.let { it.getInfo(proID) }
            }
        }
    }

    /**
     * Handles each stage in list order: the key selects which section to fill, and
     * setLineAndTitleColor then runs for every stage, including keys no branch matches. Example:
     * with stages [1 finish, 2 finish, 3 current, -1 future], the first two set isSetUpFinish and
     * isWaitFinish. Stage 3 hides the connector lines. Then -1 hides the decision and
     * financial-confirm sections, but keeps the wait section because isWaitFinish is already true.
     */
    private fun setDecisionDataAndView(projectProcessBeanList: List<InvestmentInfoBean.InfoBean.ProjectProcessBean>) {
        for (projectProcessBean: InvestmentInfoBean.InfoBean.ProjectProcessBean in projectProcessBeanList) {
            when (projectProcessBean.key) {
                1 -> {
                    // Only the first Data1 entry is shown, as the creator's name and time; a null
                    // or empty list leaves both text views as they were.
                    projectProcessBean.data1?.let {
                        if (it.size > 0) {
                            view!!.findViewById<TextView>(R.id.tv_create_name).text = (it[0] as InvestmentInfoBean.InfoBean.ProjectProcessBean.Data1Bean).create_man_name
                            view!!.findViewById<TextView>(R.id.tv_create_time).text = (it[0] as InvestmentInfoBean.InfoBean.ProjectProcessBean.Data1Bean).create_time
                        }
                    }
                }
                2 -> {
                    projectProcessBean.data2?.let {
                        if (it.size > 0) {
                            // Wait stage: the list is built only when data2 has entries, otherwise
                            // the section keeps whatever it showed before.
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_wait).layoutManager = LinearLayoutManager(this@InvestmentFragment.mActivity)
                            // Notice and vote send the stage item's pro_id and the meeting_id of
                            // its first member, so item.member must not be empty. Remind uses the
                            // ids the adapter passes in, plus the commission member's usR_UID.
                            // Each action shows the loader first, and one of the send callbacks
                            // closes it again.
                            mWaitListAdapter = WaitListAdapter(object : WaitListAdapter.onItemClickListener{
                                override fun onMeetingNoticeClick(item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean) {
                                    showLoadingView()
                                    mSendPresenter?.let { it.sendNoticeOrVote(item.pro_id.toString(),"meeting_notice",item.member[0].meeting_id.toString(),"") }
                                }

                                override fun onSendVoteClick(item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean) {
                                    showLoadingView()
                                    mSendPresenter?.let { it.sendNoticeOrVote(item.pro_id.toString(),"launch_vote",item.member[0].meeting_id.toString(),"") }
                                }

                                override fun onSendRemindClick(itemCommission: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean.CommissionMemberBean, pro_id: Int, meeting_id: Int) {
                                    showLoadingView()
                                    mSendPresenter?.let { it.sendNoticeOrVote(pro_id.toString(),"vote_remind",meeting_id.toString(),itemCommission.usR_UID) }
                                }

                            })
                            // The adapter gets the user's identities, privileges and this stage's
                            // stage_type before its data is set.
                            mWaitListAdapter?.setPower(this@InvestmentFragment.mIdentifyList,this@InvestmentFragment.mProjectPrivList,projectProcessBean.stage_type)
                            mWaitListAdapter?.setNewData(projectProcessBean.data2)
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_wait).adapter = mWaitListAdapter
                            // Nested scrolling is turned off on this inner list.
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_wait).isNestedScrollingEnabled = false
                            mWaitListAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                3 -> {
                    projectProcessBean.data3?.let {
                        if (it.size > 0) {
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_decision).layoutManager = LinearLayoutManager(this@InvestmentFragment.mActivity)
                            // Decision stage: same three actions and wiring as the wait stage, but
                            // the list is built from data3 into rv_investment_decision.
                            mDesitionListAdapter = WaitListAdapter(object : WaitListAdapter.onItemClickListener{
                                override fun onMeetingNoticeClick(item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean) {
                                    showLoadingView()
                                    mSendPresenter?.let { it.sendNoticeOrVote(item.pro_id.toString(),"meeting_notice",item.member[0].meeting_id.toString(),"") }
                                }

                                override fun onSendVoteClick(item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean) {
                                    showLoadingView()
                                    mSendPresenter?.let { it.sendNoticeOrVote(item.pro_id.toString(),"launch_vote",item.member[0].meeting_id.toString(),"") }
                                }

                                override fun onSendRemindClick(itemCommission: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean.CommissionMemberBean, pro_id: Int, meeting_id: Int) {
                                    showLoadingView()
                                    mSendPresenter?.let { it.sendNoticeOrVote(pro_id.toString(),"vote_remind",meeting_id.toString(),itemCommission.usR_UID) }
                                }

                            })
                            mDesitionListAdapter?.setPower(this@InvestmentFragment.mIdentifyList,this@InvestmentFragment.mProjectPrivList,projectProcessBean.stage_type)
                            mDesitionListAdapter?.setNewData(projectProcessBean.data3)
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_decision).adapter = mDesitionListAdapter
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_decision).isNestedScrollingEnabled = false
                            mDesitionListAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                -1 -> {
                    // Exit stage: the list is made visible only when data_1 has entries.
                    projectProcessBean.data_1?.let {
                        if (it.size > 0) {
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_out).visibility = View.VISIBLE
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_out).layoutManager = LinearLayoutManager(this@InvestmentFragment.mActivity)
                            mOutListAdapter = OutListAdapter()
                            mOutListAdapter?.setNewData(it)
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_out).adapter = mOutListAdapter
                            view!!.findViewById<RecyclerView>(R.id.rv_investment_out).isNestedScrollingEnabled = false
                            mOutListAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                99 -> {
                    // data99 is a list of lists, and it is flattened in order into a single list;
                    // for example [[a, b], [c]] becomes [a, b, c].
                    val data99List:MutableList<InvestmentInfoBean.InfoBean.ProjectProcessBean.Data99Bean> = mutableListOf()
                    for (newDatat99:MutableList<InvestmentInfoBean.InfoBean.ProjectProcessBean.Data99Bean> in projectProcessBean.data99){
                        for (data99:InvestmentInfoBean.InfoBean.ProjectProcessBean.Data99Bean in newDatat99){
                            data99List.add(data99)
                        }
                    }
                    // With no entries after flattening, no adapter is attached, but the stage_type
                    // handling below still runs.
                    if (data99List.size > 0) {
                            view!!.findViewById<RecyclerView>(R.id.rv_financial_confirm).layoutManager = LinearLayoutManager(this@InvestmentFragment.mActivity)
                            mFFConfirmListAdapter = FFConfirmListAdapter()
                            mFFConfirmListAdapter?.setNewData(data99List)
                            view!!.findViewById<RecyclerView>(R.id.rv_financial_confirm).adapter = mFFConfirmListAdapter
                            view!!.findViewById<RecyclerView>(R.id.rv_financial_confirm).isNestedScrollingEnabled = false
                            mFFConfirmListAdapter?.notifyDataSetChanged()
                    }
                    // Only the "current" stage opens the confirmation cards; finished and future
                    // stages leave the cards' visibility unchanged.
                    when (projectProcessBean.stage_type) {
                        "finish" -> {
                            //已完成
                        }
                        "current" -> {
                            //进行中
                            for (projectPriv in mProjectPrivList){
                                // Each privilege string opens its own card, so a user holding both
                                // sees both cards, and one holding neither sees none.
                                if (projectPriv == "affairs_sure"){
                                    view!!.findViewById<CardView>(R.id.cv_layout_ffconfirm).visibility = View.VISIBLE
                                }
                                if (projectPriv == "finance_sure"){
                                    view!!.findViewById<CardView>(R.id.cv_layout_ffconfirm2).visibility = View.VISIBLE
                                }
                            }
                           // Called whenever this stage is current, even when neither card was
                           // made visible, so the buttons get listeners either way.
                           setFFView()
                        }
                        "future" -> {
                            //未开始
                        }
                    }
                }
            }
            // Runs after the key-specific work, so a stage's own flag is set before any later -1
            // stage checks it.
            setLineAndTitleColor(projectProcessBean.key,projectProcessBean.stage_type)
        }
    }

    /**
     * Each opinion box has a local string that starts with the box's current text and is kept up
     * to date by a TextWatcher; the button handlers read that local string instead of the
     * EditText. Each call adds new watchers and replaces the click listeners.
     */
    private fun setFFView() {
        var ffIdea:String = view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea).text.toString().trim()
        view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                ffIdea = view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea).text.toString().trim()
            }

        })
        view!!.findViewById<Button>(R.id.bt_layout_ffconfirm_agree).setOnClickListener {
            // The text is trimmed, so whitespace alone counts as empty and only shows a toast.
            if (TextUtils.isEmpty(ffIdea)){
                showToast("意见不能为空哦~！")
            }else{
                // First card: the third argument is "1" from the agree button and "2" from the
                // disagree button, and the fourth argument is "2". The keyboard is closed right
                // after the request is sent.
                mSendPresenter?.let { it.sendFFConfirm(proID,ffIdea,"1","2") }
                InputMethodUtils.closeSoftKeyboard(view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea))
            }
        }
        view!!.findViewById<Button>(R.id.bt_layout_ffconfirm_disagree).setOnClickListener {
            if (TextUtils.isEmpty(ffIdea)){
                showToast("意见不能为空哦~！")
            }else{
                mSendPresenter?.let { it.sendFFConfirm(proID,ffIdea,"2","2") }
                InputMethodUtils.closeSoftKeyboard(view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea))
            }
        }
        // Second card: same flow with its own box and buttons; the fourth argument is "1" instead
        // of "2".
        var ffIdea2:String = view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea2).text.toString().trim()
        view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea2).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                ffIdea2 = view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea2).text.toString().trim()
            }

        })
        view!!.findViewById<Button>(R.id.bt_layout_ffconfirm_agree2).setOnClickListener {
            if (TextUtils.isEmpty(ffIdea2)){
                showToast("意见不能为空哦~！")
            }else{
                // Example: typing an opinion in the second box and pressing agree sends (proID,
                // text, "1", "1"); pressing disagree sends (proID, text, "2", "1").
                mSendPresenter?.let { it.sendFFConfirm(proID,ffIdea2,"1","1") }
                InputMethodUtils.closeSoftKeyboard(view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea2))
            }
        }
        view!!.findViewById<Button>(R.id.bt_layout_ffconfirm_disagree2).setOnClickListener {
            if (TextUtils.isEmpty(ffIdea2)){
                showToast("意见不能为空哦~！")
            }else{
                mSendPresenter?.let { it.sendFFConfirm(proID,ffIdea2,"2","1") }
                InputMethodUtils.closeSoftKeyboard(view!!.findViewById<EditText>(R.id.et_layout_ffconfirm_idea2))
            }
        }
    }

    /**
     * For keys 1, 2, 3 and 99, "finish" sets that stage's flag, and "current" hides the three
     * decision connector lines and the exit section. Key -1 instead shows the exit section when
     * current, then collapses the stages that did not finish. Any other key changes nothing.
     */
    private fun setLineAndTitleColor(key: Int, stageType: String?) {
        when(key){
            1 ->{
                 when(stageType){
                     "finish" ->{
                         //已完成
                         isSetUpFinish=true
                     }
                     "current" ->{
                         //进行中
                         view!!.findViewById<View>(R.id.v_investment_decision_top).visibility = View.INVISIBLE
                         view!!.findViewById<View>(R.id.v_investment_decision_center).visibility = View.INVISIBLE
                         view!!.findViewById<View>(R.id.v_investment_decision_bottom).visibility = View.INVISIBLE
                         view!!.findViewById<LinearLayout>(R.id.ll_investment_out).visibility = View.GONE
                     }
                     "future" ->{
                         //未开始
                     }
                 }
            }
            2 ->{
                 when(stageType){
                     "finish" ->{
                         //已完成
                         isWaitFinish=true
                     }
                     "current" ->{
                         //进行中
                         view!!.findViewById<View>(R.id.v_investment_decision_top).visibility = View.INVISIBLE
                         view!!.findViewById<View>(R.id.v_investment_decision_center).visibility = View.INVISIBLE
                         view!!.findViewById<View>(R.id.v_investment_decision_bottom).visibility = View.INVISIBLE
                         view!!.findViewById<LinearLayout>(R.id.ll_investment_out).visibility = View.GONE
                     }
                     "future" ->{
                         //未开始
                     }
                 }
            }
            3 ->{
                 when(stageType){
                     "finish" ->{
                         //已完成
                         isDecisionFinish=true
                     }
                     "current" ->{
                         //进行中
                         view!!.findViewById<View>(R.id.v_investment_decision_top).visibility = View.INVISIBLE
                         view!!.findViewById<View>(R.id.v_investment_decision_center).visibility = View.INVISIBLE
                         view!!.findViewById<View>(R.id.v_investment_decision_bottom).visibility = View.INVISIBLE
                         view!!.findViewById<LinearLayout>(R.id.ll_investment_out).visibility = View.GONE
                     }
                     "future" ->{
                         //未开始
                     }
                 }
            }
            -1 ->{
                 // The exit section appears only while the exit stage is current; other stage
                 // types leave its visibility unchanged.
                 when(stageType){
                     "current" ->{
                         //进行中
                         view!!.findViewById<LinearLayout>(R.id.ll_investment_out).visibility = View.VISIBLE
                     }
                 }
                // The hiding is nested: decision is hidden unless finished; only then is financial
                // confirm checked, and only after that is wait checked. Example:
                // isDecisionFinish=false, isConfirmFinish=true hides only the decision title and
                // list.
                if (!isDecisionFinish){
                    view!!.findViewById<LinearLayout>(R.id.ll_decision_title).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.ll_decision_rv).visibility = View.GONE
                    if (!isConfirmFinish){
                        view!!.findViewById<LinearLayout>(R.id.ll_financial_confirm_title).visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id.ll_financial_confirm).visibility = View.GONE
                        if (!isWaitFinish){
                            view!!.findViewById<LinearLayout>(R.id.ll_investment_wait).visibility = View.GONE
                            view!!.findViewById<TextView>(R.id.tv_investment_wait).visibility = View.GONE
                            view!!.findViewById<View>(R.id.v_investment_wait_top).visibility = View.GONE
                            view!!.findViewById<ImageView>(R.id.iv_investment_wait).visibility = View.GONE
                        }
                    }
                }

            }
            99->{
                 when(stageType){
                     "finish" ->{
                         //已完成
                         isConfirmFinish=true
                     }
                     "current" ->{
                         //进行中
                         view!!.findViewById<View>(R.id.v_investment_decision_top).visibility = View.INVISIBLE
                         view!!.findViewById<View>(R.id.v_investment_decision_center).visibility = View.INVISIBLE
                         view!!.findViewById<View>(R.id.v_investment_decision_bottom).visibility = View.INVISIBLE
                         view!!.findViewById<LinearLayout>(R.id.ll_investment_out).visibility = View.GONE
                     }
                     "future" ->{
                         //未开始
                     }
                 }
            }
        }
    }


    /**
     * Stores the info presenter; refreshes and post-action reloads rely on it.
     */
    override fun setInvestmentPresenter(presenter: InvestmentContract.Presenter) {
        this.mPresenter = presenter
    }

    /**
     * Stops the refresh spinner, replaces the cached bean, permission lists, proID and download
     * base, then redraws only the tab that type names. Because proID is reassigned here, the next
     * refresh uses the reloaded id.
     */
    override fun processInfoComplete(data: InvestmentInfoBean) {
        dismissEmptyView()
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = true
        mIdentifyList = data.info!!.identify
        mProjectPrivList = data.info!!.project_priv
        dataBean = data
        proID = dataBean!!.info!!.project_info!!.base!!.pro_id.toString()
        fileDownloadApi = dataBean!!.info!!.file_download_api
        if (type == InvestmentActivity.TYPE_INFO) {
            if (data.info != null && data.info!!.project_info != null) {
                projectBaseNameBeanList = InvestmentHelper.getProjectBaseNameBeanList()
                mInfoAdapter?.setNewData(projectBaseNameBeanList)
                mInfoAdapter?.setProjectAllBeanData(data.info!!.project_info!!)
                mInfoAdapter?.notifyDataSetChanged()
            }
            // The empty view depends on what the adapter holds after the update; if no info
            // adapter exists, data is null and the empty view is shown.
            if (mInfoAdapter?.data == null || mInfoAdapter?.data?.size == 0) {
                showEmptyView()
            } else {
                dismissEmptyView()
            }
        } else if (type == InvestmentActivity.TYPE_MATERIAL) {
            // The material rows are replaced only when project_info is present, even though only
            // project_data is used.
            if (data.info != null && data.info!!.project_info != null) {
                mMaterialAdapter?.setFileDownloadApi(fileDownloadApi)
                mMaterialAdapter?.setNewData(data.info!!.project_data)
                mMaterialAdapter?.notifyDataSetChanged()
            }
            // An empty project_data list ends in the empty view rather than an empty list.
            if (mMaterialAdapter?.data == null || mMaterialAdapter?.data?.size == 0) {
                showEmptyView()
            } else {
                dismissEmptyView()
            }
        } else if (type == InvestmentActivity.TYPE_DECISION) {
            if (data.info != null && data.info!!.project_info != null) {
                // With no process stages the empty view is shown and the previous stage sections
                // are left unchanged.
                if (data.info!!.project_process == null || data.info!!.project_process.size <= 0) {
                    showEmptyView()
                } else {
                    dismissEmptyView()
                    val projectProcessBeanList: List<InvestmentInfoBean.InfoBean.ProjectProcessBean> = data.info!!.project_process
                    // Reloading reruns the full stage pass over the existing views, so the
                    // completion flags keep any true values from earlier passes.
                    setDecisionDataAndView(projectProcessBeanList)
                }
            }
        }
    }

    companion object {
        /**
         * The bundle keys "type" and "databean" must match those read in onViewCreated; type
         * defaults to the info tab.
         */
        fun instance(type: Int = InvestmentActivity.TYPE_INFO,data: InvestmentInfoBean): InvestmentFragment {
            val mFragment = InvestmentFragment()
            val b = Bundle()
            b.putInt("type", type)
            b.putSerializable("databean",data)
            mFragment.arguments = b
            return mFragment
        }
    }
}
