/*
 * Shows one gold task: its HTML body in a WebView, its title, time, gold, read and praise counts,
 * its comment list, and a bottom action bar driven by the task's status. Six presenters are
 * constructed in onCreate with this activity as their view, and each one reaches its field only
 * through the matching set...Presenter override. Every presenter call is null-safe and guarded on
 * taskId, so a missing presenter or id makes the call do nothing. Adding a comment, praising,
 * receiving the task or a feedback-success EventBus event each trigger a reload of the affected
 * part.
 */
package com.solmera.oa.gold.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.webkit.WebSettings
import android.widget.LinearLayout

import com.solmera.data.model.bean.PushDataBean
import com.solmera.data.model.bean.gold.GoldTaskCommentBean
import com.solmera.data.model.bean.gold.GoldTaskDetailBean
import com.solmera.data.model.bean.gold.GoldUserBean
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd_hh_mm
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.gold.adapter.GoldCommentAdapter
import com.solmera.oa.gold.contract.GoldAddCommentContract
import com.solmera.oa.gold.contract.GoldLikeContract
import com.solmera.oa.gold.contract.GoldPraiseTaskContract
import com.solmera.oa.gold.contract.GoldTaskCommentContract
import com.solmera.oa.gold.contract.GoldTaskDetailContract
import com.solmera.oa.gold.contract.GoldTaskReceiveContract
import com.solmera.oa.gold.presentation.fragment.GoldCommentDetailFragment
import com.solmera.oa.gold.presentation.fragment.GoldCommentDialog
import com.solmera.oa.gold.presenter.GoldAddCommentPresenter
import com.solmera.oa.gold.presenter.GoldCommentDetailPresenter
import com.solmera.oa.gold.presenter.GoldLikePresenter
import com.solmera.oa.gold.presenter.GoldPraiseTaskPresenter
import com.solmera.oa.gold.presenter.GoldTaskCommentPresenter
import com.solmera.oa.gold.presenter.GoldTaskDetailPresenter
import com.solmera.oa.gold.presenter.GoldTaskReceivePresenter
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.loadingdialog.UIHelper

import kotlinx.android.synthetic.main.activity_gold_task_detail.*

