/*
 * Shows one of four paged message lists (marks, replies, likes or system notices), picked by the
 * "type" value in the fragment arguments. instance stores that type, onViewCreated reads it back,
 * and initView builds only the matching adapter, wires pull-to-refresh and load-more, and asks the
 * presenter for page 1. The presenter answers through the matching process*Complete callback,
 * which replaces or appends rows based on the shared page counter and then toggles the empty view.
 * Item actions from the adapters (like, comment, open task) go to the like and comment presenters
 * or open detail screens. A posted comment reloads the current list from page 1.
 */
package com.solmera.oa.gold.presentation.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solmera.data.model.bean.gold.GoldMessageLikeBean
import com.solmera.data.model.bean.gold.GoldMessageMarkBean
import com.solmera.data.model.bean.gold.GoldMessageReplyBean
import com.solmera.data.model.bean.gold.GoldMessageSystemBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.gold.adapter.GoldMessageLikeAdapter
import com.solmera.oa.gold.adapter.GoldMessageMarkAdapter
import com.solmera.oa.gold.adapter.GoldMessageReplyAdapter
import com.solmera.oa.gold.adapter.GoldMessageSystemAdapter
import com.solmera.oa.gold.callback.MessageCallback
import com.solmera.oa.gold.contract.GoldAddCommentContract
import com.solmera.oa.gold.contract.GoldLikeContract
import com.solmera.oa.gold.contract.GoldMessageContract
import com.solmera.oa.gold.presentation.GoldMessageActivity
import com.solmera.oa.gold.presentation.GoldMineDetailActivity
import com.solmera.oa.gold.presentation.GoldTaskDetailActivity
import com.solmera.oa.gold.presenter.GoldAddCommentPresenter
import com.solmera.oa.gold.presenter.GoldLikePresenter
import com.solmera.oa.message.presentation.MessageDetailActivity
import com.solmera.widget.recyclerview.BaseQuickAdapter

import kotlinx.android.synthetic.main.fragment_interview.*

import org.apache.commons.lang3.StringEscapeUtils

/**
 * Acts as the view for three presenters, and also as the adapters' load-more listener and their
 * MessageCallback.
 */
