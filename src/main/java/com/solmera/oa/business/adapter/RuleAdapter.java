/*
 * Feeds a two-level expandable list. Each group is one entry of the info list, shown with a remote
 * image and its department name. Each child is one post from that entry's rule list, shown by its
 * title. Group and child rows are inflated once and then reused through holders kept in each
 * view's tag. Tapping a child's text passes that post's id, as a string, and its title to the
 * listener given at construction.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.RuleBean;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;

import java.util.List;

public class RuleAdapter extends BaseExpandableListAdapter{

    private Context context;
    /**
     * Read directly by position on every call, with no copy, so group and child counts follow the
     * list's current contents.
     */
    private List<RuleBean.InfoBean> info;
    /**
     * May be null; child taps then do nothing.
     */
    private OnItemClickListener listener;

    public RuleAdapter(Context context, List<RuleBean.InfoBean> info,OnItemClickListener listener) {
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
        // The child count is the size of the group's rule list, so that list must be non-null for
        // every entry.
        return info.get(groupPosition).getRULE_LIST().size();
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
        // Child ids are only the position within a group, so the same id repeats across groups;
        // hasStableIds reports them as not stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder viewGroupHolder;
        // A recycled row keeps its holder in the tag, which skips the view lookups; a new row is
        // inflated against parent for layout params but not attached, hence false.
        if (convertView == null) {
            viewGroupHolder = new ViewGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_rule,parent,false);
            viewGroupHolder.mImageTitle = (ImageView) convertView.findViewById(R.id.mImageTitle);
            viewGroupHolder.mTextTitle = (TextView) convertView.findViewById(R.id.mTextTitle);
            viewGroupHolder.mImageForward = (ImageView) convertView.findViewById(R.id.mImageForward);
            convertView.setTag(viewGroupHolder);
        }else{
            viewGroupHolder = (ViewGroupHolder) convertView.getTag();
        }

        //控制展开收缩
        if(isExpanded){
            viewGroupHolder.mImageForward.setBackgroundResource(R.drawable.ic_arrow);
        }else{
            viewGroupHolder.mImageForward.setBackgroundResource(R.drawable.ic_arrow);
        }

        // The entry's image path is appended to a fixed host prefix, so IMG_URL supplies only the
        // part after the host.
        ImageViewUtils.bindImageView(viewGroupHolder.mImageTitle,"https://oa.corp.example"+info.get(groupPosition).getIMG_URL());
        viewGroupHolder.mTextTitle.setText(info.get(groupPosition).getDEP_NAME());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder viewChildHolder;
        if (convertView == null) {
            viewChildHolder = new ViewChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_rule,parent,false);
            viewChildHolder.mTextContent = (TextView) convertView.findViewById(R.id.mTextContent);
            convertView.setTag(viewChildHolder);
        }else{
            viewChildHolder = (ViewChildHolder) convertView.getTag();
        }

        viewChildHolder.mTextContent.setText(info.get(groupPosition).getRULE_LIST().get(childPosition).getPOST_TITLE());
        // A fresh listener is set on every bind because a recycled row may now show another post;
        // the final positions captured here decide which post the tap reports.
        viewChildHolder.mTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // String.valueOf turns the id into text, so a numeric id of 42 reaches the
                    // listener as "42"; title and id are read from the same position pair as the
                    // shown text.
                    listener.onClick(String.valueOf(info.get(groupPosition).getRULE_LIST().get(childPosition).getPOST_ID()),
                            info.get(groupPosition).getRULE_LIST().get(childPosition).getPOST_TITLE());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled only by the text view's click listener set
        // in getChildView.
        return false;
    }

    class ViewGroupHolder{
        ImageView mImageTitle;
        TextView mTextTitle;
        ImageView mImageForward;
    }

    class ViewChildHolder{
        TextView mTextContent;
    }

    /**
     * Callback for a tapped rule post, receiving the post id as text and the post title.
     */
    public interface OnItemClickListener{
        void onClick(String postId,String postTitle);
    }
}
