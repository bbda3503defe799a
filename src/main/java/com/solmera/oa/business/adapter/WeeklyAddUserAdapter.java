/*
 * Backs a ListView of chosen users, each row showing a name with a clear icon that removes it.
 * getView recycles rows through a ViewHolder kept in the view's tag and wires the clear icon. A
 * click on that icon first asks the WeeklyContract presenter to delete the user by id, then drops
 * the row from the shared list and refreshes. updatedata swaps in a new list at any time.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.WeeklyUserBean;
import com.solmera.oa.R;
import com.solmera.oa.process.contract.WeeklyContract;

import java.util.List;

public class WeeklyAddUserAdapter extends BaseAdapter {

    private List<WeeklyUserBean> dataList;
    private Context mContext;
    /**
     * Reassigned on every getView call, so it holds the current row's holder only while that call
     * runs.
     */
    ViewHolder holder;
    WeeklyContract.Presenter mPresenter;

    /**
     * Replaces the list reference without copying; null is accepted because getCount treats it as
     * empty.
     */
    public void updatedata(List<WeeklyUserBean> newList){
        this.dataList = newList;
        notifyDataSetChanged();
    }

    public WeeklyAddUserAdapter(Context context, List<WeeklyUserBean> userBeen, WeeklyContract.Presenter presenter){
        mContext = context;
        this.dataList = userBeen;
        this.mPresenter = presenter;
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
        // Returns the position boxed, not the bean; getDataList is the way to reach the row's
        // data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed, and the view is returned in whatever state it
        // reached, which is null if inflation itself failed.
        try {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext,
                        R.layout.item_weekly_add_user, null);
                holder.tv_cq_name = (TextView) convertView.findViewById(R.id.tv_cq_name);
                holder.iv_clear = (ImageView) convertView.findViewById(R.id.iv_clear);
                holder.iv_search = (ImageView) convertView.findViewById(R.id.iv_search);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final WeeklyUserBean detail = dataList.get(position);

            holder.tv_cq_name.setText(detail.name);
            holder.iv_clear.setVisibility(View.VISIBLE);
            holder.iv_search.setVisibility(View.GONE);

            // Set again on every bind, so a recycled row's listener captures this call's position.
            holder.iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null){
                        // The id is read at click time from the current list, so it follows any
                        // list passed to updatedata.
                        mPresenter.deleteUser(dataList.get(position).id);
                    }

                    // Removes by index: with three users, clearing row 1 leaves two, and
                    // notifyDataSetChanged rebinds the rows so the former row 2 now carries
                    // position 1.
                    dataList.remove(position);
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

        ImageView iv_clear,iv_search;
    }
}
