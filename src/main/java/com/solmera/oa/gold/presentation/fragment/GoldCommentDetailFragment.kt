/*
 * Shows one task comment in detail, with the comment itself as a list header and its replies in a
 * RecyclerView below it. The fragment is the view for three presenters: one loads the replies, one
 * adds comments and one toggles likes. Each presenter is handed in through its setter. The order
 * of work is: newInstance packs the comment and the task id, onViewCreated reads them back, and
 * initView binds the header and requests the replies, which arrive in processCommentComplete.
 * Replies are written in a GoldCommentDialog. When the dialog asks for a mention, GoldAtActivity
 * is started for a result, and onActivityResult inserts the picked user into the dialog held in
 * commentDialog. A successful reply reloads the replies and asks the host GoldTaskDetailActivity
 * to refresh. A successful like only asks the host to refresh.
 */
package com.solmera.oa.gold.presentation.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solmera.data.model.bean.gold.GoldCommentDetailBean
import com.solmera.data.model.bean.gold.GoldTaskCommentBean
import com.solmera.data.model.bean.gold.GoldUserBean
import com.solmera.oa.R
import com.solmera.oa.formatTime
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.gold.adapter.GoldCommentAdapter
import com.solmera.oa.gold.contract.GoldAddCommentContract
import com.solmera.oa.gold.contract.GoldCommentDetailContract
import com.solmera.oa.gold.contract.GoldLikeContract
import com.solmera.oa.gold.presentation.GoldAtActivity
import com.solmera.oa.gold.presentation.GoldTaskDetailActivity

