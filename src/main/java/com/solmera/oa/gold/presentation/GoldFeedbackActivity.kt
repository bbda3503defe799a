/*
 * Collects free-text feedback, sends it through the presenter when the right-hand title button is
 * tapped, and closes the screen once feedbackSuccess is called back.
 */
package com.solmera.oa.gold.presentation

import android.os.Bundle
import android.view.View

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.gold.contract.GoldFeedbackContract
import com.solmera.oa.gold.presenter.GoldFeedbackPresenter

import kotlinx.android.synthetic.main.activity_gold_feedback.*

class GoldFeedbackActivity : KnBaseActivity(),GoldFeedbackContract.View {

    private var mPresenter: GoldFeedbackContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_feedback)
        title = getStrings(R.string.title_gold_feedback)
        setRightTitle("发送")
        // The presenter is not kept here; the send button works only if it calls
        // setGoldFeedbackPresenter back.
        GoldFeedbackPresenter(this)
        setOnRightClickListener(View.OnClickListener {
            // The text is sent as typed, with no trimming or empty check here.
            mPresenter?.feedback(mEditContent.text.toString())
        })
    }

    override fun setGoldFeedbackPresenter(presenter: GoldFeedbackContract.Presenter) {
        mPresenter = presenter
    }

    override fun feedbackSuccess() {
        finish()
    }


}
