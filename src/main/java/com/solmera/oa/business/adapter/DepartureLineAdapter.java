/*
 * Shows one row per DepartLineCell with its name, a head count, a progress bar filled to num out
 * of rate, and the same ratio as a whole percentage. Tapping a row passes the cell's id and name
 * to the listener given at construction. Cells are plain mutable holders, and their setters show
 * up on the next bind.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import com.solmera.oa.R;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;

public class DepartureLineAdapter extends BaseQuickAdapter<DepartureLineAdapter.DepartLineCell, BaseViewHolder> {
    /**
     * May be null, in which case row taps are ignored.
     */
    private onItemClickListener listener;

    public DepartureLineAdapter(Context context, onItemClickListener listener) {
        super(R.layout.item_departure_business);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DepartLineCell item) {
        helper.setText(com.solmera.data.R.id.mTextName, item.getName());
        helper.setText(R.id.mTextNum, item.getNum() + "人");

        ProgressBar mProgressBar = helper.getView(R.id.mProgressBar);
        // The bar's maximum is rate and its progress is num, so a cell with rate 12 and num 3 is
        // drawn a quarter full.
        mProgressBar.setMax(item.getRate());

        // The animated setProgress(int, boolean) overload exists only from API 24, so older
        // devices get the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar.setProgress(item.getNum(), true);
        } else {
            mProgressBar.setProgress(item.getNum());
        }
        // A new listener is set on every bind, replacing the one a recycled row carried, and it
        // captures this bind's item.
        helper.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getId(), item.getName());
                }
            }
        });
        float rate;
        // A zero rate would make the division infinite or undefined, so either value being zero
        // yields "(0%)". Otherwise num 3 of rate 12 gives 0.25 and "(25%)", and the int cast drops
        // any fraction of a percent.
        if (item.getRate() == 0 || item.getNum() == 0) {
            rate = 0;
        } else {
            rate = (float) item.getNum() / item.getRate();
        }
        String rateStr = "(" + (int) (rate * 100) + "%)";
        helper.setText(R.id.mTextRate, rateStr);
    }

    public interface onItemClickListener {
        void onItemClick(String id, String name);
    }

    public static class DepartLineCell {
        private String name;
        private int rate;
        private String id;
        private int num;

        public DepartLineCell(String name, int rate, String id, int num) {
            this.name = name;
            this.rate = rate;
            this.id = id;
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
