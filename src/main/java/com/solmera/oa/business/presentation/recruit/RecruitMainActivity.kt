/*
 * Shows the recruitment dashboard: two badge counters, a list of scheduled interview items, and
 * entry points to the feedback and evaluation lists. A RecruitListContract presenter loads the
 * data. The view stores that presenter through setRecruitListPresenter, and results come back via
 * processCountComplete, processListComplete or processFailure. A push payload (type and params)
 * that arrives with the launch bundle or a new intent becomes a jump to a resume detail screen.
 * The activity is registered on the default EventBus between onCreate and onDestroy, so
 * RecruitEventBus events can trigger a reload.
 */
package com.solmera.oa.business.presentation.recruit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.solmera.data.model.bean.PushDataBean
import com.solmera.data.model.bean.recruit.RecruitCountBean
import com.solmera.data.model.bean.recruit.RecruitListBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.adapter.RecruitScheduleAdapter
import com.solmera.oa.business.contract.RecruitListContract
import com.solmera.oa.business.presenter.RecruitListPresenter
import com.solmera.oa.eventbus.RecruitEventBus

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecruitMainActivity : KnBaseParamActivity(), RecruitListContract.View {
    var mPresenter: RecruitListContract.Presenter? = null
    /**
     * Push type code read from the "type" extra. It is 0 when absent, and then processPushEvent
     * does nothing.
     */
    private var type: Int = 0
    /**
     * Push payload from the "params" extra. It must be a PushDataBean whenever type is one of the
     * codes handled in processPushEvent, because the cast there requires it.
     */
    private var params: Parcelable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recruit_main)
        RecruitListPresenter(this)

        setTitle(getStrings(R.string.title_recruit_manager))
        // Registration is paired with unregister in onDestroy; without it onEventMainThread would
        // never receive reload events.
        EventBus.getDefault().register(this)

        initView()
    }

    private fun initView() {
        val mRecyclerView = findViewById(R.id.mRecyclerView) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        findViewById(R.id.mLayoutFeedback).setOnClickListener {
            RecruitListActivity.showClass(this@RecruitMainActivity, RecruitListActivity.TYPE_FEEDBACK)
        }
        findViewById(R.id.mLayoutEva).setOnClickListener {
            RecruitListActivity.showClass(this@RecruitMainActivity, RecruitListActivity.TYPE_EVALUATION)
        }
        // Safe call: nothing is loaded if no presenter has been set yet.
        mPresenter?.getDate()

        // Handles the push data that came with the original launch; onNewIntent covers later
        // pushes delivered to an existing instance.
        processPushEvent()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Overwrites the stored push state so processPushEvent acts on the newest intent rather
        // than the launch one.
        type = intent.getIntExtra("type", 0)
        params = intent.getParcelableExtra("params")
        processPushEvent()
    }

    // Opens the resume detail referenced by a push message, depending on the push type
    private fun processPushEvent() {
        // The two branches differ only in the source flag passed to RecruitDetailActivity: the
        // first group uses FROM_INTERVIEW, the second FROM_FEEDBACK, and any other code is
        // ignored. A RESUME_ID of 0 skips navigation. For example, type 26 with RESUME_ID 57 opens
        // detail "57" as feedback, but with RESUME_ID 0 nothing opens.
        when (type) {
            22, 28, 29, 30, 31, 32, 41, 42 -> {
                val pushDataBean = params as PushDataBean
                if (pushDataBean.getRESUME_ID() != 0)
                    RecruitDetailActivity.showClass(this@RecruitMainActivity, pushDataBean.getRESUME_ID().toString(), RecruitDetailActivity.FROM_INTERVIEW)
            }
            26, 27 -> {
                val pushDataBean = params as PushDataBean
                if (pushDataBean.getRESUME_ID() != 0)
                    RecruitDetailActivity.showClass(this@RecruitMainActivity, pushDataBean.getRESUME_ID().toString(), RecruitDetailActivity.FROM_FEEDBACK)
            }
        }
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

    override fun processCountComplete(data: RecruitCountBean?) {
        // A null result leaves both badges as they were. A non-null result must carry info, since
        // the !! throws otherwise.
        if (data != null) {
            // Each badge shows its count only when it is positive. For example, feedback 3 shows
            // "3", while 0 hides the badge entirely.
            if (data.info!!.feedback > 0) {
                findViewById(R.id.mTextRedPoint1).visibility = View.VISIBLE
                (findViewById(R.id.mTextRedPoint1) as TextView).text = data.info!!.feedback.toString()
            } else {
                findViewById(R.id.mTextRedPoint1).visibility = View.GONE
            }
            if (data.info!!.interview > 0) {
                findViewById(R.id.mTextRedPoint2).visibility = View.VISIBLE
                (findViewById(R.id.mTextRedPoint2) as TextView).text = data.info!!.interview.toString()
            } else {
                findViewById(R.id.mTextRedPoint2).visibility = View.GONE
            }
        }
    }

    override fun processListComplete(data: ArrayList<RecruitScheduleAdapter.RecruitScheduleSection>) {
        // A new adapter is built for every result and replaces the previous one, so the list
        // reflects only the latest data set.
        val mAdapter = RecruitScheduleAdapter(data, object : RecruitScheduleAdapter.onItemClickListener {
            override fun onButtonClick(item: RecruitListBean.InfoBean.ListBean, button: String) {
                // Only the "sign" and "add_evaluate" buttons act, and both open the evaluation
                // screen for that interview item. Any other button string does nothing.
                when (button) {
                    "sign", "add_evaluate" -> RecruitEvaluationActivity.showClass(this@RecruitMainActivity, item.getINTERVIEW_TYPE(), item.getINTERVIEW_DETAIL_ID(), false)
                }
            }

            override fun onItemClick(item: RecruitListBean.InfoBean.ListBean) {
                RecruitDetailActivity.showClass(this@RecruitMainActivity, item.getRESUME_ID().toString(), RecruitDetailActivity.FROM_INTERVIEW)
            }
        })
        (findViewById(R.id.mRecyclerView) as RecyclerView).adapter = mAdapter
        // Switches between the list and the empty placeholder depending on whether the new data
        // has any sections.
        if (mAdapter.data.isNotEmpty() && mAdapter.data.size != 0) {
            dismissEmptyView()
        } else {
            showEmptyView()
        }
    }

    override fun processSignListComplete(data: ArrayList<RecruitListBean.InfoBean.ListBean>) {

    }

    override fun onInitParams(bundle: Bundle) {
        type = bundle.getInt("type", 0)
        params = bundle.getParcelable("params")
    }

    override fun setRecruitListPresenter(presenter: RecruitListContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RecruitEventBus) {
        when (event.opt) {
            // Operations 1, 2 and 3 reload counts and list through the presenter; other opt values
            // are ignored here.
            1, 2, 3 -> mPresenter?.getDate()
        }
    }

    companion object {

        /**
         * Writes the same "params" and "type" keys that onInitParams and onNewIntent read back.
         */
        fun showClass(paramsActivity: Activity, params: Parcelable, type: Int) {
            val intent = Intent(paramsActivity, RecruitMainActivity::class.java)
            intent.putExtra("params", params)
            intent.putExtra("type", type)
            paramsActivity.startActivity(intent)
        }
    }
}
