/*
 * Shows one person's KPI evaluation for a period, lets the user pick an S/A/B/C grade and edit a
 * comment, submits the result, and shows how many of each grade have been used against a quota.
 * showClass packs the arguments into an Intent, onInitParams reads them back into fields, and
 * onCreate fills the views and wires the listeners. The shared rate object is changed by the grade
 * radio listener and the submit click, then sent by saveEva. The quota request goes out at the end
 * of onCreate, and its answer comes back through processLimitComplete, which then colours the
 * labels in buildLimit.
 */
package com.solmera.oa.business.presentation.kpi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.kpi.KpiPersonLimit
import com.solmera.data.model.bean.kpi.KpiPersonRateBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.KpiLimitContract
import com.solmera.oa.business.contract.KpiPersonEvaContract
import com.solmera.oa.business.presenter.KpiLimitPresenter
import com.solmera.oa.business.presenter.KpiPersonEvaPresenter

class KpiPersonEvaActivity : KnBaseParamActivity(), KpiPersonEvaContract.View, KpiLimitContract.View {
    /**
     * 评价模块枚举
     */
    enum class PersonEvaEnum(value: Int) {
        /**
         * The setup loop in onCreate inflates one row per constant, so with this single constant
         * exactly one grade row is built.
         */
        EVA_RESULT(4)
    }

    override fun startLoad() {
    }

    override fun stopLoad() {
    }

    /**
     * Stays -1 when the caller gives no id.
     */
    var id: Int = -1
    /**
     * Replaced in onInitParams; the radio listener and the submit click write into this same
     * object before it is sent to saveEva.
     */
    var rate = KpiPersonRateBean()
    /**
     * Set only in processLimitComplete and read by buildLimit, so colours can only be applied
     * after a quota response arrives.
     */
    var limit: KpiPersonLimit? = null
    var date = ""
    var deptId = ""
    /**
     * Assigned only through setEvaPresenter; submit calls use ?. and are skipped while it is still
     * null.
     */
    var mPresenter: KpiPersonEvaContract.Presenter? = null
    var mLimitPresenter: KpiLimitContract.Presenter? = null
    var userName = ""
    var deptName = ""
    var positionName = ""

    companion object {
        /**
         * 跳转到评价页面
         *
         * @param paramActivity Activity
         * @param id            被评ID
         * @param rate          KPI评价明细数据
         * @param deptId        组织架构节点ID
         * @param positionName  岗位名称
         */
        fun showClass(paramActivity: Activity, id: Int, rate: KpiPersonRateBean,
                      date: String, deptId: String, userName: String, deptName: String,
                      positionName: String) {
            // The extra keys must match the ones read in onInitParams exactly, or the target gets
            // its defaults.
            val sendIntent = Intent(paramActivity, KpiPersonEvaActivity::class.java)
            sendIntent.putExtra("id", id)
            // Passed as a Serializable, matching the getSerializable read on the receiving side.
            sendIntent.putExtra("rate", rate)
            sendIntent.putExtra("date", date)
            sendIntent.putExtra("deptId", deptId)
            sendIntent.putExtra("userName", userName)
            sendIntent.putExtra("deptName", deptName)
            sendIntent.putExtra("positionName", positionName)
            paramActivity.startActivity(sendIntent)
        }
    }

    override fun onInitParams(bundle: Bundle) {
        id = bundle.getInt("id", -1)
        // Casts to a non-null type, so the rate extra must be present; a missing one makes this
        // cast throw.
        rate = bundle.getSerializable("rate") as KpiPersonRateBean
        // The second argument keeps the field's current value when the key is missing.
        date = bundle.getString("date", date)
        deptId = bundle.getString("deptId", deptId)
        userName = bundle.getString("userName", userName)
        deptName = bundle.getString("deptName", deptName)
        positionName = bundle.getString("positionName", positionName)
    }


