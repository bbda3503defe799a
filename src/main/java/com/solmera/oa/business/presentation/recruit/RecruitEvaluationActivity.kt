/*
 * Collects a recruiter's evaluation of one recruitment step and submits it through the
 * interview-config presenter; the step is written test, interview, onboarding talk or onboarding,
 * chosen by type. Callers launch it through showClass, whose extras feed onInitParams; onCreate
 * then requests the rating labels and the address, adds one star bar per label that writes into
 * paramsHashMap, and fills a conclusion grid from the shared CONCLUSION map. Picking the hire
 * conclusion opens RecruitEvaDialogFragment, whose callbacks set or clear the survey and salary
 * fields. A QR scan result is turned into a meeting room name by the meet-room presenter. A
 * successful submit sets RESULT_OK with the record id and closes without the leave prompt.
 */
package com.solmera.oa.business.presentation.recruit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.solmera.common.util.DateFormatUtils
import com.solmera.common.util.InputMethodUtils
import com.solmera.data.db.InterViewConfig
import com.solmera.data.model.bean.recruit.MeetRoomBean
import com.solmera.oa.R
import com.solmera.oa.build_yyyy_MM_dd_hh_mm
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.InterViewConfigContract
import com.solmera.oa.business.contract.MeetRoomContract
import com.solmera.oa.business.presentation.fragment.RecruitEvaDialogFragment
import com.solmera.oa.business.presenter.InterViewConfigPresenter
import com.solmera.oa.business.presenter.MeetRoomPresenter
import com.solmera.oa.zxing.view.CaptureActivity
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.ratebar.ScaleRatingBar
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

import kotlinx.android.synthetic.main.activity_inter_view_evaluation.*

/**
 * 描述 : 评论(笔试、面试、入职面谈、入职)
 */
class RecruitEvaluationActivity : KnBaseParamActivity(), InterViewConfigContract.View, RecruitEvaDialogFragment.OnDialogListener, MeetRoomContract.View {

    companion object {
        /**
         * Starts the screen for a result; the caller gets RESULT_OK with this dId under "id" only
         * after a successful submit, otherwise RESULT_CANCELED.
         */
        fun showClass(paramsActivity: Activity, type: Int, dId: Int, isSign: Boolean) {
            val intent = Intent(paramsActivity, RecruitEvaluationActivity::class.java)

            intent.putExtra("type", type)//1-笔试反馈,2-面试反馈,3-入职面谈跟踪,4-入职反馈
            intent.putExtra("dId", dId)//recruitID
            intent.putExtra("isSign", isSign)

            paramsActivity.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * The private setter lets outside code read the request code while only the companion can
         * change it.
         */
        var REQUEST_CODE = 1001
            private set

        /**
         * Conclusion chips per type, shared by all instances and refilled by initData on every
         * onCreate; only types 1 to 4 get a list.
         */
        val CONCLUSION = HashMap<Int, ArrayList<ConclusionItem>>()
    }

    var type = 0 //1-笔试反馈,2-面试反馈,3-入职面谈跟踪,4-入职反馈
    var dId = 0//recruitID
    var isSign = false
    var results = 0//结论
    var surveyState = 0//背调状态
    var surveyResult = ""//背调结果
    var suggestSalary = ""//建议薪资//只有入职有
    var mAdapter: ConclusionItemAdapter? = null
    // Set once the evaluation is submitted or the user confirms leaving; finish only really closes
    // the screen when it is true.
    var isComplete = false
    val dialog = KnDialogPlus()
    var mPresenter: MeetRoomContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inter_view_evaluation)
        // configPresenter and mPresenter are only assigned through setInterViewConfigPresenter and
        // setMRPresenter, and every use goes through ?. so calls made while one is unset are
        // skipped.
        InterViewConfigPresenter(this)
        MeetRoomPresenter(this)

        setTitle(getStrings(R.string.title_interview_evaluation))
        // Default result, so backing out reports cancellation; actionInterViewComplete replaces it
        // with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        // These requests use type and dId, so onInitParams must already have filled them; the
        // replies arrive in processInterViewConfig and processAddressComplete.
        configPresenter?.getInterViewConfig(type)//拿各项说明文字
        configPresenter?.getInterViewAddress(dId)//地址
        initData()

