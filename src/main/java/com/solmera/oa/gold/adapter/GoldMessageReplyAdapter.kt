/*
 * Binds each "someone replied to you" row, using the same row layout as the mark list plus a
 * quoted-comment area that this adapter always shows. Avatar and name are taken from the item only
 * when IS_ANONYMOUS is 1. Otherwise a fixed label and a bundled header image are shown. Likes,
 * replies and task taps go to the MessageCallback. The like is toggled on the item itself, as in
 * the mark list, so rebinding keeps the new state.
 */
package com.solmera.oa.gold.adapter

import android.view.View
import android.widget.ImageView

import com.solmera.data.model.bean.gold.GoldMessageReplyBean
import com.solmera.oa.R
import com.solmera.oa.formatTime
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.gold.callback.MessageCallback
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

import org.apache.commons.lang3.StringEscapeUtils

/**
 *  任务消息-有人回复你
 */
class GoldMessageReplyAdapter(
        private val listener: MessageCallback)
    : BaseQuickAdapter<GoldMessageReplyBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_gold_message_mark) {
    override fun convert(helper: BaseViewHolder, item: GoldMessageReplyBean.InfoBean.DataBean) {
        if (item.IS_ANONYMOUS == 1) {
            ImageViewUtils.bindCircleImageView(helper.getView(R.id.mImageAvatar), item.USR_PIC)
            helper.setText(R.id.mTextName, item.USR_CN)
        } else {
            // This fixed text reads "anonymous user" and replaces USR_CN. USR_PIC is also left
            // unused in this branch.
            helper.setText(R.id.mTextName, "匿名用户")
            helper.getView<ImageView>(R.id.mImageAvatar).setImageResource(R.drawable.image_header_logo)
        }
        helper.setText(R.id.mTextTime, item.TIME.formatTime())
        helper.setText(R.id.mTextContent, item.CONTENT)
        // This view is set visible on every bind. The mark adapter binds the same layout without
        // touching it.
        helper.getView<View>(R.id.mLayoutComment).visibility = View.VISIBLE
        // The quoted area shows replay_comment, and the reply itself goes into mTextContent.
        helper.setText(R.id.mTextMineComment, item.replay_comment)

        if (item.my_upvote == 0) {
            helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like_un)
        } else {
            helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like)
        }
        helper.getView<View>(R.id.mViewLike).setOnClickListener {
            // Likes here are keyed on the row's own ID, whereas the mark list uses COMMENT_ID.
            listener.clickLike(item.ID.toString())
            // 0 becomes 1 and any other value becomes 0. The icon below follows the new value.
            item.my_upvote = if (item.my_upvote == 0) 1 else 0
            if (item.my_upvote == 0) {
                helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like_un)
            } else {
                helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like)
            }
        }

        helper.getView<View>(R.id.mViewComment).setOnClickListener(View.OnClickListener {
            // The reply target is TO_COMMENT_ID and the user is UID, unlike the mark list's
            // COMMENT_ID and USR_UID.
            listener.clickComment(item.TASK_ID.toString(), item.TO_COMMENT_ID.toString(), item.UID.toString(), item.P_ID.toString(), item.USR_CN)
        })


        ImageViewUtils.bindAuctionImageView(helper.getView<ImageView>(R.id.mImageAdImg), item.AD_IMG)
        // TITLE arrives HTML-escaped and is unescaped before display, so "&amp;" shows as "&".
        helper.setText(R.id.mTextTaskTitle, StringEscapeUtils.unescapeHtml4(item.TITLE))
        // GOLD_NUM is shown with the coin suffix, so 20 reads "20金币".
        helper.setText(R.id.mTextTaskGold, "${item.GOLD_NUM}金币")

        helper.getView<View>(R.id.mLayoutTask).setOnClickListener { listener.clickTaskDetail(item.TASK_ID.toString()) }
    }
}
