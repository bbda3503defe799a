package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solmera.oa.R

class KpiDepartDetailInputAdapter(kpiDetailModel: KpiDetailModel, evafinals: MutableList<KpiFinalModel>,
                                  reviewfinals: MutableList<KpiFinalModel>, reasonCode: KpiAmendBean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var viewRequestNext: KpiViewRequestNext? = null

    private var listener: View.OnClickListener = View.OnClickListener { view ->
        if (!ClickUtils.isFastClick()) {
            // The tag must be an Int set on the clicked view, or this cast throws. nextInput is
            // stored even when the second check below skips the save.
            nextInput = view.tag as Int
            if (ClickUtils.isFastClick(1500)) {
                // Nothing is saved while viewRequestNext is null.
                viewRequestNext?.save()
            }
        }
    }

    companion object {
        /**
         * Shared by every adapter instance because it lives in the companion object. It stays -1
         * until a click stores a tag.
         */
        var nextInput = -1
    }

    fun getList(): MutableList<KpiFinalModel> = list

    data class EvaInput(var conclusion: String = "", var remark: String = "")

    interface TypeMenu {

        companion object {

            val HEADER_PROCESS = 0

            /**
             * The three header variants use negative values so they never collide with
             * HEADER_PROCESS (0) or types 1 to 13. Every value here must stay unique.
             */
            val Header_pass = -3
            val Header_other_reject = -2
            val Header_vp_reject = -1

            val TITLE = 1

            val EvaViewI = 2
            val EvaViewII = 3
            val EvaViewREVIEWI = 4
            val EvaViewREVIEWII = 5

            val INSERT = 6

            val NEXTINPUT = 7
            val NEXTREVIEW = 8

            val SPACE = 9

            val MangerReview = 10
            val MangerInput = 11

            val NEXT_INPUT_II = 12
            val NEXT_REVIEW_II = 13
        }

    }

    /**
     * Each findViewById result is cast with "as", so the inflated layout must contain every id
     * below or binding throws.
     */
    internal inner class OtherRejectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextTitle = itemView.findViewById(R.id.mTextTitle) as TextView
        val mTextTime = itemView.findViewById(R.id.mTextTime) as TextView
        val mTextContent = itemView.findViewById(R.id.mTextContent) as TextView
        val mTextMore = itemView.findViewById(R.id.mTextMore) as TextView
        val mTextUser = itemView.findViewById(R.id.mTextUser) as TextView
    }

    internal inner class VpRejectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextRateResult = itemView.findViewById(R.id.mTextRateResult) as TextView
        val mTextRateTask = itemView.findViewById(R.id.mTextRateTask) as TextView
        val mTextRateManager = itemView.findViewById(R.id.mTextRateManager) as TextView
        val mTextVpComment = itemView.findViewById(R.id.mTextVpComment) as TextView
        val mTextBossComment = itemView.findViewById(R.id.mTextBossComment) as TextView
        val mImageMark = itemView.findViewById(R.id.mImageMark) as ImageView
    }

    /**
     * Same fields as VpRejectViewHolder, plus the two title texts.
     */
    internal inner class PassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextRateResult = itemView.findViewById(R.id.mTextRateResult) as TextView
        val mTextRateTask = itemView.findViewById(R.id.mTextRateTask) as TextView
        val mTextRateManager = itemView.findViewById(R.id.mTextRateManager) as TextView
        val mTextVpComment = itemView.findViewById(R.id.mTextVpComment) as TextView
        val mTextBossComment = itemView.findViewById(R.id.mTextBossComment) as TextView
        val mImageMark = itemView.findViewById(R.id.mImageMark) as ImageView
        val mTextTitle = itemView.findViewById(R.id.mTextTitle) as TextView
        val mTextRightTitle = itemView.findViewById(R.id.mTextRightTitle) as TextView
    }

    internal inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as LinearLayout
        val mTextTitle1 = itemView.findViewById(R.id.mTextTitle1) as TextView
        val mTextTitle2 = itemView.findViewById(R.id.mTextTitle2) as TextView
        val mTextTitle3 = itemView.findViewById(R.id.mTextTitle3) as TextView
        val mTextTitle4 = itemView.findViewById(R.id.mTextTitle4) as TextView

        val mImagePoint1 = itemView.findViewById(R.id.mImagePoint1) as ImageView
        val mImagePoint2 = itemView.findViewById(R.id.mImagePoint2) as ImageView
        val mImagePoint3 = itemView.findViewById(R.id.mImagePoint3) as ImageView
        val mImagePoint4 = itemView.findViewById(R.id.mImagePoint4) as ImageView

        /**
         * Typed as plain View, so the layout may use any view class for these two ids.
         */
        val mLayoutProcess4: View = itemView.findViewById(R.id.mLayoutProcess4)
        val mLine: View = itemView.findViewById(R.id.mLine)
    }

    internal inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImageTitle = itemView.findViewById(R.id.mImageTitle) as ImageView
        val mTextTitle = itemView.findViewById(R.id.mTextTitle) as TextView
        val mTextRightTitle = itemView.findViewById(R.id.mTextRightTitle) as TextView
    }

}
