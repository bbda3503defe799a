/*
 * Binds stored messages into list rows and routes user gestures to a callback. convert picks an
 * icon and a type label from the message's numeric type, fills in the content and time, and greys
 * out read messages. A tap reports the row position and type label. A long press opens a
 * two-option dialog, and the chosen option goes to the same callback as a mark or delete request.
 */
package com.solmera.oa.message.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.solmera.data.db.AllMessage;
import com.solmera.oa.R;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.orhanobut.dialogplus.DialogPlus;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllMessageItemAdapter extends SuperBaseAdapter<AllMessage> {
    /**
     * Receives every click, mark and delete event. The adapter keeps no message state of its own.
     */
    private onMessageListener listener;

    public AllMessageItemAdapter(Context context, List<AllMessage> dataBeen, onMessageListener listener) {
        super(context, dataBeen);
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, final AllMessage item, final int position) {
        String messageType;
        // Several codes share a row look: 8 and 9 share one label, 11 and 13 another, 17 through
        // 22 a third, and 23 and 24 the KPI label. Any unlisted code, such as 5, falls to the
        // default icon and the "other" label.
        switch (item.getTYPE()) {
            case 1:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_2);
                messageType = getResString(R.string.message_type_2);
                break;
            case 2:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_1);
                messageType = getResString(R.string.message_type_1);
                break;
            case 3:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_4);
                messageType = getResString(R.string.message_type_4);
                break;
            case 6:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_3);
                messageType = getResString(R.string.message_type_3);
                break;
            case 8:
            case 9:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_1);
                messageType = getResString(R.string.message_type_8);
                break;
            case 10://通知
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_notice);
                messageType = getResString(R.string.message_type_10);
                break;
            case 11://人才
            case 13:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_type_talent);
                messageType = getResString(R.string.message_type_11);
                break;
            case 17://人才-------======
            case 18://人才-------======
            case 19://人才-------======
            case 20://人才-------======
            case 21://人才-------======
            case 22://人才-------======
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_type_talent);
                messageType = getResString(R.string.message_type_12);
                break;
            case 23://KPI
            case 24://KPI
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_kpi);
                messageType = getResString(R.string.message_kpi);
                break;
            default:
                viewHolder.setImageResource(R.id.mImageType, R.drawable.ic_message_1);
                messageType = getResString(R.string.message_type_other);
                break;
        }
        // The title shows the type label chosen above, not text taken from the message.
        viewHolder.setText(R.id.mTextTitle, messageType);
        viewHolder.setText(R.id.mTextContent, item.getMESSAGE());
        viewHolder.setText(R.id.mTextTime, item.getCREATE_DATE());

        // Status 2 counts as read and gets the grey title and grey time icon. Every other status
        // gets the dark styling. Both branches set both properties, so a reused row never keeps
        // the previous message's look.
        if (item.getSTATUS() == 2) {//已读
            viewHolder.setTextColor(R.id.mTextTitle, ContextCompat.getColor(getContext(), R.color.text_999));
            viewHolder.setBackgroundResource(R.id.mImageTime, R.drawable.ic_cok_grey);
        } else {
            viewHolder.setTextColor(R.id.mTextTitle, ContextCompat.getColor(getContext(), R.color.text_333));
            viewHolder.setBackgroundResource(R.id.mImageTime, R.drawable.ic_cok_black);
        }
        viewHolder.setOnLongClickListener(R.id.mLayoutParent, new View.OnLongClickListener() {//长按
            @Override
            public boolean onLongClick(View v) {
                // The ID is passed as a string. The current status decides which mark option the
                // dialog offers.
                longClick(String.valueOf(item.getID()), item.getSTATUS());
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        // A final copy lets the anonymous click listener capture the label chosen in the switch.
        final String finalMessageType = messageType;
        viewHolder.setOnClickListener(R.id.mLayoutParent, new View.OnClickListener() {//click
            @Override
            public void onClick(View v) {
                // Reports the adapter position captured when the row was bound.
                listener.itemClick(position, finalMessageType);
            }
        });
    }

    /**
     * 长按
     */
    private void longClick(final String MessageId, final int status) {
        // Builds the option list for one message. Index 0 is the mark action, labelled "mark
        // unread" when the status is 2 and "mark read" otherwise. Index 1 is delete.
        IDialog mDialog = new KnDialogPlus();
        List<String> strList = new ArrayList<>();
        if (status == 2) {
            strList.add(getResString(R.string.message_mark_un_read));
        } else {
            strList.add(getResString(R.string.message_mark_read));
        }
        strList.add(getResString(R.string.message_delete));


        mDialog.showListCenterDialogPlus(getContext(), strList, new com.orhanobut.dialogplus.OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                switch (position) {
                    case 0:
                        // Passes the status as it was when pressed, so the listener decides which
                        // way to toggle it.
                        listener.mark(MessageId, status);
                        break;
                    case 1:
                        listener.delete(MessageId);
                        break;
                    default:
                        break;
                }
                // Dismisses after any choice, including an unexpected position.
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    protected int getItemViewLayoutId(int position, AllMessage item) {
        // Every row uses the same layout, so the list has a single view type.
        return R.layout.item_message;
    }


    public interface onMessageListener {
        void itemClick(int position, String messageType);

        void mark(String messageId, int status);

        void delete(String messageId);
    }
}
