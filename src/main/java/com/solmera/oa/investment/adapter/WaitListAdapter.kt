/*
 * Binds a list of meeting or vote entries into rows. Each row shows a title, a status label chosen
 * from the entry's result code, and a launch button controlled by the caller's project privileges.
 * setPower supplies the role and privilege lists and must run before rows bind, because convert
 * and the popup read them then and setPower does not refresh rows itself. Tapping a row title
 * opens a centered popup with place, time, members and a vote or commission list, chosen by result
 * code and role, and dims the host window until it closes. Button and popup actions go to the
 * onItemClickListener passed to the constructor.
 */
package com.solmera.oa.investment.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.R
import com.solmera.oa.investment.InvestmentActivity
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * The listener receives the launch-vote, meeting-notice and reminder actions; the adapter only
 * decides which one fires.
 */
class WaitListAdapter(
    private val listener: onItemClickListener
) : BaseQuickAdapter<InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean, BaseViewHolder>(R.layout.item_investment_wait_list) {

    /**
     * Role names; the popup checks them for "project_manager" and "commission_member".
     */
    private var mIdentifyList: List<String> = mutableListOf()
    /**
     * Privilege names; convert checks them for "launch_meeting_notice" and "launch_vote" to decide
     * the launch button.
     */
    private var mProjectPrivList: List<String> = mutableListOf()
    private var mStageType: String = ""
    /**
     * Shared by all rows: each convert call overwrites it, and the button click reads it when
     * tapped rather than keeping a value per row.
     */
    private var isLaunchVote: Boolean = false

    /**
     * Replaces the lists by reference without notifying the adapter, so rows already bound keep
     * their previous button state until they are rebound.
     */
    fun setPower(identifyList: List<String>, projectPrivList: List<String>, stageType: String) {
        this.mIdentifyList = identifyList
        this.mProjectPrivList = projectPrivList
        this.mStageType = stageType
    }

    override fun convert(helper: BaseViewHolder, item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean) {
        helper.setText(R.id.tv_item_wait_title, item.nameX)
        // The listener is reattached on every bind so a recycled holder opens the popup for its
        // current item.
        helper.getView<TextView>(R.id.tv_item_wait_title).setOnClickListener {
            showPopUpWindow(helper, item)
        }
        // Result codes map to labels: 1 not started, 2 passed, 3 returned, 4 and 5 eliminated, 6
        // voting. Only codes 2 to 5 show the vote view, and any other code leaves these views as
        // the recycled holder last had them.
        when (item.result) {
            1 -> {
                helper.getView<TextView>(R.id.tv_item_wait_vote).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).text = "未开始"
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).setTextColor(mContext.resources.getColor(R.color.text_999))
            }
            2 -> {
                helper.getView<TextView>(R.id.tv_item_wait_vote).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).text = "通过"
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).setTextColor(mContext.resources.getColor(R.color.color_0eba4f))
            }
            3 -> {
                helper.getView<TextView>(R.id.tv_item_wait_vote).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).text = "退回"
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).setTextColor(mContext.resources.getColor(R.color.color_ff6a2f))
            }
            4,5 -> {
                helper.getView<TextView>(R.id.tv_item_wait_vote).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).text = "淘汰"
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).setTextColor(mContext.resources.getColor(R.color.color_ff0000))
            }
            6 -> {
                helper.getView<TextView>(R.id.tv_item_wait_vote).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).text = "投票中"
                helper.getView<TextView>(R.id.tv_item_wait_vote_result).setTextColor(mContext.resources.getColor(R.color.color_f7cc4b))
            }
        }

        // Hidden first because holders are recycled; without this a row could keep a visible
        // button from an earlier item.
        helper.getView<Button>(R.id.bt_item_wait_launch_vote).visibility = View.GONE
        if (mProjectPrivList.isNotEmpty()) {
            // When both privileges are present, the one later in the list sets both the button
            // text and isLaunchVote, so ["launch_vote", "launch_meeting_notice"] shows the meeting
            // notice text. The button becomes visible only for result 1.
            for (item1 in mProjectPrivList) {
                when {
                    "launch_meeting_notice" == item1 -> {
                        isLaunchVote = false
                        if (item.result == 1) {
                            helper.getView<Button>(R.id.bt_item_wait_launch_vote).visibility = View.VISIBLE
                            helper.getView<Button>(R.id.bt_item_wait_launch_vote).text = "发起会议通知"
                        }
                    }
                    "launch_vote" == item1 -> {
                        isLaunchVote = true
                        if (item.result == 1) {
                            helper.getView<Button>(R.id.bt_item_wait_launch_vote).visibility = View.VISIBLE
                            helper.getView<Button>(R.id.bt_item_wait_launch_vote).text = "发起投票"
                        }
                    }
                }
            }
        }
        // Reattached on each bind so the callback receives this row's item; which callback runs
        // depends on isLaunchVote at the moment of the tap.
        helper.getView<Button>(R.id.bt_item_wait_launch_vote).setOnClickListener {
            if (isLaunchVote) {
                listener.onSendVoteClick(item)
            } else {
                listener.onMeetingNoticeClick(item)
            }
        }
    }

    /**
     * Builds a fresh popup view on every title tap; nothing is cached between taps.
     */
    private fun showPopUpWindow(helper: BaseViewHolder, item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean) {
        val mPopView = LayoutInflater.from(mContext).inflate(R.layout.pop_investment, null)
        mPopView.findViewById<TextView>(R.id.tv_pop_name).text = item.nameX
        mPopView.findViewById<TextView>(R.id.tv_pop_location).text = item.place
        // only the part after the first space of end_time is shown
        mPopView.findViewById<TextView>(R.id.tv_pop_time).text = "${item.start_time}-${item.end_time.split(" ")[1]}"
        // pro_id and meeting_id are captured here so the commission list's reminder callback can
        // send them with the tapped member; meeting_id comes from the first member entry.
        val pro_id = item.pro_id
        val meeting_id = item.member[0].meeting_id
        var member = ""
        // Each name is followed by two spaces, so members "A" and "B" become "A  B  " with
        // trailing spaces.
        item.member.forEach {
            member += "${it.member_name}  "
        }
        mPopView.findViewById<TextView>(R.id.tv_pop_member).text = member
        var isProjectManager = false
        var isCommissionMember = false
        // A flag is set if any entry matches, so order and duplicates make no difference.
        mIdentifyList.forEach {
            when (it) {
                "project_manager" -> {
                    isProjectManager = true
                }
                "commission_member" -> {
                    isCommissionMember = true
                }
            }
        }
        // Chooses the list content: result 1 hides the detail section, 6 shows commission members
        // with reminder taps only for project managers, and every other code shows the vote list.
        if (item.result == 1) {
            mPopView.findViewById<LinearLayout>(R.id.ll_pop_vote_detail).visibility = View.GONE
            mPopView.findViewById<View>(R.id.v_pop_1).visibility = View.GONE
        } else if (item.result == 6) {
            mPopView.findViewById<LinearLayout>(R.id.ll_pop_vote_detail).visibility = View.VISIBLE
            mPopView.findViewById<View>(R.id.v_pop_1).visibility = View.VISIBLE
            if (isProjectManager) {
                mPopView.findViewById<RecyclerView>(R.id.rv_pop_vote).layoutManager = LinearLayoutManager(mContext)
                val mPopCommissionListAdapter = PopCommissionListAdapter(object : PopCommissionListAdapter.onCommissionItemClickListener {
                    override fun onItemClick(item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean.CommissionMemberBean) {
                        listener.onSendRemindClick(item, pro_id, meeting_id)
                    }
                })
                mPopCommissionListAdapter.setEnableLoadMore(false)
                mPopCommissionListAdapter.setType(1)
                mPopView.findViewById<RecyclerView>(R.id.rv_pop_vote).adapter = mPopCommissionListAdapter
                mPopCommissionListAdapter.setNewData(item.commission_member)
                mPopView.findViewById<RecyclerView>(R.id.rv_pop_vote).isNestedScrollingEnabled = false
            } else {
                mPopView.findViewById<LinearLayout>(R.id.ll_pop_vote_detail).visibility = View.GONE
                mPopView.findViewById<View>(R.id.v_pop_1).visibility = View.GONE
            }
        } else {
            if (isProjectManager) {
                mPopView.findViewById<RecyclerView>(R.id.rv_pop_vote).layoutManager = LinearLayoutManager(mContext)
                val mPopVoteListAdapter = PopVoteListAdapter()
                mPopVoteListAdapter.setEnableLoadMore(false)
                // Type 2 is used only for a project manager who is not also a commission member;
                // every other case, including the non-manager branch below, uses type 3.
                if (isCommissionMember) {
                    mPopVoteListAdapter.setType(3)
                } else {
                    mPopVoteListAdapter.setType(2)
                }
                mPopView.findViewById<RecyclerView>(R.id.rv_pop_vote).adapter = mPopVoteListAdapter
                mPopVoteListAdapter.setNewData(item.vote)
                mPopView.findViewById<RecyclerView>(R.id.rv_pop_vote).isNestedScrollingEnabled = false
            } else {
                mPopView.findViewById<RecyclerView>(R.id.rv_pop_vote).layoutManager = LinearLayoutManager(mContext)
                val mPopVoteListAdapter = PopVoteListAdapter()
                mPopVoteListAdapter.setEnableLoadMore(false)
                mPopVoteListAdapter.setType(3)
                mPopView.findViewById<RecyclerView>(R.id.rv_pop_vote).adapter = mPopVoteListAdapter
                mPopVoteListAdapter.setNewData(item.vote)
                mPopView.findViewById<RecyclerView>(R.id.rv_pop_vote).isNestedScrollingEnabled = false
            }
        }
        // Sets the result label after the list choice; for result 1 it hides the detail section
        // again, which the block above already did.
        when (item.result) {
            1 -> {
                mPopView.findViewById<LinearLayout>(R.id.ll_pop_vote_detail).visibility = View.GONE
                mPopView.findViewById<View>(R.id.v_pop_1).visibility = View.GONE
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_left).visibility = View.GONE
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).text = "未开始"
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).setTextColor(mContext.resources.getColor(R.color.text_999))
            }
            2 -> {
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_left).visibility = View.VISIBLE
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).text = "通过"
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).setTextColor(mContext.resources.getColor(R.color.color_0eba4f))
            }
            3 -> {
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_left).visibility = View.VISIBLE
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).text = "退回"
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).setTextColor(mContext.resources.getColor(R.color.color_ff6a2f))
            }
            4,5 -> {
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_left).visibility = View.VISIBLE
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).text = "淘汰"
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).setTextColor(mContext.resources.getColor(R.color.color_ff0000))
            }
            6 -> {
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_left).visibility = View.GONE
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).text = "投票中"
                mPopView.findViewById<TextView>(R.id.tv_pop_vote_result_right).setTextColor(mContext.resources.getColor(R.color.color_f7cc4b))
            }
        }
        mPopView.isFocusable = true
        mPopView.isFocusableInTouchMode = true
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the popup sizes
        // itself to its content.
        val popupWindow = PopupWindow(mPopView, -2, -2)
        popupWindow.isFocusable = true // 使其聚集
        // Together with focusable, a touch outside the popup dismisses it, which also triggers the
        // alpha restore below.
        popupWindow.isOutsideTouchable = true // 设置允许在外点击消失
        // The cast requires the adapter to be created with an InvestmentActivity context; the
        // popup is centered over that activity's decor view.
        popupWindow.showAtLocation((mContext as InvestmentActivity).window.decorView, Gravity.CENTER, 0, 0)
        // Dims the window after showing; the dismiss listener restores full opacity whether the
        // popup closes through the cancel icon or an outside touch.
        setBackgroundAlpha(0.5f)
        popupWindow.setOnDismissListener {
            setBackgroundAlpha(1f)
        }
        mPopView.findViewById<ImageView>(R.id.iv_pop_cancel).setOnClickListener {
            popupWindow.dismiss()
        }
    }

    /**
     * Reads the window's attributes, changes alpha and assigns them back, because the assignment
     * is what makes the window apply the new value; 0.5f dims the whole activity window and 1f
     * restores it.
     */
    private fun setBackgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = (mContext as InvestmentActivity).window.attributes
        lp.alpha = bgAlpha
        (mContext as InvestmentActivity).window.attributes = lp
    }

    /**
     * Implemented by the host; onSendRemindClick also receives the project and meeting ids
     * captured when the popup was built.
     */
    interface onItemClickListener {
        fun onSendVoteClick(item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean)
        fun onMeetingNoticeClick(item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean)
        fun onSendRemindClick(
            item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean.CommissionMemberBean,
            pro_id: Int,
            meeting_id: Int
        )
    }
}
