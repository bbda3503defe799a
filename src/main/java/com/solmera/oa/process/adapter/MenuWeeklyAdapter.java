/*
 * Feeds an ExpandableListView of weekly periods. Each WeeklyInfoBean is a group with a
 * year/month/week title, a period message and a lock icon, and its reports list supplies the
 * children. A child is drawn one of two ways: a key-issues entry that opens
 * WeeklyIssuesDetailActivity for the group, or a normal report row showing a name and submitted
 * status that reports taps to OnItemClickListener by position. Every read of the beans is wrapped
 * in a catch-all, so bad data is logged and leaves a partly bound row instead of crashing the
 * list.
 */
package com.solmera.oa.process.adapter;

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
import com.solmera.oa.business.presentation.WeeklyIssuesDetailActivity;

import java.util.List;

/**
 * 周报菜单列表的适配器
 */
public class MenuWeeklyAdapter extends BaseExpandableListAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 二级列表的数据
     */
    private List<WeeklyInfoBean> info;
    /**
     * May be null; taps on normal report rows are then ignored.
     */
    private OnItemClickListener listener;


    /**
     * Holds the list itself rather than a copy, so callers must refresh the list view after
     * changing it.
     */
    public MenuWeeklyAdapter(Context context, List<WeeklyInfoBean> info, OnItemClickListener listener) {
        super();
        this.context = context;
        this.info = info;
        this.listener = listener;
    }


    @Override
    public int getGroupCount() {
        return info.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any failure, such as a null reports list, makes the group report 0 children, so the list
        // never asks getChildView for positions that do not exist.
        int size = 0;
        try {
            size = info.get(groupPosition).reports.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return info.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and hasStableIds is false, so they carry no meaning across data
        // changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewGroupHolder groupHolder;
        // Inflates only when no recycled view is given; otherwise it reuses the holder stored in
        // the tag.
        if (null == convertView) {
            groupHolder = new ViewGroupHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_group_process_weekly, viewGroup, false);
            groupHolder.mTextTitle = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextTitle);
            groupHolder.mImageForward = (ImageView) convertView.findViewById(R.id.mImageForward);
            groupHolder.iv_locked = (ImageView) convertView.findViewById(R.id.iv_locked);
            groupHolder.mTextNumber = (TextView) convertView.findViewById(R.id.mTextNumber);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewGroupHolder) convertView.getTag();
        }
        // If any step below throws, the row is returned with whatever was bound before the
        // failure, possibly stale values from a recycled row.
        try {
            // The arrow reflects the expansion state each time the group is drawn.
            if (isExpanded) {
                groupHolder.mImageForward.setImageResource(R.drawable.ic_arrow_bottom);
            } else {
                groupHolder.mImageForward.setImageResource(R.drawable.ic_arrow1);
            }
            WeeklyInfoBean weeklyInfoBean = info.get(groupPosition);
            // An empty or null period_msg gives blank text, and any other value is shown in
            // parentheses.
            groupHolder.mTextNumber.setText(TextUtils.isEmpty(weeklyInfoBean.period_msg) ? "" : "(" + weeklyInfoBean.period_msg + ")");
            // The title joins year, month and week with literal Chinese unit characters. The
            // key-issues extra built in getChildView uses the same format.
            groupHolder.mTextTitle.setText(weeklyInfoBean.year + "年" + weeklyInfoBean.month + "月" + "第" + weeklyInfoBean.week + "周");
            // Only is_locked == 1 selects the first icon; every other value selects the second.
            if (weeklyInfoBean.is_locked == 1) {
                groupHolder.iv_locked.setImageResource(R.drawable.icon_weekly_locked_n);
            } else {
                groupHolder.iv_locked.setImageResource(R.drawable.icon_weekly_locked_s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewChildHolder childHolder;
        if (null == convertView) {
            childHolder = new ViewChildHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_child_process_weekly, viewGroup, false);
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
            // The bottom line tv_line2 shows only under the last child. With three reports, only
            // childPosition 2 shows it.
            if (info.get(groupPosition).reports.size() == childPosition + 1) {
                childHolder.tv_line2.setVisibility(View.VISIBLE);
            } else {
                childHolder.tv_line2.setVisibility(View.GONE);
            }
            // A key_issues child shows only tv_issues and hides the normal row and its divider.
            // Both branches set all three visibilities, so a recycled view never keeps the other
            // layout.
            if (weeklyReportBean.key_issues) {
                childHolder.tv_issues.setVisibility(View.VISIBLE);
                childHolder.mLayoutParent.setVisibility(View.GONE);
                childHolder.tv_line.setVisibility(View.GONE);

                // The detail screen gets the group's period_id and key_issues text and a date
                // label in the group-title format. The data comes from the group, not from this
                // child report.
                childHolder.tv_issues.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(context, WeeklyIssuesDetailActivity.class);
                            intent.putExtra("s_ids", info.get(groupPosition).period_id);
                            intent.putExtra("k_content", info.get(groupPosition).key_issues);
                            intent.putExtra("k_date", info.get(groupPosition).year + "年" + info.get(groupPosition).month + "月" + "第" + info.get(groupPosition).week + "周");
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


                // A null or empty report name is shown as blank text.
                childHolder.mTextContent.setText(TextUtils.isEmpty(weeklyReportBean.name) ? "" : weeklyReportBean.name);
                // is_submitted == 1 gives the first label and the green color; any other value
                // gives the second label and grey.
                childHolder.mTextNumber.setText(weeklyReportBean.is_submitted == 1 ? "已提交" : "未提交");
                childHolder.mTextNumber.setTextColor(weeklyReportBean.is_submitted == 1 ? context.getResources().getColor(R.color.green_weekly) : context.getResources().getColor(R.color.grey_99));
                // Only positions are passed on, so the listener must look the report up in the
                // same list this adapter holds.
                childHolder.mLayoutParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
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

    /**
     * Children are not selectable, so all taps go through the click listeners set in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    class ViewGroupHolder {
        TextView mTextTitle, mTextNumber;
        ImageView mImageForward, iv_locked;
    }


    class ViewChildHolder {
        TextView mTextContent, tv_issues, tv_line, tv_line2;
        View mLayoutParent;
        TextView mTextNumber;
    }

    /**
     * Receives the group index and the child index within that group's reports.
     */
    public interface OnItemClickListener {
        void onClick(int groupPosition, int childPosition);
    }
}
