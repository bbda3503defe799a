/*
 * Turns a list of Level_deps into legend rows, each showing an organisation name beside a colour
 * swatch taken from the as_line_chart string array by row position. updatedata swaps the list and
 * redraws. getView fills new or recycled rows through a ViewHolder kept in the view's tag.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmera.data.model.model.Level_deps;
import com.solmera.oa.R;

import java.util.List;

public class ASLegendAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it refers only to the row being bound during that call.
     */
    ViewHolder holder;
    String[] colorArray;

    class ViewHolder {
        public TextView tv_legend_txt;
        public TextView tv_legend;
    }

    private Context mContext;
    private List<Level_deps> dataList;

    public ASLegendAdapter(Context mContext, List<Level_deps> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        // Read once here; getView indexes it with position % 17, so the array needs at least 17
        // entries.
        colorArray = mContext.getResources().getStringArray(R.array.as_line_chart);

    }

    public void updatedata(List<Level_deps> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    public List<Level_deps> getDataList() {
        return dataList;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Level_deps at it; callers that need the item use
        // getDataList.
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
                convertView = View.inflate(mContext, R.layout.item_attendance_statistics_ad_legend, null);
                holder.tv_legend_txt = (TextView) convertView.findViewById(R.id.tv_legend_txt);
                holder.tv_legend = (TextView) convertView.findViewById(R.id.tv_legend);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Level_deps detail = dataList.get(position);
            // A null or empty ORG_NAME shows as a blank label.
            holder.tv_legend_txt.setText(TextUtils.isEmpty(detail.ORG_NAME) ? "" : detail.ORG_NAME);
            // Colours repeat every 17 rows, so position 18 uses entry 1. A missing entry or an
            // unparseable colour string throws, and the catch leaves the row only partly bound.
            String color = colorArray[position % 17];
            holder.tv_legend.setBackgroundColor(Color.parseColor(color));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
