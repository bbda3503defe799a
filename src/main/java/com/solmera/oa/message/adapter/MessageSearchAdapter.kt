package com.solmera.oa.message.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.solmera.data.model.bean.message.MessageSearchBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.formatTime
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * 消息搜索适配器
 */
class MessageSearchAdapter(val title: String, val listener: onItemClickListener) : BaseQuickAdapter<MessageSearchBean.InfoBean, BaseViewHolder>(R.layout.item_message_selecation) {


    override fun convert(helper: BaseViewHolder, item: MessageSearchBean.InfoBean) {

        val iconUrl = "https://oa.example" + item.icon
        ImageViewUtils.bindImageView(helper.getView<ImageView>(R.id.mImageTitle), iconUrl)
        helper.setText(R.id.mTextTitle, item.typename)
        val create_data = item.create_data
        helper.setText(R.id.mTextTimeNum, formatTime(create_data))

        // The background is set on every bind because a recycled row may still carry another one.
        // Search results always use the plain style.
        helper.getView<LinearLayout>(R.id.mLayoutParent).setBackgroundResource(R.drawable.drawable_mine_background)

        // Search results never show an unread count.
        helper.getView<View>(R.id.mTextRedPoint).visibility = View.GONE
        // Only an empty string hides the content row. A null message still shows it.
        if (item.message == "") {
            helper.getView<View>(R.id.mLayoutContent).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.mLayoutContent).visibility = View.VISIBLE
            helper.setText(R.id.mTextContent, item.message)
        }
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener { listener.onItemClick(item) }

    }

    interface onItemClickListener {
        fun onItemClick(item: MessageSearchBean.InfoBean)
    }
}