class GoldMessageFragment : KnBaseFragment(), GoldMessageContract.View,
        BaseQuickAdapter.RequestLoadMoreListener, MessageCallback,
        GoldAddCommentContract.View, GoldLikeContract.View {

    companion object {
        /**
         * The list type goes into the arguments Bundle under "type" rather than a field, so it
         * survives when Android re-creates the fragment; with no argument the mark list is used.
         */
        fun instance(type: Int = GoldMessageActivity.TYPE_MARK): GoldMessageFragment {
            val fragment = GoldMessageFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only the adapter that matches type is ever created; the other three stay null, so safe calls
     * on them do nothing.
     */
    private var mMarkAdapter: GoldMessageMarkAdapter? = null
    private var mReplyAdapter: GoldMessageReplyAdapter? = null
    private var mLikeAdapter: GoldMessageLikeAdapter? = null
    private var mSystemAdapter: GoldMessageSystemAdapter? = null
    /**
     * Assigned only through setGoldMessagePresenter. Until then every fetch below is skipped by
     * the safe call, so it must be set before onViewCreated for the first page to load.
     */
    private var mPresenter: GoldMessageContract.Presenter? = null
    var mAddCommentPresenter: GoldAddCommentContract.Presenter? = null
    var mLikePresenter: GoldLikeContract.Presenter? = null

    /**
     * 1-based page number shared by refresh, load-more and the result callbacks, which read it to
     * choose between replacing and appending rows.
     */
    private var page = 1
    private var type = GoldMessageActivity.TYPE_MARK

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenters get this fragment as their view; the instances are not kept here, and the
        // fields are filled only through setGoldAddCommentPresenter and setGoldLikePresenter.
        GoldAddCommentPresenter(this)
        GoldLikePresenter(this)
        return inflater?.inflate(R.layout.fragment_interview, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // Falls back to the mark list when the key is absent.
            type = arguments!!.getInt("type", GoldMessageActivity.TYPE_MARK)
        }
        initView()
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        page = 1
        // All four branches follow one pattern: create the adapter, attach it, register load-more,
        // install a refresh listener that restarts at page 1, then fetch page 1.
        if (type == GoldMessageActivity.TYPE_MARK) {
            mMarkAdapter = GoldMessageMarkAdapter(this)
            mRecyclerView.adapter = mMarkAdapter
            mMarkAdapter?.setOnLoadMoreListener(this)
            mSwipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    page = 1
                    // Load-more is switched off while page 1 reloads, so a scroll to the bottom
                    // cannot ask for a later page on top of the refresh.
                    mMarkAdapter?.setEnableLoadMore(false)
                    mPresenter?.getMarks(page)
                }
            })
            // Setting isRefreshing from code does not call onRefresh, so the first request is made
            // directly on the next line.
            mSwipeRefreshLayout.isRefreshing = true
            mPresenter?.getMarks(page)
        } else if (type == GoldMessageActivity.TYPE_REPLY) {
            mReplyAdapter = GoldMessageReplyAdapter(this)
            mRecyclerView.adapter = mReplyAdapter
            mReplyAdapter?.setOnLoadMoreListener(this)
            mSwipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    page = 1
                    mReplyAdapter?.setEnableLoadMore(false)
                    mPresenter?.getReplies(page)
                }
            })
            mSwipeRefreshLayout.isRefreshing = true
            mPresenter?.getReplies(page)
        } else if (type == GoldMessageActivity.TYPE_LIKE) {
            mLikeAdapter = GoldMessageLikeAdapter(this)
            mRecyclerView.adapter = mLikeAdapter
            mLikeAdapter?.setOnLoadMoreListener(this)
            mSwipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    page = 1
                    mLikeAdapter?.setEnableLoadMore(false)
                    mPresenter?.getLikes(page)
                }
            })
            mSwipeRefreshLayout.isRefreshing = true
            mPresenter?.getLikes(page)
        } else if (type == GoldMessageActivity.TYPE_SYSTEM) {
            mSystemAdapter = GoldMessageSystemAdapter(object: GoldMessageSystemAdapter.onItemClickListener {
                override fun onItemClick(item: GoldMessageSystemBean.InfoBean.DataBean) {
                    // MSG_TYPE 1 opens the mine detail screen, 2 opens the task with TASK_ID as a
                    // string, and any other value opens a generic message detail screen.
                    when(item.MSG_TYPE) {
                        1 -> {
                            val mineIntent = Intent(mActivity, GoldMineDetailActivity::class.java)
                            startActivity(mineIntent)
                        }
                        2 -> {
                            GoldTaskDetailActivity.showClass(mActivity, item.TASK_ID.toString())
                        }
                        else -> {
                            // A null or empty TITLE is shown as "--". CONTENT is HTML-unescaped
                            // first, so "&lt;b&gt;" arrives as "<b>".
                            MessageDetailActivity.showClass(mActivity, if (item?.TITLE.isNullOrEmpty()) "--" else item?.TITLE,
                                    item?.TIME, StringEscapeUtils.unescapeHtml4(item?.CONTENT))
                        }
                    }
                }
            })
            mRecyclerView.adapter = mSystemAdapter
            mSystemAdapter?.setOnLoadMoreListener(this)
            mSwipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    page = 1
                    mSystemAdapter?.setEnableLoadMore(false)
                    mPresenter?.getSystemInfo(page)
                }
            })
            mSwipeRefreshLayout.isRefreshing = true
            mPresenter?.getSystemInfo(page)
        }
    }

    override fun setGoldMessagePresenter(presenter: GoldMessageContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Pull-to-refresh is disabled until a result callback turns it back on, so a refresh cannot
     * reset page while the next page is still in flight. Because page is raised before the
     * request, a list showing pages 1–2 asks for page 3.
     */
    override fun onLoadMoreRequested() {
        mSwipeRefreshLayout.isEnabled = false
        page++
        if (type == GoldMessageActivity.TYPE_MARK) {
            mPresenter?.getMarks(page)
        } else if (type == GoldMessageActivity.TYPE_REPLY) {
            mPresenter?.getReplies(page)
        } else if (type == GoldMessageActivity.TYPE_LIKE) {
            mPresenter?.getLikes(page)
        } else if (type == GoldMessageActivity.TYPE_SYSTEM) {
            mPresenter?.getSystemInfo(page)
        }
    }

    /**
     * Covers marks; the reply, like and system callbacks below repeat it for their own adapter. A
     * null data list leaves the rows unchanged. On page 1 the rows are replaced; on later pages a
     * non-empty result is appended and an empty one ends load-more.
     */
    override fun processMakesComplete(data: GoldMessageMarkBean) {
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true

        if (data.info?.data != null) {
            if (page == 1) {
                mMarkAdapter?.setNewData(data.info?.data)
                mMarkAdapter?.loadMoreComplete()
            } else {
                // Elvis binds tighter than ">", so this reads (size ?: 0) > 0. A null size counts
                // as 0, and a request for page 4 that returns nothing calls loadMoreEnd.
                if (data.info?.data?.size ?: 0 > 0) {
                    mMarkAdapter?.addData(data.info?.data)
                    mMarkAdapter?.loadMoreComplete()
                } else {
                    mMarkAdapter?.loadMoreEnd()
                }
            }
        }
        // The empty view is decided from the adapter's whole data set, not from this response.
        // Appending an empty page to 20 rows keeps the list visible.
        if (mMarkAdapter?.data != null) {
            if (mMarkAdapter?.data?.size ?: 0 == 0) {
                showEmptyView()
            } else (
                dismissEmptyView()
            )
        } else {
            showEmptyView()
        }
    }

    /**
     * Same replace, append and empty-view rules as processMakesComplete, applied to the reply
     * adapter.
     */
    override fun processRepliesComplete(data: GoldMessageReplyBean) {
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true

        if (data.info?.data != null) {
            if (page == 1) {
                mReplyAdapter?.setNewData(data.info?.data)
                mReplyAdapter?.loadMoreComplete()
            } else {
                if (data.info?.data?.size ?: 0 > 0) {
                    mReplyAdapter?.addData(data.info?.data)
                    mReplyAdapter?.loadMoreComplete()
                } else {
                    mReplyAdapter?.loadMoreEnd()
                }
            }
        }
        if (mReplyAdapter?.data != null) {
            if (mReplyAdapter?.data?.size ?: 0 == 0) {
                showEmptyView()
            } else (
                    dismissEmptyView()
                    )
        } else {
            showEmptyView()
        }
    }

    /**
     * Same rules applied to the like adapter.
     */
    override fun processLikesComplete(data: GoldMessageLikeBean) {
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true

        if (data.info?.data != null) {
            if (page == 1) {
                mLikeAdapter?.setNewData(data.info?.data)
                mLikeAdapter?.loadMoreComplete()
            } else {
                if (data.info?.data?.size ?: 0 > 0) {
                    mLikeAdapter?.addData(data.info?.data)
                    mLikeAdapter?.loadMoreComplete()
                } else {
                    mLikeAdapter?.loadMoreEnd()
                }
            }
        }
        if (mLikeAdapter?.data != null) {
            if (mLikeAdapter?.data?.size ?: 0 == 0) {
                showEmptyView()
            } else (
                    dismissEmptyView()
                    )
        } else {
            showEmptyView()
        }
    }

    /**
     * Same rules applied to the system adapter.
     */
    override fun processSystemInfoComplete(data: GoldMessageSystemBean) {
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = true

        if (data.info?.data != null) {
            if (page == 1) {
                mSystemAdapter?.setNewData(data.info?.data)
                mSystemAdapter?.loadMoreComplete()
            } else {
                if (data.info?.data?.size ?: 0 > 0) {
                    mSystemAdapter?.addData(data.info?.data)
                    mSystemAdapter?.loadMoreComplete()
                } else {
                    mSystemAdapter?.loadMoreEnd()
                }
            }
        }
        if (mSystemAdapter?.data != null) {
            if (mSystemAdapter?.data?.size ?: 0 == 0) {
                showEmptyView()
            } else (
                    dismissEmptyView()
                    )
        } else {
            showEmptyView()
        }
    }

    override fun clickLike(id: String) {
        // Forwards the id; the like result arrives in clickLikeSuccess.
        mLikePresenter?.likeClick(id)
    }

    /**
     * Opens a bottom comment dialog seeded with the ids of the comment being replied to. The text
     * is sent only when the dialog's send callback fires.
     */
    override fun clickComment(taskId: String, reply_comment_id: String, reply_uid: String, pId: String, replyName: String) {
        val bottomDialog = GoldCommentDialog.newInstance("", reply_comment_id, reply_uid)
        bottomDialog.show(activity.fragmentManager, "commentDialog")
        bottomDialog.setOnSendClickListener(object : GoldCommentDialog.OnSendClickListener {
            override fun onEnterAt() {

            }

            // These parameters shadow the outer reply_comment_id and reply_uid, so the ids used
            // are the ones the dialog passes back. If either is null, nothing is sent.
            override fun onSend(content: String, reply_comment_id: String?, reply_uid: String?, isAnonymous: Boolean) {
                if (reply_comment_id != null && reply_uid != null) {
                    // The reply label and replyName are put in front of the typed text before it
                    // is posted.
                    val contentStr = "回复 $replyName: $content"
                    mAddCommentPresenter?.addComment(taskId, reply_comment_id, reply_uid, "", contentStr, reply_comment_id, isAnonymous)
                }
            }
        })
    }

    override fun clickTaskDetail(taskId: String) {
        GoldTaskDetailActivity.showClass(mActivity, taskId)
    }

    override fun setGoldAddCommentPresenter(presenter: GoldAddCommentContract.Presenter) {
        mAddCommentPresenter = presenter
    }

    /**
     * After a comment is posted, the current list is reloaded from page 1 with the refresh spinner
     * shown, so the new reply shows up in place.
     */
    override fun processAddCommentSuccess() {
        mSwipeRefreshLayout.isRefreshing = true
        page = 1
        if (type == GoldMessageActivity.TYPE_MARK) {
            mPresenter?.getMarks(page)
        } else if (type == GoldMessageActivity.TYPE_REPLY) {
            mPresenter?.getReplies(page)
        } else if (type == GoldMessageActivity.TYPE_LIKE) {
            mPresenter?.getLikes(page)
        } else if (type == GoldMessageActivity.TYPE_SYSTEM) {
            mPresenter?.getSystemInfo(page)
        }
    }

    /**
     * Fills mLikePresenter, which clickLike relies on; if it is never called, clickLike does
     * nothing.
     */
    override fun setGoldLikePresenter(presenter: GoldLikeContract.Presenter) {
        mLikePresenter = presenter
    }

    /**
     * A successful like starts no reload, so the list keeps its current rows.
     */
    override fun clickLikeSuccess() {

    }
}
