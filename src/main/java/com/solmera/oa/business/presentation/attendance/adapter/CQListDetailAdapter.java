/*
 * Binds a list of CQDetail rows to RecyclerView items, each showing a name, an hour value as text
 * and a progress bar. The bar's scale comes from the public hourMid field. The list passed to the
 * constructor is kept by reference, not copied, so the count and view types always follow its
 * current contents.
 */
package com.solmera.oa.business.presentation.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmera.oa.R;
import com.solmera.oa.business.presentation.attendance.bean.CQDetail;
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;

import java.util.ArrayList;
import java.util.List;

public class CQListDetailAdapter extends RecyclerView.Adapter<CQListDetailAdapter.BasicViewHolder> {
    private List<CQDetail> data = new ArrayList<>();
    private OnLoadHeaderListener onLoadHeaderListener;
    /**
     * The bar's full scale is twice this value in tenths of an hour, so 8.20 gives a maximum of
     * 164; it is read on every bind, so a change affects only rows bound afterwards.
     */
    public float hourMid = 8.20f;
    public CQListDetailAdapter(Context context, List<CQDetail> data, OnLoadHeaderListener listener) {
        this.mContext = context;
        this.data = data;
        this.onLoadHeaderListener = listener;
    }

    private boolean isComplete = false;

    @Override
    public BasicViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_statistics_ad_detail, parent, false);
        return new BasicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BasicViewHolder holder, int position) {
        CQDetail cd = data.get(position);
        holder.setData(cd);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each item's own type field, but onCreateViewHolder ignores it
        // and inflates the same layout for every type.
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private Context mContext;

    public class BasicViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_cq_name;
        public TextView tv_cq_hour;
        public ProgressBar pb_cq_p;

        public BasicViewHolder(View itemView) {
            super(itemView);
            tv_cq_name = (TextView) itemView.findViewById(R.id.tv_cq_name);
            tv_cq_hour = (TextView) itemView.findViewById(R.id.tv_cq_hour);
            pb_cq_p = (ProgressBar) itemView.findViewById(R.id.pb_cq_p);
        }

        public void setData(CQDetail cd) {
            // The bar works in tenths of an hour: an hour value of 7.5 gives progress 75 out of
            // 164, and the int cast drops anything finer than a tenth.
            pb_cq_p.setMax((int) (hourMid * 2 * 10));
            pb_cq_p.setProgress((int) (cd.hour * 10));
            tv_cq_name.setText(cd.name);
            // The text shows the raw float, so 7.5 appears as "7.5" and 8 appears as "8.0".
            tv_cq_hour.setText(String.valueOf(cd.hour));
        }
    }

    public interface OnLoadHeaderListener {
        /**
         * 加载完成之后 调用 然后改变 条目状态
         *
         * @param iv
         */
        void onComplete(ImageView iv, TalentPoolFragment.ItemCard itemCard);
    }
}
