/*
 * Loads departure statistics at three scopes and turns them into chart data and list rows for the
 * view: overall, for one VP by vp_uid, and for one department with a person and job type. Each
 * request stores the response's pie lists and totals in fields. It converts the trend list into
 * three chart line series plus month labels with a padded y-axis ceiling, then calls
 * processTrendChart. The overall and VP loads then call switchState, which builds DepartLineCell
 * rows from the stored business-line or department pie data depending on the view's check state.
 * The department load shows its person list instead. switchState can also be called on its own to
 * rebuild rows from the last stored response without a new request.
 */
package com.solmera.oa.business.presenter;

import com.github.mikephil.charting.data.Entry;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.departure.DepartureHomeBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.adapter.DepartureLineAdapter;
import com.solmera.oa.business.contract.DepartureHomeContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DepartureHomePresenter implements DepartureHomeContract.Presenter {

    private final DepartureHomeContract.View mView;
    private final IBusinessDataSource dataSource;
    /**
     * Pie data from the most recent response, kept so switchState can rebuild rows later. Each
     * load with non-null info replaces it. A response without pie data leaves it null, which
     * switchState treats as no rows.
     */
    private List<DepartureHomeBean.InfoBean.PieBean> mBusinessList = new ArrayList<>();
    private List<DepartureHomeBean.InfoBean.DeptPieBean> mDeptList = new ArrayList<>();
    /**
     * Totals are copied from the latest response. totalNum goes to the trend chart, while totalPie
     * and totalDeptPie are passed into every business-line or department cell respectively.
     */
    private int totalNum = 0;
    private int totalPie = 0;
    private int totalDeptPie = 0;

    public DepartureHomePresenter(DepartureHomeContract.View view) {
        mView = view;
        dataSource = new BusinessDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getHome(String condition) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getDepartureBossHome(condition, new AppCallback<DepartureHomeBean>() {
                @Override
                public void onSuccess(DepartureHomeBean data) {
                    mView.dismissLoadingView();
                    // A response with null info is ignored apart from hiding the loading view, so
                    // the stored lists and totals keep their values from the previous load.
                    if (data.getInfo() != null) {
                        List<DepartureHomeBean.InfoBean.TrendBean> trend = data.getInfo().getTrend();
                        mBusinessList = data.getInfo().getPie();
                        mDeptList = data.getInfo().getDeptPie();
                        totalNum = data.getInfo().getTotalNum();
                        totalPie = data.getInfo().getTotalPie();
                        totalDeptPie = data.getInfo().getTotalDeptPie();
                        // processTrendChart is called only when there is at least one trend point.
                        // With an empty or missing trend, switchState still runs below.
                        if (trend != null && trend.size() > 0) {
                            ArrayList<Entry> yVals1 = new ArrayList<>();
                            ArrayList<Entry> yVals2 = new ArrayList<>();
                            ArrayList<Entry> yVals3 = new ArrayList<>();
                            ArrayList<String> date = new ArrayList<>();
                            // Reverses the response's own list in place, so index 0 of every
                            // series is the element that was last in the response. The month
                            // labels in date follow the same order, keeping each x index aligned
                            // with its label.
                            Collections.reverse(trend);
                            // Starts the running maximum at the first point. Only the total series
                            // is compared, so the ceiling comes from totals alone.
                            float Maximum = trend.get(0).getTotal();
                            for (int i = 0; i < trend.size(); i++) {
                                DepartureHomeBean.InfoBean.TrendBean entity = trend.get(i);
                                if (Maximum < entity.getTotal()) {
                                    Maximum = entity.getTotal();
                                }
                                // Each trend entry yields one point at the same x index in each of
                                // three series: dismiss, resign and total.
                                yVals1.add(new Entry(i, entity.getDismiss()));
                                yVals2.add(new Entry(i, entity.getResign()));
                                yVals3.add(new Entry(i, entity.getTotal()));
                                date.add(entity.getMonth());
                            }
                            // Adds one fifth of headroom above the largest total, so a peak of 50
                            // gives a ceiling of 60. The division is in float, so a peak of 7
                            // gives 8.4, and a peak of 0 stays 0.
                            Maximum = Maximum + (Maximum / 5);

                            mView.processTrendChart(yVals1, yVals2, yVals3, date, Maximum, totalNum);
                        }
                        // Runs after the fields above are updated, so the rows reflect this
                        // response rather than the previous one.
                        switchState();
                    }
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void getVpHome(String condition, String vp_uid) {
        if (dataSource != null) {
            mView.showLoadingView();
            // Same processing as getHome; only the request is narrowed to one VP.
            dataSource.getDepartureVpHome(condition, vp_uid, new AppCallback<DepartureHomeBean>() {
                @Override
                public void onSuccess(DepartureHomeBean data) {
                    mView.dismissLoadingView();
                    if (data.getInfo() != null) {
                        List<DepartureHomeBean.InfoBean.TrendBean> trend = data.getInfo().getTrend();
                        mBusinessList = data.getInfo().getPie();
                        mDeptList = data.getInfo().getDeptPie();
                        totalNum = data.getInfo().getTotalNum();
                        totalPie = data.getInfo().getTotalPie();
                        totalDeptPie = data.getInfo().getTotalDeptPie();
                        if (trend != null && trend.size() > 0) {
                            ArrayList<Entry> yVals1 = new ArrayList<>();
                            ArrayList<Entry> yVals2 = new ArrayList<>();
                            ArrayList<Entry> yVals3 = new ArrayList<>();
                            ArrayList<String> date = new ArrayList<>();
                            Collections.reverse(trend);
                            float Maximum = trend.get(0).getTotal();
                            for (int i = 0; i < trend.size(); i++) {
                                DepartureHomeBean.InfoBean.TrendBean entity = trend.get(i);
                                if (Maximum < entity.getTotal()) {
                                    Maximum = entity.getTotal();
                                }
                                yVals1.add(new Entry(i, entity.getDismiss()));
                                yVals2.add(new Entry(i, entity.getResign()));
                                yVals3.add(new Entry(i, entity.getTotal()));
                                date.add(entity.getMonth());
                            }
                            Maximum = Maximum + (Maximum / 5);
                            mView.processTrendChart(yVals1, yVals2, yVals3, date, Maximum, totalNum);
                        }
                        switchState();
                    }
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void getDepartHome(String condition, String dep_uid, int per_uid, int jobtype) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getDepartureDepartHome(condition, dep_uid, per_uid, jobtype, new AppCallback<DepartureHomeBean>() {
                @Override
                public void onSuccess(DepartureHomeBean data) {
                    mView.dismissLoadingView();
                    if (data.getInfo() != null) {
                        List<DepartureHomeBean.InfoBean.TrendBean> trend = data.getInfo().getTrend();
                        mBusinessList = data.getInfo().getPie();
                        mDeptList = data.getInfo().getDeptPie();
                        totalNum = data.getInfo().getTotalNum();
                        totalPie = data.getInfo().getTotalPie();
                        totalDeptPie = data.getInfo().getTotalDeptPie();
                        if (trend != null && trend.size() > 0) {
                            ArrayList<Entry> yVals1 = new ArrayList<>();
                            ArrayList<Entry> yVals2 = new ArrayList<>();
                            ArrayList<Entry> yVals3 = new ArrayList<>();
                            ArrayList<String> date = new ArrayList<>();
                            Collections.reverse(trend);
                            float Maximum = trend.get(0).getTotal();
                            for (int i = 0; i < trend.size(); i++) {
                                DepartureHomeBean.InfoBean.TrendBean entity = trend.get(i);
                                if (Maximum < entity.getTotal()) {
                                    Maximum = entity.getTotal();
                                }
                                yVals1.add(new Entry(i, entity.getDismiss()));
                                yVals2.add(new Entry(i, entity.getResign()));
                                yVals3.add(new Entry(i, entity.getTotal()));
                                date.add(entity.getMonth());
                            }
                            Maximum = Maximum + (Maximum / 5);
                            mView.processTrendChart(yVals1, yVals2, yVals3, date, Maximum, totalNum);
                        }
                        // Unlike the other two loads, this one does not call switchState. It still
                        // updates the stored pie lists and totals, and shows the person list only
                        // when the response includes one.
                        if (data.getInfo().getList() != null) {
                            mView.showPersonList(data.getInfo().getList().getData());
                        }
                    }
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void switchState() {
        // The view decides which list to show. Check state 1 selects business-line pie data, and
        // any other value selects department pie data.
        int state = mView.providerCheckState();
        List<DepartureLineAdapter.DepartLineCell> cells = new ArrayList<>();

        if (state == 1) {
            // 业务线
            if (mBusinessList != null) {
                for (DepartureHomeBean.InfoBean.PieBean item : mBusinessList) {
                    // Every business-line cell gets the shared totalPie alongside the item's own
                    // name, uid and count.
                    DepartureLineAdapter.DepartLineCell cell = new DepartureLineAdapter.DepartLineCell(item.getDep_name(), totalPie, item.getDep_uid(), item.getNum());
                    cells.add(cell);
                }
            }
        } else {
            // 行政部门
            if (mDeptList != null) {
                for (DepartureHomeBean.InfoBean.DeptPieBean item : mDeptList) {
                    // Department cells use totalDeptPie instead, so each mode pairs its counts
                    // with its own total.
                    DepartureLineAdapter.DepartLineCell cell = new DepartureLineAdapter.DepartLineCell(item.getDep_name(), totalDeptPie, item.getDep_uid(), item.getNum());
                    cells.add(cell);
                }
            }
        }
        // The view always receives a list, which is empty when the chosen pie data is null or has
        // no items.
        mView.switchState(cells);
    }
}