class GoldCommentDetailFragment : KnBaseFragment(), GoldCommentDetailContract.View,
        GoldCommentAdapter.onItemClickListener, GoldAddCommentContract.View, GoldLikeContract.View {

    companion object {
        /**
         * onActivityResult only handles results that come back with this request code and with
         * GoldAtActivity.RESULT_CODE.
         */
        val REQUEST_CODE = 1005
        /**
         * Stores the comment under "data" and the task id under "taskId" in the arguments.
         * onViewCreated reads them back under the same keys, so the keys must stay in step.
         */
        fun newInstance(data: GoldTaskCommentBean.InfoBean.DataBean, taskId: String): GoldCommentDetailFragment {
            val mGoldCommentDetailFragment = GoldCommentDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putString("taskId", taskId)
            mGoldCommentDetailFragment.arguments = bundle
            return mGoldCommentDetailFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_gold_comment_detail, container, false)
    }

    /**
     * Built when the fragment is constructed, with this fragment as its listener, so reply taps
     * and reply likes come back to onItemClick and onItemLikeClick. Its header is added later, in
     * initView.
     */
    var commentAdapter = GoldCommentAdapter(this as GoldCommentAdapter.onItemClickListener)
    /**
     * Filled only through the set…Presenter methods. Every call goes through ?., so a presenter
     * that was never set skips the request without any error.
     */
    var mPresenter: GoldCommentDetailContract.Presenter? = null
    var mAddCommentPresenter: GoldAddCommentContract.Presenter? = null
    var mLikePresenter: GoldLikeContract.Presenter? = null
    var data: GoldTaskCommentBean.InfoBean.DataBean? = null
    /**
     * Holds only the dialog opened from the bottom comment bar, which is the one that mention
     * results are written into.
     */
    var commentDialog: GoldCommentDialog? = null
    var taskId = ""
    /**
     * Set in onAttach only when the host is a GoldTaskDetailActivity. While it is null, the close
     * and refresh calls to the host are skipped.
     */
    var parentActivity: Activity? = null

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data = arguments?.getSerializable("data") as GoldTaskCommentBean.InfoBean.DataBean
        taskId = arguments.getString("taskId")
        // initView runs only when a comment was passed in.
        if (data != null) {
            initView()
        }
    }

    private fun initView() {
        // Safe to unwrap because initView is called only from onViewCreated.
        val view = view!!
        view.findViewById<ImageView>(R.id.mImageClose).setOnClickListener {
            if (parentActivity != null) {
                (parentActivity as GoldTaskDetailActivity).hideCommentDetail()
            }
        }
        // The header is inflated without a parent and added to the adapter, so the comment scrolls
        // together with its replies.
        val headerView = LayoutInflater.from(context).inflate(R.layout.header_comment_detail, null)
        val mImageHeader = headerView.findViewById<View>(R.id.mImageHeader) as ImageView
        val mTextName = headerView.findViewById<View>(R.id.mTextName) as TextView
        val mTextCommentContent = headerView.findViewById<View>(R.id.mTextCommentContent) as TextView
        val mTextTime = headerView.findViewById<View>(R.id.mTextTime) as TextView
        val mTextLikeNumber = headerView.findViewById<View>(R.id.mTextLikeNumber) as TextView
        val mImageLike = headerView.findViewById<View>(R.id.mImageLike) as ImageView
        commentAdapter.addHeaderView(headerView)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@GoldCommentDetailFragment.context)
            adapter = commentAdapter
        }
        // When iS_ANONYMOUS equals 1, the user's picture and name are shown. Any other value shows
        // the fixed text label and the default header image.
        if (data!!.iS_ANONYMOUS == 1) {
            ImageViewUtils.bindCircleImageView(mImageHeader, data?.usR_PIC)
            mTextName.text = data?.usR_CN
        } else {
            mTextName.text = "匿名用户"
            mImageHeader.setImageResource(R.drawable.image_header_logo)
        }
        val mTextCommentCount = view.findViewById<TextView>(R.id.mTextCommentCount)
        // Shows the number of children followed by the fixed suffix, for example "3" plus the
        // suffix for three children. When the children are null, only the plain label is shown.
        mTextCommentCount.text = if(data!!.getChildren()!=null){
            data!!.getChildren().size.toString()+"条回复"
        }else{
            "回复"
        }

        mTextCommentContent.text = data?.content
        mTextTime.text = data?.time?.formatTime()
        // A count of zero leaves the text blank instead of showing "0".
        if (data!!.upvote_num == 0) {
            mTextLikeNumber.text = ""
        } else {
            mTextLikeNumber.text = data!!.upvote_num.toString()
        }
        // When my_upvote is 0, the header icon and the bottom-bar icon use ic_gold_like_un and the
        // bottom text uses text_999. Any other value uses ic_gold_like and theme_color.
        if (data!!.my_upvote == 0) {
            mImageLike.setImageResource(R.drawable.ic_gold_like_un)
            view.findViewById<ImageView>(R.id.mImageLikeBottom).setImageResource(R.drawable.ic_gold_like_un)
            view.findViewById<TextView>(R.id.mTextLikeBottom).setTextColor(ContextCompat.getColor(mActivity as Context, R.color.text_999))

        } else {
            mImageLike.setImageResource(R.drawable.ic_gold_like)
            view.findViewById<ImageView>(R.id.mImageLikeBottom).setImageResource(R.drawable.ic_gold_like)
            view.findViewById<TextView>(R.id.mTextLikeBottom).setTextColor(ContextCompat.getColor(mActivity as Context, R.color.theme_color))
        }
        // Both the header icon and the bottom bar call clickLike with the header views, so both
        // stay in step whichever one is tapped.
        mImageLike.setOnClickListener {
            clickLike(mImageLike, mTextLikeNumber, data!!.id.toString())
        }
        view.findViewById<LinearLayout>(R.id.mLayoutLickBottom).setOnClickListener {
            clickLike(mImageLike, mTextLikeNumber, data!!.id.toString())
        }
        // The reply list arrives asynchronously through processCommentComplete.
        mPresenter?.getCommentDetail(data!!.id.toString())

        view.findViewById<LinearLayout>(R.id.mLayoutComment).setOnClickListener {
            // A new dialog is created on each tap, aimed at this comment's id and uid. It is kept
            // in commentDialog so that a mention picked later can be inserted into it.
            commentDialog = GoldCommentDialog.newInstance("", data!!.id.toString(), data!!.uid)
            commentDialog?.show(activity.fragmentManager, "commentDialog")
            commentDialog?.clearEdit()
            commentDialog?.setOnSendClickListener(object : GoldCommentDialog.OnSendClickListener {
                override fun onEnterAt() {
                    // Started from the fragment, not the activity, so the result comes back to
                    // this fragment's onActivityResult.
                    startActivityForResult(Intent(context, GoldAtActivity::class.java), REQUEST_CODE)
                }

                override fun onSend(content: String, mComId: String?, mUId: String?, isAnonymous: Boolean) {
                    if (data != null) {
                        if (mComId != null && mUId != null) {
                            // For a direct reply, the comment id is passed both as the reply
                            // target and as the parent, together with the user ids of the mentions
                            // collected in the dialog.
                            mAddCommentPresenter?.addComment(taskId, mComId, mUId, commentDialog!!.userIds, content, mComId, isAnonymous)
                        }

                    }
                }
            })
        }
    }

    /**
     * Updates the screen before the server answers: it flips my_upvote, changes upvote_num by one,
     * redraws both like views, and only then sends the request. For example, my_upvote 0 with
     * upvote_num 4 becomes 1 with 5, and "5" is shown in theme_color.
     */
    private fun clickLike(mImageLike: ImageView, mTextLikeNumber: TextView, id: String) {
        val view = view!!
        data!!.my_upvote = if (data!!.my_upvote == 0) 1 else 0
        if (data!!.my_upvote == 0) {
            mImageLike.setImageResource(R.drawable.ic_gold_like_un)
            view.findViewById<ImageView>(R.id.mImageLikeBottom).setImageResource(R.drawable.ic_gold_like_un)
            mTextLikeNumber.setTextColor(ContextCompat.getColor(mActivity as Context, R.color.text_999))
            view.findViewById<TextView>(R.id.mTextLikeBottom).setTextColor(ContextCompat.getColor(mActivity as Context, R.color.text_999))
            data!!.upvote_num = data!!.upvote_num - 1
        } else {
            data!!.upvote_num = data!!.upvote_num + 1
            mImageLike.setImageResource(R.drawable.ic_gold_like)
            view.findViewById<ImageView>(R.id.mImageLikeBottom).setImageResource(R.drawable.ic_gold_like)
            mTextLikeNumber.setTextColor(ContextCompat.getColor(mActivity as Context, R.color.theme_color))
            view.findViewById<TextView>(R.id.mTextLikeBottom).setTextColor(ContextCompat.getColor(mActivity as Context, R.color.theme_color))
        }
        // Unliking a comment that had one like gives 0, and the count text is cleared.
        if (data!!.upvote_num == 0) {
            mTextLikeNumber.text = ""
        } else {
            mTextLikeNumber.text = data!!.upvote_num.toString()
        }
        mLikePresenter?.likeClick(id)
    }

    /**
     * Remembers the host only when it is a GoldTaskDetailActivity.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is GoldTaskDetailActivity) {
            parentActivity = context
        }
    }

    override fun setGoldCommentPresenter(presenter: GoldCommentDetailContract.Presenter) {
        mPresenter = presenter
    }

    override fun processCommentComplete(data: GoldCommentDetailBean) {
        // The adapter is replaced only for a non-empty list. A null or empty result keeps the
        // replies already shown.
        if (data.info != null && data.info.size > 0)
            commentAdapter.setNewData(data.info)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked user's usR_CN and usR_UID are inserted as a mention span into commentDialog,
        // if that dialog exists.
        if (requestCode == REQUEST_CODE && resultCode == GoldAtActivity.RESULT_CODE && data != null) {
            val item = data.getSerializableExtra("item") as GoldUserBean.InfoBean
            if (commentDialog != null) {
                commentDialog!!.addAtSpan(item.usR_CN, item.usR_UID)
            }
        }
    }

    /**
     * Replying to a reply: the dialog targets the item's id and uid, and this dialog is kept only
     * locally, not in commentDialog.
     */
    override fun onItemClick(item: GoldTaskCommentBean.InfoBean.DataBean) {
        var dialog = GoldCommentDialog.newInstance("", item.id.toString(), item.uid)
        dialog.show(activity.fragmentManager, "commentDialog")
        dialog.setOnSendClickListener(object : GoldCommentDialog.OnSendClickListener {
            override fun onEnterAt() {
                startActivityForResult(Intent(context, GoldAtActivity::class.java), REQUEST_CODE)
            }

            override fun onSend(content: String, mComId: String?, mUId: String?, isAnonymous: Boolean) {
                if (data != null) {
                    if (mComId != null && mUId != null) {
                        // The content is prefixed with the fixed reply label and the replied-to
                        // user's name. For example, usR_CN "X" with content "ok" gives that label
                        // followed by "X: ok".
                        var sContent = "回复 ${item.usR_CN}: $content"
                        // The parent id is the detail comment's id, so the new reply is grouped
                        // under it, and an empty string is passed for the mentioned user ids.
                        mAddCommentPresenter?.addComment(taskId, mComId, mUId, "", sContent, data!!.id.toString(), isAnonymous)

                    }
                }
            }
        })
    }

    override fun setGoldAddCommentPresenter(presenter: GoldAddCommentContract.Presenter) {
        this.mAddCommentPresenter = presenter
    }

    /**
     * Reloads this comment's replies and asks the host to refresh its own comment list.
     */
    override fun processAddCommentSuccess() {
        mPresenter?.getCommentDetail(data!!.id.toString())
        if (parentActivity!=null){
            (parentActivity as GoldTaskDetailActivity).refreshTaskComment()
        }
    }

    override fun setGoldLikePresenter(presenter: GoldLikeContract.Presenter) {
        this.mLikePresenter = presenter
    }

    /**
     * The local like state was already changed in clickLike, so this only refreshes the host's
     * comment list.
     */
    override fun clickLikeSuccess() {
        if (parentActivity!=null){
            (parentActivity as GoldTaskDetailActivity).refreshTaskComment()
        }
    }

    /**
     * A like on a reply is passed straight to the presenter, with no local counting in this
     * fragment.
     */
    override fun onItemLikeClick(id: String) {
        mLikePresenter?.likeClick(id)
    }
}
