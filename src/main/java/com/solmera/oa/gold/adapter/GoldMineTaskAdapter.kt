/*
 * Binds the user's signed-up task rows: unescaped title, gold reward, sign-up date, ad image, and
 * a status label, colour and optional action view chosen from OPER_TYPE. Only an in-progress task
 * (1) offers cancelling. Only a completed task (2) whose NEED_FEEDBACK is not 1 offers feedback,
 * and every other listed state hides the action view. Action taps pass the record ID, while
 * tapping the whole row passes TASK_ID, so the listener's methods receive different ids.
 */
package com.solmera.oa.gold.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solmera.data.model.bean.gold.GoldMineTaskBean
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd
import com.solmera.oa.base.ImageViewUtils
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

import org.apache.commons.lang3.StringEscapeUtils

class GoldMineTaskAdapter(private val listener: OnItemActionListener)
    : BaseQuickAdapter<GoldMineTaskBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_gold_mine_task) {

    override fun convert(helper: BaseViewHolder, item: GoldMineTaskBean.InfoBean.DataBean) {
        helper.setText(R.id.mTextTitle, StringEscapeUtils.unescapeHtml4(item.TITLE))
        helper.setText(R.id.mTextPrice, "${item.GOLD_NUM}金币")
        helper.setText(R.id.mTextTime, item.SIGN_UP_TIME.format_yyyy_MM_dd())

        ImageViewUtils.bindAuctionImageView(helper.getView<ImageView>(R.id.mImageLogo), item.AD_IMG)

        //0 未领取 1 已领取 2 完成 3 完成后已反馈 4 审核不通过 -1 已撤销 -2 关闭
        when (item.OPER_TYPE) {
            -2 -> {
                helper.setText(R.id.mTextStatus, "已关闭")
                // Closed, revoked, unclaimed, fed-back and rejected states all use the grey
                // text_999 colour. Only in-progress (theme colour) and completed (green) stand
                // out.
                helper.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.text_999))
                // Every listed branch sets the action view's visibility, because rows are recycled
                // and an earlier binding may have left it visible.
                helper.getView<View>(R.id.mTextAction).visibility = View.GONE
            }
            -1 -> {
                helper.setText(R.id.mTextStatus, "已撤销")
                helper.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.text_999))
                helper.getView<View>(R.id.mTextAction).visibility = View.GONE
            }
            0 -> {
                helper.setText(R.id.mTextStatus, "未领取")
                helper.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.text_999))
                helper.getView<View>(R.id.mTextAction).visibility = View.GONE
            }
            1 -> {
                helper.setText(R.id.mTextStatus, "进行中..")
                helper.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.theme_color))
                helper.getView<TextView>(R.id.mTextAction).visibility = View.VISIBLE
                // The label is set in this branch because the same view reads "任务反馈" in the
                // completed branch.
                helper.setText(R.id.mTextAction, "撤销任务")
                helper.getView<TextView>(R.id.mTextAction).setOnClickListener {
                    // This passes the record ID, not TASK_ID.
                    listener.cancel(item.ID.toString())
                }
            }
            2 -> {
                helper.setText(R.id.mTextStatus, "已完成")
                helper.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.green_500))
                // A NEED_FEEDBACK of 1 hides the action. Any other value shows the feedback
                // button.
                if (item.NEED_FEEDBACK == 1) {
                    helper.getView<View>(R.id.mTextAction).visibility = View.GONE
                } else {
                    helper.getView<View>(R.id.mTextAction).visibility = View.VISIBLE
                    helper.setText(R.id.mTextAction, "任务反馈")
                    helper.getView<View>(R.id.mTextAction).setBackgroundResource(R.drawable.shape_corner_button)
                    helper.getView<TextView>(R.id.mTextAction).setOnClickListener {
                        // The title is unescaped again here, so the feedback call gets the same
                        // text the row displays.
                        listener.feedback(item.ID.toString(), StringEscapeUtils.unescapeHtml4(item.TITLE))

                    }
                }
            }
            3 -> {
                helper.setText(R.id.mTextStatus, "已完成已反馈")
                helper.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.text_999))
                helper.getView<View>(R.id.mTextAction).visibility = View.GONE
            }
            4 -> {
                helper.setText(R.id.mTextStatus, "审核不通过")
                helper.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.text_999))
                helper.getView<View>(R.id.mTextAction).visibility = View.GONE
            }
        }
        // The row tap is set on every bind, whatever OPER_TYPE is, and goes to onItemClick with
        // TASK_ID.
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener { listener.onItemClick(item.TASK_ID.toString()) }


    }

    interface OnItemActionListener {
        fun feedback(id: String, name: String)
        fun cancel(id: String)
        fun onItemClick(taskId: String)
    }

}
