/*
 * Lists saved history entries. Tapping a row passes its content text to onItemClick, and tapping
 * the remove icon passes the whole item to removeItem. With a null listener, both taps do nothing.
 */
package com.solmera.oa.business.adapter;

import android.view.View;

import com.solmera.data.db.GMHistory;
import com.solmera.oa.R;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;

public class GameNumHistoryAdapter extends BaseQuickAdapter<GMHistory, BaseViewHolder> {

    private OnItemClickListener listener;

    public interface OnItemClickListener{
        void onItemClick(String content);
        void removeItem(GMHistory item);
    }

    public GameNumHistoryAdapter(OnItemClickListener listener) {
        super(R.layout.item_game_num_history);
        this.listener = listener;
    }

    /**
     * Listeners are reattached on every bind, so each captures the item now shown in the reused
     * holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, final GMHistory item) {
        helper.setText(R.id.mTextContent, item.getContent());
        helper.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(item.getContent());
                }
            }
        });
        helper.getView(R.id.mImageRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.removeItem(item);
                }
            }
        });
    }
}
