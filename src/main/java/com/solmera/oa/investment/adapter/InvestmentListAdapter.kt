/*
 * Binds one investment project row in a list. Five text fields are copied straight from the bean,
 * a creator line is built with two coloured spans, and two status indicators are coloured by
 * comparing the project's state and stage against constants from InvestmentHelper. Tapping the
 * row's card opens InvestmentActivity for that project. All the work happens in convert, which the
 * base adapter calls each time a holder is bound, so the indicator colours change only when one of
 * their branches matches.
 */
package com.solmera.oa.investment.adapter

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.CardView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import com.solmera.data.model.bean.investment.InvestmentListBean
import com.solmera.oa.R
import com.solmera.oa.investment.InvestmentActivity
import com.solmera.oa.investment.InvestmentHelper
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class InvestmentListAdapter : BaseQuickAdapter<InvestmentListBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_investment_list) {
    override fun convert(helper: BaseViewHolder, item: InvestmentListBean.InfoBean.DataBean) {
        val dataBean = item

        helper.setText(R.id.tv_name, dataBean.project_name)
        helper.setText(R.id.tv_stage, dataBean.project_stage_name)
        helper.setText(R.id.tv_company, dataBean.company_name)
        helper.setText(R.id.tv_industry, dataBean.industry_field_name)
        helper.setText(R.id.tv_state, dataBean.project_state_name)

        val time = dataBean.create_time
        // Only the part before the first space is used as the date; if create_time has no space,
        // split returns the whole string as the single element.
        val timeArray = time.split(" ")

        // The text is name, space, 于, space, date, space, 创建, so the date starts three characters
        // after the end of the name.
        val beanExp =
                SpannableString("${dataBean.create_man_name} 于 ${timeArray[0]} 创建")

        // Creator name and date share the same colour
        val styleBk = ForegroundColorSpan(Color.parseColor("#333333"))
        // Span end indices are exclusive, so for a four-character name this span covers 0 until 4.
        beanExp.setSpan(
                CharacterStyle.wrap(styleBk),
                0,
                dataBean.create_man_name.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Continuing the example, a ten-character date part gets the span 7 until 17 (4 + 3, then
        // plus 10). Each setSpan call wraps the span separately, because attaching the same span
        // object twice would only move it to the second range.
        beanExp.setSpan(
                CharacterStyle.wrap(styleBk),
                dataBean.create_man_name.length + 3,
                dataBean.create_man_name.length + 3 + timeArray[0].length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        helper.setText(
                R.id.tv_explain,
                beanExp
        )

        val ivState = helper.getView<ImageView>(R.id.iv_state)
        // Tests project_state against each constant in turn. Several states reuse the same
        // drawable, and when none matches no background is set, so the image keeps whatever
        // background it already had.
        if (dataBean.project_state == InvestmentHelper.STATE_PROJECT_ALREADY_SETUP) {
            // 已立项
            ivState.setBackgroundResource(R.drawable.shape_circle_2a96fc)
        } else if (dataBean.project_state == InvestmentHelper.STATE_INVESTMENT_WAIT) {
            // 待投资会
            ivState.setBackgroundResource(R.drawable.shape_circle_ffae13)
        } else if (dataBean.project_state == InvestmentHelper.STATE_INVESTMENT_ING) {
            // 投资会中
            ivState.setBackgroundResource(R.drawable.shape_circle_13bfff)
        } else if (dataBean.project_state == InvestmentHelper.STATE_INVESTMENT_BACK) {
            // 已打回（投资会中）
            ivState.setBackgroundResource(R.drawable.shape_circle_ff6a2f)
        } else if (dataBean.project_state == InvestmentHelper.STATE_INVESTMENT_OUT) {
            // 已退出（投资会中）
            ivState.setBackgroundResource(R.drawable.shape_circle_bcbcbc)
        } else if (dataBean.project_state == InvestmentHelper.STATE_CONFIRMED_WAIT) {
            // 待确认投资/不投资
            ivState.setBackgroundResource(R.drawable.shape_circle_ffae13)
        } else if (dataBean.project_state == InvestmentHelper.STATE_CONFIRMED_ALREADY) {
            // 已确认投资/不投资
            ivState.setBackgroundResource(R.drawable.shape_circle_00a95a)
        } else if (dataBean.project_state == InvestmentHelper.STATE_DECISION_WAIT) {
            // 待决定
            ivState.setBackgroundResource(R.drawable.shape_circle_ffae13)
        } else if (dataBean.project_state == InvestmentHelper.STATE_DECISION_ING) {
            // 决定中
            ivState.setBackgroundResource(R.drawable.shape_circle_13bfff)
        } else if (dataBean.project_state == InvestmentHelper.STATE_DECISION_BACK) {
            // 已打回（决定中）
            ivState.setBackgroundResource(R.drawable.shape_circle_ff6a2f)
        } else if (dataBean.project_state == InvestmentHelper.STATE_DECISION_OUT) {
            // 已退出（决定中）
            ivState.setBackgroundResource(R.drawable.shape_circle_bcbcbc)
        } else if (dataBean.project_state == InvestmentHelper.STATE_FILE_WAIT) {
            // 待归档
            ivState.setBackgroundResource(R.drawable.shape_circle_ffae13)
        } else if (dataBean.project_state == InvestmentHelper.STATE_MANUAL_CANCEL) {
            // 人工作废
            ivState.setBackgroundResource(R.drawable.shape_circle_bcbcbc)
        } else if (dataBean.project_state == InvestmentHelper.STATE_MANUAL_OUT) {
            // 人工退出
            ivState.setBackgroundResource(R.drawable.shape_circle_bcbcbc)
        } else if (dataBean.project_state == InvestmentHelper.STATE_FILE_ALREADY) {
            // 已归档
            ivState.setBackgroundResource(R.drawable.shape_circle_00a95a)
        }

        val cvStage = helper.getView<CardView>(R.id.cv_stage)
        // Follows the same pattern for project_stage, colouring the stage card instead of the
        // state dot. An unmatched stage leaves the card colour unchanged.
        if (dataBean.project_stage == InvestmentHelper.STAGE_PROJECT_SETUP) {
            // 立项阶段
            cvStage.setCardBackgroundColor(mContext.resources.getColor(R.color.color_2a96fc))
        } else if (dataBean.project_stage == InvestmentHelper.STAGE_INVESTMENT_WAIT) {
            // 投资会阶段
            cvStage.setCardBackgroundColor(mContext.resources.getColor(R.color.color_ffae13))
        } else if (dataBean.project_stage == InvestmentHelper.STAGE_DECISION) {
            // 决定阶段
            cvStage.setCardBackgroundColor(mContext.resources.getColor(R.color.color_13bfff))
        } else if (dataBean.project_stage == InvestmentHelper.STAGE_ACTION) {
            // 执行阶段
            cvStage.setCardBackgroundColor(mContext.resources.getColor(R.color.color_ff6a2f))
        } else if (dataBean.project_stage == InvestmentHelper.STAGE_FILE_ALREADY) {
            // 已归档
            cvStage.setCardBackgroundColor(mContext.resources.getColor(R.color.color_029f50))
        } else if (dataBean.project_stage == InvestmentHelper.STAGE_OUT_CANCEL) {
            // 退出 - 作废
            cvStage.setCardBackgroundColor(mContext.resources.getColor(R.color.color_b3b3b3))
        }

        val layout = helper.getView<CardView>(R.id.mLayoutParent)
        // The listener captures this row's dataBean and is replaced on every bind, so it always
        // refers to the item currently bound to the holder.
        layout.setOnClickListener(View.OnClickListener {
            // The cast requires the adapter's context to be an Activity; any other Context makes
            // it throw ClassCastException.
            InvestmentActivity.showClass(mContext as Activity, dataBean.project_name, dataBean.pro_id)
        })
    }
}