    override fun onCreate(paramBundle: Bundle?) {
        super.onCreate(paramBundle)
        setContentView(R.layout.activity_kpi_person_eva)
        setTitle(getStrings(R.string.title_kpi_person_eva))
        // The presenters are not stored here; the fields are filled only when setEvaPresenter and
        // setLimitPresenter are called.
        KpiPersonEvaPresenter(this)
        KpiLimitPresenter(this)
        // Any exception below is only printed, and the rest of the view setup is skipped.
        try {
            // The first five characters are kept as they are and "Q" is put before the rest, e.g.
            // "abcde12" becomes "abcdeQ12". A date shorter than five characters makes subSequence
            // throw into the catch below.
            var dy = date?.subSequence(0, 5).toString()
            var dd = "Q" + date?.subSequence(5, date!!.length)
            (findViewById(R.id.tv_data) as TextView).text = "" + dy + dd
            (findViewById(R.id.mTextName) as TextView).text = userName
            (findViewById(R.id.mTextDept) as TextView).text = deptName
            (findViewById(R.id.mTextPosition) as TextView).text = positionName
            // Only the first entry of R is shown as the editable comment.
            if (rate?.R != null && rate!!.R.size > 0) {
                (findViewById(R.id.mEditComment) as EditText).setText(rate!!.R.get(0).toString())
            }
            for (value in PersonEvaEnum.values()) {
                // Inflated without a parent; the row is attached to mLayoutEva at the end of each
                // iteration.
                var paramViewGroup = LayoutInflater.from(this).inflate(R.layout.item_kpi_person_eva, null)
                var mRadioGroup = paramViewGroup.findViewById(R.id.mRadioGroup) as RadioGroup
                // This id comes from the data module's R class, not the app's.
                var mTextTitle = paramViewGroup.findViewById(com.solmera.data.R.id.mTextTitle) as TextView
                var mRadioButtonS = paramViewGroup.findViewById(R.id.mRadioButtonS) as RadioButton
                var mRadioButtonA = paramViewGroup.findViewById(R.id.mRadioButtonA) as RadioButton
                var mRadioButtonB = paramViewGroup.findViewById(R.id.mRadioButtonB) as RadioButton
                var mRadioButtonC = paramViewGroup.findViewById(R.id.mRadioButtonC) as RadioButton
                when (value) {
                    PersonEvaEnum.EVA_RESULT -> {
                        mTextTitle.setText(getStrings(R.string.kpi_person_eva_result))
                        // Pre-checks the stored grade; a CP outside S/A/B/C leaves no button
                        // checked.
                        if (rate?.RATING != null) {
                            if (!rate?.RATING?.CP.isNullOrEmpty()) {
                                var CP = rate?.RATING?.CP
                                when (CP) {
                                    "S" -> mRadioButtonS.isChecked = true
                                    "A" -> mRadioButtonA.isChecked = true
                                    "B" -> mRadioButtonB.isChecked = true
                                    "C" -> mRadioButtonC.isChecked = true
                                }
                            }
                        }
                        // Attached after the pre-check above, so restoring the saved grade does
                        // not fire it; each later change overwrites rate.RATING.CP.
                        mRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                            when (checkedId) {
                                R.id.mRadioButtonA -> {
                                    rate.RATING.CP = "A"
                                }
                                R.id.mRadioButtonB -> {
                                    rate.RATING.CP = "B"
                                }
                                R.id.mRadioButtonC -> {
                                    rate.RATING.CP = "C"
                                }
                                R.id.mRadioButtonS -> {
                                    rate.RATING.CP = "S"
                                }
                            }
                        }
                    }
                }
                (findViewById(R.id.mLayoutEva) as LinearLayout).addView(paramViewGroup)
            }
            (findViewById(R.id.mTextEvaluation) as TextView)
                    .setOnClickListener {
                        // An empty comment leaves the existing R list as it is; a non-empty one
                        // replaces the whole list with that single entry.
                        try {
                            if ((findViewById(R.id.mEditComment) as EditText).text.toString().length != 0) {
                                rate.R.clear()
                                rate.R.add((findViewById(R.id.mEditComment) as EditText).text.toString())
                            }
                            // The result comes back through processEvaComplete or processFailure.
                            mPresenter?.saveEva(id, rate)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
            // Asks for the grade quota of this period and department; the reply arrives in
            // processLimitComplete.
            mLimitPresenter?.getLimit(date, deptId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setEvaPresenter(presenter: KpiPersonEvaContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * 评价成功回调
     *
     * @param data 结果内容
     */
    override fun processEvaComplete(data: String) {
        // Shows the server message, then closes the screen.
        showToast(data)
        finish()
    }

    /**
     * The screen stays open, so the user can submit again.
     */
    override fun processFailure(msg: String) {
        showToast(msg)
    }

    override fun setLimitPresenter(presenter: KpiLimitContract.Presenter) {
        mLimitPresenter = presenter
    }

    /**
     * A null response or a null info hides ll_eva; INVISIBLE keeps its space in the layout.
     */
    override fun processLimitComplete(data: KpiPersonLimit?) {
        try {
            limit = data
            if (data != null && data.info != null) {
                // Formats used/limit per grade, e.g. complete 2 and limit 5 gives "S(2/5)".
                var mTextS = "S(" + data.info.s.complete + "/" + data.info.s.limit + ")"
                var mTextA = "A(" + data.info.a.complete + "/" + data.info.a.limit + ")"
                var mTextB = "B(" + data.info.b.complete + "/" + data.info.b.limit + ")"
                var mTextC = "C(" + data.info.c.complete + "/" + data.info.c.limit + ")"
                (findViewById(R.id.mTextLimitS) as TextView).setText(mTextS)
                (findViewById(R.id.mTextLimitA) as TextView).setText(mTextA)
                (findViewById(R.id.mTextLimitB) as TextView).setText(mTextB)
                (findViewById(R.id.mTextLimitC) as TextView).setText(mTextC)
                (findViewById(R.id.ll_eva) as LinearLayout).visibility = View.VISIBLE
                // Runs after limit was set above, because it reads that field.
                buildLimit()
            } else {
                (findViewById(R.id.ll_eva) as LinearLayout).visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 构建评分额度颜色
     */
    private fun buildLimit() {
        // Same rule for every grade: green when the limit is non-zero and complete equals it, red
        // when complete is above the limit, grey otherwise. Examples: 3/3 green, 4/3 red, 1/0 red,
        // 0/0 grey, 2/3 grey.
        if (limit != null && limit!!.info != null) {
            if (!(limit!!.info.s.limit == 0 || limit!!.info.s.complete != limit!!.info.s.limit)) {
                (findViewById(R.id.mTextLimitS) as TextView).setTextColor(getColors(R.color.green_73d076))
            } else if (limit!!.info.s.complete > limit!!.info.s.limit) {
                (findViewById(R.id.mTextLimitS) as TextView).setTextColor(getColors(R.color.red_500))
            } else {
                (findViewById(R.id.mTextLimitS) as TextView).setTextColor(getColors(R.color.text_666))
            }
            if (!(limit!!.info.a.limit == 0 || limit!!.info.a.complete != limit!!.info.a.limit)) {
                (findViewById(R.id.mTextLimitA) as TextView).setTextColor(getColors(R.color.green_73d076))
            } else if (limit!!.info.a.complete > limit!!.info.a.limit) {
                (findViewById(R.id.mTextLimitA) as TextView).setTextColor(getColors(R.color.red_500))
            } else {
                (findViewById(R.id.mTextLimitA) as TextView).setTextColor(getColors(R.color.text_666))
            }
            if (!(limit!!.info.b.limit == 0 || limit!!.info.b.complete != limit!!.info.b.limit)) {
                (findViewById(R.id.mTextLimitB) as TextView).setTextColor(getColors(R.color.green_73d076))
            } else if (limit!!.info.b.complete > limit!!.info.b.limit) {
                (findViewById(R.id.mTextLimitB) as TextView).setTextColor(getColors(R.color.red_500))
            } else {
                (findViewById(R.id.mTextLimitB) as TextView).setTextColor(getColors(R.color.text_666))
            }
            if (!(limit!!.info.c.limit == 0 || limit!!.info.c.complete != limit!!.info.c.limit)) {
                (findViewById(R.id.mTextLimitC) as TextView).setTextColor(getColors(R.color.green_73d076))
            } else if (limit!!.info.c.complete > limit!!.info.c.limit) {
                (findViewById(R.id.mTextLimitC) as TextView).setTextColor(getColors(R.color.red_500))
            } else {
                (findViewById(R.id.mTextLimitC) as TextView).setTextColor(getColors(R.color.text_666))
            }
        }
    }


    /**
     * On a touch-down, the keyboard is hidden when the touch falls outside the focused input, and
     * then normal dispatch runs. Other actions go to the window first and fall back to
     * onTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // The name reads the other way round: a false result, meaning the touch is outside the
            // focused EditText, is what hides the keyboard.
            if (!isShouldHideInput(v, ev)) {
                InputMethodUtils.hideSoftInput(this)
            }
            return super.dispatchTouchEvent(ev)
        }
        //没有view处理事件时。执行自己的onTouchEvent。
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * 判断点击的区域是否落在当前获得焦点的输入框内
     * 焦点控件不是EditText，或点击落在EditText区域内时返回true；点击在EditText区域外时返回false
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Compares the touch with the field's rectangle in window coordinates.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置 
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds are strict, so a touch exactly on an edge counts as outside and hides the
            // keyboard.
            if (event.x > left && event.x < right
                    && event.y > top && event.y < bottom) { // 点击的是输入框区域，保留点击EditText的事件 
                return true
            } else {
                return false
            }
        }
        // With no focus, or focus on something other than an EditText, this returns true, so the
        // keyboard is left alone.
        return true
    }
}
