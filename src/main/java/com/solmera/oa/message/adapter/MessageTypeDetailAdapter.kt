package com.solmera.oa.message.adapter

import android.view.View
import com.solmera.data.model.bean.message.MessageDetailBean
import com.solmera.oa.R
import com.solmera.oa.format_hh_mm
import com.solmera.oa.format_yyyy_MM_dd_hh_mm
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnItemClickListener

/**
 * 消息二级列表适配器
 */
class MessageTypeDetailAdapter(val title: String, val listener: onItemClickListener) : BaseQuickAdapter<MessageDetailBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_message_type) {


    override fun convert(helper: BaseViewHolder, item: MessageDetailBean.InfoBean.DataBean) {
        // Any exception while binding is only printed, so the row keeps whatever was set before
        // the failing step.
        try {
            val DATE_MARK = item.DATE_MARK
            var topTime = ""
            try {
                if (null != DATE_MARK) {
                    // "yesterday" and "today" get a word prefix plus hours and minutes. Any other
                    // mark, or none, shows the full date and time.
                    when (DATE_MARK) {
                        "yesterday" -> topTime = "昨天 " + format_hh_mm(item.CREATE_DATE)
                        "today" -> topTime = "今天 " + format_hh_mm(item.CREATE_DATE)
                        else -> topTime = format_yyyy_MM_dd_hh_mm(item.CREATE_DATE)
                    }
                } else {
                    topTime = format_yyyy_MM_dd_hh_mm(item.CREATE_DATE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            helper.setText(R.id.mTextTopTime, topTime)


            // A null or empty TITLE falls back to the adapter's title.
            helper.setText(R.id.mTextTitle, if (item.TITLE.isNullOrEmpty()) title else item.TITLE)
            helper.setText(R.id.mTextContent, item.MESSAGE)
            helper.getView<View>(R.id.mLayoutParent).setOnClickListener { listener.onItemClick(item) }
            // STATUS 2 means read. Every other value shows the unread dot.
            if (item.STATUS == 2) {
                helper.getView<View>(R.id.mViewUnRead).visibility = View.GONE
            } else {
                helper.getView<View>(R.id.mViewUnRead).visibility = View.VISIBLE
            }
            helper.getView<View>(R.id.mLayoutParent).setOnLongClickListener {
                longClick(item.ID.toString(), item.STATUS)
                true

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 长按对话框

     * @param MessageId    消息id
     * *
     * @param status       已读标识符，2 为已读，据此切换标记已读或者未读
     */
    private fun longClick(MessageId: String, status: Int) {
        val dialog = KnDialogPlus()
        val list = ArrayList<String>()
        // Entry order matters, because the dialog callback maps position 0 to mark and 1 to
        // delete. The first entry offers the opposite of the current read state.
        if (status == 2) {
            list.add(getResString(R.string.message_mark_un_read))
        } else {
            list.add(getResString(R.string.message_mark_read))
        }
        list.add(getResString(R.string.message_delete))
        dialog.showListCenterDialogPlus(mContext, list,
                OnItemClickListener { dialogPlus: DialogPlus, item, view, position ->
                    when (position) {
                        0 -> listener.mark(MessageId, status)
                        1 -> listener.delete(MessageId)
                    }
                    dialogPlus.dismiss()
                }).show()
    }

    private fun getResString(res: Int): String {
        return if (mContext != null) {
            mContext.resources.getString(res)
        } else {
            // Without a context, the resource id itself is returned as text.
            res.toString()
        }
    }


    interface onItemClickListener {
        fun onItemClick(item: MessageDetailBean.InfoBean.DataBean)

        /**
         * 标记已读或未读
         */
        fun mark(messageId: String, status: Int)

        /**
         * 删除
         */
        fun delete(messageId: String)
    }

}
