/*
 * Lists attendance search entries in one of two modes chosen by searchInfo: plain result rows, or
 * history rows that each carry a clear icon. Clearing a history row removes it from the list and
 * redraws. It then writes the remaining list as JSON under cq_search_history, so the stored
 * history matches the screen. updatedata switches the list and the mode at once.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.CQSearchInfoBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;

import java.util.List;

public class CQSearchAdapter extends BaseAdapter {
    ViewHolder holder;
    /**
     * True for result mode, where both icons are hidden; false for history mode, which has the
     * clear action.
     */
    boolean searchInfo = true;

    class ViewHolder {
        public TextView tv_cq_name;
        ImageView iv_clear, iv_search;

    }

    private Context mContext;
    private List<CQSearchInfoBean> dataList;

    public CQSearchAdapter(Context mContext, List<CQSearchInfoBean> dataList, boolean sf) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.searchInfo = sf;
    }

    public void updatedata(List<CQSearchInfoBean> dataList, boolean sf) {
        this.dataList = dataList;
        this.searchInfo = sf;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    public List<CQSearchInfoBean> getDataList() {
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_attendance_ad_search, null);
                holder.tv_cq_name = (TextView) convertView.findViewById(R.id.tv_cq_name);
                holder.iv_clear = (ImageView) convertView.findViewById(R.id.iv_clear);
                holder.iv_search = (ImageView) convertView.findViewById(R.id.iv_search);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CQSearchInfoBean detail = dataList.get(position);
            holder.tv_cq_name.setText(detail.name);
            if (searchInfo) {
                // INVISIBLE keeps the clear icon's space, while GONE removes the search icon from
                // the layout.
                holder.iv_clear.setVisibility(View.INVISIBLE);
                holder.iv_search.setVisibility(View.GONE);
            } else {
                holder.iv_clear.setVisibility(View.VISIBLE);
                holder.iv_search.setVisibility(View.VISIBLE);
                // The listener captures the position from this bind; notifyDataSetChanged rebinds
                // the visible rows, so after a removal the listeners get the shifted positions.
                // The list passed in must support remove, because that same list shrinks. An
                // exception thrown inside onClick is not caught here.
                holder.iv_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataList.remove(position);
                        notifyDataSetChanged();
                        saveHistory();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Saves the whole remaining list, even an empty one, as JSON text. If serialising throws, the
     * catch skips saveString and the previously stored history stays.
     */
    private void saveHistory() {
        try {
            String local = "";
            if (dataList.size() >= 0) {
                local = GsonSingle.objectToString(dataList);
            }
            UserSharedPreferences.saveString("cq_search_history", local);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
