/*
 * Binds each "someone marked you" task-message row: the marker's avatar, name, time and text, a
 * like toggle, a reply entry and a card for the related task. Every click goes to the
 * MessageCallback passed in. The like click also flips my_upvote on the bound item and redraws the
 * icon in place, so a later rebind of the same row reads the flipped value. Comment-level actions
 * send COMMENT_ID and task-level ones send TASK_ID, each turned into a string.
 */
package com.solmera.oa.gold.adapter

import android.view.View
import android.widget.ImageView

import com.solmera.data.model.bean.gold.GoldMessageMarkBean
import com.solmera.oa.R
import com.solmera.oa.formatTime
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.gold.callback.MessageCallback
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

import org.apache.commons.lang3.StringEscapeUtils

/**
 * 任务消息-有人标记你
 */
class GoldMessageMarkAdapter(
        private val listener: MessageCallback)
    : BaseQuickAdapter<GoldMessageMarkBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_gold_message_mark) {
    override fun convert(helper: BaseViewHolder, item: GoldMessageMarkBean.InfoBean.DataBean) {
        ImageViewUtils.bindCircleImageView(helper.getView(R.id.mImageAvatar), item.USR_PIC)
        helper.setText(R.id.mTextName, item.USR_CN)
        helper.setText(R.id.mTextTime, item.TIME.formatTime())
        helper.setText(R.id.mTextContent, item.CONTENT)

        // A my_upvote of 0 shows the empty like icon. Any other value shows the filled one.
        if (item.my_upvote == 0) {
            helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like_un)
        } else {
            helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like)
        }
        helper.getView<View>(R.id.mViewLike).setOnClickListener {
            listener.clickLike(item.COMMENT_ID.toString())
            // The flip turns 0 into 1 and any nonzero value into 0, so both 1 and 2 become 0. The
            // icon is then redrawn from the new value, without waiting on any result of clickLike.
            item.my_upvote = if (item.my_upvote == 0) 1 else 0
            if (item.my_upvote == 0) {
                helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like_un)
            } else {
                helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like)
            }
        }

        helper.getView<View>(R.id.mViewComment).setOnClickListener(View.OnClickListener {
            // The reply entry passes the task, comment, user and parent ids as strings, with
            // USR_CN so the reply can name whom it answers.
            listener.clickComment(item.TASK_ID.toString(), item.COMMENT_ID.toString(), item.USR_UID.toString(), item.P_ID.toString(), item.USR_CN)
        })

        ImageViewUtils.bindAuctionImageView(helper.getView<ImageView>(R.id.mImageAdImg), item.AD_IMG)
        helper.setText(R.id.mTextTaskTitle, StringEscapeUtils.unescapeHtml4(item.TITLE))
        helper.setText(R.id.mTextTaskGold, "${item.GOLD_NUM}金币")

        // Tapping the task card passes only TASK_ID.
        helper.getView<View>(R.id.mLayoutTask).setOnClickListener { listener.clickTaskDetail(item.TASK_ID.toString()) }
    }
}
