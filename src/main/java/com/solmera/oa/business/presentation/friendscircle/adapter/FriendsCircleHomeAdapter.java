/*
 * Binds the home feed: each row shows a post's author, time, avatar, highlighted text with its
 * topics, an image grid, an optional quoted first post and counters for thumbs-up, comments and
 * tv_zhuan. Delete controls depend on the admin flag read at construction and on setUid. Thumbs-up
 * is toggled and counted locally before the row is redrawn. Every other action is forwarded to the
 * optional listener with an action code, or opens FriendsCircleAddHotActivity with the post as
 * k_data.
 */
package com.solmera.oa.business.presentation.friendscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.ScreenUtils;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.business.presentation.friendscircle.FriendsCircleAddHotActivity;
import com.solmera.widget.GridViewInListView;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendsCircleHomeAdapter extends SuperBaseAdapter<FCircleHomeListBean.DataBean> {

    private final onItemClickListener listener;
    private List<FCircleHomeListBean.DataBean> info = new ArrayList<>();
    Drawable nn, pp;
    /**
     * Compared with each post's USR_UID to decide whether the delete button shows; the default
     * matches only a post whose USR_UID is also empty.
     */
    String myUid = "";

    boolean isAdmin = false;

    public FriendsCircleHomeAdapter(Context context, List<FCircleHomeListBean.DataBean> data,
                                    onItemClickListener listener) {
        super(context, data);
        this.info = data;
        this.listener = listener;

        // Read once here from the shared preference is_fc_admin, so a later change takes effect
        // only in a new adapter.
        isAdmin = UserSharedPreferences.getBoolean("is_fc_admin", false);


        nn = mContext.getResources().getDrawable(R.drawable.ic_fc_zan_n);
        pp = mContext.getResources().getDrawable(R.drawable.ic_fc_zan_s);

        nn.setBounds(0, 0, nn.getMinimumWidth(), nn.getMinimumHeight());
        pp.setBounds(0, 0, pp.getMinimumWidth(), pp.getMinimumHeight());
    }

    /**
     * Rebinds one row; the thumbs-up click calls it after changing the counters.
     */
    public void notifyItemChangedItem(int pos) {

        notifyItemChanged(pos);
    }

    public void setUid(String myUid) {
        this.myUid = myUid;
    }

    public interface onItemClickListener {
        void onItemClick(FCircleHomeListBean.DataBean item, int position);

        /**
         * v is an action code fixed at each call site: 1 is thumbs-up from tv_zan, 2 comes from
         * tv_pin when there are no comments, 3 comes from tv_zhuan, 4 is delete from ll_del for
         * admins, and 5 is delete from tv_del2 for others. enable matters for code 1, where true
         * means the post is now liked.
         */
        void onItemClickBottom(FCircleHomeListBean.DataBean item, int position, int v, boolean enable);
    }


    public List<FCircleHomeListBean.DataBean> getDatas() {

        return mData;
    }

    /**
     * isRefresh false replaces the list and true appends to it; null is ignored without a redraw.
     */
    public void updateData(List<FCircleHomeListBean.DataBean> documents, boolean isRefresh) {
        if (documents != null) {
            if (!isRefresh) {
                mData.clear();
            }

            mData.addAll(documents);
            notifyDataSetChanged();
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, FCircleHomeListBean.DataBean item, int position) {
        try {


            holder.setText(R.id.tv_name, item.user_cn);
            holder.setText(R.id.tv_time, item.createtime);

            holder.setText(R.id.tv_content, item.content);
            holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // putExtra with the item compiles only because DataBean is Serializable or
                    // Parcelable, so the detail screen gets the whole post.
                    Intent intent = new Intent(mContext, FriendsCircleAddHotActivity.class);
                    intent.putExtra("k_data", item);
                    mContext.startActivity(intent);
                }
            });


            if (!TextUtils.isEmpty(item.USR_PIC))
                ImageViewUtils.bindCircleImageView(holder.getImageViewm(com.solmera.data.R.id.mImageLogo), item.USR_PIC);
            else
                holder.getImageViewm(com.solmera.data.R.id.mImageLogo).setImageResource(R.drawable.image_header_logo);


            if (!TextUtils.isEmpty(item.top_time)) {
                holder.getView(R.id.tv_top).setVisibility(View.VISIBLE);
            } else holder.getView(R.id.tv_top).setVisibility(View.GONE);


            // Admins get ll_del with code 4 and never tv_del2. Others get tv_del2 with code 5,
            // shown when del_myself is "yes" or the post's USR_UID equals myUid. Example: myUid
            // "42", USR_UID "42" and del_myself "no" show tv_del2.
            if (isAdmin) {

                holder.getTextViewm(R.id.tv_del2).setVisibility(View.GONE);

                holder.getView(R.id.ll_del).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (listener != null)
                            listener.onItemClickBottom(item, position, 4, true);
                    }
                });
            } else {
                holder.getView(R.id.ll_del).setVisibility(View.GONE);
                holder.getTextViewm(R.id.tv_del2).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_fc_del));

                if ("yes".equals(item.del_myself))
                    holder.getTextViewm(R.id.tv_del2).setVisibility(View.VISIBLE);
                else {
                    if (myUid.equals(item.USR_UID))
                        holder.getTextViewm(R.id.tv_del2).setVisibility(View.VISIBLE);
                    else
                        holder.getTextViewm(R.id.tv_del2).setVisibility(View.GONE);
                }
                holder.getTextViewm(R.id.tv_del2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (listener != null)
                            listener.onItemClickBottom(item, position, 5, true);
                    }
                });
            }

            if (item.comment_imgs != null && item.comment_imgs.size() > 0) {
                holder.getView(R.id.gv_body).setVisibility(View.VISIBLE);
                GridViewInListView gridView = (GridViewInListView) holder.getView(R.id.gv_body);
                // A fresh grid adapter is made on every bind, since the recycled grid may hold
                // another post's images; the quoted post below passes true as the third argument
                // where this passes false.
                ImageGridViewAdapter imageGridViewAdapter = new ImageGridViewAdapter(mContext, item.comment_imgs, false);
                gridView.setAdapter(imageGridViewAdapter);
            } else {
                holder.getView(R.id.gv_body).setVisibility(View.GONE);
            }


            String mHtmlStr1 = item.content;


            // An empty prefix is passed for the main text, while the quoted post below passes
            // "@user_cn".
            ScreenUtils.initHighLightForFC(holder.getTextViewm(R.id.tv_content), "", mHtmlStr1, getTopNames(item.feed_topic_arr));


            // Has its own try, so a failure in the quoted post still lets the counters below be
            // bound.
            try {
                if (item.post_info != null && item.post_info.size() > 0) {
                    holder.getView(R.id.ll_post_body).setVisibility(View.VISIBLE);
                    // Only the first post_info entry is shown, as "@user_cn:content", with
                    // "@user_cn" passed as the prefix. Example: user_cn "A" and content "hi" give
                    // "@A:hi".
                    String mHtmlStr = "@" + item.post_info.get(0).user_cn + ":" + item.post_info.get(0).content;
                    ScreenUtils.initHighLightForFC(holder.getTextViewm(R.id.tv_post_content), "@" + item.post_info.get(0).user_cn, mHtmlStr, getTopNames(item.post_info.get(0).feed_topic_arr));

                    if (item.post_info.get(0).comment_imgs != null && item.post_info.get(0).comment_imgs.size() > 0) {
                        holder.getView(R.id.gv_post_body).setVisibility(View.VISIBLE);
                        GridViewInListView gridView = (GridViewInListView) holder.getView(R.id.gv_post_body);
                        ImageGridViewAdapter imageGridViewAdapter = new ImageGridViewAdapter(mContext, item.post_info.get(0).comment_imgs, true);
                        gridView.setAdapter(imageGridViewAdapter);
                    } else {
                        holder.getView(R.id.gv_post_body).setVisibility(View.GONE);
                    }
                } else {
                    holder.getView(R.id.ll_post_body).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only "1" counts as liked; the drawables carry the bounds set in the constructor,
            // which setCompoundDrawables needs.
            if ("1".equals(item.is_weibo_thunbup))
                holder.getTextViewm(R.id.tv_zan).setCompoundDrawables(pp, null, null, null);
            else
                holder.getTextViewm(R.id.tv_zan).setCompoundDrawables(nn, null, null, null);


            holder.getTextViewm(R.id.tv_zan).setText(item.thumpup_nums);
            holder.getTextViewm(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Flips the local flag, tells the listener the new state, then changes the
                        // count by one and rebinds the row. Example: flag "0" and count "12"
                        // become "1" and "13", with enable true. A non-numeric count throws after
                        // the flag change and the listener call, and the catch skips the rebind.
                        if ("1".equals(item.is_weibo_thunbup)) {

                            getDatas().get(position).is_weibo_thunbup = "0";
                            if (listener != null)
                                listener.onItemClickBottom(item, position, 1, false);

                            getDatas().get(position).thumpup_nums = String.valueOf(Integer.parseInt(item.thumpup_nums) - 1);
                        } else {
                            getDatas().get(position).is_weibo_thunbup = "1";
                            if (listener != null)
                                listener.onItemClickBottom(item, position, 1, true);

                            getDatas().get(position).thumpup_nums = String.valueOf(Integer.parseInt(item.thumpup_nums) + 1);
                        }

                        notifyItemChangedItem(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            holder.getTextViewm(R.id.tv_pin).setText(item.comment_nums);
            holder.getTextViewm(R.id.tv_pin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With at least one comment the detail screen opens; an empty or "0" count
                    // sends code 2 instead.
                    if (!TextUtils.isEmpty(item.comment_nums)&&!"0".equals(item.comment_nums)) {

                        Intent intent = new Intent(mContext, FriendsCircleAddHotActivity.class);
                        intent.putExtra("k_data", item);
                        mContext.startActivity(intent);
                    } else {

                        if (listener != null)
                            listener.onItemClickBottom(item, position, 2, false);
                    }
                }
            });


            holder.getTextViewm(R.id.tv_zhuan).setText(item.comment_reply_nums);
            holder.getTextViewm(R.id.tv_zhuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (listener != null)
                        listener.onItemClickBottom(item, position, 3, false);
                }
            });


        } catch (Exception e) {
            // Any error in the main binding is printed and swallowed, leaving the row partly
            // bound.
            e.printStackTrace();
        }
    }

    // Wraps each topic name as "#name#" for highlighting; null when there are no topics
    public List<String> getTopNames(List<FCircleHomeListBean.Feed_topic_arr> f) {
        List<String> names = null;
        if (f != null && f.size() > 0) {
            names = new ArrayList<>();
            for (int i = 0; i < f.size(); i++) {
                names.add("#" + f.get(i).topic_name + "#");
            }
        }
        return names;
    }


    /**
     * Every row uses the same layout, so no position is treated as a header here.
     */
    @Override
    protected int getItemViewLayoutId(int position, FCircleHomeListBean.DataBean item) {

        return R.layout.item_fc_home_list;

    }
}
