/*
 * Binds pending process types to list rows, each showing the name, the pending count and a type
 * icon chosen by P_TYPE_ID. updatedata replaces the list whole, and getDataList returns it as it
 * is, so callers resolve a clicked row by position. Rows are recycled through a ViewHolder kept as
 * the view tag.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.ProcessDetailBean;
import com.solmera.oa.R;

import java.util.List;

/**
 * The 流程 tab's list of process types with pending items: type icon, process name and the count
 * waiting for the user.
 */
public class ProcessHomeAdapter extends BaseAdapter {

    private List<ProcessDetailBean> dataList;
    private Context mContext;

    public ProcessHomeAdapter(Context context, List<ProcessDetailBean> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    public void updatedata(List<ProcessDetailBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<ProcessDetailBean> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_process_home, null);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProcessDetailBean detail = dataList.get(position);
        holder.tv_name.setText(detail.P_NAME);
        // Turned into text first, since setText with an int would look up a string resource of
        // that id.
        holder.tv_count.setText(String.valueOf(detail.COUNT));
        // the type icons of the filter menus (ProcessFilterOAdapter)
        int icon;
        // Type ids 1 to 6 map to their icons; type 3, for example, shows process10.
        switch (detail.P_TYPE_ID) {
            case 1:
                icon = R.drawable.process4;
                break;
            case 2:
                icon = R.drawable.process1;
                break;
            case 3:
                icon = R.drawable.process10;
                break;
            case 4:
                icon = R.drawable.process3;
                break;
            case 5:
                icon = R.drawable.process12;
                break;
            case 6:
                icon = R.drawable.process7;
                break;
            default:
                // Resource 0 clears the background, so an unknown type shows no icon and a
                // recycled row never keeps the previous type's icon.
                icon = 0;
                break;
        }
        // Set as the background rather than the image source, so the icon is stretched to the
        // view's bounds.
        holder.iv_type.setBackgroundResource(icon);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_type;
        TextView tv_name, tv_count;
    }
}
