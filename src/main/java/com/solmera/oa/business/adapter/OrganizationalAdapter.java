/*
 * Feeds an expandable list with departments as groups and each department's sub-departments as
 * children, reading both from the same InfoBean list. Group and child rows reuse recycled views
 * through holders kept in the view tag. Tapping a child row calls the listener with that child
 * bean and a name built as parent name, hyphen, child name.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.oa.R;

import java.util.List;

//将组织架构的子数据和父数据进行match的adapter
public class OrganizationalAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<OrganizationalBean.InfoBean> date;
    private OnItemClickLIstener listener;

    public OrganizationalAdapter(Context context, List<OrganizationalBean.InfoBean> date,OnItemClickLIstener listener) {
        this.context = context;
        this.date = date;
        this.listener=listener;
    }

    @Override
    public int getGroupCount() {
        return date.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChildren must return a non-null list for every group, or counting throws.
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
        // IDs are just positions, which is why hasStableIds reports false.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder groupHolder;
        // A new row is inflated and its views looked up once. A recycled row gets its holder back
        // from the tag, which avoids findViewById on each bind.
        if (convertView == null) {
            groupHolder = new ViewGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_organizational, parent, false);

            groupHolder.mImageTitle = convertView.findViewById(R.id.mImageTitle);
            groupHolder.mTextTitle = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextTitle);
            groupHolder.mImageForward = convertView.findViewById(R.id.mImageForward);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewGroupHolder) convertView.getTag();
        }
        if (isExpanded) {
            groupHolder.mImageForward.setBackgroundResource(R.drawable.ic_arrow);
        } else {
            groupHolder.mImageForward.setBackgroundResource(R.drawable.ic_arrow);
        }
        groupHolder.mTextTitle.setText(date.get(groupPosition).getDEP_NAME());
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ViewChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_organizational, parent, false);
            childHolder.mTextContent = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextContent);
            childHolder.mLayoutParent =  convertView.findViewById(R.id.mLayoutParent);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ViewChildHolder) convertView.getTag();
        }
        childHolder.mTextContent.setText(date.get(groupPosition).getChildren().get(childPosition).getDEP_NAME());
        // The listener is replaced on every bind because the row view is recycled. It must capture
        // the current group and child positions, not the ones from the view's first use.
        childHolder.mLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // For example, group A with child B passes the B bean and the text A-B.
                    String depName = date.get(groupPosition).getDEP_NAME() + "-" + date.get(groupPosition).getChildren().get(childPosition).getDEP_NAME();
                    listener.onClick(date.get(groupPosition).getChildren().get(childPosition),depName);
                }

            }
        });
        return convertView;
    }


    /**
     * Children report as not selectable; a tap on a child reaches the caller only through the
     * listener attached in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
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


    public interface OnItemClickLIstener{
        void onClick(OrganizationalBean.InfoBean info, String depName);
    }

}
