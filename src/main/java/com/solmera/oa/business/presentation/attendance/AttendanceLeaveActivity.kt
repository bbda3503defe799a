/*
 * Hosts a leave-application screen: the launcher passes a checked time as an Intent extra, a
 * picker lets the user choose a leave type, and the matching form fragment is placed in
 * mLayoutFrame, each form receiving that time. init fills the type list before the first form is
 * shown, so with check_type starting at 1 the screen opens on Form1Fragment. The activity is
 * registered on EventBus from onCreate until onDestroy, and an Intent event with the apply action
 * finishes it.
 */
package com.solmera.oa.business.presentation.attendance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.model.IPickerViewData
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.presentation.attendance.fragment.Form10Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form11Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form12Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form13Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form14Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form15Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form1Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form2Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form7Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form8Fragment
import com.solmera.oa.business.presentation.attendance.fragment.Form9Fragment
import com.solmera.widget.dialgo.KnDialogPlus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttendanceLeaveActivity : KnBaseParamActivity() {

    var check_type = 1//请假类型，取值为 types 中 TypeItem 的 type
    val types = ArrayList<IPickerViewData>()
    private var mCheckedTime: String = ""
    private var isClose: Boolean = false

    override fun onInitParams(bundle: Bundle) {
        // The default makes mCheckedTime an empty string when the launcher supplied no such extra.
        mCheckedTime = bundle.getString("mCheckedTime", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_leave)
        EventBus.getDefault().register(this)
        setTitle(getString(R.string.title_attendance_leave))
        init()
    }

    private fun init() {
        // Entries are appended, so calling init a second time would list every type twice in the
        // picker.
        types.add(TypeItem(1, "调休"))
        types.add(TypeItem(2, "年假"))
        types.add(TypeItem(7, "事假"))
        types.add(TypeItem(8, "病假"))
        types.add(TypeItem(9, "婚假"))
        types.add(TypeItem(10, "产假"))
        types.add(TypeItem(11, "产检假"))
        // Type codes are not in picker order and 3 to 6 are absent, so the picker index must be
        // mapped through TypeItem.type: index 7 gives type 15, index 8 gives 12.
        types.add(TypeItem(15, "难产假"))
        types.add(TypeItem(12, "父亲假"))
        types.add(TypeItem(13, "丧假"))
        types.add(TypeItem(14, "通宵加班调休"));
        initView()
        replaceForm()
    }

    private fun initView() {
        (findViewById(R.id.mLayoutType) as LinearLayout).setOnClickListener {
            // A new dialog is built on each tap; the callback sets check_type before calling
            // replaceForm, because replaceForm chooses the form from that field.
            val dialog = KnDialogPlus()
            dialog.showListEntityPickerView(this, types, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
                check_type = (types.get(options1) as TypeItem).type
                (findViewById(R.id.mTextType) as TextView).text = (types.get(options1) as TypeItem).name
                replaceForm()
            }).show()
        }
    }

    /**
     * replace swaps out whatever form sits in mLayoutFrame, so one form shows at a time, and each
     * call builds a new fragment, dropping input typed into the previous one; a check_type with no
     * branch leaves the current form in place.
     */
    internal fun replaceForm() {
        when (check_type) {
            1 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form1Fragment.newInstance(mCheckedTime)).commit()
            2 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form2Fragment.newInstance(mCheckedTime)).commit()
            7 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form7Fragment.newInstance(mCheckedTime)).commit()
            8 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form8Fragment.newInstance(mCheckedTime)).commit()
            9 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form9Fragment.newInstance(mCheckedTime)).commit()
            10 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form10Fragment.newInstance(mCheckedTime)).commit()
            11 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form11Fragment.newInstance(mCheckedTime)).commit()
            12 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form12Fragment.newInstance(mCheckedTime)).commit()
            13 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form13Fragment.newInstance(mCheckedTime)).commit()
            14 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form14Fragment.newInstance(mCheckedTime)).commit()
            15 -> supportFragmentManager.beginTransaction().replace(R.id.mLayoutFrame, Form15Fragment.newInstance(mCheckedTime)).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register in onCreate so the bus stops delivering
        // events to this instance.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode delivers the event on the main thread, so finish runs on the UI thread whatever
     * thread posted it; Intents with other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent) {
        when (event.action) {
            "com.solmera.oa.attendance.apply" -> {
                isClose = true
                finish()
            }
        }
    }

    /**
     * The picker shows name through getPickerViewText, while type is the code replaceForm switches
     * on.
     */
    data class TypeItem(var type: Int, var name: String) : IPickerViewData {
        override fun getPickerViewText(): String {
            return name
        }
    }

    companion object {

        fun showClass(paramsActivity: Activity, mCheckedTime: String) {
            val intent = Intent(paramsActivity, AttendanceLeaveActivity::class.java)
            // This key must match the one read in onInitParams, or the activity falls back to an
            // empty time.
            intent.putExtra("mCheckedTime", mCheckedTime)
            paramsActivity.startActivity(intent)
        }
    }
}
