/*
 * Feeds a two-level ExpandableListView from a list of ProcessMenuBean.InfoBean. Groups are the
 * InfoBean entries and children are each entry's PROCESS_LIST. Group and child rows read their
 * text, counts and icons straight from info by position, and cache their views in holder objects
 * stored as the row's tag. A tap on a child row's mLayoutParent calls OnItemClickListener with
 * that process's id, its group's TYPE_ID and its name, all as strings.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.oa.R;

import java.util.List;

/**
 * 流程菜单列表的适配器
 */
public class MenuAdapter extends BaseExpandableListAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 二级列表的数据
     */
    private List<ProcessMenuBean.InfoBean> info;
    /**
     * May be null; child taps then do nothing.
     */
    private OnItemClickListener listener;


    /**
     * The list is kept as passed, so later changes to it show up on the next redraw of the list.
     */
    public MenuAdapter(Context context, List<ProcessMenuBean.InfoBean> info, OnItemClickListener listener) {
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
        // Each group's child count is the size of its PROCESS_LIST, so getChildView may index that
        // list up to this size minus one.
        return info.get(groupPosition).getPROCESS_LIST().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return info.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child data is never fetched through this method; getChildView reads it directly from
        // info.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they change whenever the list changes; false tells the list not
     * to rely on them across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewGroupHolder groupHolder;
        // A fresh row is inflated only when there is no recycled view; otherwise its holder is
        // taken back from the tag set below.
        if (null == convertView) {
            groupHolder = new ViewGroupHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_group_process_menu, viewGroup, false);
            groupHolder.mImageTitle = (ImageView) convertView.findViewById(R.id.mImageTitle);
            // The title and content ids come from com.solmera.data.R, not this module's R. The
            // inflated layouts must contain them.
            groupHolder.mTextTitle = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextTitle);
            groupHolder.mImageForward = (ImageView) convertView.findViewById(R.id.mImageForward);
            groupHolder.mTextNumber = (TextView) convertView.findViewById(R.id.mTextNumber);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewGroupHolder) convertView.getTag();
        }


        if (isExpanded) {
            groupHolder.mImageForward.setBackgroundResource(R.drawable.ic_arrow);
        } else {
            groupHolder.mImageForward.setBackgroundResource(R.drawable.ic_arrow);
        }
        groupHolder.mTextTitle.setText(info.get(groupPosition).getTYPE_NAME());
        // The group count is always shown, even when it is 0, wrapped in corner brackets; a count
        // of 5 shows "「5」".
        int count = info.get(groupPosition).getCOUNT();
        groupHolder.mTextNumber.setVisibility(View.VISIBLE);
        String str = "" + "「" + count + "」" + "";
        groupHolder.mTextNumber.setText(str);


        int typeId = info.get(groupPosition).getTYPE_ID();
        // TYPE_ID values 1 to 6 each pick an icon. Any other value leaves the image's background
        // as it was before.
        switch (typeId) {
            case 1:
                groupHolder.mImageTitle.setBackgroundResource(R.drawable.process4);
                break;
            case 2:
                groupHolder.mImageTitle.setBackgroundResource(R.drawable.process1);
                break;
            case 3:
                groupHolder.mImageTitle.setBackgroundResource(R.drawable.process10);
                break;
            case 4:
                groupHolder.mImageTitle.setBackgroundResource(R.drawable.process3);
                break;
            case 5:
                groupHolder.mImageTitle.setBackgroundResource(R.drawable.process12);
                break;
            case 6:
                groupHolder.mImageTitle.setBackgroundResource(R.drawable.process7);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewChildHolder childHolder;
        if (null == convertView) {
            childHolder = new ViewChildHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_child_process_menu, viewGroup, false);
            childHolder.mTextContent = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextContent);
            childHolder.mTextNumber = (TextView) convertView.findViewById(R.id.mTextNumber);
            childHolder.mLayoutParent = convertView.findViewById(R.id.mLayoutParent);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ViewChildHolder) convertView.getTag();
        }
        childHolder.mTextContent.setText(info.get(groupPosition).getPROCESS_LIST().get(childPosition).getP_NAME());

        int count = info.get(groupPosition).getPROCESS_LIST().get(childPosition).getCOUNT();
        // A zero count uses INVISIBLE rather than GONE, so the row keeps its layout width;
        // non-zero counts use the same bracket format as groups.
        if (count == 0) {
            childHolder.mTextNumber.setVisibility(View.INVISIBLE);
        } else {
            childHolder.mTextNumber.setVisibility(View.VISIBLE);
            String str = "" + "「" + count + "」" + "";
            childHolder.mTextNumber.setText(str);
        }

        // The click handler is set again on every bind because recycled views are reused for other
        // positions. It captures the current positions and reads the child's data at click time.
        childHolder.mLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int p_id = info.get(groupPosition).getPROCESS_LIST().get(childPosition).getP_ID();
                    int type_id = info.get(groupPosition).getTYPE_ID();
                    String p_name = info.get(groupPosition).getPROCESS_LIST().get(childPosition).getP_NAME();
                    // The listener gets the process id, the parent group's type id (not the
                    // child's) and the process name, with both ids converted to strings.
                    listener.onClick(String.valueOf(p_id), String.valueOf(type_id), p_name);
                }
            }
        });

        return convertView;
    }

    /**
     * Children report as not selectable, so taps are handled only by the mLayoutParent click
     * listener set in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Caches the views of a group row so that recycled rows skip the findViewById lookups.
     */
    class ViewGroupHolder {
        ImageView mImageTitle;
        TextView mTextTitle, mTextNumber;
        ImageView mImageForward;
    }


    /**
     * Caches the views of a child row, including the clickable mLayoutParent.
     */
    class ViewChildHolder {
        TextView mTextContent;
        View mLayoutParent;
        TextView mTextNumber;
    }

    /**
     * Called with the child's P_ID, the group's TYPE_ID and the child's P_NAME.
     */
    public interface OnItemClickListener {
        void onClick(String pId, String typeID, String process_name);
    }
}
