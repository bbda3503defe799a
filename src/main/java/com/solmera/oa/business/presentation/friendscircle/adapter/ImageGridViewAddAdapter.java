/*
 * Grid adapter for picked local images, each shown from its path with a close button; an ImageItem
 * whose name is "add" is drawn as a fixed add tile with the close button hidden. Every cell uses
 * one shared square layout computed once from the screen width. A tap on a close button reports
 * that cell's position to the closeItem listener, and updateDatas swaps in a new list and redraws
 * the grid.
 */
package com.solmera.oa.business.presentation.friendscircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.data.util.ScreenUtils;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridViewAddAdapter extends BaseAdapter {

    private ArrayList<ImageItem> dataList;
    private Context mContext;
    int w;
    RelativeLayout.LayoutParams params;
    closeItem closeListener;
    /**
     * Receives the position of the cell whose close button was tapped; the adapter removes nothing
     * itself, so the caller changes the list and then calls updateDatas.
     */
    public interface closeItem{
        public void close(int position);
    }

    public ImageGridViewAddAdapter(Context context, ArrayList<ImageItem> datas,closeItem close) {
        this.w=90;
        this.mContext = context;
        this.dataList = datas;
        w= ScreenUtils.getScreenWidth(context);
        // Three columns less 12 px each: on a screen 1080 px wide, 1080/3-12 gives a square of 348
        // px.
        params= new RelativeLayout.LayoutParams(w/3-12, w/3-12);
        closeListener=close;
    }

    /**
     * Replaces the list reference and redraws; passing null leaves the grid empty, since getCount
     * treats null as 0.
     */
    public void updateDatas(ArrayList<ImageItem> datas){
        this.dataList = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataList==null?0:dataList.size();
    }

    public ArrayList<ImageItem> getDataList() {
        return dataList;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder holder;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(this.mContext, R.layout.item_fc_add_gridview_imagel, null);
                holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.tv_close = (TextView) convertView.findViewById(R.id.tv_close);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageItem detail = dataList.get(position);
            holder.iv_image.setLayoutParams(params);
            if (detail != null) {
                if("add".equals(detail.name)){
                    holder.tv_close.setVisibility(View.GONE);
                    // Clears any photo left over from a recycled cell, so only the add background
                    // shows.
                    holder.iv_image.setImageDrawable(null);
                    holder.iv_image.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_express_menu_un_sign_off));
                }else{
                    holder.tv_close.setVisibility(View.VISIBLE);
                    ImageViewUtils.displayFromSDCard(detail.path,holder.iv_image);
                }
            } else {
                holder.iv_image.setImageResource(R.drawable.img_empty_logo);
            }
            holder.tv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The constructor accepts a null listener, and in that case close taps do
                    // nothing.
                    if(closeListener!=null)
                        closeListener.close(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_image;
        public TextView tv_close;
    }
}
