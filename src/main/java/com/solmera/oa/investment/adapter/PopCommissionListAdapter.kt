/*
 * Shows each commission member's name and vote status in the popup list, but only while the type
 * set through setType is 1; any other type binds nothing. convert reads mType when each row is
 * bound, so a new type only shows on rows bound after the change. A member who has not voted gets
 * a remind button that passes that member to the listener.
 */
package com.solmera.oa.investment.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class PopCommissionListAdapter(private val listener: onCommissionItemClickListener) :
        BaseQuickAdapter<InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean.CommissionMemberBean, BaseViewHolder>(
                R.layout.item_investment_pop_vote_list) {

    /**
     * The default of 0 falls into the empty else branch, so rows stay blank until setType(1) is
     * called.
     */
    private var mType: Int = 0

    fun setType(type: Int) {
        mType = type
    }

    /**
     * Called with the tapped row's member when its remind button is pressed.
     */
    interface onCommissionItemClickListener {
        fun onItemClick(item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean.CommissionMemberBean)
    }

    override fun convert(helper: BaseViewHolder, item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data2Bean.CommissionMemberBean) {
        when (mType) {

//            项目全程跟踪
            1 -> {
                // has_vote values other than 0 and 1 set nothing on the row.
                when (item.has_vote) {
                    0 -> {
                        helper.getView<TextView>(R.id.tv_item_pop_vote_name).text = item.REAL_NAME
                        helper.getView<TextView>(R.id.tv_item_pop_vote_result).text = "未投"
                        helper.getView<TextView>(R.id.tv_item_pop_vote_result).setTextColor(mContext.resources.getColor(R.color.text_999))
                        // The button is shown and its click handler set again on every bind, so
                        // the handler always refers to this row's item.
                        helper.getView<Button>(R.id.bt_item_pop_vote_remind).visibility = View.VISIBLE
                        helper.getView<Button>(R.id.bt_item_pop_vote_remind).setOnClickListener {
                            listener.onItemClick(item)
                        }

                    }
                    1 -> {
                        helper.getView<TextView>(R.id.tv_item_pop_vote_name).text = item.REAL_NAME
                        helper.getView<TextView>(R.id.tv_item_pop_vote_result).text = "已投"
                        helper.getView<TextView>(R.id.tv_item_pop_vote_result).setTextColor(mContext.resources.getColor(R.color.color_0eba4f))
                        // Voted members get no remind button.
                        helper.getView<Button>(R.id.bt_item_pop_vote_remind).visibility = View.GONE
                    }
                }
            }
            else -> {
            }
        }

    }
}
