/*
 * Binds per-person average hours to rows that hold a name, an hour label and a progress bar scaled
 * around a reference average. The bar works in tenths of an hour, with its maximum at twice the
 * reference, so the reference sits at the midpoint. getGrade picks the bar drawable from how far a
 * value lies from that midpoint. updatedata replaces the list and the reference together.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.ASAloneDepbean;
import com.solmera.oa.R;
import com.solmera.widget.progress.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class CQAloneDetailAdapter extends BaseAdapter {
    ViewHolder holder;
    /**
     * Reference average in hours. getView can raise it to 12, and that value stays for later rows
     * until updatedata resets it.
     */
    public float hourMid = 8f;

    class ViewHolder {
        public TextView tv_cq_name;
        public TextView tv_cq_hour;
        public ProgressBar pb_cq_p;
    }

    private Context mContext;
    private List<ASAloneDepbean> dataList;

    public CQAloneDetailAdapter(Context mContext, List<ASAloneDepbean> dataList, float avg_time) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.hourMid = avg_time;
    }

    public void updatedata(List<ASAloneDepbean> dataList, float avg_time) {
        // A null list becomes an empty one here, although the constructor keeps whatever it is
        // given; getCount copes with both.
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        this.hourMid = avg_time;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    public List<ASAloneDepbean> getDataList() {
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
                convertView = View.inflate(mContext, R.layout.item_attendance_statistics_ad_alone_detail, null);
                holder.tv_cq_name = (TextView) convertView.findViewById(R.id.tv_cq_name);
                holder.tv_cq_hour = (TextView) convertView.findViewById(R.id.tv_cq_hour);
                holder.pb_cq_p = (ProgressBar) convertView.findViewById(R.id.pb_cq_p);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ASAloneDepbean detail = dataList.get(position);
            // A value above twice the reference would overrun the bar, so the reference jumps to
            // 12 hours (bar up to 24). For example, reference 8 and average 17.5 give max 240 and
            // progress 175. Rows bound earlier keep their old scale.
            if (hourMid * 2 < detail.average_time) {
                hourMid = 12f;
            }
            int max = (int) (hourMid * 2 * 10);
            int c = (int) (detail.average_time * 10);
            ProgressUtil.setProgressDrawable(holder.pb_cq_p, getGrade(max, c));
            holder.pb_cq_p.setMax((int) (hourMid * 2 * 10));
            holder.pb_cq_p.setProgress((int) (detail.average_time * 10));
            holder.tv_cq_name.setText(detail.name);
            float hour = detail.average_time;
            // Shows the raw float with an "h" suffix, e.g. 8.5 becomes "8.5h".
            holder.tv_cq_hour.setText(hour + "h");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Bands are measured from mc*3, which is about half of max because of the integer division.
     * For max 160, mc is 26 and the centre is 78: c up to 63 gives orange1, 64 to 72 orange2, 73
     * to 83 orange3, and 84 to 93 orange4. Anything above 93, or above max, keeps the plain orange
     * drawable. In hours the bands are 1.5 or more below, 0.5 to 1.5 below, within 0.5, and 0.5 to
     * 1.5 above.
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
