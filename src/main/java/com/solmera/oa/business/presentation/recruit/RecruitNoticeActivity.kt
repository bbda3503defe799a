/*
 * Lets the user send an interview notice: pick a person from a server-provided list, a date-time
 * and an agent, then submit. The presenter is stored via setConfigPresenter, and getConfig(mId)
 * supplies the person options through processConfigComplete. The right-title click passes the
 * chosen person id, agent id and displayed time to notice. A RecruitEventBus event with opt 1001
 * fills in the agent, which is why the activity stays registered on the default EventBus while
 * alive. A successful notice shows a toast and closes the screen.
 */
package com.solmera.oa.business.presentation.recruit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.model.IPickerViewData
import com.solmera.common.util.DateFormatUtils
import com.solmera.oa.R
import com.solmera.oa.build_yyyy_MM_dd_hh_mm
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.RecruitNoticeConfigContract
import com.solmera.oa.business.presentation.AttendanceMoreActivity
import com.solmera.oa.business.presenter.RecruitNoticeConfigPresenter
import com.solmera.oa.eventbus.RecruitEventBus
import com.solmera.widget.dialgo.KnDialogPlus

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecruitNoticeActivity : KnBaseParamActivity(), RecruitNoticeConfigContract.View {
    var mConfigPresenter: RecruitNoticeConfigContract.Presenter? = null
    /**
     * Id from the "id" extra written by showClass, used as the config request key. It is 0 when
     * absent.
     */
    var mId: Int = 0
    /**
     * Id of the chosen PersonPicker. It stays 0 until the picker is used, so an untouched screen
     * sends "0".
     */
    var mPersonId: Int = 0
    private var mTimePickerDialog: TimePickerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recruit_notice)
        setTitle(getStrings(R.string.title_recruit_notice))
        EventBus.getDefault().register(this)
        setRightTitle("通知")
        RecruitNoticeConfigPresenter(this)
        // The time picker must exist before the click listener below can show it.
        DialogBuild()
        mConfigPresenter?.getConfig(mId)
        findViewById(R.id.mLayoutTimePicker).setOnClickListener { mTimePickerDialog?.show() }
        setOnRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val time = (findViewById(R.id.mTextTime) as TextView).text.toString()
                // The time is whatever text mTextTime holds, so before a pick it is the layout's
                // initial text.
                mConfigPresenter?.notice(mPersonId.toString(), mAgentId, time)
            }
        })
        findViewById(R.id.mLayoutAgent).setOnClickListener {
            AttendanceMoreActivity.showClass(this@RecruitNoticeActivity, 5001);
        }
    }

    override fun onInitParams(bundle: Bundle) {
        mId = bundle.getInt("id", 0)
    }

    override fun setConfigPresenter(presenter: RecruitNoticeConfigContract.Presenter) {
        mConfigPresenter = presenter
    }

    override fun processConfigComplete(data: ArrayList<PersonPicker>) {
        mPersonList.clear()
        mPersonList.addAll(data)
        // The person row becomes clickable only once options have arrived, so the picker never
        // opens on an empty list.
        findViewById(R.id.mLayoutPerson).setOnClickListener { showPersonDialog() }
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

    var mPersonList: ArrayList<IPickerViewData> = ArrayList<IPickerViewData>()

    private fun showPersonDialog() {
        val dialogPlus = KnDialogPlus()
        dialogPlus.showListEntityPickerView(this, mPersonList, OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, view ->
            (findViewById(R.id.mTextCheckedPerson) as TextView).text = mPersonList[options1].getPickerViewText()
            // The cast holds because processConfigComplete fills the list only with PersonPicker
            // items; options1 is the index of the chosen row.
            mPersonId = (mPersonList[options1] as PersonPicker).id
        }).show()
    }

    override fun processNoticeComplete(msg: String) {
        showToastSuccess(msg)
        finish()
    }

    /**
     * Dates are shown with the pattern "yyyy-MM-dd HH:mm" on a 24-hour clock. This exact text is
     * what the notice request later sends.
     */
    private fun DialogBuild() {
        //时间选择器
        mTimePickerDialog = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, view -> (findViewById(R.id.mTextTime) as TextView).text = DateFormatUtils.getDate(date.time, "yyyy-MM-dd HH:mm") }).build_yyyy_MM_dd_hh_mm()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RecruitEventBus) {
        when (event.opt) {
            // Only opt 1001 is handled: it stores the agent id for the notice call and shows the
            // agent's title.
            1001 -> {
                mAgentId = event.agentId
                (findViewById(R.id.mTextAgentName) as TextView).text = event.title
            }
        }
    }

    /**
     * Empty until an agent event arrives; it is sent as-is in the notice request.
     */
    var mAgentId: String = ""

    companion object {

        fun showClass(paramsActivity: Activity, id: Int) {
            val intent = Intent(paramsActivity, RecruitNoticeActivity::class.java)
            intent.putExtra("id", id)
            paramsActivity.startActivity(intent)
        }
    }
}