        // When isSign is set the address and time rows are hidden, yet their current texts are
        // still sent on submit.
        if (isSign) {
            mLayoutAddressPicker.visibility = View.GONE
            mLayoutTimePicker.visibility = View.GONE
            mLineTop.visibility = View.GONE
        } else {
            mLayoutAddressPicker.visibility = View.VISIBLE
            mLayoutTimePicker.visibility = View.VISIBLE
            mLineTop.visibility = View.VISIBLE
        }

        //类型判断显示
        when (type) {
            // A written test shows no ratings or result area, and its conclusion list is empty.
            1 -> {
                mLayoutRatingParent.visibility = View.GONE
                mLayoutResultParent.visibility = View.GONE
                mLayoutSalaryParent.visibility = View.GONE
                mConclusionRecyclerView.layoutManager = GridLayoutManager(this, 4)
            }

            2 -> {
                mLayoutRatingParent.visibility = View.VISIBLE
                mLayoutResultParent.visibility = View.VISIBLE
                mLayoutSalaryParent.visibility = View.GONE
                mConclusionRecyclerView.layoutManager = GridLayoutManager(this, 4)
            }

            3 -> {
                mLayoutRatingParent.visibility = View.VISIBLE
                mLayoutResultParent.visibility = View.VISIBLE
                mLayoutSalaryParent.visibility = View.GONE
                mConclusionRecyclerView.layoutManager = GridLayoutManager(this, 4)
            }

            // Onboarding has two conclusions and a salary field, so the grid uses three columns
            // instead of four.
            4 -> {
                mLayoutRatingParent.visibility = View.VISIBLE
                mLayoutResultParent.visibility = View.VISIBLE
                mLayoutSalaryParent.visibility = View.VISIBLE
                mConclusionRecyclerView.layoutManager = GridLayoutManager(this, 3)
            }

            else -> {
                mLayoutRatingParent.visibility = View.GONE
                mLayoutResultParent.visibility = View.GONE
                mLayoutSalaryParent.visibility = View.GONE
                mConclusionRecyclerView.layoutManager = GridLayoutManager(this, 4)
            }
        }


        DialogBuild()

        mLayoutTimePicker.setOnClickListener {
            InputMethodUtils.hideSoftInput(this)
            mTimePickerDialog?.show()
        }

        // Sends the whole form in one call; results goes as text, so "0" when no conclusion is
        // picked or after the dialog was cancelled, and the ratings map only holds items rated
        // above zero.
        mBtnAction.setOnClickListener {
            configPresenter?.actionInterViewScore(dId, paramsHashMap, mEditComment.text.toString().trim(), results.toString(), mEditSignAddress.text.toString(), mEditTime.text.toString(), isSign, surveyState, surveyResult, suggestSalary, mEditSalary.text.toString(), type)
        }

        // The scanner's returned id is handled in onActivityResult.
        mImageQrCode.setOnClickListener { CaptureActivity.showClass(this, 2) }

