/*
 * Binds department average hours to rows with the organisation name, the hour value, a progress
 * bar and a right-hand icon shown only when admin was set. The bar works in tenths of an hour,
 * with its maximum at twice the reference hourMid, and getGrade colours it by distance from that
 * midpoint. updatedata replaces the list and the reference but keeps the admin flag from the
 * constructor.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.ASHomeMyDepbean;
import com.solmera.oa.R;
import com.solmera.widget.progress.ProgressUtil;

import java.util.List;

public class CQDetailAdapter extends BaseAdapter {
    ViewHolder holder;
    /**
     * Reference average in hours; getView raises it to 11 when a row exceeds twice its value.
     */
    public float hourMid = 8f;

    class ViewHolder {
        public TextView tv_cq_name;
        public TextView tv_cq_hour;
        public TextView tv_icon_right;
        public ProgressBar pb_cq_p;
        public LinearLayout mid;
    }

    private Context mContext;
    private List<ASHomeMyDepbean> dataList;
    boolean admin = false;

    public CQDetailAdapter(Context mContext, List<ASHomeMyDepbean> dataList, float avg_time,
                           boolean admin) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.hourMid = avg_time;
        this.admin = admin;
    }

    public void updatedata(List<ASHomeMyDepbean> dataList, float avg_time) {
        // A null list is stored as it is; getCount then reports zero rows.
        this.dataList = dataList;
        this.hourMid = avg_time;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    public List<ASHomeMyDepbean> getDataList() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_attendance_statistics_ad_detail, null);
                holder.tv_cq_name = (TextView) convertView.findViewById(R.id.tv_cq_name);
                holder.tv_cq_hour = (TextView) convertView.findViewById(R.id.tv_cq_hour);
                holder.tv_icon_right = (TextView) convertView.findViewById(R.id.tv_icon_right);
                holder.pb_cq_p = (ProgressBar) convertView.findViewById(R.id.pb_cq_p);
                holder.mid = (LinearLayout) convertView.findViewById(R.id.mid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ASHomeMyDepbean detail = dataList.get(position);
            // Overflow lifts the reference to 11 hours (bar up to 22) for this row and all later
            // rows until updatedata. For example, reference 7 and average 15 give max 220 and
            // progress 150. getGrade leaves that as the default orange, because 150 is well above
            // the centre of 108.
            if (hourMid * 2 < detail.avg_time) {
                hourMid = 11f;
            }
            int max = (int) (hourMid * 2 * 10);
            int c = (int) (detail.avg_time * 10);
            ProgressUtil.setProgressDrawable(holder.pb_cq_p, getGrade(max, c));
            holder.pb_cq_p.setMax(max);
            holder.pb_cq_p.setProgress(c);
            holder.tv_cq_name.setText(detail.org_name);
            float hour = detail.avg_time;
            // Shows the plain float with no unit, e.g. 7.5.
            holder.tv_cq_hour.setText(String.valueOf(hour));
            if (admin) {
                // INVISIBLE rather than GONE keeps the icon's space, so rows have the same layout
                // whether or not admin is set.
                holder.tv_icon_right.setVisibility(View.VISIBLE);
            } else {
                holder.tv_icon_right.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * For max 150 (reference 7.5), mc is 25 and the centre is 75: c up to 60 gives orange1, 61 to
     * 69 orange2, 70 to 80 orange3, and 81 to 90 orange4. Higher values, and any c above max, keep
     * the default orange. The single & only joins two comparisons, so the result matches &&.
     */
    private int getGrade(int max, int c) {
        int grade = R.drawable.progressbar_horizontal_orange;
        if (c <= max) {
            int mc = max / 6;
            if (c <= mc * 3 - 15) {
                grade = R.drawable.progressbar_horizontal_orange1;
            } else if (c < mc * 3 - 5 & c > mc * 3 - 15) {
                grade = R.drawable.progressbar_horizontal_orange2;
            } else if (c <= mc * 3 + 5 & c >= mc * 3 - 5) {
                grade = R.drawable.progressbar_horizontal_orange3;
            } else if (c <= mc * 3 + 15 & c > mc * 3 + 5) {
                grade = R.drawable.progressbar_horizontal_orange4;
            }
        }
        return grade;
    }
}
