/*
 * Binds comment rows with the author's avatar and name or an anonymous placeholder, the content,
 * the formatted time, a reply count and a like toggle. Tapping the row forwards the whole bean to
 * onItemClick. Tapping the heart calls onItemLikeClick with the id, then flips the like state and
 * count on the bean and on the visible views in place, without asking the adapter to rebind.
 */
package com.solmera.oa.gold.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solmera.data.model.bean.gold.GoldTaskCommentBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.formatTime
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * 评论数据的适配器
 */
class GoldCommentAdapter(val listener: GoldCommentAdapter.onItemClickListener) : BaseQuickAdapter<GoldTaskCommentBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_gold_comment) {

    interface onItemClickListener {
        fun onItemClick(item: GoldTaskCommentBean.InfoBean.DataBean)
        fun onItemLikeClick(id: String)
    }

    override fun convert(helper: BaseViewHolder, item: GoldTaskCommentBean.InfoBean.DataBean) {

        // iS_ANONYMOUS of 1 shows the real avatar and name; every other value falls through to the
        // anonymous name and the logo image.
        if (item.iS_ANONYMOUS == 1) {
            // 1为显示人员自己账号的头像与名字
            ImageViewUtils.bindCircleImageView(helper.getView<ImageView>(R.id.mImageHead), item.usR_PIC)
            helper.setText(R.id.mTextName, item.usR_CN);
        } else {
            //0为匿名用户
            helper.setText(R.id.mTextName, "匿名用户");
            helper.getView<ImageView>(R.id.mImageHead).setImageResource(R.drawable.image_header_logo)

        }

        //评论内容
        helper.setText(R.id.mTextCommentContent, item.content)
        //时间
        helper.setText(R.id.mTextTime, formatTime(item.time))

        // The reply label appears only for a non-empty children list, so two children give "2回复".
        // A null or empty list hides the label.
        if (item.children != null && item.children.size > 0) {
            helper.getView<View>(R.id.mTextCommentCount).visibility = View.VISIBLE;
            helper.setText(R.id.mTextCommentCount, "${item.children.size}回复")
        } else {
            helper.getView<View>(R.id.mTextCommentCount).visibility = View.GONE;
        }

        // A zero count shows an empty label rather than "0". The colour set here is replaced right
        // after by the my_upvote check, which decides between grey and the theme colour.
        if (item.upvote_num == 0) {
            helper.setText(R.id.mTextLikeNumber, "")
            helper.getView<TextView>(R.id.mTextLikeNumber).setTextColor(ContextCompat.getColor(mContext, R.color.text_999))
        } else {
            helper.setText(R.id.mTextLikeNumber, "${item.upvote_num}")
            helper.getView<TextView>(R.id.mTextLikeNumber).setTextColor(ContextCompat.getColor(mContext, R.color.text_999))
        }
        if (item.my_upvote == 0) {
            helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like_un)
            helper.getView<TextView>(R.id.mTextLikeNumber).setTextColor(ContextCompat.getColor(mContext, R.color.text_999))
        } else {
            helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like)
            helper.getView<TextView>(R.id.mTextLikeNumber).setTextColor(ContextCompat.getColor(mContext, R.color.theme_color))
        }

        helper.getView<ImageView>(R.id.mImageLike).setOnClickListener {
            // The listener is told first, with the id as a string, before the local state is
            // flipped below.
            listener.onItemLikeClick("${item.id}")
            //点赞
            //0 未点赞 1 已点赞
            item.my_upvote = if (item.my_upvote == 0) 1 else 0
            if (item.my_upvote == 0) {
                //未点赞
                helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like_un)
                helper.getView<TextView>(R.id.mTextLikeNumber).setTextColor(ContextCompat.getColor(mContext, R.color.text_999))
                item.upvote_num -= 1
            } else {
                //已经点赞
                item.upvote_num += 1
                helper.getView<ImageView>(R.id.mImageLike).setImageResource(R.drawable.ic_gold_like)
                helper.getView<TextView>(R.id.mTextLikeNumber).setTextColor(ContextCompat.getColor(mContext, R.color.theme_color))
            }

            if (item.upvote_num == 0) {
                helper.setText(R.id.mTextLikeNumber, "")
            } else {
                helper.setText(R.id.mTextLikeNumber, "${item.upvote_num}")
            }
        }

        //点击评论 进入评论详情
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
            listener.onItemClick(item)
        }
    }
}