        // The non-null assertion throws when type has no entry in CONCLUSION.
        val list = CONCLUSION[type]!!
        mAdapter = ConclusionItemAdapter(list, object : ConclusionItemAdapter.onItemClickListener {
            override fun onItemClick(conclusion: Int) {
                results = conclusion//结论
                // Conclusion 2 is hiring; any other choice drops an earlier background-check
                // answer and hides its summary row.
                if (results == 2)//录用时弹窗
                    showDialog()
                else {
                    surveyState = 0//背调状态
                    surveyResult = ""//背调结果
                    mLyaoutSurvey.visibility = View.GONE
                }
            }
        }, this)
        mConclusionRecyclerView.adapter = mAdapter
    }

    private fun DialogBuild() {
        // Each picked time is written into mEditTime in the yyyy-MM-dd HH:mm pattern, which is the
        // text later sent on submit.
        mTimePickerDialog = build_yyyy_MM_dd_hh_mm(TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, v ->
            //返回的时间
            mEditTime.setText(DateFormatUtils.getDate(date.time, "yyyy-MM-dd HH:mm"))
        }))

    }

    // Maps a rating item's key to its star count; only items the user rated above zero are
    // present.
    var paramsHashMap = HashMap<String, Int>()
    private var mTimePickerDialog: TimePickerView? = null

    private fun showDialog() {
        val mRecruitEvaDialogFragment = RecruitEvaDialogFragment.instance(type)
        mRecruitEvaDialogFragment.setOnDialogListener(this)
        mRecruitEvaDialogFragment.show(fragmentManager, "recruitResult")
    }

    override fun onInitParams(bundle: Bundle) {
        type = bundle.getInt("type", 0)
        dId = bundle.getInt("dId", 0)
        isSign = bundle.getBoolean("isSign", false)
    }

    // Until isComplete is true, closing asks for confirmation instead; a confirm sets the flag and
    // calls finish again, which then reaches super.finish. Without the flag the second call would
    // just reopen the prompt.
    override fun finish() {
        if (!isComplete) {
            dialog.showDialog(this, "提示", "你确定放弃本次评价吗？", getStrings(R.string.confirm), getStrings(R.string.cancel), DialogCallBack { which ->
                if (which == -1) {//确定
                    isComplete = true
                    finish()
                }
            }).show()
        } else
            super.finish()
    }

    // Shows the room as its Chinese name followed by the English name in parentheses, for example
    // names A and B read A(B).
    override fun processDetailComplete(data: MeetRoomBean?) {
        mEditSignAddress.setText("${data?.getInfo()?.getROOM_NAME_CN()}(${data?.getInfo()?.getROOM_NAME_EN()})")
    }

    // The request code is not checked, so any OK result carrying data is treated as a scan and its
    // "id" extra is looked up as a meeting room.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val id = data.getStringExtra("id")
            mPresenter?.getMeetRoom(id)
        }
    }

    override fun setInterViewConfigPresenter(presenter: InterViewConfigContract.Presenter) {
        this.configPresenter = presenter
    }

    // Adds one inflated star-bar row per config entry, titled with the entry's value; a null
    // config adds nothing.
    override fun processInterViewConfig(config: InterViewConfig?) {
        if (config != null) {
            config.lists.forEach {
                val mView = LayoutInflater.from(this).inflate(R.layout.view_interview_rating, null)
                val mTextTitle = mView.findViewById<TextView>(com.solmera.data.R.id.mTextTitle)
                val mScaleRatingBar = mView.findViewById<ScaleRatingBar>(R.id.mScaleRatingBar)
                mTextTitle.text = it.value
                mScaleRatingBar.setOnRatingChangeListener { ratingBar, rating ->

                    if (rating == 0) {
                        // A rating of 0 removes the key so unrated items are not submitted;
                        // setting 3 and then 0 leaves the key absent.
                        if (paramsHashMap.containsKey(it.key))
                            paramsHashMap.remove(it.key)

                    } else {
                        paramsHashMap.put(it.key, rating)
                    }
                }
                mLayoutRating.addView(mView)
            }
        }
    }

    // isComplete is set before finish so the leave prompt is skipped and the OK result with "id"
    // reaches the caller.
    override fun actionInterViewComplete() {
        val intent = Intent()
        intent.putExtra("id", dId)
        setResult(Activity.RESULT_OK, intent)
        isComplete = true
        showToastSuccess("评论成功!")
        finish()
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

    var configPresenter: InterViewConfigContract.Presenter? = null

    override fun setMRPresenter(presenter: MeetRoomContract.Presenter) {
        this.mPresenter = presenter
    }


    override fun processAddressComplete(address: String) {
    }

    // Called by the hire dialog. For onboarding the result text is the suggested salary and action
    // is ignored; for other types action 1 means a background check is needed and any other action
    // means it is not, with result as the reason. For example action 2 with result "x" gives
    // surveyState 2 and shows "x" as the reason.
    override fun onConfirmClick(action: Int, result: String) {

        if (type == 4) {
            mLyaoutSurvey.visibility = View.VISIBLE
            mTextSurveyReason.visibility = View.GONE
            suggestSalary = result
            mTextSurveyResult.text = "建议薪资:$result"
        } else {
            mLyaoutSurvey.visibility = View.VISIBLE
            surveyState = action//背调状态
            surveyResult = result//背调结果
            if (action == 1) {
                mTextSurveyReason.visibility = View.GONE
                mTextSurveyResult.text = "需要背调"
            } else {
                mTextSurveyReason.visibility = View.VISIBLE
                mTextSurveyResult.text = "不需要背调"
                mTextSurveyReason.text = result
            }
        }
        // Scrolls to the bottom so the newly shown summary row is in view.
        mScrollView.fullScroll(View.FOCUS_DOWN)
    }

    // Backing out of the hire dialog unpicks every chip and clears all outcome fields, so a submit
    // then carries no conclusion.
    override fun onCancelClick() {
        mLyaoutSurvey.visibility = View.GONE
        mAdapter?.cancelSurveyAction()
        results = 0//结论
        surveyState = 0//背调状态
        surveyResult = ""//背调结果
        suggestSalary = ""//建议薪资
    }

    // Codes per label: 1 recommend a second interview, 2 hire, 3 reject, 4 keep on file, 5 not
    // recommended. Only types 3 and 4 offer hire, and fresh lists are built each time, so no
    // checked flag carries over from an earlier screen.
    private fun initData() {
        CONCLUSION[1] = ArrayList()

        var list = ArrayList<ConclusionItem>()
        list.add(ConclusionItem("拒绝录用", 3))
        list.add(ConclusionItem("存档复用", 4))
        list.add(ConclusionItem("推荐复试", 1))
        CONCLUSION[2] = list

        list = ArrayList<ConclusionItem>()
        list.add(ConclusionItem("拒绝录用", 3))
        list.add(ConclusionItem("存档复用", 4))
        list.add(ConclusionItem("推荐复试", 1))
        list.add(ConclusionItem("录用", 2))
        CONCLUSION[3] = list

        list = ArrayList<ConclusionItem>()
        list.add(ConclusionItem("不建议录用", 5))
        list.add(ConclusionItem("录用", 2))
        CONCLUSION[4] = list
    }

    // One chip: its label, the conclusion code sent on submit, and whether it is the current pick.
    data class ConclusionItem(
            var value: String,
            var conclusion: Int,
            var isChecked: Boolean = false)


    // Grid adapter for the chips; the Context is only used to resolve text colours.
    class ConclusionItemAdapter(data: ArrayList<ConclusionItem>, listener: onItemClickListener, context: Context) : BaseQuickAdapter<ConclusionItem, BaseViewHolder>(R.layout.item_recruit_evaluation, data) {
        var listener: onItemClickListener? = listener
        var context: Context? = context

        override fun convert(helper: BaseViewHolder, item: ConclusionItem) {
            helper.setText(R.id.mTextClick, item.value)
            if (item.isChecked) {
                helper.getView<TextView>(R.id.mTextClick).setBackgroundResource(R.drawable.shape_corner_circle_theme)
                helper.getView<TextView>(R.id.mTextClick).setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                helper.getView<TextView>(R.id.mTextClick).setBackgroundResource(R.drawable.shape_corner_circle_white)
                helper.getView<TextView>(R.id.mTextClick).setTextColor(ContextCompat.getColor(context, R.color.text_999))
            }

            // Marks the tapped chip as the only selection before telling the activity its code.
            helper.getView<View>(R.id.mTextClick).setOnClickListener {
                clickItem(item.value)
                listener?.onItemClick(item.conclusion)
            }
        }

        /**
         * Selection is matched by label text, so labels within a list must be unique; every chip
         * is redrawn.
         */
        private fun clickItem(value: String) {
            mData.forEach {
                it.isChecked = (it.value == value)
            }
            notifyDataSetChanged()
        }

        /**
         * Clears the selection without notifying the listener.
         */
        fun cancelSurveyAction() {
            mData.forEach {
                it.isChecked = false
            }
            notifyDataSetChanged()
        }

        interface onItemClickListener {
            fun onItemClick(conclusion: Int)
        }
    }
}
