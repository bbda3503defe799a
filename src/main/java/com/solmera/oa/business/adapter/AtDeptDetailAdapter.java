/*
 * Shows a department's attendance records, one row per month, in a ListView-style adapter. Each
 * row fills four HTML-formatted resource strings with the entry's average time, standard time,
 * daily average and overtime percentage. It also cuts the month number out of the entry's date
 * text. Row views are inflated once and their children are cached in a tag holder for reuse.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmera.data.model.bean.attendance.DeptMonthBean;
import com.solmera.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 考勤部门记录列表适配器
 */
public class AtDeptDetailAdapter extends BaseAdapter {

    private Context context;

    /**
     * Overwritten by the constructor with the caller's list, which is held directly, so later
     * changes to that list show on the next refresh.
     */
    private List<DeptMonthBean.InfoBean> data = new ArrayList<>();

    public AtDeptDetailAdapter(Context context, List<DeptMonthBean.InfoBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item and a zero id for every position, so only getCount and getView describe
        // the data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView triggers inflation and caching in the tag; a reused view gets its
        // cached holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_dept, null);
            viewHolder.mTextRj = convertView.findViewById(R.id.mTextRj);
            viewHolder.mTextRpj = convertView.findViewById(R.id.mTextRpj);
            viewHolder.mTextDay = convertView.findViewById(R.id.mTextDay);
            viewHolder.mTextOver = convertView.findViewById(R.id.mTextOver);
            viewHolder.mTextMonth = convertView.findViewById(R.id.mTextMonth);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTextRj.setText(Html.fromHtml(
                String.format(context.getResources().getString(R.string.attendance_dept_rj), data.get(position).getAvg_time())));
        viewHolder.mTextRpj.setText(Html.fromHtml(
                String.format(context.getResources().getString(R.string.attendance_dept_rpj), String.valueOf(data.get(position).getStandard_time()))));
        viewHolder.mTextDay.setText(Html.fromHtml(
                String.format(context.getResources().getString(R.string.attendance_dept_day), data.get(position).getDay_avg_time())));
        // The final character, expected to be a percent sign, is removed before formatting; for
        // example "120%" gives "120". An empty string throws here.
        viewHolder.mTextOver.setText(Html.fromHtml(
                String.format(context.getResources().getString(R.string.attendance_dept_over), data.get(position).getOver_percent().substring(0, data.get(position).getOver_percent().length() - 1))));
        // Extracts the characters after 年 and before 月. An entry lacking 月 gives an end index of
        // -1, and substring then throws.
        String time = data.get(position).getDate().substring(data.get(position).getDate().indexOf("年") + 1, data.get(position).getDate().indexOf("月"));
        viewHolder.mTextMonth.setText(String.valueOf(time));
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
