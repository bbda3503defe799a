/*
 * Shows one row per monthly attendance summary in a plain ListView-style adapter. Each row fills
 * five text views. Four of them are HTML-formatted string resources filled with the entry's
 * average time, standard time, daily average and overtime percentage. The fifth is the month
 * number cut out of the entry's date text. The data list is kept by reference, and getView caches
 * its child views in a tag holder.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmera.data.model.bean.attendance.BusinessMonthBean;
import com.solmera.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 考勤月度详情列表适配器
 */
public class AtBusinessDetailAdapter extends BaseAdapter {

    private Context context;

    /**
     * The empty list is replaced by the constructor argument, which is stored as given, so
     * getCount reflects that list's current size.
     */
    private List<BusinessMonthBean.InfoBean> data = new ArrayList<>();

    public AtBusinessDetailAdapter(Context context, List<BusinessMonthBean.InfoBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed by position; callers must read the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row and caches its text views only when there is no recycled view to reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_dept, null);
            viewHolder.mTextRj = (TextView) convertView.findViewById(R.id.mTextRj);
            viewHolder.mTextRpj = (TextView) convertView.findViewById(R.id.mTextRpj);
            viewHolder.mTextDay = (TextView) convertView.findViewById(R.id.mTextDay);
            viewHolder.mTextOver = (TextView) convertView.findViewById(R.id.mTextOver);
            viewHolder.mTextMonth = (TextView) convertView.findViewById(R.id.mTextMonth);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each resource string is a format pattern whose result is parsed as HTML, so markup in
        // the resource shapes the styling.
        viewHolder.mTextRj.setText(Html.fromHtml(
                String.format(context.getResources().getString(R.string.attendance_dept_rj), data.get(position).getAvg_time())));
        viewHolder.mTextRpj.setText(Html.fromHtml(
                String.format(context.getResources().getString(R.string.attendance_dept_rpj), String.valueOf(data.get(position).getStandard_time()))));
        viewHolder.mTextDay.setText(Html.fromHtml(
                String.format(context.getResources().getString(R.string.attendance_dept_day), data.get(position).getDay_avg_time())));
        // Drops the last character of the percentage text, so "85%" becomes "85" before
        // formatting; an empty value makes substring throw.
        viewHolder.mTextOver.setText(Html.fromHtml(
                String.format(context.getResources().getString(R.string.attendance_dept_over), data.get(position).getOver_percent().substring(0, data.get(position).getOver_percent().length()-1))));
        // Takes the text between the 年 and 月 characters, which gives the month digits. If 年 is
        // missing, indexOf returns -1 and the cut starts at 0. If 月 is missing, the end index is
        // -1 and substring throws.
        String time = data.get(position).getDate().substring(data.get(position).getDate().indexOf("年") + 1, data.get(position).getDate().indexOf("月"));
        viewHolder.mTextMonth.setText(time);
        return convertView;
    }

    class ViewHolder {
        TextView mTextRj;
        TextView mTextRpj;
        TextView mTextDay;
        TextView mTextOver;
        TextView mTextMonth;
    }

}
