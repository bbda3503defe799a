/*
 * Fills one row of an interview-round list from a detail record, with one `when` or null check per
 * block of the row layout. The header, comment, conclusion, background check, salary, round type
 * and progress icon come straight from the record's fields. The rating section is built last.
 * `getConfig` picks the rating config whose `imId` equals the record's `IV_TYPE`. The rows are
 * then rebuilt from that config's `lists`, and scores come from the record's `SCORE` JSON when it
 * is present.
 */
package com.solmera.oa.business.adapter

import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solmera.data.db.InterViewConfig
import com.solmera.data.model.bean.recruit.RecruitCommentListBean
import com.solmera.data.model.model.DataItem
import com.solmera.oa.R
import com.solmera.widget.ratebar.ScaleRatingBar
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * `config` is only read, by `getConfig`, to find the rating items for a round type.
 */
class InterViewCommentAdapter(val config: List<InterViewConfig>) :
        BaseQuickAdapter<RecruitCommentListBean.InfoBean.InterviewBean.DetailBean, BaseViewHolder>(R.layout.item_interview_comment) {

    override fun convert(helper: BaseViewHolder, item: RecruitCommentListBean.InfoBean.InterviewBean.DetailBean) {
        // With no agent, the header is just the interviewer in brackets, e.g. "[ X ]".
        if (item?.getAGENT_NAME().isNullOrEmpty()) {
            // 设置头部的 --> 面试官代面人
            val ivName = "[" + " " + item?.getIV_NAME() + " " + "]"
            helper?.setText(R.id.mTextIvName, ivName)
        } else {
            // With agent "A" and interviewer "B", this builds "[ A 代 B ]".
            val ivName = "[" + " " + item?.getAGENT_NAME() + " " + "代" + " " + item?.getIV_NAME() + " " + "]"

            val ssb = SpannableStringBuilder(ivName)
            val themeSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.text_999))
            // For "[ A 代 B ]", the search returns 3 and the end is 6, so the span covers the
            // space, 代 and space at indices 3 to 5. The check below skips the span when the search
            // returns -1.
            val beginTextIndex = ivName.indexOf(" 代 ", 0, false)
            val endTextIndex = beginTextIndex + 3// " 代 " 三个字符
            //设置文字的颜色
            if (beginTextIndex > 0 && endTextIndex > 0 && beginTextIndex < endTextIndex) {
                ssb.setSpan(themeSpan, beginTextIndex, endTextIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            helper?.setText(R.id.mTextIvName, ssb)
        }

        // 设置面试官评价
        if (item?.getCOMMENT().isNullOrEmpty()) {
            // An empty comment shows a fixed placeholder instead of a blank line.
            helper?.setText(R.id.mTextComment, "暂无")
        } else {
            helper?.setText(R.id.mTextComment, item?.getCOMMENT())
        }

        // 设置面试地址
        if (item?.getIV_ADDRESS().isNullOrEmpty()) {
            helper?.getView<View>(R.id.mTextAddress)?.visibility = View.VISIBLE
        } else {
            // For `IV_STATE` 2 and 3 further down, the same address field is written again.
            helper?.setText(R.id.mTextAddress, item?.getIV_ADDRESS())
        }
        // Conclusion codes 1 and 2 get green text. Codes 3 to 5 get the theme colour. Any other
        // code sets neither the text nor the colour here.
        when (item?.getCONCLUSION()) {
            1 -> {
                helper?.setText(R.id.mTextStatus, "推荐复试")
                helper?.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.green_73d076))
            }
            2 -> {
                helper?.setText(R.id.mTextStatus, "录用")
                helper?.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.green_73d076))
            }
            3 -> {
                helper?.setText(R.id.mTextStatus, "拒绝录用")
                helper?.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.theme_color))
            }
            4 -> {
                helper?.setText(R.id.mTextStatus, "存档备用")
                helper?.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.theme_color))
            }
            5 -> {
                helper?.setText(R.id.mTextStatus, "不建议录用")
                helper?.setTextColor(R.id.mTextStatus, ContextCompat.getColor(mContext, R.color.theme_color))
            }
        }

        // State 0 hides both background-check views. State 1 shows only the result line. State 2
        // also shows the reason taken from `BG_CHECK`.
        when (item?.getIV_BACKGROUND_STATE()) {
            0 -> {
                // 设置背调类型
                // 不需背调/需要背调
                helper?.getView<View>(R.id.mTextSurveyResult)?.visibility = View.GONE
                helper?.getView<View>(R.id.mTextSurveyReason)?.visibility = View.GONE
            }
            1 -> {
                helper?.getView<View>(R.id.mTextSurveyResult)?.visibility = View.VISIBLE
                helper?.getView<View>(R.id.mTextSurveyReason)?.visibility = View.GONE
                helper?.setText(R.id.mTextSurveyResult, "需要背调")
            }
            2 -> {
                helper?.getView<View>(R.id.mTextSurveyResult)?.visibility = View.VISIBLE
                helper?.getView<View>(R.id.mTextSurveyReason)?.visibility = View.VISIBLE
                helper?.setText(R.id.mTextSurveyResult, "不需要背调")
                helper?.setText(R.id.mTextSurveyReason, item?.getBG_CHECK())
            }
        }

        // 设置期望薪酬
        if (item?.getSALARY_RANGE().isNullOrEmpty()) {
            // The salary title and value are hidden or shown together, so a label never appears
            // without its value.
            helper?.getView<View>(R.id.mTextSalaryTitle)?.visibility = View.GONE
            helper?.getView<View>(R.id.mTextSalary)?.visibility = View.GONE
        } else {
            helper?.getView<View>(R.id.mTextSalaryTitle)?.visibility = View.VISIBLE
            helper?.getView<View>(R.id.mTextSalary)?.visibility = View.VISIBLE
            helper?.setText(R.id.mTextSalary, item?.getSALARY_RANGE())
        }


        // 设置面试轮次
        when(item?.getIV_TYPE()){
            // `IV_TYPE` also selects the rating config in `getConfig`, so the round label and the
            // rating items follow the same code.
            1 -> helper?.setText(R.id.mTextNum, "专业组")
            2 -> helper?.setText(R.id.mTextNum, "初试")
            3 -> helper?.setText(R.id.mTextNum, "复试")
            4 -> helper?.setText(R.id.mTextNum, "HR面试")
        }

        // State 1 hides the time/address block and shows the waiting icon. States 2 and 3 fill and
        // show that block and differ only in the icon.
        when (item?.getIV_STATE()) {
            1 -> {
                helper?.getView<View>(R.id.mLayoutMoreContent)?.visibility = View.GONE
                helper?.getView<ImageView>(R.id.mImageStatus)?.setImageResource(R.drawable.ic_svg_gn_wait)
            }
            2 -> {
                helper?.getView<View>(R.id.mLayoutMoreContent)?.visibility = View.VISIBLE
                helper?.setText(R.id.mTextTime, item?.getIV_TIME())
                helper?.setText(R.id.mTextAddress, item?.getIV_ADDRESS())
                helper?.getView<ImageView>(R.id.mImageStatus)?.setImageResource(R.drawable.ic_svg_gn_review)
            }
            3 -> {
                helper?.getView<View>(R.id.mLayoutMoreContent)?.visibility = View.VISIBLE
                helper?.setText(R.id.mTextTime, item?.getIV_TIME())
                helper?.setText(R.id.mTextAddress, item?.getIV_ADDRESS())
                helper?.getView<ImageView>(R.id.mImageStatus)?.setImageResource(R.drawable.ic_svg_gn_pass)
            }
        }
        // Without a score, every config item gets a row showing only its title. When no config
        // matches the round type, the rating title and container are left as they are.
        if (item?.getSCORE().isNullOrEmpty()) {
            val itemConfig = getConfig(item.getIV_TYPE())
            if (itemConfig != null) {
                // An empty item list hides the rating title and clears all rows.
                if (itemConfig.lists.size == 0) {
                    helper?.getView<View>(R.id.mTextRatingTitle)?.visibility = View.GONE
                    helper?.getView<LinearLayout>(R.id.mLayoutRating)?.removeAllViews()
                } else {
                    helper?.getView<View>(R.id.mTextRatingTitle)?.visibility = View.VISIBLE
                    // The container is cleared before adding, so rows from an earlier bind of this
                    // recycled view do not pile up.
                    helper?.getView<LinearLayout>(R.id.mLayoutRating)?.removeAllViews()
                    for (item2 in itemConfig.lists) {
                        val mView = LayoutInflater.from(mContext).inflate(R.layout.view_interview_rating_show, null)
                        val mTextTitle = mView.findViewById<TextView>(com.solmera.data.R.id.mTextTitle)
                        mTextTitle.text = item2.value
                        helper?.getView<LinearLayout>(R.id.mLayoutRating)?.addView(mView)
                    }
                }
            }
        } else {
            val itemConfig = getConfig(item.getIV_TYPE())
            val dataItem = DataItem()
            // `SCORE` is parsed as JSON. A config item with key "a" and a score of {"a":4} sets
            // that row's bar to 4.
            dataItem.appendJSONString(item?.getSCORE())

            if (itemConfig != null) {
                if (itemConfig.lists.size == 0) {
                    helper?.getView<View>(R.id.mTextRatingTitle)?.visibility = View.GONE
                    helper?.getView<LinearLayout>(R.id.mLayoutRating)?.removeAllViews()
                } else {
                    helper?.getView<View>(R.id.mTextRatingTitle)?.visibility = View.VISIBLE
                    helper?.getView<LinearLayout>(R.id.mLayoutRating)?.removeAllViews()
                    for (item2 in itemConfig.lists) {
                        val mView = LayoutInflater.from(mContext).inflate(R.layout.view_interview_rating_show, null)
                        val mTextTitle = mView.findViewById<TextView>(com.solmera.data.R.id.mTextTitle)
                        val mScaleRatingBar = mView.findViewById<ScaleRatingBar>(R.id.mScaleRatingBar)
                        mTextTitle.text = item2.value
                        // Items whose key is missing from the score get no row at all. The rating
                        // title stays visible even if no row is added.
                        if (dataItem.containsKey(item2.key)) {
                            mScaleRatingBar.rating = dataItem.getInt(item2.key)
                            helper?.getView<LinearLayout>(R.id.mLayoutRating)?.addView(mView)
                        }
                    }
                }
            }
        }
    }


    /**
     * A linear search that returns the first config whose `imId` equals `iv_type` widened to
     * `Long`. It returns null when nothing matches, and a duplicate `imId` after the first is
     * never reached.
     */
    private fun getConfig(iv_type: Int): InterViewConfig? {
        var data: InterViewConfig? = null
        loop@ for (itemConfig in config) {
            if (itemConfig.imId == iv_type.toLong()) {
                data = itemConfig
                break@loop
            }
        }
        return data
    }
}
