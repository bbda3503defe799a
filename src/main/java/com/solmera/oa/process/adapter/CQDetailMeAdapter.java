/*
 * Binds the user's own department figures to rows with the organisation name, average hours, a
 * ranking line and a progress bar on a fixed scale. The bar runs to 160 tenths of an hour, which
 * puts 8 hours at its midpoint, and getGrade picks the drawable from the distance to that
 * midpoint. The ranking line joins a department-type label, chosen from org_bus_type, with the
 * rank number.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.ASHomeMyDepbean;
import com.solmera.oa.R;
import com.solmera.widget.progress.ProgressUtil;
import com.solmera.widget.textview.HighLightTextView;

import java.util.List;

public class CQDetailMeAdapter extends BaseAdapter {
    ViewHolder holder;

    class ViewHolder {
        public TextView tv_cq_name;
        public TextView tv_cq_hour;
        public TextView tv_cq_paim;
        public ProgressBar pb_cq_p;
    }

    private Context mContext;
    private List<ASHomeMyDepbean> dataList;

    public CQDetailMeAdapter(Context mContext, List<ASHomeMyDepbean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void updatedata(List<ASHomeMyDepbean> dataList) {
        this.dataList = dataList;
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
                convertView = View.inflate(mContext, R.layout.item_attendance_statistics_ad_me_detail, null);
                holder.tv_cq_name = (TextView) convertView.findViewById(R.id.tv_cq_name);
                holder.tv_cq_hour = (TextView) convertView.findViewById(R.id.tv_cq_hour);
                holder.tv_cq_paim = (TextView) convertView.findViewById(R.id.tv_cq_paim);
                holder.pb_cq_p = (ProgressBar) convertView.findViewById(R.id.pb_cq_p);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ASHomeMyDepbean detail = dataList.get(position);
            // Fixed scale of 20 * 8 = 160 tenths, i.e. 16 hours, so an average of 8.0 fills half
            // the bar. No reference average is adjusted here.
            int max = 20 * 8;
            // Truncates toward zero, so 6.35 hours becomes 63.
            int c = (int) (detail.avg_time * 10);
            ProgressUtil.setProgressDrawable(holder.pb_cq_p, getGrade(max, c));
            holder.pb_cq_p.setMax(20 * 8);
            holder.pb_cq_p.setProgress((int) (detail.avg_time * 10));
            holder.tv_cq_name.setText(detail.org_name);
            holder.tv_cq_hour.setText(String.valueOf(detail.avg_time));
            String bs = "支持部门";
            // Types 0 to 3 each get their own label. Any other value falls back to the type 1
            // label, which is also the starting value of bs.
            if (detail.org_bus_type == 0) {
                bs = "未知部门";
            } else if (detail.org_bus_type == 1) {
                bs = "支持部门";
            } else if (detail.org_bus_type == 2) {
                bs = "业务部门";
            } else if (detail.org_bus_type == 3) {
                bs = "未上线部门";
            } else {
                bs = "支持部门";
            }
            // The rank is passed both alone and inside the full sentence; for example, type 2 and
            // rank 3 give "业务部门第3名", with "3" as the separate argument.
            HighLightTextView.initHighLight(holder.tv_cq_paim, String.valueOf(detail.rank), bs + "第" + detail.rank + "名");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Because max is always 160 here, mc is 26 and the centre is 78. An average of 6.3 h or less
     * gives orange1, 6.4 to 7.2 h orange2, 7.3 to 8.3 h orange3, and 8.4 to 9.3 h orange4.
     * Anything higher, including values above 16 h, keeps the default orange.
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
