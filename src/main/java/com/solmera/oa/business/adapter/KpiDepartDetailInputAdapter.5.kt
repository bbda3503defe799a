package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.solmera.oa.R

/**
 * Every holder is an inner class, so each one keeps a reference to this adapter instance.
 */
class KpiDepartDetailInputAdapter(
        private val event: (KpiTaskListEntity) -> Unit
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks up each view once, at construction, so binding can reuse the fields. The inflated
     * layout must contain every id below. A missing id makes findViewById return null, and the
     * non-null property or the `as` cast then throws. A view of another type fails the cast.
     */
    inner class EvaViewInputHolderI(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mLayoutParent: FrameLayout
        val mLayoutOrder1:View
        val mLayoutOrder2:View

        val mTextOrder1:TextView
        val mTextOrder2:TextView

        val mTextValue01:TextView
        val mTextValue02:TextView
        val mTextValue03:TextView

        val mTextNumber: TextView

        init {
            // mLayoutParent must be a FrameLayout in the layout, or this cast throws
            // ClassCastException.
            mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as FrameLayout
            // There is no cast because the property is a plain View. A missing id still throws,
            // because the declared type is non-null.
            mLayoutOrder1 = itemView.findViewById(R.id.mLayoutOrder1)
            mLayoutOrder2 = itemView.findViewById(R.id.mLayoutOrder2)
            mTextOrder1 = itemView.findViewById(R.id.mTextOrder1) as TextView
            mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
            mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
            mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
            mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }

    /**
     * This is the four-row form of EvaViewInputHolderI. Besides the shared ids, its layout also
     * needs mLayoutOrder3, mLayoutOrder4, mTextOrder3, mTextOrder4 and mTextValue04.
     */
    inner class EvaViewInputHolderII(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mLayoutParent: FrameLayout
        val mLayoutOrder1:View
        val mLayoutOrder2:View
        val mLayoutOrder3:View
        val mLayoutOrder4:View

        val mTextOrder1:TextView
        val mTextOrder2:TextView
        val mTextOrder3:TextView
        val mTextOrder4:TextView

        val mTextValue01:TextView
        val mTextValue02:TextView
        val mTextValue03:TextView
        val mTextValue04:TextView

        val mTextNumber: TextView

        init {
            mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as FrameLayout

            mLayoutOrder1 = itemView.findViewById(R.id.mLayoutOrder1)
            mLayoutOrder2 = itemView.findViewById(R.id.mLayoutOrder2)
            mLayoutOrder3 = itemView.findViewById(R.id.mLayoutOrder3)
            mLayoutOrder4 = itemView.findViewById(R.id.mLayoutOrder4)

            mTextOrder1 = itemView.findViewById(R.id.mTextOrder1) as TextView
            mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
            mTextOrder3 = itemView.findViewById(R.id.mTextOrder3) as TextView
            mTextOrder4 = itemView.findViewById(R.id.mTextOrder4) as TextView

            mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
            mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
            mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
            mTextValue04 = itemView.findViewById(R.id.mTextValue04) as TextView

            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }

    /**
     * It uses the same ids as EvaViewInputHolderI plus mTextTitle01, so a layout bound here needs
     * that extra TextView.
     */
    inner class EvaViewManagerInputHolderView(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mLayoutParent: FrameLayout
        val mLayoutOrder1:View
        val mLayoutOrder2:View

        val mTextOrder1:TextView
        val mTextOrder2:TextView

        val mTextValue01:TextView
        val mTextValue02:TextView
        val mTextValue03:TextView

        val mTextTitle01:TextView
        val mTextNumber: TextView

        init {
            mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as FrameLayout
            mLayoutOrder1 = itemView.findViewById(R.id.mLayoutOrder1)
            mLayoutOrder2 = itemView.findViewById(R.id.mLayoutOrder2)
            mTextOrder1 = itemView.findViewById(R.id.mTextOrder1) as TextView
            mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
            mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
            mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
            mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
            mTextTitle01 = itemView.findViewById(R.id.mTextTitle01) as TextView
            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }

    /**
     * It looks up the same nine ids as EvaViewManagerHolderView. A layout used with either holder
     * must provide all nine as TextViews.
     */
    inner class EvaViewHolderViewI(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mTextTaskProjectTitle: TextView
        val mTextTaskProjectValue: TextView
        val mTextTaskStandardTitle: TextView
        val mTextTaskStandardValue: TextView
        val mTextTaskWeightTitle: TextView
        val mTextTaskWeightValue: TextView
        val mTextTaskResult: TextView
        val mTextTaskRemark: TextView
        val mTextNumber: TextView

        init {
            mTextTaskProjectTitle = itemView.findViewById(R.id.mTextTaskProjectTitle) as TextView
            mTextTaskProjectValue = itemView.findViewById(R.id.mTextTaskProjectValue) as TextView
            mTextTaskStandardTitle = itemView.findViewById(R.id.mTextTaskStandardTitle) as TextView
            mTextTaskStandardValue = itemView.findViewById(R.id.mTextTaskStandardValue) as TextView
            mTextTaskWeightTitle = itemView.findViewById(R.id.mTextTaskWeightTitle) as TextView
            mTextTaskWeightValue = itemView.findViewById(R.id.mTextTaskWeightValue) as TextView
            mTextTaskResult = itemView.findViewById(R.id.mTextTaskResult) as TextView
            mTextTaskRemark = itemView.findViewById(R.id.mTextTaskRemark) as TextView
            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }

    /**
     * Its field set matches EvaViewHolderViewI exactly. Renaming an id in one layout without the
     * other breaks only the holder whose layout changed.
     */
    inner class EvaViewManagerHolderView(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mTextTaskProjectTitle: TextView
        val mTextTaskProjectValue: TextView
        val mTextTaskStandardTitle: TextView
        val mTextTaskStandardValue: TextView
        val mTextTaskWeightTitle: TextView
        val mTextTaskWeightValue: TextView
        val mTextTaskResult: TextView
        val mTextTaskRemark: TextView
        val mTextNumber: TextView

        init {
            mTextTaskProjectTitle = itemView.findViewById(R.id.mTextTaskProjectTitle) as TextView
            mTextTaskProjectValue = itemView.findViewById(R.id.mTextTaskProjectValue) as TextView
            mTextTaskStandardTitle = itemView.findViewById(R.id.mTextTaskStandardTitle) as TextView
            mTextTaskStandardValue = itemView.findViewById(R.id.mTextTaskStandardValue) as TextView
            mTextTaskWeightTitle = itemView.findViewById(R.id.mTextTaskWeightTitle) as TextView
            mTextTaskWeightValue = itemView.findViewById(R.id.mTextTaskWeightValue) as TextView
            mTextTaskResult = itemView.findViewById(R.id.mTextTaskResult) as TextView
            mTextTaskRemark = itemView.findViewById(R.id.mTextTaskRemark) as TextView
            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }
}
