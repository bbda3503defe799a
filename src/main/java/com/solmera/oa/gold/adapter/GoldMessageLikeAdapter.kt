/*
 * Binds rows of like notifications: the liker's avatar, name, formatted time and content, followed
 * by a task preview with the ad image, unescaped title and gold amount. Every row uses the same
 * fixed layout state. Only the task block is clickable, and it passes tasK_ID as a string to
 * clickTaskDetail.
 */
package com.solmera.oa.gold.adapter

import android.view.View
import android.widget.ImageView
import com.solmera.data.model.bean.gold.GoldMessageLikeBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.formatTime
import com.solmera.oa.gold.callback.MessageCallback
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder
import org.apache.commons.lang3.StringEscapeUtils

/**
 * 点赞和评论的适配器
 */
class GoldMessageLikeAdapter(private val listener: MessageCallback) : BaseQuickAdapter<GoldMessageLikeBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_gold_message_mark) {

    /**
     * The visibility calls below do not depend on the item, so every row is forced into the "liked
     * my comment" form. The comment block is shown, while the mine-comment label, the like view
     * and the comment view are hidden.
     */
    override fun convert(helper: BaseViewHolder, item: GoldMessageLikeBean.InfoBean.DataBean) {

        //头像
        ImageViewUtils.bindCircleImageView(helper.getView<ImageView>(R.id.mImageHead), item.usR_PIC)
        //名字
        helper.setText(R.id.mTextName, item.usR_CN)
        //时间
        helper.setText(R.id.mTextTime, formatTime(item.time))
        //圈子内容
        helper.setText(R.id.mTextContent, item.content)


        //点赞了我的评论
        //显示后边的圈子内容
        helper.getView<View>(R.id.mLayoutComment).visibility = View.VISIBLE
        //隐藏“我的评论”text
        helper.getView<View>(R.id.mTextMineComment).visibility = View.GONE
        //我的评论标题
        helper.setText(R.id.mTextMineTitle,"赞了我的评论")
        //隐藏点赞视图
        helper.getView<View>(R.id.mViewLike).visibility = View.GONE
        //隐藏评论视图
        helper.getView<View>(R.id.mViewComment).visibility = View.GONE
        //图标
        ImageViewUtils.bindAuctionImageView(helper.getView<ImageView>(R.id.mImageAdImg), item.aD_IMG)
        //标题
        helper.setText(R.id.mTextTaskTitle, StringEscapeUtils.unescapeHtml4(item.title))
        //金币
        helper.setText(R.id.mTextTaskGold, "${item.golD_NUM}金币")
        //点击进入对应的圈子
        helper.getView<View>(R.id.mLayoutTask).setOnClickListener {
            // tasK_ID is turned into its string form through a template before it reaches the
            // callback.
            listener.clickTaskDetail("${item.tasK_ID}")
        }
    }
}
