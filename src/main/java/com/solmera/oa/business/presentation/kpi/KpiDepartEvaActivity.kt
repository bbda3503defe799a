/*
 * Shows a department KPI evaluation form, collects an S/A/B/C grade for each of three criteria,
 * and submits the grades with a free-text comment. showClass packs id, an optional KpiDeptRateBean
 * and a remark into the intent, and onInitParams reads them back under the same keys. onCreate
 * inflates one radio row per DepartEvaEnum constant. Each row is pre-checked from the shared rate
 * object, and its listener writes later choices back into that object. The bottom button validates
 * rate, serializes it with fastjson and passes it to the presenter, whose callbacks show toasts or
 * close the screen.
 */
package com.solmera.oa.business.presentation.kpi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.data.model.bean.kpi.KpiDeptRateBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.KpiDepartDetailContract
import com.solmera.oa.business.presenter.KpiDepartDetailPresenter

import kotlinx.android.synthetic.main.activity_kpi_depart_eva.*

import java.io.Serializable

class KpiDepartEvaActivity : KnBaseParamActivity(), KpiDepartDetailContract.View {


    /**
     * Assigned only in setDetailPresenter. Until then the submit click's safe call sends nothing.
     */
    var mPresenter: KpiDepartDetailContract.Presenter? = null
    /**
     * Stays -1 when the launching intent carries no "id" extra.
     */
    var id: Int = -1
    /**
     * Shared by all three row listeners and the submit check. Every grade change mutates this one
     * instance in place.
     */
    var rate: KpiDeptRateBean = KpiDeptRateBean()
    var remark: String = ""

