/*
 * Binds task rows on the home list: an unescaped title, the launching organisation, the gold
 * amount, the creation time passed through format_yyyy_MM_dd, an ad image, and a status badge
 * chosen from attr. A click on the row passes the task id as a string to the listener.
 */
package com.solmera.oa.gold.adapter

import android.view.View
import android.widget.ImageView
import com.solmera.data.model.bean.gold.GoldHomeBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.format_yyyy_MM_dd
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder
import org.apache.commons.lang3.StringEscapeUtils

/**
 * 首页任务
 */
class GoldIndexAdapter(val listener: OnItemClickListener) : BaseQuickAdapter<GoldHomeBean.InfoBean.TaskBean.DataBean, BaseViewHolder>(R.layout.item_gold_index_task) {

    interface OnItemClickListener {
        fun onItemClick(taskId: String)
    }

    /**
     * Both parameters are declared nullable, yet helper!! and item!! below require them to be
     * non-null by the time the image and the status badge are bound.
     */
    override fun convert(helper: BaseViewHolder?, item: GoldHomeBean.InfoBean.TaskBean.DataBean?) {

        // unescapeHtml4 turns HTML entities back into characters, so "&amp;" becomes "&".
        helper?.setText(R.id.mTextTitle,StringEscapeUtils.unescapeHtml4(item?.title))
        helper?.setText(R.id.mTextSender,"发起："+item?.launcH_ORG)
        helper?.setText(R.id.mTextPrice, item?.golD_NUM.toString()+"金币")
        // A missing creation time sets the text to null instead of calling the formatter with a
        // null value.
        helper?.setText(R.id.mTextTime,if (item != null && item.creatE_TIME != null)format_yyyy_MM_dd(item.creatE_TIME!!)else null)

        //图片
        ImageViewUtils.bindAuctionImageView(helper!!.getView(R.id.mImageLogo),item?.aD_IMG)

        //任务状态 0 进行中 1新发布 2热门 3置顶 4结束
        when (item!!.attr) {
            // attr codes: 0 (in progress) and any unknown value hide the badge, while 1 (new), 2
            // (hot), 3 (pinned) and 4 (ended) each show their own icon. Each visible branch sets
            // VISIBLE again because a recycled row may still carry GONE from an earlier 0 row.
            0 -> {
                // 进行中
                helper?.getView<ImageView>(R.id.mImageStatus)!!.visibility = View.GONE
            }
            1 -> {
                helper?.getView<ImageView>(R.id.mImageStatus)!!.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.mImageStatus)!!.setImageResource(R.drawable.ic_gold_task_status_new)
            }
            2 -> {
                helper?.getView<ImageView>(R.id.mImageStatus)!!.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.mImageStatus)!!.setImageResource(R.drawable.ic_gold_task_status_hot)
            }
            3 -> {
                helper?.getView<ImageView>(R.id.mImageStatus)!!.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.mImageStatus)!!.setImageResource(R.drawable.ic_gold_task_status_top)
            }
            4 -> {
                helper?.getView<ImageView>(R.id.mImageStatus)!!.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.mImageStatus)!!.setImageResource(R.drawable.ic_gold_task_status_end)
            }
            else -> {
                helper?.getView<ImageView>(R.id.mImageStatus)!!.visibility = View.GONE
            }
        }

        //点击进入任务详情
        helper?.getView<View>(R.id.mLayoutParent)!!.setOnClickListener {
            listener.onItemClick(item!!.id.toString())
        }
    }
}
