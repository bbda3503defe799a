/*
 * Builds a mileage ranking for the current calendar quarter. The first time its view is created it
 * makes an ECarEvaluationPresenter; initView then works out the year and quarter, shows them, and
 * asks mPresenter for the year's summary if setPresenter has supplied one. processComplete takes
 * each driver's entry for that quarter, sorts by mileage from highest to lowest and refreshes
 * RankAdapter, which numbers rows from 1; the empty view shows when no driver has an entry.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.data.model.bean.ECarSummaryQuarterBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.contract.ECarEvaluationContract;
import com.solmera.oa.business.presenter.ECarEvaluationPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 排行: the drivers of the current quarter ranked by the mileage they drove, highest first, from
 * the same quarter summary as the evaluation screen. Drivers without a record for the quarter are
 * left out.
 */
public class ECarRankFragment extends KnBaseFragment implements ECarEvaluationContract.View {

    private View rootView;
    /**
     * Set to false once the kept view is returned again, so onViewCreated does not rerun initView
     * and fetch again.
     */
    private boolean isFirst = true;
    private RecyclerView mRecyclerView;
    private TextView tvCurrDate;
    private ECarEvaluationContract.Presenter mPresenter;
    private List<RankItem> rankItems = new ArrayList<>();
    private RankAdapter adapter;
    private int yearCurr;
    private int quarterCurr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept across view recreation, as the other tabs of the car screen do.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ecar_rank, container, false);
            // The result is not stored; mPresenter is filled only through setPresenter.
            new ECarEvaluationPresenter(this);
        } else {
            isFirst = false;
        }
        // A kept view may still be attached to the previous container and must be detached before
        // it is returned, since adding a view that has a parent throws.
        ViewGroup mParent = (ViewGroup) rootView.getParent();
        if (mParent != null) {
            mParent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            initView(view);
        }
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        tvCurrDate = (TextView) view.findViewById(R.id.tvCurrDate);
        setEmptyText(getStrings(R.string.empty_ecar_detail));
        adapter = new RankAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        // yearCurr and quarterCurr are fixed when the view is first built, and processComplete
        // later uses quarterCurr to pick each driver's entry.
        yearCurr = calendar.get(Calendar.YEAR);
        // Months 0-2 give quarter 1, 3-5 quarter 2 and so on.
        quarterCurr = calendar.get(Calendar.MONTH) / 3 + 1;
        // Shows the quarter's label, then '/', then the year.
        tvCurrDate.setText(new StringBuilder()
                .append(getStrings(quarterTitle(quarterCurr)))
                .append('/')
                .append(yearCurr));
        if (mPresenter != null) {
            // The request covers the whole year; processComplete keeps only the current quarter.
            mPresenter.getEvaluation(String.valueOf(yearCurr));
        }
    }

    private int quarterTitle(int quarter) {
        switch (quarter) {
            case 1:
                return R.string.app_unit_quarter_1;
            case 2:
                return R.string.app_unit_quarter_2;
            case 3:
                return R.string.app_unit_quarter_3;
            // Any value other than 1 to 3 gets the fourth quarter's label; the division above
            // yields only 1 to 4.
            default:
                return R.string.app_unit_quarter_4;
        }
    }

    @Override
    public void processComplete(ECarSummaryQuarterBean data) {
        // Cleared first so a repeated answer replaces the ranking instead of adding to it.
        rankItems.clear();
        // The quarters of a driver are keyed "1" to "4".
        String key = String.valueOf(quarterCurr);
        if (data.getInfo() != null && data.getInfo().getData() != null) {
            for (ECarSummaryQuarterBean.InfoBean.DataBean driver : data.getInfo().getData()) {
                // Drivers with no quarter map, or no entry for this quarter, are skipped rather
                // than ranked with 0.
                if (driver.getQUARTER() != null && driver.getQUARTER().get(key) != null) {
                    rankItems.add(new RankItem(driver.getDRIVER_NAME(),
                            parse(driver.getQUARTER().get(key).getTOTAL_MEILAGE())));
                }
            }
        }
        Collections.sort(rankItems, new Comparator<RankItem>() {
            @Override
            public int compare(RankItem o1, RankItem o2) {
                // The arguments are swapped to sort from highest to lowest, so 120.5 comes before
                // 80; Collections.sort is stable, so equal mileages keep the order they were
                // received in.
                return Double.compare(o2.mileage, o1.mileage);
            }
        });
        // Notified before the empty check, so an empty result also clears the rows on screen.
        adapter.notifyDataSetChanged();
        if (rankItems.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    /**
     * A missing or malformed mileage counts as 0, so the driver ranks last.
     */
    private double parse(String value) {
        try {
            // Double.parseDouble throws NullPointerException on null and NumberFormatException on
            // bad text, and the catch handles both.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void processFailure(String msg) {
        // A failure only shows a toast; the previous ranking and empty state stay as they were.
        showToast(msg);
    }

    @Override
    public void setPresenter(ECarEvaluationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Name and parsed mileage of one ranked driver; the rank itself is the row position.
     */
    static class RankItem {
        String name;
        double mileage;

        RankItem(String name, double mileage) {
            this.name = name;
            this.mileage = mileage;
        }
    }

    class RankAdapter extends RecyclerView.Adapter<RankAdapter.MyViewHolder> {

        /**
         * Mileage with at most two decimals, as on the evaluation chart: 12.345 shows "12.35km".
         */
        private final DecimalFormat decimalFormat = new DecimalFormat("#0.##");

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, because the
            // RecyclerView attaches it.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecar_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            RankItem item = rankItems.get(position);
            // The rank is the sorted position plus one, so tied mileages still get different
            // ranks, in the order they were received.
            holder.tvRank.setText(String.valueOf(position + 1));
            holder.tvName.setText(item.name);
            // '#0.##' keeps at least one integer digit and drops trailing zeros, so 3.0 shows as
            // '3km' and 0.5 as '0.5km'.
            holder.tvMileage.setText(decimalFormat.format(item.mileage) + "km");
        }

        @Override
        public int getItemCount() {
            return rankItems.size();
        }

        /**
         * The three text views are looked up once per created row, so binding only sets text.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvRank;
            TextView tvName;
            TextView tvMileage;

            MyViewHolder(View itemView) {
                super(itemView);
                tvRank = (TextView) itemView.findViewById(R.id.tvRank);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvMileage = (TextView) itemView.findViewById(R.id.tvMileage);
            }
        }
    }
}
