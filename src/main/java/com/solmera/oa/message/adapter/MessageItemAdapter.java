/*
 * Binds unread messages into list rows. It uses the same type-to-icon and type-to-label mapping as
 * the all-messages list, but has no read/unread styling. A tap hands the whole message and its
 * label to the listener. A long press opens a dialog offering mark or delete, and the chosen
 * option is reported through the same listener by message ID.
 */
package com.solmera.oa.message.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.data.db.UnReadMessage;
import com.solmera.oa.R;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MessageItemAdapter extends BaseQuickAdapter<UnReadMessage, BaseViewHolder> {
    private onMessageListener listener;

    /**
     * 展示消息列表
     *
     * @param context  上下文
     * @param listener 点击监听
     */
    public MessageItemAdapter(Context context, onMessageListener listener) {
        // The row layout goes to the base adapter here, so every row shares it.
        super(R.layout.item_message);
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, final UnReadMessage item) {
        String mesageType;
        // The codes are grouped the same way as in the all-messages list: 8 and 9, 11 and 13, 17
        // through 22, and 23 and 24 each share a label. An unlisted code falls to the default icon
        // and the "other" label.
        switch (item.getTYPE()) {
            case 1:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_2);
                mesageType = getResString(R.string.message_type_2);
                break;
            case 2:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_1);
                mesageType = getResString(R.string.message_type_1);
                break;
            case 3:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_4);
                mesageType = getResString(R.string.message_type_4);
                break;
            case 6:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_3);
                mesageType = getResString(R.string.message_type_3);
                break;
            case 8:
            case 9:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_1);
                mesageType = getResString(R.string.message_type_8);
                break;
            case 10://通知
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_notice);
                mesageType = getResString(R.string.message_type_10);
                break;
            case 11://人才
            case 13:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_type_talent);
                mesageType = getResString(R.string.message_type_11);
                break;
            case 17://人才-------======
            case 18://人才-------======
            case 19://人才-------======
            case 20://人才-------======
            case 21://人才-------======
            case 22://人才-------======
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_type_talent);
                mesageType = getResString(R.string.message_type_12);
                break;
            case 23://KPI
            case 24://KPI
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_kpi);
                mesageType = getResString(R.string.message_kpi);
                break;
            default:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_1);
                mesageType = getResString(R.string.message_type_other);
                break;
        }
        viewHolder.setText(R.id.mTextTitle, mesageType);
        viewHolder.setText(R.id.mTextContent, item.getMESSAGE());
        // No styling here depends on STATUS; the status only chooses the wording of the dialog's
        // mark option.
        viewHolder.setText(R.id.mTextTime, item.getCREATE_DATE());
        viewHolder.setOnLongClickListener(R.id.mLayoutParent, new View.OnLongClickListener() {//长按
            @Override
            public boolean onLongClick(View v) {
                longClick(String.valueOf(item.getID()), item.getSTATUS());
                // Consuming the long press keeps the tap listener from firing as well.
                return true;
            }
        });
        // A final copy lets the anonymous listener capture the label chosen in the switch.
        final String finalMesageType = mesageType;
        viewHolder.setOnClickListener(R.id.mLayoutParent, new View.OnClickListener() {//click
            @Override
            public void onClick(View v) {
                // Passes the message object itself rather than its position.
                listener.itemClick(item, finalMesageType);
            }
        });
    }

    /**
     * 长按
     */
    private void longClick(final String MessageId, final int status) {
        // Option 0 is the mark action, worded "mark unread" for status 2 and "mark read"
        // otherwise. Option 1 deletes.
        IDialog mDialog = new KnDialogPlus();
        List<String> strList = new ArrayList<>();
        if (status == 2) {
            strList.add(getResString(R.string.message_mark_un_read));
        } else {
            strList.add(getResString(R.string.message_mark_read));
        }
        strList.add(getResString(R.string.message_delete));


        mDialog.showListCenterDialogPlus(mContext, strList, new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                switch (position) {
                    case 0:
                        // The pressed message's status is passed back unchanged; the listener
                        // decides the new state.
                        listener.mark(MessageId, status);
                        break;
                    case 1:
                        listener.delete(MessageId);
                        break;
                    default:
                        break;
                }
                // Closes the dialog whichever option was picked.
                dialog.dismiss();
            }
        }).show();
    }

    private String getResString(int res) {
        // Without a context, it falls back to the resource ID's number as text, so a row still
        // binds instead of failing on a null context.
        return mContext != null ? mContext.getResources().getString(res) : String.valueOf(res);
    }

    public interface onMessageListener {
        void itemClick(UnReadMessage item, String messageType);

        void mark(String messageId, int status);

        void delete(String messageId);
    }
}
