/*
 * Backs an expandable department picker in which each group is a top-level DeptBean.InfoBean
 * showing its DEP_NAME. A group's children are the entries of its getChildren(), each cast to
 * InfoBean. Rows are inflated once and then reused through a holder kept in the view's tag.
 * Choosing a child bypasses the list's own child-click callback: the child row's parent layout
 * reports the child's name and DEP_UID to the listener.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.DeptBean;
import com.solmera.oa.R;

import java.util.List;

/**
 * 部门筛选框
 */

public class DeptAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes appear after a data-set-changed
     * notification. The list and every group's children list must be non-null, because counts are
     * read from them directly.
     */
    private List<DeptBean.InfoBean> date;
    /**
     * May be null, in which case child taps do nothing.
     */
    private OnItemClickLIstener listener;

    public DeptAdapter(Context context, List<DeptBean.InfoBean> date, OnItemClickLIstener listener) {

        this.context = context;
        this.date = date;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return date.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return date.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return date.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions and hasStableIds returns false, so the list
        // cannot follow rows across data changes by id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder viewGroupHolder;
        // On first use the group layout is inflated and its views are cached in a holder stored as
        // the tag. A recycled view reuses that holder instead of looking its views up again.
        if (convertView == null) {
            viewGroupHolder = new ViewGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_organizational, parent, false);
            viewGroupHolder.mImageTitle = (ImageView) convertView.findViewById(R.id.mImageTitle);
            viewGroupHolder.mTextTitle = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextTitle);
            viewGroupHolder.mImageForward = (ImageView) convertView.findViewById(R.id.mImageForward);
            convertView.setTag(viewGroupHolder);
        } else {
            viewGroupHolder = (ViewGroupHolder) convertView.getTag();
        }
        if (isExpanded) {
            //展开
            viewGroupHolder.mImageForward.setBackgroundResource(R.drawable.ic_arrow);
        } else {
            viewGroupHolder.mImageForward.setBackgroundResource(R.drawable.ic_arrow);
        }
        viewGroupHolder.mTextTitle.setText((date.get(groupPosition)).getDEP_NAME());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder viewChildHolder;
        if (convertView == null) {
            viewChildHolder = new ViewChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_organizational, parent, false);
            viewChildHolder.mTextContent = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextContent);
            viewChildHolder.mLayoutParent = convertView.findViewById(R.id.mLayoutParent);
            convertView.setTag(viewChildHolder);
        } else {
            viewChildHolder = (ViewChildHolder) convertView.getTag();

        }
        // Each child is fetched by group and child position and cast to InfoBean, so an element of
        // any other type throws ClassCastException here.
        viewChildHolder.mTextContent.setText(((DeptBean.InfoBean) date.get(groupPosition).getChildren().get(childPosition)).getDEP_NAME());
        // The handler captures positions rather than the bean. It re-reads the list when tapped
        // and reports whatever sits at those indices at that moment.
        viewChildHolder.mLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(((DeptBean.InfoBean) date.get(groupPosition).getChildren().get(childPosition)).getDEP_NAME(),
                            ((DeptBean.InfoBean) date.get(groupPosition).getChildren().get(childPosition)).getDEP_UID());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps children from being selectable in the list itself; taps are
        // handled by the mLayoutParent listener set in getChildView.
        return false;
    }

    private class ViewGroupHolder {
        ImageView mImageTitle;
        TextView mTextTitle;
        ImageView mImageForward;
    }

    private class ViewChildHolder {
        TextView mTextContent;
        View mLayoutParent;
    }

    /**
     * Receives the tapped child's DEP_NAME as text and its DEP_UID as id.
     */
    public interface OnItemClickLIstener {
        void onClick(String text, String id);
    }
}
