/*
 * Shows the sign-in record screen: a title saying whether today is signed, the month of the given
 * date, a streak hint, and a seven-column grid of check-in days loaded by the presenter. Launch
 * values are written in showClass and read back in onInitParams under the same keys. Tapping sign
 * in the grid calls the presenter. A successful sign redraws the header with the server's streak
 * and gold count and fetches the grid again.
 */
package com.solmera.oa.gold.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.solmera.data.model.bean.gold.CheckInByDayBean
import com.solmera.data.model.bean.gold.GoldSignBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.format_yyyy_MM
import com.solmera.oa.gold.adapter.GoldCheckInAdapter
import com.solmera.oa.gold.contract.GoldSignContract
import com.solmera.oa.gold.presenter.GoldSignPresenter

import kotlinx.android.synthetic.main.activity_gold_sign.*

/**
 * 类描述：金币-签到记录
 */

class GoldSignActivity : KnBaseParamActivity(), GoldSignContract.View, GoldCheckInAdapter.OnSignClickListener {

    private var date = ""
    private var isCheckIn: Boolean = false
    private var continueNum = 1
    private var mPresenter: GoldSignContract.Presenter? = null

    override fun onInitParams(bundle: Bundle) {
        this.date = bundle.getString("date", "")
        this.isCheckIn = bundle.getBoolean("isCheckIn", false)
        // Defaults to 1 when the extra is missing.
        this.continueNum = bundle.getInt("continueNum", 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_sign)

        GoldSignPresenter(this)

        mLayoutBack.setOnClickListener { finish() }

        // The 10 appears in the title only when isCheckIn is already true; otherwise the
        // not-signed text is shown.
        refreshView(continueNum, 10)
    }

    // The continueNum parameter shadows the field, so the hint shows the value passed in. Each
    // call also requests the record again, so the grid is rebuilt.
    @SuppressLint("SetTextI18n")
    private fun refreshView(continueNum: Int, gold: Int) {
        if (isCheckIn) {
            mTextSignTitle.text = "签到成功,获得" + gold + "个金币!"
        } else {
            mTextSignTitle.text = "今天还没有签到哦"
        }
        mTextDate.text = date.format_yyyy_MM()
        val num = "连续签到5天可奖励额外50金币，您已连续签到" + continueNum + "天"
        mTextSignHint.text = num

        mRecyclerView.layoutManager = GridLayoutManager(this, 7)
        mPresenter?.getGoldSignRecord()
    }

    override fun setGoldSignPresenter(presenter: GoldSignContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun getGoldSignRecord(data: CheckInByDayBean) {
        if (data.info != null) {
            // A null info leaves any current grid in place; the new adapter gets this activity as
            // its sign-click listener.
            mRecyclerView.adapter = GoldCheckInAdapter(data.info, this@GoldSignActivity)
        }
    }

    override fun onSignClick() {
        mPresenter?.sign()
    }

    // The header is then redrawn from info.continue_num rather than from the incremented field.
    // When info is null nothing is redrawn.
    override fun signComplete(data: GoldSignBean) {
        isCheckIn = true
        continueNum++
        data.info?.let { refreshView(it.continue_num, data.info.get_gold_num) }
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the screen closes with the push-out animation rather than
        // the default.
        overridePendingTransition(R.anim.no_change, R.anim.dialog_push_out)
    }

    companion object {

        /**
         * The extra keys must match those read in onInitParams, or the defaults there are used.
         */
        fun showClass(paramsActivity: Activity, date: String, isCheckIn: Boolean, continueNum: Int) {
            val intent = Intent(paramsActivity, GoldSignActivity::class.java)
            intent.putExtra("date", date)
            intent.putExtra("isCheckIn", isCheckIn)
            intent.putExtra("continueNum", continueNum)
            paramsActivity.startActivity(intent)
        }
    }
}