import org.apache.commons.lang3.StringEscapeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoldTaskDetailActivity : KnBaseParamActivity(),
    GoldTaskDetailContract.View, GoldTaskCommentContract.View, GoldCommentAdapter.onItemClickListener,
    GoldAddCommentContract.View, GoldLikeContract.View, GoldTaskReceiveContract.View,
    GoldPraiseTaskContract.View {
    companion object {
        /**
         * Shared by both GoldTaskReceiveActivity and GoldAtActivity launches; onActivityResult
         * tells the two apart only by their result codes.
         */
        val REQUEST_CODE = 1005
        /**
         * Entry point for a known task id; the "taskId" extra is read back in onInitParams.
         */
        fun showClass(paramsActivity: Activity, taskId: String) {
            val intent = Intent(paramsActivity, GoldTaskDetailActivity::class.java)
            intent.putExtra("taskId", taskId)
            paramsActivity.startActivity(intent)
        }

        /**
         * Entry point carrying a Parcelable; only a PushDataBean yields a task id, through
         * processPushEvent, and any other type leaves taskId as read from the "taskId" extra.
         */
        fun showClass(paramsActivity: Activity, params: Parcelable) {
            val intent = Intent(paramsActivity, GoldTaskDetailActivity::class.java)
            intent.putExtra("params", params)
            paramsActivity.startActivity(intent)
        }
    }

    var mPresenter: GoldTaskDetailContract.Presenter? = null
    var mCommentPresenter: GoldTaskCommentContract.Presenter? = null
    var mAddCommentPresenter: GoldAddCommentContract.Presenter? = null
    var mLikePresenter: GoldLikeContract.Presenter? = null
    var mReceivePresenter: GoldTaskReceiveContract.Presenter? = null
    var mPraisePresenter: GoldPraiseTaskContract.Presenter? = null
    var taskId: String? = null
    /**
     * Filled from the detail response and passed to the feedback screen when status is 2.
     */
    var taskLogId = ""
    var taskName = ""
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Built at field initialisation with this activity as its click listener, so item and like
     * taps come back to onItemClick and onItemLikeClick.
     */
    var commentAdapter = GoldCommentAdapter(this)

    var commentDialog: GoldCommentDialog? = null
    /**
     * Defaults to 1 until a detail response overwrites it; refreshBottomView reads it for status 2
     * and the progress dialog receives whether it equals 2.
     */
    var neeD_FEEDBACK = 1

    private var params: Parcelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_task_detail)
        GoldTaskDetailPresenter(this)
        GoldTaskCommentPresenter(this)
        GoldAddCommentPresenter(this)
        GoldLikePresenter(this)
        GoldTaskReceivePresenter(this)
        GoldPraiseTaskPresenter(this)

        // Guards against a second registration; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.setTitle(getStrings(R.string.title_gold_task_detail))
        initView()
        // Must run before the loads below so a task id taken from a push parcel replaces the one
        // from the extras.
        processPushEvent()
        if (taskId != null) {
            mPresenter?.apply { getTaskDetail(taskId!!) }
            // false asks for no scroll after the first load; only a newly added comment asks for
            // one.
            mCommentPresenter?.getTaskComments(taskId!!, false)
        }

    }

    fun refreshTaskComment() {
        if (taskId != null) {
            mCommentPresenter?.getTaskComments(taskId!!, false)
        }
    }

    override fun onInitParams(bundle: Bundle?) {
        // getString with a default gives an empty string, not null, when the bundle exists but
        // lacks the key; taskId is null only when the bundle itself is null.
        taskId = bundle?.getString("taskId", "")
        params = bundle?.getParcelable<Parcelable>("params")
    }


    private fun processPushEvent() {
        if (params != null) {
            if (params is PushDataBean) {
                taskId = (params as PushDataBean).id.toString()
            }
        }
    }

    private fun initView() {
        // The comment list never scrolls on its own, so the enclosing mScrollView scrolls the
        // whole page, comments included.
        val linearLayoutManager = object : LinearLayoutManager(this, VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = commentAdapter

        bottomSheetBehavior = BottomSheetBehavior.from(mLayoutCommentFragment)
        // The comment detail sheet starts hidden and is opened only by expandCommentDetail after a
        // comment is tapped.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {


            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // Expanded sets the background alpha to 100 out of 255, and collapsed or hidden
                // restores 255. Dragging and settling states leave the alpha as it is.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Dim the page background while the comment sheet is open
                        mLayoutGoldParent?.apply {

                            val bg = background
                            if (bg != null) {
                                bg.alpha = 100
                            }
                        }
                    }
                    BottomSheetBehavior.STATE_COLLAPSED,BottomSheetBehavior.STATE_HIDDEN -> {
                        mLayoutGoldParent?.apply {
                            val bg = background
                            if (bg != null) {
                                bg.alpha = 255
                            }
                        }
                    }
                }


            }
        })
        mLayoutComment.setOnClickListener {
            // A new dialog with empty arguments is made on every tap, so any reply target from an
            // earlier dialog does not carry over.
            commentDialog = GoldCommentDialog.newInstance(
                "",
                "",
                ""
            )
            commentDialog?.show(fragmentManager, "commentDialog")
            commentDialog?.clearEdit()
            commentDialog?.setOnSendClickListener(object : GoldCommentDialog.OnSendClickListener {
                // The picked user comes back through onActivityResult, which adds it as a span to
                // whichever commentDialog is current at that time.
                override fun onEnterAt() {
                    startActivityForResult(
                        Intent(
                            this@GoldTaskDetailActivity,
                            GoldAtActivity::class.java
                        ), REQUEST_CODE
                    )
                }

                // The reply ids given by the dialog are ignored: the comment is always sent as a
                // top-level comment with empty reply fields, and the mentioned users come from the
                // dialog's userIds.
                override fun onSend(
                    content: String,
                    reply_comment_id: String?,
                    reply_uid: String?,
                    isAnonymous: Boolean
                ) {
                    if (taskId != null) {
                        // On success processAddCommentSuccess reloads the comments with scrolling
                        // on.
                        mAddCommentPresenter?.addComment(
                            taskId!!,
                            "",
                            "",
                            commentDialog!!.userIds,
                            content,
                            "",
                            isAnonymous
                        )
                    }
                }
            })
        }

        mLayoutPraise.setOnClickListener {
            if (taskId != null) {
                // On success praiseTaskComplete reloads the whole detail, which redraws the praise
                // count, icon and colour.
                mPraisePresenter?.apply { praiseTask(taskId!!) }
            }
        }
    }

    override fun setGoldTaskDetailPresenter(presenter: GoldTaskDetailContract.Presenter) {
        this.mPresenter = presenter
    }

    @SuppressLint("SetTextI18n")
    override fun processTaskDetailComplete(data: GoldTaskDetailBean) {

        if (data.info != null) {
            taskLogId = data.info.tasK_LOG_ID
            taskName = data.info.title

            // Caching is turned off so every load fetches the task body again.
            mWebView.settings.setAppCacheEnabled(false)
            mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // The body arrives HTML-escaped and is unescaped first. Only one image-path pattern is
            // rewritten: if the ueditor path is present, plain /upload/images paths are left
            // untouched. For example, src="/upload/images/a.png" gets the fixed host prefixed only
            // when no ueditor path appears anywhere in the body.
            var fullTemp: String = StringEscapeUtils.unescapeHtml4(data.info.content)
            if (fullTemp.contains("/ueditor/php/upload/image")) {
                fullTemp = fullTemp.replace("/ueditor/php/upload/image", "http://images.example/ueditor/php/upload/image")
            } else if (fullTemp.contains("/upload/images")) {
                fullTemp = fullTemp.replace("/upload/images", "http://images.example/upload/images")
            }
            // Every img tag gets an inline style so images shrink to the WebView width and keep
            // their aspect ratio.
            fullTemp = fullTemp.replace("<img", "<img style='max-width:100%;height:auto;'")
            // A null base URL means relative links cannot resolve, which is why image paths are
            // made absolute above.
            mWebView.loadDataWithBaseURL(null, fullTemp, "text/html", "UTF-8", null)

            mTextGoldTitle.text = StringEscapeUtils.unescapeHtml4(data.info.title)
            mTextTime.text = format_yyyy_MM_dd_hh_mm(data.info.creatE_TIME)
            val goldString = data.info.golD_NUM.toString() + "金币"
            mTextGold.text = goldString
            mTextReadNum.text = data.info.browsE_NUM.toString()
            neeD_FEEDBACK = data.info.neeD_FEEDBACK
            // When neeD_SIGN_UP is 1 the whole action bar is hidden and status is not consulted;
            // for any other value refreshBottomView decides what the bar shows.
            if (data.info.neeD_SIGN_UP == 1) {
                mLayoutBottomAction.visibility = View.GONE
            } else {
                mLayoutBottomAction.visibility = View.VISIBLE
                val status = data.info.mY_STATUS
                // A null question list becomes an empty one, and hasQuestion decides whether
                // receiving first opens the question screen.
                val hasQuestion = data.info.question != null && data.info.question.size > 0
                var question = ArrayList<String>()
                if (data.info.question != null) {
                    question = data.info.question
                }
                refreshBottomView(status, hasQuestion, question)
            }

            // The count is shown in parentheses only when it is positive; zero or negative shows
            // the bare label.
            if (data.info.praisE_NUM > 0) {
                val praiseText = "赞(" + data.info.praisE_NUM + ")"
                mTextPraise.text = praiseText
            } else {
                mTextPraise.text = "赞"
            }
            //是否点赞 1点过赞
            if (data.info.iS_PRAISE == 1) {
                mImagePraise.setImageResource(R.drawable.ic_gold_like)
                mTextPraise.setTextColor(getColors(R.color.theme_color))
            } else {
                mImagePraise.setImageResource(R.drawable.ic_gold_like_un)
                mTextPraise.setTextColor(getColors(R.color.text_999))
            }

        }
    }

    /**
     * Rebuilds the action bar for one status value; values not listed leave every view as it was.
     * Statuses -1, 0 and 4 behave the same way: receiving either opens the question screen or
     * sends an empty answer array. Statuses 1 to 3 show the progress link. Status -2 shows a grey
     * button that does nothing. Each branch replaces the earlier click listener.
     */
    private fun refreshBottomView(status: Int, question: Boolean, questions: ArrayList<String>) {
        when (status) {
            -1, 0 -> {
                mLayoutTaskProgress.visibility = View.GONE
                mTextAction1.text = "立即领取"
                mTextAction1.setBackgroundResource(R.drawable.drawable_process_background)
                mTextAction1.setOnClickListener {
                    if (taskId != null) {
                        if (question) {
                            GoldTaskReceiveActivity.showClass(this, questions, REQUEST_CODE)
                        } else {
                            mReceivePresenter?.receiveTask(taskId!!, arrayOf())
                        }
                    }
                }
            }
            1, 2, 3 -> {
                mLayoutTaskProgress.visibility = View.VISIBLE
                mLayoutTaskProgress.setOnClickListener {
                    val dialog = KnDialogPlus()
                    // The dialog gets the raw status and a flag for whether neeD_FEEDBACK equals
                    // 2.
                    dialog.showGoldProgressDialog(fragmentManager, status, neeD_FEEDBACK == 2)
                }
                // For status 2, neeD_FEEDBACK 1 hides the button and gives the bar weight 2; any
                // other value shows a feedback button at weight 1. Status 3 shows a grey button at
                // weight 1, and status 1 hides the button at weight 2.
                if (status == 2) {
                    if (neeD_FEEDBACK == 1) {
                        mTextAction1.visibility = View.GONE
                        // -1 is MATCH_PARENT for width and height; the weight lets the bar fill
                        // the room the hidden button would have taken.
                        mLayoutBottomAction.layoutParams = LinearLayout.LayoutParams(-1, -1, 2f)
                    } else {
                        mTextAction1.visibility = View.VISIBLE
                        mLayoutBottomAction.layoutParams = LinearLayout.LayoutParams(-1, -1, 1f)
                        mTextAction1.text = "任务反馈"
                        mTextAction1.setBackgroundResource(R.drawable.drawable_process_background)
                        mTextAction1.setOnClickListener {
                            GoldTaskFeedbackActivity.showClass(this, taskLogId, taskName)
                        }
                    }

                } else if (status == 3) {
                    mTextAction1.visibility = View.VISIBLE
                    mLayoutBottomAction.layoutParams = LinearLayout.LayoutParams(-1, -1, 1f)
                    mTextAction1.text = "任务已反馈"
                    mTextAction1.setBackgroundResource(R.color.grey_ccc)
                    // An empty listener replaces any earlier one, so tapping the greyed button
                    // does nothing.
                    mTextAction1.setOnClickListener {


                    }
                } else {
                    mTextAction1.visibility = View.GONE
                    mLayoutBottomAction.layoutParams = LinearLayout.LayoutParams(-1, -1, 2f)
                }
            }

            4 -> {
                mLayoutTaskProgress.visibility = View.GONE
                mTextAction1.text = "立即领取"
                mTextAction1.setBackgroundResource(R.drawable.drawable_process_background)
                mTextAction1.setOnClickListener {
                    if (taskId != null) {
                        if (question) {
                            GoldTaskReceiveActivity.showClass(this, questions, REQUEST_CODE)
                        } else {
                            mReceivePresenter?.receiveTask(taskId!!, arrayOf())
                        }

                    }
                }
            }
            -2 -> {
                mLayoutTaskProgress.visibility = View.GONE
                mTextAction1.setBackgroundResource(R.color.grey_ccc)
                mTextAction1.text = "任务已关闭"
                mTextAction1.setOnClickListener {

                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {

            // Answers from the question screen finish the receive call that a task with questions
            // postponed.
            if (resultCode == GoldTaskReceiveActivity.RESULT_CODE && data != null) {
                val answers = data.getStringArrayListExtra("answers")
                if (answers != null) {
                    if (taskId != null) {
                        mReceivePresenter?.receiveTask(taskId!!, answers.toTypedArray())
                    }
                }
            } else if (resultCode == GoldAtActivity.RESULT_CODE && data != null) {
                // The cast requires the "item" extra to be a GoldUserBean.InfoBean; the picked
                // user's name and id become a mention span in the open dialog.
                val item = data.getSerializableExtra("item") as GoldUserBean.InfoBean
                commentDialog?.addAtSpan(item.usR_CN, item.usR_UID)
            }


        }
    }

    override fun setGoldTaskCommentPresenter(presenter: GoldTaskCommentContract.Presenter) {
        this.mCommentPresenter = presenter
    }

    override fun processTaskCommentComplete(data: GoldTaskCommentBean, isScroll: Boolean) {
        // A null or empty response leaves the earlier list and count on screen unchanged.
        if (data.info != null && data.info.data != null && data.info.data.size > 0) {
            commentAdapter.setNewData(data.info.data)


            if (isScroll) {
                // The 200 ms delay lets the page lay out before heights are read. The target is
                // title plus WebView plus toolbar height minus 15dp; for example 300 + 1200 + 150
                // − 30 at density 2 gives 1620 px, bringing the comment header near the top.
                mScrollView.postDelayed({
                    mScrollView.smoothScrollTo(
                        0,
                        mLayoutTitle.measuredHeight + mLayoutWebView.measuredHeight + mToolbar.measuredHeight - UIHelper.dip2px(
                            this, 15f
                        )
                    )
                }, 200)

            }


            // The count is the number of items just set on the adapter.
            val totalCommentText = "全部评论 (" + commentAdapter.data.size + ")"
            mTextCommentNum?.text = totalCommentText

        }
    }

    override fun onItemClick(item: GoldTaskCommentBean.InfoBean.DataBean) {
        // Requires a non-null taskId; the !! throws otherwise.
        val fragment = GoldCommentDetailFragment.newInstance(item, taskId!!)
        // Three presenters are bound to the fragment rather than to this activity, so its detail,
        // reply and like calls go to the fragment.
        GoldCommentDetailPresenter(fragment)
        GoldAddCommentPresenter(fragment)
        GoldLikePresenter(fragment)
        supportFragmentManager.beginTransaction().replace(
            R.id.mFragmentContainer, fragment
        ).setAllowOptimization(true).commitAllowingStateLoss()
        expandCommentDetail()
    }

    fun expandCommentDetail() {
        bottomSheetBehavior?.apply { state = BottomSheetBehavior.STATE_EXPANDED }

    }

    /**
     * Collapses the sheet rather than hiding it; both states restore the full background alpha.
     */
    fun hideCommentDetail() {
        bottomSheetBehavior?.apply { state = BottomSheetBehavior.STATE_COLLAPSED }

    }

    override fun setGoldAddCommentPresenter(presenter: GoldAddCommentContract.Presenter) {
        this.mAddCommentPresenter = presenter
    }

    override fun processAddCommentSuccess() {
        if (taskId != null) {
            mCommentPresenter?.getTaskComments(taskId!!, true)
        }
    }

    override fun setGoldLikePresenter(presenter: GoldLikeContract.Presenter) {
        this.mLikePresenter = presenter
    }

    /**
     * Liking does not reload the comment list.
     */
    override fun clickLikeSuccess() {

    }

    /**
     * Forwards a like tap from the adapter with the comment id.
     */
    override fun onItemLikeClick(id: String) {
        mLikePresenter?.likeClick(id)
    }

    override fun setGoldReceivePresenter(presenter: GoldTaskReceiveContract.Presenter) {
        this.mReceivePresenter = presenter
    }

    /**
     * No questions are passed here, so if the new status lands in a receive branch, a later tap
     * calls receiveTask directly.
     */
    override fun receiveTaskSuccess(status: Int) {

        refreshBottomView(status, false, arrayListOf())
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    override fun setGoldPraisePresenter(presenter: GoldPraiseTaskContract.Presenter) {
        this.mPraisePresenter = presenter
    }

    override fun praiseTaskComplete() {
        if (taskId != null) {
            mPresenter?.apply { getTaskDetail(taskId!!) }
        }
    }

    /**
     * The Intent is used only as an event carrier; only its action string is checked, and other
     * actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent) {

        when (event.action) {
            "Event_Bus_Gold_Task_Feedback_Success" -> {
                if (taskId != null) {
                    // A feedback submitted elsewhere changes the task's status, so the status is
                    // fetched again to redraw the action bar.
                    mReceivePresenter?.refreshReceiveTaskStatus(taskId!!)
                }

            }
        }
    }

}
