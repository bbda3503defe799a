/*
 * Backs a ListView of users found by a search, each row showing only a name, with both icons in
 * the row layout hidden. Rows are recycled through a ViewHolder kept in the view's tag, and
 * updatedata replaces the list and refreshes. A private helper serializes the current list to JSON
 * and stores it in user preferences.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.WeeklyUserBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;

import java.util.List;

public class WeeklyAddUserSearchAdapter extends BaseAdapter {

    private List<WeeklyUserBean> dataList;
    private Context mContext;
    /**
     * Reassigned on each getView call and only meaningful for the row being bound.
     */
    ViewHolder holder;

    /**
     * Swaps the list reference without copying; a null list shows zero rows.
     */
    public void updatedata(List<WeeklyUserBean> newList){
        this.dataList = newList;
        notifyDataSetChanged();
    }

    public WeeklyAddUserSearchAdapter(Context context, List<WeeklyUserBean> userBeen){
        mContext = context;
        this.dataList = userBeen;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public List<WeeklyUserBean> getDataList(){
        return dataList;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the WeeklyUserBean; callers read beans through getDataList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Exceptions during inflation or binding are printed rather than thrown, so a failing row
        // returns whatever view was reached.
        try {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext,
                        R.layout.item_attendance_add_user_search, null);
                holder.tv_cq_name = (TextView) convertView.findViewById(R.id.tv_cq_name);
                holder.iv_clear = (ImageView) convertView.findViewById(R.id.iv_clear);
                holder.iv_search = (ImageView) convertView.findViewById(R.id.iv_search);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WeeklyUserBean weeklyUserBean = dataList.get(position);

            // A null or empty name is shown as an empty string.
            holder.tv_cq_name.setText(!TextUtils.isEmpty(weeklyUserBean.name) ? weeklyUserBean.name : "");
            // With both icons hidden, each row shows only the name.
            holder.iv_clear.setVisibility(View.GONE);
            holder.iv_search.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Serializes the whole list with GsonSingle and stores it under the key cq_search_history,
     * replacing any earlier value; a null list throws inside the try, and the exception is only
     * printed.
     */
    private void saveHistory() {
        try {
            String save = "";
            if (dataList.size() >= 0) {
                save = GsonSingle.objectToString(dataList);
            }
            UserSharedPreferences.saveString("cq_search_history", save);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder {
        public TextView tv_cq_name;

        ImageView iv_clear,iv_search;
    }
}
