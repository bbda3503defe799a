/*
 * Collects feedback text for a finished gold task and hands it to the contract presenter.
 * showClass puts the task log id and the task name into the Intent, onInitParams copies them into
 * taskId and taskName, and onCreate builds the greeting, the tip and the send action from them.
 * The screen stays registered on the default EventBus until onDestroy and closes itself when the
 * feedback-success event arrives.
 */
package com.solmera.oa.gold.presentation

import android.content.Intent
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.solmera.data.shared.UserSharedPreferences
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.gold.contract.GoldTaskFeedbackContract
import com.solmera.oa.gold.presenter.GoldTaskFeedbackPresenter

import org.apache.commons.lang3.StringEscapeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe: 任务金币反馈界面
 */
class GoldTaskFeedbackActivity : KnBaseParamActivity(), GoldTaskFeedbackContract.View {
    private var mPresenter: GoldTaskFeedbackContract.Presenter? = null

    private var taskId: String = ""
    private var taskName: String = ""

    override fun onInitParams(bundle: Bundle) {
        // A missing key leaves both fields as empty strings, so the string concatenation in
        // onCreate never sees null.
        taskId = bundle.getString("taskId", "")
        taskName = bundle.getString("taskName", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_task_feedback)
        title = getStrings(R.string.title_gold_task_feedback)
        // Checking first avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        GoldTaskFeedbackPresenter(this)

        //监听标题栏右边点击事件
        setRightTitle("发送")
        setOnRightClickListener(View.OnClickListener {
            val editContent = findViewById(R.id.mEditContent) as EditText
            val content = editContent.text.toString()
            if (content.isEmpty()) {
                showToast("请输入反馈内容")
            } else if (content.length < 8) {
                showToast("反馈的内容必须超过8个字")
            } else {
                // The ?. call skips sending while no presenter has been set.
                mPresenter?.feedback(taskId, content)
            }
        })

        val textTitle = findViewById(R.id.mTextFeedbackTitle) as TextView
        textTitle.text = "亲爱的" + UserSharedPreferences.getString("account_name", "") + "同学"

        val textTips = findViewById(R.id.mTextFeedbackTips) as TextView
        val tips = "恭喜您完成["+taskName+"]任务，任务金币已自动发放至您的账户，向我们提出宝贵的反馈意见可获得20金币的奖励哦，您的支持是我们最大的动力！"
        textTips.text = tips
    }

    override fun setGoldTaskFeedbackPresenter(presenter: GoldTaskFeedbackContract.Presenter) {
        mPresenter = presenter
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread; any other action is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent) {
        when (event.action) {
            "Event_Bus_Gold_Task_Feedback_Success" -> finish()
        }
    }

    companion object {
        fun showClass(paramActivity: Activity, taskLogId: String, taskName: String) {
            val intent = Intent(paramActivity, GoldTaskFeedbackActivity::class.java)
            intent.putExtra("taskId", taskLogId)
            // HTML entities in the name are decoded here, e.g. "&amp;" becomes "&", so the tip
            // text shows plain characters.
            intent.putExtra("taskName", StringEscapeUtils.unescapeHtml4(taskName))
            paramActivity.startActivity(intent)
        }
    }
}
