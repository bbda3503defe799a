/*
 * Shows a dialog anchored to the bottom of the screen that lists attendance application shortcuts
 * in a three-column grid, and opens the matching application screen when one is tapped. A caller
 * builds it through newInstance. onViewCreated reads that bundle back into the three fields before
 * initView builds the list, so the keys on both sides must stay identical. onCreateView inflates
 * the layout and starts the upward slide, and onStart then pins the window to the bottom at full
 * width. Taps travel from ItemAdapter through OnItemClickListener back to the fragment, which
 * routes by title and then dismisses.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.app.DialogFragment
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.solmera.oa.R
import com.solmera.oa.business.presentation.attendance.AttendanceGoOutActivity
import com.solmera.oa.business.presentation.attendance.AttendanceTripActivity
import com.solmera.oa.business.presentation.attendance.AttendanceWorkOverActivity
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * 考勤打卡-申请，其它
 */
class MoreBusinessFragment : DialogFragment() {
    /**
     * Set only in onViewCreated from the arguments, so creating the fragment through newInstance
     * is what gives the click handler a time and date to pass on.
     */
    private var mCheckedTime: String? = null
    private var workType: Int? = null
    private var attendanceDate: String? = ""

    data class ItemData(var resId: Int, var title: String)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        /**
         * The title bar has to be removed before the dialog's content is set, so this runs while
         * the view is still being created.
         */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater?.inflate(R.layout.dialog_business_more, container)
        slideToUp(view!!)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCheckedTime = arguments.getString("mCheckedTime")
        // getInt falls back to 0 when the key is absent, which leaves the overtime entry hidden.
        workType = arguments.getInt("workType")
        attendanceDate = arguments.getString("attendanceDate")
        initView()
    }

    companion object {
        fun newInstance(
            mCheckedTime: String,
            workType: Int,
            attendanceDate: String
        ): MoreBusinessFragment {
            val bundle = Bundle()
            bundle.putString("mCheckedTime", mCheckedTime)
            bundle.putInt("workType", workType)
            bundle.putString("attendanceDate", attendanceDate)
            val fragment = MoreBusinessFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun initView() {
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Three columns let all entries, at most three, sit in a single row.
        mRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        val data = arrayListOf<ItemData>()
        data.add(ItemData(R.drawable.ic_attendance_go_out, "外出申请"))
        data.add(ItemData(R.drawable.ic_attendance_trip, "出差申请"))
        // Overtime applications only for work types 1 and 2
        if (workType == 1 || workType == 2) {
            data.add(ItemData(R.drawable.ic_attendance_override, "加班申请"))
        }

        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = ItemAdapter(data, object : OnItemClickListener {
            override fun onItemClick(title: String) {
                // Routing compares titles, so each branch must use exactly the string given to its
                // ItemData. A title with no branch still dismisses, and the trip screen receives
                // only the checked time.
                when (title) {
                    "外出申请" -> {AttendanceGoOutActivity.showClass(activity, mCheckedTime!!, attendanceDate!!)}
                    "出差申请" -> AttendanceTripActivity.showClass(activity, mCheckedTime!!)
                    "加班申请" -> AttendanceWorkOverActivity.showClass(activity, mCheckedTime!!, attendanceDate!!)
                }
                dismiss()
            }
        })


        view.findViewById<TextView>(R.id.mClickCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Gravity BOTTOM plus MATCH_PARENT width turns the dialog into a full-width sheet at the
        // bottom of the screen. The colour-zero drawable is fully transparent, so only the
        // layout's own background shows.
        val window = dialog.window!!
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(0))
    }

    fun slideToUp(view: View) {
        // Y runs from 1 to 0 of the view's own height. A 500-pixel-tall view starts 500 pixels
        // below its place and rises into it over 300 ms, and fillAfter keeps the end position
        // applied.
        val slide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF,0f
        )
        slide.duration = 300
        slide.fillAfter = true
        slide.isFillEnabled = true
        view.startAnimation(slide)
    }

    class ItemAdapter(
        data: ArrayList<ItemData>,
        private val listener: OnItemClickListener
    ) :
        BaseQuickAdapter<ItemData, BaseViewHolder>(R.layout.item_attendance_business_more, data) {
        /**
         * Called for each bound row. The click listener is set again on every bind, so a recycled
         * row reports the title of the item it currently shows.
         */
        override fun convert(helper: BaseViewHolder, item: ItemData) {
            helper.getView<ImageView>(R.id.mImageIcon).setImageResource(item.resId)
            helper.setText(com.solmera.data.R.id.mTextTitle, item.title)
            helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
                listener.onItemClick(item.title)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(title: String)
    }
}
