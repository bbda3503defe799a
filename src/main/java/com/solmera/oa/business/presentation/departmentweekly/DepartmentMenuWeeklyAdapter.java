/*
 * An expandable list adapter with one group per WeeklyInfoBean and one child per entry in that
 * bean's reports list. Each group row shows a year/month/week title, an optional period message,
 * an arrow that reflects expansion and a lock icon. A child row shows one of two things. A report
 * flagged key_issues shows only an issues entry, which opens DepartmentWeeklyIssuesDetailActivity
 * with the group's period data. Any other report shows its name and submitted state, and a tap
 * passes the group and child positions to the OnItemClickListener. Row views are recycled through
 * holders stored as view tags, and binding errors are caught and printed, so a bad item leaves a
 * partly filled row instead of crashing.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.WeeklyInfoBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyReportBean;
import com.solmera.oa.R;

import java.util.List;

public class DepartmentMenuWeeklyAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<WeeklyInfoBean> info;
    private OnItemClickListener listener;

    public DepartmentMenuWeeklyAdapter(Context context, List<WeeklyInfoBean> info, OnItemClickListener listener) {
        this.context = context;
        this.info = info;
        this.listener = listener;
    }


    public int getGroupCount() {
        return info.size();
    }

    public int getChildrenCount(int groupPosition) {
        // A null reports list or a bad group index is caught and falls back to 0, so that group
        // simply expands to nothing.
        int i = 0;
        try {
            i = info.get(groupPosition).reports.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public Object getGroup(int groupPosition) {

        return info.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        // getChildView reads the report straight from info, so this method is never needed to bind
        // a child.
        return null;
    }

    public long getGroupId(int groupPosition) {
        // IDs are just positions, which matches hasStableIds returning false.
        return (long) groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewGroupHolder viewGroupHolder;
        if (convertView == null) {
            viewGroupHolder = new ViewGroupHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_group_process_weekly, viewGroup, false);
            viewGroupHolder.mTextTitle = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextTitle);
            viewGroupHolder.mImageForward = (ImageView) convertView.findViewById(R.id.mImageForward);
            viewGroupHolder.iv_locked = (ImageView) convertView.findViewById(R.id.iv_locked);
            viewGroupHolder.mTextNumber = (TextView) convertView.findViewById(R.id.mTextNumber);
            convertView.setTag(viewGroupHolder);
        } else {
            viewGroupHolder = (ViewGroupHolder) convertView.getTag();
        }

        try {
            // The arrow is reset on every bind because a recycled view still carries the icon from
            // its last position.
            if (isExpanded) {
                viewGroupHolder.mImageForward.setImageResource(R.drawable.ic_arrow_bottom);

            } else {
                viewGroupHolder.mImageForward.setImageResource(R.drawable.ic_arrow1);
            }

            WeeklyInfoBean weeklyInfoBean = info.get(groupPosition);

            // A period message such as "A" appears as "(A)"; a null or empty message clears the
            // text.
            viewGroupHolder.mTextNumber.setText(TextUtils.isEmpty(weeklyInfoBean.period_msg) ? "" : "(" + weeklyInfoBean.period_msg + ")");
            // The title is built by concatenation in the form year年month月第week周.
            viewGroupHolder.mTextTitle.setText(weeklyInfoBean.year + "年" + weeklyInfoBean.month + "月第" + weeklyInfoBean.week + "周");

            // Only is_locked == 1 selects the _n icon; every other value, including 0, selects the
            // _s icon.
            if (weeklyInfoBean.is_locked == 1) {
                viewGroupHolder.iv_locked.setImageResource(R.drawable.icon_weekly_locked_n);
            } else {
                viewGroupHolder.iv_locked.setImageResource(R.drawable.icon_weekly_locked_s);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ViewChildHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_child_process_weekly, viewGroup, false);
            childHolder = new ViewChildHolder();
            childHolder.mTextContent = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextContent);
            childHolder.mTextNumber = (TextView) convertView.findViewById(R.id.mTextNumber);
            childHolder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            childHolder.tv_line2 = (TextView) convertView.findViewById(R.id.tv_line2);
            childHolder.tv_issues = (TextView) convertView.findViewById(R.id.tv_issues);
            childHolder.mLayoutParent = convertView.findViewById(R.id.mLayoutParent);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ViewChildHolder) convertView.getTag();

        }

        try {
            WeeklyReportBean weeklyReportBean = info.get(groupPosition).reports.get(childPosition);

            // The bottom line is shown only under the last child, for example childPosition 2 when
            // there are 3 reports.
            if (info.get(groupPosition).reports.size() == childPosition + 1) {
                childHolder.tv_line2.setVisibility(View.VISIBLE);
            } else {
                childHolder.tv_line2.setVisibility(View.GONE);
            }

            // Both branches set all three visibilities, so a recycled view never keeps the layout
            // of the other kind of row.
            if (weeklyReportBean.key_issues) {
                childHolder.tv_issues.setVisibility(View.VISIBLE);
                childHolder.mLayoutParent.setVisibility(View.GONE);
                childHolder.tv_line.setVisibility(View.GONE);
                // The listener is recreated on each bind and captures this bind's final positions,
                // so a recycled view never fires with stale ones.
                childHolder.tv_issues.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(context, DepartmentWeeklyIssuesDetailActivity.class);
                            // The extras come from the group, not from the tapped report: its
                            // period_id, its key_issues content and the same title text as the
                            // group row.
                            intent.putExtra("s_ids", info.get(groupPosition).period_id);
                            intent.putExtra("k_content", info.get(groupPosition).key_issues);
                            intent.putExtra("k_date", info.get(groupPosition).year + "年" + info.get(groupPosition).month + "月第" + info.get(groupPosition).week + "周");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                childHolder.mLayoutParent.setVisibility(View.VISIBLE);
                childHolder.tv_line.setVisibility(View.VISIBLE);
                childHolder.tv_issues.setVisibility(View.GONE);

                childHolder.mTextContent.setText(TextUtils.isEmpty(weeklyReportBean.name) ? "" : weeklyReportBean.name);
                // An is_submitted value of 1 shows 已提交 in green; any other value shows 未提交 in
                // grey.
                childHolder.mTextNumber.setText(weeklyReportBean.is_submitted == 1 ? "已提交" : "未提交");
                childHolder.mTextNumber.setTextColor(weeklyReportBean.is_submitted == 1 ? context.getResources().getColor(R.color.green_weekly) : context.getResources().getColor(R.color.grey_99));

                childHolder.mLayoutParent.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        try {
                            // With a null listener, taps on the row do nothing.
                            if (listener != null) {
                                listener.onClick(groupPosition, childPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as not selectable; clicks are handled only by the listeners
        // set on views inside each row.
        return false;
    }

    class ViewGroupHolder {
        TextView mTextTitle;
        ImageView mImageForward;
        TextView mTextNumber;
        ImageView iv_locked;
    }

    class ViewChildHolder {
        TextView mTextContent;
        TextView mTextNumber;
        TextView tv_issues;
        TextView tv_line;
        TextView tv_line2;
        View mLayoutParent;
    }

    public interface OnItemClickListener {
        void onClick(int groupPosition, int childPosition);
    }


}