    override fun onInitParams(bundle: Bundle) {
        id = bundle.getInt("id", -1)
        remark = bundle.getString("remark", "")
        // The default empty bean is replaced only when the "rate" extra is present, which
        // showClass adds only for a non-null rate.
        if (bundle.getSerializable("rate") != null) {
            rate = bundle.getSerializable("rate") as KpiDeptRateBean
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_depart_eva)

        // The created presenter is not kept here. mPresenter is filled only through
        // setDetailPresenter.
        KpiDepartDetailPresenter(this)
        setTitle(getStrings(R.string.title_kpi_eva))

        mEditComment.setText(remark)

        // Builds exactly three rows. Their order on screen follows the enum's declaration order.
        for (e in DepartEvaEnum.values()) {
            // A fresh row is inflated on each pass and its views are looked up on that row, so the
            // shared button ids resolve to this row's own buttons.
            val view = LayoutInflater.from(this).inflate(R.layout.item_kpi_person_eva, null)
            val mRadioGroup = view.findViewById(R.id.mRadioGroup) as RadioGroup
            val mTextTitle = view.findViewById(com.solmera.data.R.id.mTextTitle) as TextView
            val mRadioButtonS = view.findViewById(R.id.mRadioButtonS) as RadioButton
            val mRadioButtonA = view.findViewById(R.id.mRadioButtonA) as RadioButton
            val mRadioButtonB = view.findViewById(R.id.mRadioButtonB) as RadioButton
            val mRadioButtonC = view.findViewById(R.id.mRadioButtonC) as RadioButton

            // Within each branch the stored grade is checked before the listener is attached, so
            // restoring a grade does not write back into rate. A value outside S/A/B/C, such as
            // "D", leaves every button unchecked.
            when (e) {
                DepartEvaEnum.EVA_TASK -> {
                    mTextTitle.text = getStrings(R.string.kpi_depart_eva_task)
                    if (!rate.TASK.isNullOrEmpty()) {
                        when (rate.TASK) {
                            "S" -> mRadioButtonS.isChecked = true
                            "A" -> mRadioButtonA.isChecked = true
                            "B" -> mRadioButtonB.isChecked = true
                            "C" -> mRadioButtonC.isChecked = true
                        }
                    }
                    //设置选中的事件监听
                    mRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                        when (checkedId) {
                            R.id.mRadioButtonS -> {
                                rate.TASK = "S"

                            }
                            R.id.mRadioButtonA -> {
                                rate.TASK = "A"
                            }
                            R.id.mRadioButtonB -> {
                                rate.TASK = "B"
                            }
                            R.id.mRadioButtonC -> {
                                rate.TASK = "C"
                            }
                        }

                    }
                }
                // Same pattern as the task row, but it reads and writes rate.MANAGE.
                DepartEvaEnum.EVA_MANAGER -> {
                    mTextTitle.text = getStrings(R.string.kpi_depart_eva_manager)
                    if (!rate.MANAGE.isNullOrEmpty()) {
                        when (rate.MANAGE) {
                            "S" -> mRadioButtonS.isChecked = true
                            "A" -> mRadioButtonA.isChecked = true
                            "B" -> mRadioButtonB.isChecked = true
                            "C" -> mRadioButtonC.isChecked = true
                        }
                    }
                    //设置选中的事件监听
                    mRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                        when (checkedId) {
                            R.id.mRadioButtonS -> {
                                rate.MANAGE = "S"
                            }
                            R.id.mRadioButtonA -> {
                                rate.MANAGE = "A"
                            }
                            R.id.mRadioButtonB -> {
                                rate.MANAGE = "B"
                            }
                            R.id.mRadioButtonC -> {
                                rate.MANAGE = "C"
                            }
                        }

                    }
                }
                // Same pattern again for rate.RATING, titled with the person-evaluation result
                // string.
                DepartEvaEnum.EVA_RESULT -> {
                    mTextTitle.text = getStrings(R.string.kpi_person_eva_result)
                    if (!rate.RATING.isNullOrEmpty()) {
                        when (rate.RATING) {
                            "S" -> mRadioButtonS.isChecked = true
                            "A" -> mRadioButtonA.isChecked = true
                            "B" -> mRadioButtonB.isChecked = true
                            "C" -> mRadioButtonC.isChecked = true
                        }
                    }
                    //设置选中的事件监听
                    mRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                        when (checkedId) {
                            R.id.mRadioButtonS -> {
                                rate.RATING = "S"
                            }
                            R.id.mRadioButtonA -> {
                                rate.RATING = "A"
                            }
                            R.id.mRadioButtonB -> {
                                rate.RATING = "B"
                            }
                            R.id.mRadioButtonC -> {
                                rate.RATING = "C"
                            }
                        }

                    }
                }

            }
            // Each finished row is appended to mLayoutEva in loop order.
            mLayoutEva.addView(view)

        }
        mLayoutBottom.setOnClickListener {
            // Submission needs all three grades. For example, TASK="A", MANAGE="S", RATING=""
            // shows the toast and sends nothing.
            if ((rate.MANAGE == "") || (rate.RATING == "") || (rate.TASK == "")) {
                showToast("请选择打分")
            } else {
                // The whole bean, including any grades restored from the intent, becomes the JSON
                // payload.
                val json = JSONObject.toJSONString(rate)
                // The second argument is passed as true, and the comment is read from the edit
                // field at click time.
                mPresenter?.auditDeptKpi(id, true, mEditComment.text.toString(), json)
            }
        }
    }

    /**
     * Only ACTION_DOWN can hide the keyboard. Every other action is routed through the window and
     * falls back to onTouchEvent when the window does not consume it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            val v = currentFocus
            // A true result means keep the keyboard, so this branch is intentionally empty. A down
            // event anywhere else hides the soft input before normal dispatch.
            if (isShouldHideInput(v, ev)) {
            } else {
                InputMethodUtils.hideSoftInput(this)
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @return true if the touch is inside the focused EditText or the focus is not an EditText
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // The focused EditText's window position and size define its rectangle. For example, left
        // 40, top 300, width 600 and height 120 give x in (40,640) and y in (300,420). A touch at
        // (100,350) returns true; a touch at (100,500) returns false.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return event.x > left && event.x < right
                    && event.y > top && event.y < bottom
        }
        // 如果焦点不是EditText则忽略
        return true
    }

    /**
     * Only the constants matter here: onCreate iterates them, and the constructor argument is not
     * stored as a property.
     */
    enum class DepartEvaEnum(value: Int) {
        EVA_TASK(1), EVA_MANAGER(2), EVA_RESULT(3);
    }

    companion object {
        /**
         * The keys "id", "rate" and "remark" must match onInitParams. If rate is omitted, the
         * screen starts with every grade unselected.
         */
        fun showClass(paramActivity: Activity, id: Int, rate: KpiDeptRateBean? = null, remark: String = "") {
            val intent = Intent(paramActivity, KpiDepartEvaActivity::class.java)
            intent.putExtra("id", id)
            rate?.let { intent.putExtra("rate", rate as Serializable) }
            intent.putExtra("remark", remark)
            paramActivity.startActivity(intent)
        }
    }

    override fun setDetailPresenter(presenter: KpiDepartDetailContract.Presenter) {
        mPresenter = presenter
    }

    override fun processDeptComplete(data: KpiDepartDetailBean) {
    }

    /**
     * Failure messages from the presenter are shown as a toast, and the screen stays open.
     */
    override fun processFailure(msg: String) {
        showToast(msg)
    }

    override fun processSubmitComplete(type: Int) {
        // Only the agree result closes the screen. Other submit types leave it open without
        // feedback.
        if (type == KpiDepartDetailContract.View.TYPE_AGREE) {
            showToast("完成评价")
            finish()
        }
    }

    override fun processLimit(msg: String, position: Int) {
    }
}
