/*
 * A list adapter that shows weekly-report users by name and lets each row be removed. Every row
 * has a clear icon that is always shown and a search icon that is always hidden. Tapping the clear
 * icon first asks the presenter to delete that user by id. It then removes the row from the
 * adapter's own list and redraws. The list is kept by reference and replaced wholesale through
 * updatedata.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.WeeklyUserBean;
import com.solmera.oa.R;

import java.util.List;

public class DepartmentWeeklyAddUserAdapter extends BaseAdapter {
    private List<WeeklyUserBean> dataList;
    private Context mContext;

    DepartmentWeeklyContract.Presenter mPresenter;
    /**
     * Set again on every getView call, so between calls it holds the views of the last row bound.
     */
    ViewHolder holder;

    public DepartmentWeeklyAddUserAdapter(Context context, List<WeeklyUserBean> data, DepartmentWeeklyContract.Presenter presenter) {
        mContext = context;
        dataList = data;
        mPresenter = presenter;
    }

    /**
     * The caller's list is kept, not copied, so later deletions in getView remove entries from
     * that same list.
     */
    public void updatedata(List<WeeklyUserBean> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing.
        return null == dataList ? 0 : dataList.size();
    }

    public List<WeeklyUserBean> getDataList() {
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
            // A new row is inflated only when there is no recycled view; the holder in its tag
            // saves repeating the findViewById lookups.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_weekly_add_user, null);
                holder.tv_cq_name = (TextView) convertView.findViewById(R.id.tv_cq_name);
                holder.iv_clear = (ImageView) convertView.findViewById(R.id.iv_clear);
                holder.iv_search = (ImageView) convertView.findViewById(R.id.iv_search);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WeeklyUserBean detail = dataList.get(position);
            holder.tv_cq_name.setText(detail.name);
            // Visibility is set on every bind because a recycled row keeps whatever state it had
            // before.
            holder.iv_clear.setVisibility(View.VISIBLE);
            holder.iv_search.setVisibility(View.GONE);
            holder.iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read before the removal below, because after remove() the same
                    // position refers to the next user.
                    if (mPresenter != null)
                        mPresenter.deleteUser(dataList.get(position).id);
                    dataList.remove(position);
                    // Redrawing rebinds every visible row, so each listener captures its row's new
                    // position.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    class ViewHolder {
        public TextView tv_cq_name;
        ImageView iv_clear, iv_search;
    }


}
