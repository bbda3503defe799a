/*
 * Lists one person's attendance days from a replaceable list, one row per day. getView fills the
 * texts and sizes a progress bar from the day's hours counted in tenths. getGrade then picks the
 * bar's drawable by where those tenths fall around the middle of the scale. updatedata turns a
 * null list into an empty one before redrawing.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.ASAloneUserbean;
import com.solmera.oa.R;
import com.solmera.widget.progress.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One person's attendance days: date, first and last punch, and the day's hours as a bar against
 * a 16-hour scale (twice the 8-hour day, as CQAloneDetailAdapter draws department averages).
 */
public class CQAloneUserAdapter extends BaseAdapter {

    private static final float HOUR_MID = 8f;

    class ViewHolder {
        public TextView tv_cq_date;
        public TextView tv_cq_time;
        public TextView tv_cq_hour;
        public ProgressBar pb_cq_p;
    }

    private Context mContext;
    private List<ASAloneUserbean> dataList;

    public CQAloneUserAdapter(Context mContext, List<ASAloneUserbean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Keeping the list non-null lets getView index it without a check.
     */
    public void updatedata(List<ASAloneUserbean> dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the day's bean.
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
            convertView = View.inflate(mContext, R.layout.item_attendance_statistics_ad_alone_user, null);
            holder.tv_cq_date = (TextView) convertView.findViewById(R.id.tv_cq_date);
            holder.tv_cq_time = (TextView) convertView.findViewById(R.id.tv_cq_time);
            holder.tv_cq_hour = (TextView) convertView.findViewById(R.id.tv_cq_hour);
            holder.pb_cq_p = (ProgressBar) convertView.findViewById(R.id.pb_cq_p);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ASAloneUserbean detail = dataList.get(position);
        holder.tv_cq_date.setText(detail.date);
        holder.tv_cq_time.setText(detail.begin_time + " - " + detail.end_time);
        holder.tv_cq_hour.setText(detail.all_attendance_time + "h");
        // Days over 16 hours switch to a 24-hour scale. For example, 17.5 h gives max 240 and
        // progress 175, while 9 h keeps max 160 and progress 90.
        float hourMid = HOUR_MID * 2 < detail.all_attendance_time ? 12f : HOUR_MID;
        int max = (int) (hourMid * 2 * 10);
        // The int cast drops anything finer than a tenth of an hour.
        int c = (int) (detail.all_attendance_time * 10);
        ProgressUtil.setProgressDrawable(holder.pb_cq_p, getGrade(max, c));
        holder.pb_cq_p.setMax(max);
        holder.pb_cq_p.setProgress(c);
        return convertView;
    }

    /**
     * The bar colour by how far the hours lie from the middle of the scale, as in
     * CQAloneDetailAdapter.
     */
    private int getGrade(int max, int c) {
        int grade = R.drawable.progressbar_horizontal_orange;
        if (c <= max) {
            // The middle of the scale is mc * 3 after integer division. On the 160 scale that is
            // 160 / 6 = 26, times 3 = 78 tenths rather than 80; on the 240 scale it is 120.
            int mc = max / 6;
            // On the 160 scale these bands give: up to 63 orange1, 64 to 72 orange2, 73 to 83
            // orange3, and 84 to 93 orange4. Anything higher keeps the plain orange, such as 95
            // for 9.5 h, and so does any progress above max.
            if (c <= mc * 3 - 15) {
                grade = R.drawable.progressbar_horizontal_orange1;
            } else if (c < mc * 3 - 5 && c > mc * 3 - 15) {
                grade = R.drawable.progressbar_horizontal_orange2;
            } else if (c <= mc * 3 + 5 && c >= mc * 3 - 5) {
                grade = R.drawable.progressbar_horizontal_orange3;
            } else if (c <= mc * 3 + 15 && c > mc * 3 + 5) {
                grade = R.drawable.progressbar_horizontal_orange4;
            }
        }
        return grade;
    }
}
