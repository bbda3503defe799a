/*
 * Renders a list of followed hot topics in which position 0 is a header showing the count, visible
 * only after setMe(true). Every later row shows a topic's name, post count, image and a follow
 * toggle. Taps go to the optional listener: a row tap goes through onItemClick, and the follow
 * button goes through onItemClickBottom with action 1. updateData replaces or appends a non-null
 * list and redraws everything.
 */
package com.solmera.oa.business.presentation.friendscircle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.solmera.data.model.bean.FCircleHotTopic;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendsCircleAttentionAdapter extends SuperBaseAdapter<FCircleHotTopic> {

    /**
     * May be null; each click handler checks it before calling.
     */
    private final onItemClickListener listener;
    private List<FCircleHotTopic> info = new ArrayList<>();
    Drawable nn, pp;
    String myUid = "";
    /**
     * Controls only the header count's visibility, so set it before the list is bound or notified.
     */
    boolean me = false;


    public FriendsCircleAttentionAdapter(Context context, List<FCircleHotTopic> data,
                                         onItemClickListener listener) {
        super(context, data);
        this.info = data;
        this.listener = listener;


        nn = mContext.getResources().getDrawable(R.drawable.ic_fc_zan_n);
        pp = mContext.getResources().getDrawable(R.drawable.ic_fc_zan_s);

        // Both drawables get bounds equal to their minimum size, since a drawable with empty
        // bounds draws nothing.
        nn.setBounds(0, 0, nn.getMinimumWidth(), nn.getMinimumHeight());
        pp.setBounds(0, 0, pp.getMinimumWidth(), pp.getMinimumHeight());
    }

    public void notifyItemChangedItem(int pos) {

        notifyItemChanged(pos);
    }

    public void setUid(String myUid) {
        this.myUid = myUid;
    }

    public void setMe(boolean v) {
        this.me = v;
    }

    public interface onItemClickListener {
        void onItemClick(FCircleHotTopic item, int position);

        void onItemClickBottom(FCircleHotTopic item, int position, int v, boolean enable);
    }


    public List<FCircleHotTopic> getDatas() {

        return mData;
    }

    /**
     * With isRefresh false the current items are cleared and replaced; with true the new ones are
     * appended, as for a further page. A null list changes nothing and triggers no redraw.
     */
    public void updateData(List<FCircleHotTopic> documents, boolean isRefresh) {
        if (documents != null) {
            if (!isRefresh) {
                mData.clear();
            }

            mData.addAll(documents);
            notifyDataSetChanged();
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, FCircleHotTopic item, int position) {
        try {


            // Position 0 uses the header layout, for the blank entry the callers put first, so the
            // total leaves it out: 5 entries give "总共关注4条热门话题".
            if (position == 0) {
                holder.setText(R.id.tv_counts, "总共关注" + (getDatas().size() - 1) + "条热门话题");
                if (me) {
                    holder.getView(R.id.tv_counts).setVisibility(View.VISIBLE);
                } else holder.getView(R.id.tv_counts).setVisibility(View.GONE);
            } else {


                holder.setText(R.id.tv_name, item.topic_name);
                holder.setText(R.id.tv_count, "参与帖:" + item.count);
                if (!TextUtils.isEmpty(item.topic_img))
                    ImageViewUtils.bindCircleImageView(holder.getImageViewm(R.id.iv_image), item.topic_img);
                else
                    holder.getImageViewm(R.id.iv_image).setImageResource(R.drawable.image_header_logo);


                // Only the exact string "yes" counts as followed; any other value, null included,
                // shows the follow style.
                if ("yes".equals(item.isfollow)) {
                    holder.getTextViewm(R.id.tv_att).setText("已关注");
                    holder.getTextViewm(R.id.tv_att).setBackgroundResource(R.drawable.shape_circle_grey2);
                    holder.getTextViewm(R.id.tv_att).setTextColor(mContext.getResources().getColor(R.color.white));

                } else {
                    holder.getTextViewm(R.id.tv_att).setText("关注");
                    holder.getTextViewm(R.id.tv_att).setTextColor(mContext.getResources().getColor(R.color.theme_color));
                    holder.getTextViewm(R.id.tv_att).setBackgroundResource(R.drawable.shape_circle_hollow_theme2);
                }

                holder.getTextViewm(R.id.tv_att).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // enable is true when the topic isn't followed yet, so the listener learns
                        // which way to toggle. isfollow itself isn't changed here, so the row
                        // keeps its style until the data is updated.
                        if (listener != null)
                            if ("yes".equals(item.isfollow))
                                listener.onItemClickBottom(item, position, 1, false);
                            else
                                listener.onItemClickBottom(item, position, 1, true);
                    }
                });
            }

            holder.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Taps on the header row are ignored.
                        if (position != 0) listener.onItemClick(item, position);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getItemViewLayoutId(int position, FCircleHotTopic item) {

        // Chooses the layout by position alone, so whatever item sits first is shown as the
        // header.
        return position == 0 ? R.layout.item_fc_home_list_count : R.layout.item_fc_home_list_att;
    }
}
