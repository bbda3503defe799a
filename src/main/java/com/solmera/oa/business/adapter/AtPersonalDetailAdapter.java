/*
 * Shows a person's daily clock-in records in a ListView-style adapter, one row per day. Each row
 * shows begin and end times, a short month-day label, and a detail line parsed as HTML. The detail
 * line is chosen by day_type: type 3 uses a template with real, standard and overtime figures and
 * hides the image. Every other type uses a template with only the real time and shows the image.
 * Child views are cached in a tag holder on first inflation.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.attendance.PersonalDetailBean;
import com.solmera.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 个人考勤打卡详情列表适配器
 */
public class AtPersonalDetailAdapter extends BaseAdapter {

    private Context context;

    /**
     * The constructor swaps in the caller's list, which is kept by reference.
     */
    private List<PersonalDetailBean.InfoBean> data = new ArrayList<>();

    public AtPersonalDetailAdapter(Context context, List<PersonalDetailBean.InfoBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate-once pattern: a new row caches its five child views in the tag, and a recycled
        // row reads them back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_person, null);
            viewHolder.mTextTimeFirst = (TextView) convertView.findViewById(R.id.mTextTimeFirst);
            viewHolder.mTextTimeEnd = (TextView) convertView.findViewById(R.id.mTextTimeEnd);
            viewHolder.mTextTimeDay = (TextView) convertView.findViewById(R.id.mTextTimeDay);
            // This id comes from the data module's R class, unlike the other ids read from the
            // app's R.
            viewHolder.mTextContent = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextContent);
            viewHolder.mImageWorkOver = (ImageView) convertView.findViewById(R.id.mImageWorkOver);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTextTimeFirst.setText(String.valueOf(data.get(position).getBegin()));
        viewHolder.mTextTimeEnd.setText(String.valueOf(data.get(position).getEnd()));

        // Keeps the text between 年 and 日 and turns 月 into a dash, so "3月5" becomes "3-5". A
        // missing 日 gives an end index of -1 and throws.
        String time = data.get(position).getTime().substring(data.get(position).getTime().indexOf("年") + 1, data.get(position).getTime().indexOf("日")).replace("月","-");
        viewHolder.mTextTimeDay.setText(time);
        // Only day_type 3 gets the three-value template with the image hidden. Any other value
        // gets the one-value template with the image shown. Both branches set visibility because
        // rows are recycled.
        if (data.get(position).getDay_type() == 3) {
            String temp = context.getResources().getString(R.string.attendance_person_detail);
            String timeTip = String.format(temp, data.get(position).getReal_time(), String.valueOf(data.get(position).getStandard_time()), data.get(position).getOver_percent());
            viewHolder.mTextContent.setText(Html.fromHtml(timeTip));
            viewHolder.mImageWorkOver.setVisibility(View.GONE);
        } else {
            String temp = context.getResources().getString(R.string.attendance_person_detail_holiday);
            String timeTip = String.format(temp, data.get(position).getReal_time());
            viewHolder.mTextContent.setText(Html.fromHtml(timeTip));
            viewHolder.mImageWorkOver.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView mTextTimeFirst;
        TextView mTextTimeEnd;
        TextView mTextTimeDay;
        TextView mTextContent;
        ImageView mImageWorkOver;
    }

}
