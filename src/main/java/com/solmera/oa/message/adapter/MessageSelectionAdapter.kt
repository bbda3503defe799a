package com.solmera.oa.message.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.solmera.data.model.bean.message.MessageTypeBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.formatTime
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * 消息首页adapter
 */
class MessageSelectionAdapter(val listener: OnItemClickListener) : BaseQuickAdapter<MessageTypeBean.InfoBean, BaseViewHolder>(R.layout.item_message_selecation) {

    override fun convert(helper: BaseViewHolder, item: MessageTypeBean.InfoBean) {
        val iconUrl = "https://oa.example" + item.icon
        ImageViewUtils.bindImageView(helper.getView<ImageView>(R.id.mImageTitle), iconUrl)
        helper.setText(R.id.mTextTitle, item.typename)

        // Both branches set the background, so a recycled row from a pinned type does not keep the
        // pinned look.
        if (item.isTop) {
            helper.getView<LinearLayout>(R.id.mLayoutParent).setBackgroundResource(R.drawable.drawable_click_message_top)
        } else {
            helper.getView<LinearLayout>(R.id.mLayoutParent).setBackgroundResource(R.drawable.drawable_mine_background)
        }
        //显示消息数量
        if (item.notread > 0) {
            var showNum = item.notread.toString()
            // Counts above 99 are capped for the badge: 150 shows as "99+", 42 shows as "42".
            if (item.notread > 99) {
                showNum = "99+"
            }
            helper.getView<View>(R.id.mTextRedPoint).visibility = View.VISIBLE
            helper.setText(R.id.mTextRedPoint, showNum)
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between read and unread types.
            helper.getView<View>(R.id.mTextRedPoint).visibility = View.INVISIBLE
        }

        if (item.message == "") {
            helper.getView<View>(R.id.mLayoutContent).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.mLayoutContent).visibility = View.VISIBLE
            helper.setText(R.id.mTextContent, item.message)
        }
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener { listener.onItemClick(item.type, item.typename) }

        val time = item.time
        helper.setText(R.id.mTextTimeNum, formatTime(time))
        helper.getView<View>(R.id.mLayoutParent).setOnLongClickListener {
            listener.onItemLongClick(item.type, item.isTop)
            // Returning true consumes the long press, so the click listener is not also fired.
            true
        }
    }

    interface OnItemClickListener {
        fun onItemClick(type: Int, title: String)

        fun onItemLongClick(type: Int, isTop: Boolean)
    }
}
