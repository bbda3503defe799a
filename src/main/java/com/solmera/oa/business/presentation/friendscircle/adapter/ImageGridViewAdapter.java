/*
 * Grid adapter that shows one image per string in its list, loading each through
 * ImageViewUtils.bindImageView and showing a placeholder drawable for empty strings. Cells are
 * recycled with a ViewHolder kept in the view's tag. Tapping a cell opens
 * FriendsCircleImagesActivity with the adapter's list wrapped in an ImagesList and the tapped
 * position, unless the adapter was built with secondary set to true.
 */
package com.solmera.oa.business.presentation.friendscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmera.data.model.bean.ImagesList;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.business.presentation.friendscircle.FriendsCircleImagesActivity;

import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter {

    private List<String> dataList;
    private Context mContext;
    /**
     * Reassigned at the start of every getView call, so it only refers to the cell being bound
     * right now.
     */
    ViewHolder holder;
    /**
     * When true, tapping a cell starts nothing.
     */
    boolean secondary=false;
    public ImageGridViewAdapter(Context context, List<String> datas,boolean secondary) {
        this.mContext = context;
        this.dataList = datas;
        this.secondary=secondary;
    }
    @Override
    public int getCount() {
        return dataList==null?0:dataList.size();
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Returns the position boxed as an Integer, not the string; read the image string through
     * getDataList instead.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(this.mContext, R.layout.item_fc_gridview_imagel, null);
                holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.ll_gr_body = (LinearLayout) convertView.findViewById(R.id.ll_gr_body);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // dataList is non-null here, because getCount reports 0 for a null list and so no cell
            // is requested.
            String detail = dataList.get(position);

            if (!TextUtils.isEmpty(detail)) {
                ImageViewUtils.bindImageView(holder.iv_image,detail);

                // The listener is set again on each bind, so a recycled cell opens the position it
                // now shows rather than the one it was created for.
                holder.ll_gr_body.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(!secondary){
                            ImagesList data=new ImagesList();
                            data.images=dataList;
                            Intent mIntent=new Intent(mContext, FriendsCircleImagesActivity.class);
                            mIntent.putExtra("k_data",data);
                            mIntent.putExtra("s_ids",position);
                            mContext.startActivity(mIntent);
                        }

                    }
                });
            } else {
                holder.iv_image.setImageResource(R.drawable.img_empty_logo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_image;
        public LinearLayout ll_gr_body;
    }
}
