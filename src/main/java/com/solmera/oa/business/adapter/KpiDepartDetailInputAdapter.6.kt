package com.solmera.oa.business.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.oa.R
import java.util.ArrayList

/**
 * Every view holder below looks up its views in its constructor. A layout inflated for a holder
 * must contain each id that holder reads, or creating the holder throws; the error does not wait
 * until binding.
 */
class KpiDepartDetailInputAdapter(var mActivity: Activity, var type: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as null, so any call through it needs a null check.
     */
    private var listener: OnItemInputListener? = null

    /**
     * Being inner, each holder keeps a reference to this adapter and through it to mActivity.
     */
    inner class NextReviewIIViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
        val mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
        val mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
        val mTextValue04 = itemView.findViewById(R.id.mTextValue04) as TextView
        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
    }

    inner class NextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
        val mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
        val mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
        val mTextTitle01 = itemView.findViewById(R.id.mTextTitle01) as TextView
        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
    }

    inner class NextInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImageDelete = itemView.findViewById(R.id.mImageDelete) as ImageView
        val mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as FrameLayout
        // title and divider ids come from the data module's resources
        val mTextTitle = itemView.findViewById(com.solmera.data.R.id.mTextTitle) as TextView
        val mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
        val mTextOrder3 = itemView.findViewById(R.id.mTextOrder3) as TextView
        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        val mTextTitleType = itemView.findViewById(R.id.mTextTitleType) as TextView
        val mLine: View = itemView.findViewById(com.solmera.data.R.id.mLine)
        /**
         * Declared as plain View with no cast, so any view class under these ids is accepted. A
         * missing id still throws here because the declared type is non-null.
         */
        val mViewRedPoint: View = itemView.findViewById(R.id.mViewRedPoint)
        val mLayoutOrder2: View = itemView.findViewById(R.id.mLayoutOrder2)
        val mLayoutOrder3: View = itemView.findViewById(R.id.mLayoutOrder3)
    }

    inner class NextInputIIViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLayoutOrder1: View = itemView.findViewById(R.id.mLayoutOrder1)
        val mLayoutOrder2: View = itemView.findViewById(R.id.mLayoutOrder2)
        val mLayoutOrder3: View = itemView.findViewById(R.id.mLayoutOrder3)
        val mLayoutOrder4: View = itemView.findViewById(R.id.mLayoutOrder4)

        val mTextOrder1 = itemView.findViewById(R.id.mTextOrder1) as TextView
        val mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
        val mTextOrder3 = itemView.findViewById(R.id.mTextOrder3) as TextView
        val mTextOrder4 = itemView.findViewById(R.id.mTextOrder4) as TextView

        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        val mImageDelete = itemView.findViewById(R.id.mImageDelete) as ImageView
    }

    inner class EvaViewHolderViewII(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
        val mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
        val mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
        val mTextValue04 = itemView.findViewById(R.id.mTextValue04) as TextView
        val mTextTaskResult = itemView.findViewById(R.id.mTextTaskResult) as TextView
        val mTextTaskRemark = itemView.findViewById(R.id.mTextTaskRemark) as TextView
        val mTextTaskRecharge = itemView.findViewById(R.id.mTextTaskRecharge) as TextView
        val mTextTaskProfit = itemView.findViewById(R.id.mTextTaskProfit) as TextView
        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
    }

    inner class InsertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLayoutParent: View = itemView.findViewById(R.id.mLayoutParent)
    }

    /**
     * Looks up no views, so any layout can back it.
     */
    inner class SpaceInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemInputListener {

        fun onInsertManager(position: Int)

        /**
         * Callers may leave out isNumber and title, which then arrive as false and "". Overriding
         * functions cannot declare other defaults; Kotlin always takes them from this interface.
         */
        fun onItemInput(position: Int, order: Int, comment: String, isNumber: Boolean = false, title: String = "")

        /**
         * The receiver gets the caller's ArrayList object itself, not a copy, so changes on either
         * side are seen by both.
         */
        fun onRejectMore(rejects: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>)
    }
}
