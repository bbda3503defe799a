/*
 * Shows each Level_deps entry as a text cell whose left compound drawable is the checked or
 * unchecked icon chosen by isSelected. Every getView rebinds from the held list, so a flipped
 * isSelected appears once the grid is notified or redrawn.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmera.data.model.model.Level_deps;
import com.solmera.oa.R;

import java.util.List;

/**
 * Grid of the departments of one level for FilterLevelPop. Each cell shows the name with the
 * same check icons as the pop's select-all control; the list is held, not copied, so the pop
 * flips isSelected on it and reads it back through getList.
 */
public class FilterPopLevelAdapter extends BaseAdapter {

    private Context mContext;
    private List<Level_deps> list;

    public FilterPopLevelAdapter(Context context, List<Level_deps> list) {
        this.mContext = context;
        this.list = list;
    }

    public List<Level_deps> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the grid supplies the layout params; a recycled cell
            // is reused and fully rebound below.
            convertView = View.inflate(mContext, R.layout.item_as_level_pop, null);
        }
        TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        Level_deps item = list.get(position);
        // A null or empty ORG_NAME shows as blank text rather than leaving the recycled cell's old
        // name.
        tv_tag.setText(TextUtils.isEmpty(item.ORG_NAME) ? "" : item.ORG_NAME);
        Drawable drawable = mContext.getResources().getDrawable(item.isSelected ? R.drawable.check_c_as : R.drawable.check_c_as_n);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
        // first set to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_tag.setCompoundDrawables(drawable, null, null, null);
        return convertView;
    }
}
