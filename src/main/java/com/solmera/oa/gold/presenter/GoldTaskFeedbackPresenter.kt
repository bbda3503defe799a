/*
 * Submits feedback text for a task and reports the result. The request is bracketed by the loading
 * indicator. On success a fixed toast is shown and an Intent is posted to the default EventBus,
 * while the view itself gets no completion call.
 */
package com.solmera.oa.gold.presenter

import android.content.Intent
import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldTaskFeedbackContract
import org.greenrobot.eventbus.EventBus

class GoldTaskFeedbackPresenter (private val mView: GoldTaskFeedbackContract.View) : GoldTaskFeedbackContract.Presenter{
    private val dataSource: IGoldDataSource = GoldDataSource()
    init {
        mView.setGoldTaskFeedbackPresenter(this)
    }

    override fun feedback(taskId: String, content: String) {
        mView.showLoadingView()
        // The content is forwarded exactly as given, and blank text is not rejected here.
        dataSource.taskFeedback(taskId,content, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.dismissLoadingView()
                mView.showToast("反馈成功")
                // This bus event is the only success signal beyond the toast; subscribers receive
                // an Intent whose action is this string.
                EventBus.getDefault().post(Intent("Event_Bus_Gold_Task_Feedback_Success"))
            }
            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.dismissLoadingView()
            }
        })
    }

}
