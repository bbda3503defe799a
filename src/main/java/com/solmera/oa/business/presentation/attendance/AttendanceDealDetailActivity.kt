/*
 * Shows one attendance request (leave, business trip, outing, overtime or missed punch) and lets
 * the viewer act on it according to their role. showClass puts the form id and a role code into
 * the intent, onInitParams reads them back, and onCreate builds the presenter before initView
 * wires the list and buttons and requests the detail. The presenter answers through
 * processDetailSuccess, which fills the fields by request type, sets a status stamp and shows or
 * hides the action buttons by role and state. Button taps go to deal with an action string, and
 * processDealSuccess closes the screen.
 */
package com.solmera.oa.business.presentation.attendance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.solmera.data.model.bean.attendance.AttendanceDealDetailApi
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.AttendanceDealContract
import com.solmera.oa.business.presentation.attendance.adapter.DealDetailItemAdapter
import com.solmera.oa.business.presenter.AttendanceDealPresenter
import com.solmera.oa.format_hh_mm
import com.solmera.oa.format_yyyy_MM_dd
import kotlinx.android.synthetic.main.activity_attendance_deal_detail.*
import java.text.DecimalFormat

class AttendanceDealDetailActivity : KnBaseParamActivity(),
    AttendanceDealContract.View {

    /**
     * Role codes passed as "from"; they decide which action buttons processDetailSuccess shows and
     * what isApplyMan returns.
     */
    companion object {
        val From_Personal = 1
        val From_Supervisor = 2
        val From_HR = 3

        /**
         * The extra keys "form_id" and "from" must match the ones onInitParams reads.
         */
        fun showClass(paramActivity: Activity, form_id: String, from: Int) {
            val intent = Intent(paramActivity, AttendanceDealDetailActivity::class.java)
            intent.putExtra("form_id", form_id)
            intent.putExtra("from", from)
            paramActivity.startActivity(intent)
        }

    }

    private var form_id:String?=null
    /**
     * If the bundle exists but has no "from" key, getInt gives 0, so this becomes 0 rather than
     * null and matches no role.
     */
    private var from:Int?=null
    /**
     * Filled only through setAttendanceDealPresenter; while it is null, every ?. call below does
     * nothing, so no detail is loaded and no button acts.
     */
    private var mPresenter:AttendanceDealContract.Presenter?=null
    private var adapter:DealDetailItemAdapter?=null
    /**
     * Keeps at most one fraction digit and drops a trailing zero, e.g. 1.0 gives "1" and 100/60
     * gives "1.7".
     */
    private val mDecimalFormat = DecimalFormat("###.#")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_deal_detail)
        setTitle(getString(R.string.title_attendance_deal_detail))
        // The presenter's constructor receives this view; mPresenter must already be set when
        // initView runs on the next line.
        AttendanceDealPresenter(this)
        initView()
    }

    override fun onInitParams(bundle: Bundle?) {
        form_id = bundle?.getString("form_id")
        from = bundle?.getInt("from")
    }

    private fun initView() {
        // Without both params the screen stays empty: no adapter, no click handlers and no detail
        // request.
        if(form_id == null || from == null){
            return
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DealDetailItemAdapter()
        mRecyclerView.adapter = adapter
        mPresenter?.getDetail(form_id!!)
        // Each button sends the same form id with its own action string, "reject", "pass" or
        // "cancel".
        mTextRejected.setOnClickListener {
            mPresenter?.deal(form_id.toString(), "reject")
        }
        mTextConfirm.setOnClickListener {
            mPresenter?.deal(form_id.toString(), "pass")
        }
        mTextCancel.setOnClickListener {
            mPresenter?.deal(form_id.toString(), "cancel")
        }
    }

    /**
     * Maps the numeric request type to its label, e.g. type 4 gives "出差申请单"; a null item or a type
     * outside 1 to 15 gives "未知".
     */
    private fun getTitle(item:AttendanceDealDetailApi.InfoBean?):String{
        when (item?.type){
            1 -> {//调休
                return "调休"
            }
            2 -> {//年假
                return "年假"
            }
            3 -> {//忘打卡
                return "忘打卡"
            }
            4 -> {//出差申请单
                return "出差申请单"
            }
            5 -> {//外出申请单
                return "外出申请单"
            }
            6 -> {//加班申请单
                return "加班申请单"
            }
            7 -> {//事假
                return "事假"
            }
            8 -> {//病假
                return "病假"
            }
            9 -> {//婚假
                return "婚假"
            }
            10 -> {//产假
                return "产假"
            }
            11 -> {//产检假
                return "产检假"
            }
            12 -> {//父亲假
                return "父亲假"
            }
            13 -> {//丧假
                return "丧假"
            }
            14 -> {//通宵加班调休
                return "通宵加班调休"
            }
            15 -> {// 难产假
                return "难产假"
            }
            else -> {
                return "未知"
            }
        }
    }

    override fun setAttendanceDealPresenter(presenter: AttendanceDealContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * The op argument is not read; any successful action shows the same toast and closes the
     * screen.
     */
    override fun processDealSuccess(op:String) {
        showToast("操作成功!")
        finish()
    }

    override fun processDealFail() {
    }

    override fun processDetailSuccess(data: AttendanceDealDetailApi) {
        val item = data.info
        // The title line reads name-department(type label); a null item prints "null" in the first
        // two places.
        mTextName.text = "${item?.name}-${item?.dep_name}(${getTitle(item)})"
        mTextTime.text = item?.create_time?.format_yyyy_MM_dd()
        val startTime:String = "开始时间: ${item?.start_time}"
        val endTime:String = "结束时间: ${item?.end_time}"
        // length is in minutes, e.g. 150 gives "2.5小时".
        val totalHour = "总时长: ${mDecimalFormat.format(item?.length!! / 60.0)}小时"
        mTextStartTime.text = startTime
        mTextEndTime.text = endTime
        mTextHours.text = totalHour
        // Reads data.info without a null check, unlike item; each branch adds to or overwrites the
        // generic texts set just above.
        when (data.info.type){
            1, 2, 7, 8, 14 -> { //调休/年假/事假/病假/通宵加班调休/
                mTextReason.text = "请假原因: ${item?.reason}"
                mTextTips1.visibility = View.VISIBLE
                mTextTips1.text = "我的电话: ${data.info.mobile}"
            }
            3 -> {//忘打卡
                mTextReason.visibility = View.GONE
                mTextHours.visibility = View.GONE
                mTextTips1.visibility = View.VISIBLE
                // Only card_end is formatted with format_hh_mm, and a null card_end throws;
                // card_begin is printed as it arrives.
                mTextTips1.text = "打卡时间: ${item?.card_begin} - ${item?.card_end!!.format_hh_mm()}"

            }
            4 -> {//出差申请单
                mTextReason.text = "出差原因: ${item?.reason}"
                // Counts 8-hour days, e.g. 960 minutes gives 2 and 720 gives 1.5; a null length
                // throws here.
                mTextHours.text = "总时长: ${mDecimalFormat.format(item?.length!! / 60.0 / 8)}天"
            }
            5 -> {//外出申请单
                mTextReason.text = "外出原因: ${item?.reason}"
                mTextTips1.visibility = View.VISIBLE
                mTextTips1.text = "打卡时间: ${item?.card_begin} - ${item?.card_end!!.format_hh_mm()}"
            }
            6 -> {//加班申请单
                mTextReason.text = "加班内容: ${item?.reason}"
                mTextTips1.visibility = View.VISIBLE
                mTextTips1.text = "打卡时间: ${item?.card_begin} - ${item?.card_end!!.format_hh_mm()}"
            }
            // These leave types show days instead of hours, e.g. 4800 minutes gives 4800/60/8 =
            // "10天".
            9, 12, 13 -> {//婚假/父亲假/丧假
                mTextReason.text = "请假原因: ${item?.reason}"
                mTextTips1.visibility = View.VISIBLE
                mTextTips1.text = "我的电话: ${data.info.mobile}"
                mTextHours.text = "总时长: ${mDecimalFormat.format(item?.length!! / 60.0 / 8)}天"
            }
            10 -> {//产假
                mTextReason.text = "备注: ${item?.reason}"
                mTextTips1.visibility = View.VISIBLE
                mTextTips1.text = "我的电话: ${data.info.mobile}"
                mTextTips2.visibility = View.VISIBLE
                mTextTips2.text = "预产期: ${data.info.edc_date}"
                mTextHours.text = "总时长: ${mDecimalFormat.format(item?.length!! / 60.0 / 8)}天"
            }
            // Unlike maternity leave (10), this branch leaves the hour-based total from above in
            // place.
            11 -> {//产检假
                mTextReason.text = "备注: ${item?.reason}"
                mTextTips1.visibility = View.VISIBLE
                mTextTips1.text = "我的电话: ${data.info.mobile}"
                mTextTips2.visibility = View.VISIBLE
                mTextTips2.text = "预产期: ${data.info.edc_date}"
            }
            15 -> {//难产假
                mTextReason.text = "备注: ${item?.reason}"
                mTextTips1.visibility = View.VISIBLE
                mTextTips1.text = "我的电话: ${data.info.mobile}"
                mTextHours.text = "总时长: ${mDecimalFormat.format(item?.length!! / 60.0 / 8)}天"
            }
        }

        // States not listed here leave the stamp's visibility as the layout set it.
        when(item?.state){
            4 -> {// 已通过
                mImageStatus.visibility = View.VISIBLE
                mImageStatus.setBackgroundResource(R.drawable.img_attendance_pass)
            }
            21,23 -> {//已撤销
                mImageStatus.visibility = View.VISIBLE
                mImageStatus.setBackgroundResource(R.drawable.img_attenance_cancel)
            }
            32,33,34 -> {//已驳回/已拒绝
                mImageStatus.visibility = View.VISIBLE
                mImageStatus.setBackgroundResource(R.drawable.img_attendance_unpass)
            }
            12,13 -> {

                mImageStatus.visibility = View.GONE
            }
        }
        // Personal viewers get only the cancel button while the request waits (12 or 13);
        // supervisors get reject and confirm on state 12, and HR gets them on state 13.
        if(from != null && from == From_Personal){
            // Here && binds tighter than ||, so this reads as (item non-null and state 12) or
            // (item non-null and state 13).
            if(item != null && item.state == 12 || item !=null && item.state == 13){//等待审批
                mLayoutBottom.visibility = View.VISIBLE
                mTextRejected.visibility = View.GONE
                mLine1.visibility = View.GONE
                mTextConfirm.visibility = View.GONE
            }else{
                mLayoutBottom.visibility = View.GONE
            }
        }else if(from != null && from == From_Supervisor){
            if(item != null && item.state == 12){//等待审批
                mLayoutBottom.visibility = View.VISIBLE
                mTextCancel.visibility = View.GONE
                mLine2.visibility = View.GONE
            }else{
                mLayoutBottom.visibility = View.GONE
            }
        }else if(from != null && from == From_HR){
            // Cancel is hidden, but mLine2 is left as it is in this branch, unlike the supervisor
            // branch.
            if(item != null && item.state == 13 ){//等待撤销审批
                mLayoutBottom.visibility = View.VISIBLE
                mTextCancel.visibility = View.GONE
            }else{
                mLayoutBottom.visibility = View.GONE
            }
        }
        // The approval chain nodes fill the list; if either level is null, the adapter keeps
        // whatever it held before.
        if(item?.node_flow != null && item.node_flow.node != null){
            adapter?.setNewData(item.node_flow.node)
        }
    }

    /**
     * True only for the From_Personal role; role 0 or a null role gives false.
     */
    override fun isApplyMan(): Boolean {
        return from != null && from == From_Personal
    }
}
