/*
 * Feeds a grid of hot topics from a list the caller owns, which updateData replaces whole before
 * redrawing. getView reuses cells through a ViewHolder kept as the view's tag and fills each cell
 * from the topic at its position. A topic with no picture falls back to the app logo. getItem
 * returns the topic itself, so the grid's item listener can read it directly.
 */
package com.solmera.oa.business.presentation.friendscircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.FCircleHotTopic;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;

import java.util.List;

/**
 * The hot topics grid of the friends circle home: each cell shows the topic's picture, name and
 * post count, as the topic lists do. Clicks are handled by the grid's item listener.
 */
public class HotTopicGridViewAdapter extends BaseAdapter {

    private List<FCircleHotTopic> dataList;
    private Context mContext;

    public HotTopicGridViewAdapter(Context context, List<FCircleHotTopic> datas) {
        this.mContext = context;
        this.dataList = datas;
    }

    public List<FCircleHotTopic> getDataList() {
        return dataList;
    }

    /**
     * Replaces the topics and redraws the grid.
     */
    public void updateData(List<FCircleHotTopic> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the inflater applies no layout params from the cell's
            // root.
            convertView = View.inflate(mContext, R.layout.item_fc_hot_topic_grid, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            // The holder rides on the view's tag, so a recycled cell skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FCircleHotTopic item = dataList.get(position);
        holder.tv_name.setText(item.topic_name);
        // The count is appended as it is; a count of 12 shows as 参与帖:12.
        holder.tv_count.setText("参与帖:" + item.count);
        // Both branches set an image, so a recycled cell never keeps the previous topic's picture;
        // a null or empty topic_img gets the logo.
        if (!TextUtils.isEmpty(item.topic_img)) {
            ImageViewUtils.bindCircleImageView(holder.iv_image, item.topic_img);
        } else {
            holder.iv_image.setImageResource(R.drawable.image_header_logo);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        TextView tv_count;
    }
}
