/*
 * Shows the user's avatar, name and gold balance, and links to the task, exchange and gold detail
 * screens. onCreate sets up the click targets and asks the presenter for user info, which arrives
 * in processUserInfoSuccess to fill the header. The screen stays registered on the default
 * EventBus for its lifetime and reloads the user info when an exchange-success event is posted, so
 * the balance updates after an exchange made on another screen.
 */
package com.solmera.oa.gold.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solmera.data.model.bean.gold.GoldUserInfoBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.gold.contract.GoldUserInfoContract
import com.solmera.oa.gold.presenter.GoldUserInfoPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe: 个人信息界面
 */
class GoldUserActivity : KnBaseActivity(), GoldUserInfoContract.View {
    private var mUserPresenter: GoldUserInfoContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_user)
        GoldUserInfoPresenter(this)
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val mLayoutBack = findViewById(R.id.mLayoutBack) as LinearLayout
        mLayoutBack.setOnClickListener(View.OnClickListener {
            finish()
        })

        val mLayoutMineTask = findViewById(R.id.mLayoutMineTask) as LinearLayout
        mLayoutMineTask.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, GoldMineTaskActivity::class.java))
        })

        val mLayoutMineExchange = findViewById(R.id.mLayoutMineExchange) as LinearLayout
        mLayoutMineExchange.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, GoldMineExchangeActivity::class.java))
        })


        val mTextGold = findViewById(R.id.mTextGold) as TextView
        mTextGold.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, GoldMineDetailActivity::class.java))
        })
        // Skipped while mUserPresenter is null, and the views keep their layout defaults until a
        // response arrives.
        mUserPresenter?.getUserInfo()


    }

    override fun setGoldUserInfoPresenter(presenter: GoldUserInfoContract.Presenter) {
        mUserPresenter = presenter
    }

    override fun processUserInfoSuccess(data: GoldUserInfoBean?) {
        // A null bean or null info leaves the header unchanged.
        if (data != null && data.info != null) {
            val mImageHeader = findViewById(R.id.mImageHeader) as ImageView
            ImageViewUtils.bindCircleImageView(mImageHeader, data.info.usR_PIC)
            val mTextName = findViewById(R.id.mTextName) as TextView
            mTextName.text = data.info.name
            // Example: a gold value of 120 shows as "现有金币: 120  >" on the same TextView that opens
            // the gold detail screen when tapped.
            var goldString = "现有金币: " + data.info.gold + "  >"
            val mTextGold = findViewById(R.id.mTextGold) as TextView
            mTextGold.text = goldString
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the refresh request starts from the UI thread; any other
     * action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent) {
        when (event.action) {
            "Event_Bus_Gold_Exchange_Success" -> mUserPresenter?.getUserInfo()
        }
    }

}
