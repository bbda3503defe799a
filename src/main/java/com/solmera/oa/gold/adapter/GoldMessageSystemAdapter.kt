/*
 * Binds system-message rows with the title, formatted time and HTML-unescaped content. When the
 * row is tapped, the whole bound item goes to the onItemClickListener.
 */
package com.solmera.oa.gold.adapter

import android.view.View

import com.solmera.data.model.bean.gold.GoldMessageSystemBean
import com.solmera.oa.R
import com.solmera.oa.formatTime
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

import org.apache.commons.lang3.StringEscapeUtils

/**
 *  系统消息
 */
class GoldMessageSystemAdapter(
        val listener: onItemClickListener)
    : BaseQuickAdapter<GoldMessageSystemBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_gold_message_system) {

    override fun convert(helper: BaseViewHolder, item: GoldMessageSystemBean.InfoBean.DataBean) {
        // TITLE is shown as received, and only CONTENT is unescaped.
        helper.setText(R.id.mTextTitle, item.TITLE)
        helper.setText(R.id.mTextTime, item.TIME.formatTime())
        helper.setText(R.id.mTextContent, StringEscapeUtils.unescapeHtml4(item.CONTENT))
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
            listener.onItemClick(item)
        }
    }

    /**
     * The listener receives the full data item rather than an id, so the caller can read any of
     * its fields.
     */
    interface onItemClickListener {
        fun onItemClick(item: GoldMessageSystemBean.InfoBean.DataBean)
    }
}
