/*
 * Lets the user mark a resume, identified by the id extra, as fit or not fit with a comment, after
 * a confirmation dialog. The presenter constructed in onCreate is stored only when it calls back
 * setRecruitFeedbackPresenter, and both button handlers send the chosen status through it. The
 * presenter reports back through processFeedbackComplete, which closes the screen, or
 * processFailure, which keeps it open with a toast.
 */
package com.solmera.oa.business.presentation.recruit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.RecruitFeedbackContract
import com.solmera.oa.business.presenter.RecruitFeedbackPresenter
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus
import kotlinx.android.synthetic.main.activity_recruit_feedback.*

class RecruitFeedbackActivity : KnBaseParamActivity(),RecruitFeedbackContract.View {

    companion object {
        fun showClass(paramsActivity: Activity,id:String){
            val intent = Intent(paramsActivity,RecruitFeedbackActivity::class.java)
            intent.putExtra("id",id)
            paramsActivity.startActivity(intent)
        }
    }
    // Null until setRecruitFeedbackPresenter runs; until then the ?. calls below skip the request.
    var mPresenter: RecruitFeedbackContract.Presenter? = null

    var mId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recruit_feedback)
        setTitle(getStrings(R.string.title_recruit_feedback))
        RecruitFeedbackPresenter(this)
        // One dialog object is shared by both buttons.
        val dialog = KnDialogPlus()
        // Marking fit needs no comment, so an empty comment is sent as is.
        mTextConfirm.setOnClickListener({
            dialog.showDialog(this,"修改状态","你确定将该简历设置为 合适 状态么？确定后状态后无法进行修改哦",getStrings(R.string.confirm),getStrings(R.string.cancel),DialogCallBack {
                // Only the positive button submits; dismissing or cancelling the dialog sends
                // nothing.
                if (it == DialogInterface.BUTTON_POSITIVE){
                    mPresenter?.feedback(mId,RecruitFeedbackContract.View.FEEDBACK_STATUS_FIT,mEditComment.text.toString())
                }
            }).show()
        })
        mTextCancel.setOnClickListener({
            // Marking not fit requires a comment; an empty field shows a toast and opens no
            // dialog.
            if (mEditComment.text.toString().isEmpty()){
                showToast("请输入反馈意见")
            }else{
                dialog.showDialog(this,"修改状态","你确定将该简历设置为 不合适 状态么？确定后状态后无法进行修改哦",getStrings(R.string.confirm),getStrings(R.string.cancel),DialogCallBack {
                    if (it == DialogInterface.BUTTON_POSITIVE){
                        mPresenter?.feedback(mId,RecruitFeedbackContract.View.FEEDBACK_STATUS_NOT_FIT,mEditComment.text.toString())
                    }
                }).show()
            }
        })
    }

    override fun onInitParams(bundle: Bundle) {
        mId = bundle.getString("id","")
    }


    override fun setRecruitFeedbackPresenter(presenter: RecruitFeedbackContract.Presenter) {
        mPresenter = presenter
    }

    // status is not used; any completion closes the screen.
    override fun processFeedbackComplete(status: Int) {
        showToastSuccess("反馈成功!")
        finish()
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }
}
