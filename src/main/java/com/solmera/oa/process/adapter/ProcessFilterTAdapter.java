/*
 * Binds the processes of one category to list rows from a list the caller hands in. updatedata
 * replaces that list and redraws at once. getDataList returns the same list, so the caller can
 * look up a clicked row by position. getView reuses rows through a ViewHolder kept in the view tag
 * and fills only the name and the count.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.oa.R;

import java.util.List;

/**
 * List adapter for the processes of the selected filter category (the second level next to
 * ProcessFilterOAdapter). Each row shows the process name and its count, as "[3]"; processes
 * carry no checked state, so the check marker stays hidden. The constructor has the shape of
 * ProcessFilterOAdapter's; level is kept as levelOne.
 */
public class ProcessFilterTAdapter extends BaseAdapter {

    private List<ProcessMenuBean.PROCESSLISTBean> dataList;
    private Context mContext;
    boolean levelOne = false;

    public ProcessFilterTAdapter(Context context, List<ProcessMenuBean.PROCESSLISTBean> dataList, boolean level) {
        mContext = context;
        this.dataList = dataList;
        this.levelOne = level;
    }

    public void updatedata(List<ProcessMenuBean.PROCESSLISTBean> davaList) {
        this.dataList = davaList;
        notifyDataSetChanged();
    }

    public List<ProcessMenuBean.PROCESSLISTBean> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        // A null list, which updatedata accepts, shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, so a click handler reads the process from getDataList instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_process_filter_t, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);
            // Kept as a plain View, since only its visibility is changed.
            holder.mCheckedImageView = convertView.findViewById(R.id.mCheckedImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProcessMenuBean.PROCESSLISTBean detail = dataList.get(position);
        holder.tv_name.setText(detail.getP_NAME());
        holder.tv_choose.setText("[" + detail.getCOUNT() + "]");
        holder.mCheckedImageView.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_choose;
        View mCheckedImageView;
    }
}
