/*
 * Binds vote rows into the same popup item layout and picks one of two layouts by mType. Type 2
 * shows one tally row per outcome, and type 3 shows one row per voter with a remark. Any other
 * type binds nothing. In both layouts is_agree 1, 2 and 3 select the labels "通过", "退回" and "淘汰",
 * each with its own color resource. The two type checks are separate ifs, but mType holds one
 * value, so at most one of them runs per bind.
 */
package com.solmera.oa.investment.adapter

import android.view.View
import android.widget.TextView
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * Describe：单独投票的adapter
 */
class PopVoteListAdapter : BaseQuickAdapter<InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean.VoteBean, BaseViewHolder>(R.layout.item_investment_pop_vote_list) {
    /**
     * The default of 0 matches neither check, so rows stay blank until setType is called with 2 or
     * 3.
     */
    private var mType: Int = 0

    //    自己定义要使用的类型
    //    1为全过程跟踪 3为对复决  2为对总裁投资类型
    fun setType(type: Int) {
        mType = type
    }

    override fun convert(helper: BaseViewHolder, item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean.VoteBean) {
        // In the tally layout the outcome label goes in the name view and the count goes in the
        // result view. For example, is_agree 2 with num 5 shows "退回" and "5 票".
        if (mType == 2) {

            // is_agree values outside 1 to 3 leave both views unset.
            when (item.is_agree) {
                1 -> {
                    helper.getView<TextView>(R.id.tv_item_pop_vote_name).text = "通过"
                    helper.getView<TextView>(R.id.tv_item_pop_vote_name).setTextColor(mContext.resources.getColor(R.color.color_0eba4f))
                    helper.getView<TextView>(R.id.tv_item_pop_vote_result).text = item.num.toString() + " 票"
                }
                2 -> {
                    helper.getView<TextView>(R.id.tv_item_pop_vote_name).text = "退回"
                    helper.getView<TextView>(R.id.tv_item_pop_vote_name).setTextColor(mContext.resources.getColor(R.color.color_fe7e3f))
                    helper.getView<TextView>(R.id.tv_item_pop_vote_result).text = item.num.toString() + " 票"
                }
                3 -> {
                    helper.getView<TextView>(R.id.tv_item_pop_vote_name).text = "淘汰"
                    helper.getView<TextView>(R.id.tv_item_pop_vote_name).setTextColor(mContext.resources.getColor(R.color.color_ff0000))
                    helper.getView<TextView>(R.id.tv_item_pop_vote_result).text = item.num.toString() + " 票"
                }
            }
        }
        // The voter layout swaps the roles of the views: the voter's name goes in the name view,
        // the outcome goes in the result view, and the remark view is revealed.
        if (mType == 3) {

            // Only this branch makes the reason view visible; the tally branch never touches it,
            // so there it keeps whatever visibility the layout gives it.
            helper.getView<TextView>(R.id.tv_item_pop_vote_reason).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_item_pop_vote_name).text = item.opman_name
            // The remark is set before the outcome switch, so it shows even when is_agree matches
            // no case.
            helper.getView<TextView>(R.id.tv_item_pop_vote_reason).text = item.remarks.toString()
            when (item.is_agree) {
                1 -> {
                    helper.getView<TextView>(R.id.tv_item_pop_vote_result).text = "通过"
                    helper.getView<TextView>(R.id.tv_item_pop_vote_result).setTextColor(mContext.resources.getColor(R.color.color_0eba4f))
                }
                2 -> {
                    helper.getView<TextView>(R.id.tv_item_pop_vote_name).text = item.opman_name
                    helper.getView<TextView>(R.id.tv_item_pop_vote_result).text = "退回"
                    helper.getView<TextView>(R.id.tv_item_pop_vote_result).setTextColor(mContext.resources.getColor(R.color.color_fe7e3f))
                }
                3 -> {
                    helper.getView<TextView>(R.id.tv_item_pop_vote_name).text = item.opman_name
                    helper.getView<TextView>(R.id.tv_item_pop_vote_result).text = "淘汰"
                    helper.getView<TextView>(R.id.tv_item_pop_vote_result).setTextColor(mContext.resources.getColor(R.color.color_ff0000))
                }
            }
        }
    }
}
