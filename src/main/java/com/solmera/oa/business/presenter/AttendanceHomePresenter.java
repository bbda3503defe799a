/*
 * Prepares the data for the attendance home screen. getAttendanceHome fetches one response and
 * turns its main, level and dept sections into view updates, converting level and dept values to
 * floats through getValue. The dept section is cached in mDepart, so switchDepart can later redraw
 * either dept list without a new request. getAttendanceTimeScope and getAttendanceValid are
 * separate requests without a loading view; one reports an earliest start date and the other the
 * days-valid bean.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.AttendanceDaysValidBean;
import com.solmera.data.model.bean.AttendanceHomeBean;
import com.solmera.data.model.bean.AttendanceTimeScope;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.AttendanceHomeContract;

import java.util.List;

public class AttendanceHomePresenter implements AttendanceHomeContract.Presenter {
    private final AttendanceHomeContract.View mView;
    private final IBusinessDataSource dataSource;
    /**
     * Holds the dept section from the last successful reply whose first dept list was non-empty.
     * It is null before that, and again after a failure or a reply without such a list; in those
     * cases switchDepart sends empty arrays.
     */
    private AttendanceHomeBean.InfoBean.DeptBean mDepart = null;

    public AttendanceHomePresenter(AttendanceHomeContract.View mView) {
        this.mView = mView;
        dataSource = new BusinessDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void getAttendanceHome(String type, String data,final int aType) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getAttendanceHomeData(type, data,new AppCallback<AttendanceHomeBean>() {
                @Override
                public void onSuccess(AttendanceHomeBean data) {
                    //解析main数据
                    mView.dismissLoadingView();
                    if (data.getInfo() != null && data.getInfo().getMain() != null) {
                        mView.processMain(data.getInfo().getMain());
                    }

                    //解析level数据
                    if (data.getInfo() != null && data.getInfo().getLevel() != null) {
                        // title and values are parallel arrays in the server's order, so index k
                        // in both describes the same level entry.
                        String[] title = new String[data.getInfo().getLevel().size()];
                        float[] values = new float[data.getInfo().getLevel().size()];
                        for (int indexLevel = 0; indexLevel < data.getInfo().getLevel().size(); indexLevel++) {
                            title[indexLevel] = data.getInfo().getLevel().get(indexLevel).getName();
                            values[indexLevel] = getValue(data.getInfo().getLevel().get(indexLevel).getData());
                        }
                        mView.processLevel(title, values);
                    } else {
                        // A reply without level still sends empty arrays rather than skipping the
                        // call, so every success produces a level update.
                        mView.processLevel(new String[0], new float[0]);
                    }

                    // 解析dept数据
                    if (data.getInfo() != null && data.getInfo().getDept() != null && data.getInfo().getDept().get_$1()!=null && data.getInfo().getDept().get_$1().size() > 0) {
                        // Only the first dept list decides whether the section is kept, whatever
                        // aType is. The section is stored before switchDepart runs because
                        // switchDepart reads mDepart rather than a parameter.
                        mDepart = data.getInfo().getDept();
                        switchDepart(aType);
                    } else {
                        mDepart = null;
                        mView.processDept(aType, new String[0], new float[0], "--");
                    }
                }

                @Override
                public void onFailure(String data) {
                    // A failure clears the cached dept and sends empty dept and level data, so any
                    // later switchDepart call also yields an empty chart.
                    mView.processFailure(data);
                    mView.dismissLoadingView();
                    mDepart = null;
                    mView.processDept(aType, new String[0], new float[0], "--");
                    mView.processLevel(new String[0], new float[0]);
                }
            });
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void getAttendanceTimeScope() {
        if (dataSource != null) {
            dataSource.getAttendanceTimeScope(new AppCallback<AttendanceTimeScope>() {
                @Override
                public void onSuccess(AttendanceTimeScope data) {
                    // The result is the smallest year among the items, capped at 2017. With years
                    // 2015 and 2018 the view gets "2015-01-01"; with no items, or only later
                    // years, it gets "2017-01-01".
                    int year = 2017;
                    if (data.getInfo() != null) {
                        for (AttendanceTimeScope.InfoBean item : data.getInfo()) {
                            if (year > item.getYEAR()) {
                                year = item.getYEAR();
                            }
                        }
                    }
                    String minYear = year + "-01-01";
                    mView.processTimeScope(minYear);

                }

                @Override
                public void onFailure(String data) {
                    // A failed request falls back to a fixed start of "2016-01-01" instead of
                    // reporting an error.
                    mView.processTimeScope("2016-01-01");
                }
            });
        }
    }


    /**
     * 获取平均数
     */
    private String getAverageBusiness(List<AttendanceHomeBean.InfoBean.DeptBean._$1Bean> level) {
        // Returns the data of the first entry whose name contains "平均" (average), or "-" when no
        // entry matches. switchDepart appends "%", so a list with no match shows "-%".
        String data = "-";

        for (AttendanceHomeBean.InfoBean.DeptBean._$1Bean levelBean : level) {
            if (levelBean.getName().contains("平均")) {
                data = levelBean.getData();
                break;
            }
        }

        return data;
    }

    /**
     * 获取平均数
     */
    private String getAverageSupport(List<AttendanceHomeBean.InfoBean.DeptBean._$2Bean> level) {
        String data = "-";

        for (AttendanceHomeBean.InfoBean.DeptBean._$2Bean levelBean : level) {
            if (levelBean.getName().contains("平均")) {
                data = levelBean.getData();
                break;
            }
        }

        return data;
    }

    /**
     * 非零数值的绝对值小于0.2时按0.2处理
     */
    private float getValue(String value){
        // Float.valueOf throws for a null or non-numeric string. Examples: "0.05" becomes 0.2 and
        // "-0.1" becomes -0.2, while "0" and "0.3" are returned unchanged.
        float adjusted = Float.valueOf(value);

        if (adjusted > 0 && adjusted < 0.2f) adjusted = 0.2f;
        if (adjusted < 0 && adjusted > -0.2f) adjusted = -0.2f;

        return adjusted;
    }

    @Override
    public void getAttendanceValid(String start, String end) {
        if (dataSource != null) {
            dataSource.getAttendanceDaysValid(start, end, new AppCallback<AttendanceDaysValidBean>() {
                @Override
                public void onSuccess(AttendanceDaysValidBean data) {
                    // The bean is passed on without checks, and no loading view is involved.
                    mView.processTimeValid(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void switchDepart(int type) {

        // Type 1 draws the first dept list. Any other value draws the second list, which is always
        // reported to the view as type 2.
        if (type == 1) {
            if (mDepart != null && mDepart.get_$1() != null) {
                String [] title = new String[mDepart.get_$1().size()];
                float [] values = new float[mDepart.get_$1().size()];
                int j= 0;
                // The arrays are filled back to front, so the view gets the list reversed: entries
                // A, B, C arrive as C, B, A, with values converted through getValue in that same
                // order.
                for (int i=mDepart.get_$1().size()-1;i>=0;i--) {
                    title[j] = mDepart.get_$1().get(i).getName();
                    values[j] = getValue(mDepart.get_$1().get(i).getData());
                    j++;
                }

                // The label is the average entry's data plus "%", so "85" becomes "85%". The
                // average entry itself also stays in the arrays.
                mView.processDept(1, title, values, getAverageBusiness(mDepart.get_$1()) + "%");
            } else {
                mView.processDept(1, new String[0], new float[0], "--");
            }

        } else {
            if (mDepart != null && mDepart.get_$2() != null) {
                String [] title = new String[mDepart.get_$2().size()];
                float [] values = new float[mDepart.get_$2().size()];
                int j = 0;
                for (int i = mDepart.get_$2().size()-1;i>=0;i--) {
                    title[j] = mDepart.get_$2().get(i).getName();
                    values[j] = getValue(mDepart.get_$2().get(i).getData());
                    j++;
                }
                mView.processDept(2, title, values,  getAverageSupport(mDepart.get_$2()) + "%");
            } else {
                mView.processDept(2, new String[0], new float[0], "--");
            }

        }
    }
}
