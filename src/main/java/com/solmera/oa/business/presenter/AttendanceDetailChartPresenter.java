/*
 * Drives an attendance detail screen through three independent requests to an AttendanceSource: a
 * trend line chart, a staff ranking and one staff member's record. Only the trend request shows
 * and dismisses the loading view; the other two leave it untouched. Each success is checked for
 * its success flag and a non-null info before it reaches the view, and every onFailure passes its
 * message to processFailure.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.recruit.ASAloneDetailRsponseBean;
import com.solmera.data.model.bean.recruit.ASAloneDetailUserRsponseBean;
import com.solmera.data.model.bean.recruit.ASDetailChartRsponseBean;
import com.solmera.data.model.bean.recruit.bean.ASAloneDetailbean;
import com.solmera.data.model.bean.recruit.bean.ASDetailChartBean;
import com.solmera.data.repository.datasource.Attendance.AttendanceSource;
import com.solmera.data.repository.datasource.Attendance.IAttendanceDataStatisticsSource;
import com.solmera.oa.business.contract.AttendanceDetailChartContract;

public class AttendanceDetailChartPresenter implements AttendanceDetailChartContract.Presenter {
    private final AttendanceDetailChartContract.View mView;
    private IAttendanceDataStatisticsSource attendanceSource;

    public AttendanceDetailChartPresenter(AttendanceDetailChartContract.View mView) {
        this.mView = mView;
        this.attendanceSource = new AttendanceSource();
        this.mView.setPresenter(this);
    }


    @Override
    public void start() {

    }


    @Override
    public void getAttendanceTrend(int type, String id) {
        mView.showLoadingView();
        attendanceSource.getAttendanceTrend(type, id, new AppCallback<ASDetailChartRsponseBean>() {
            @Override
            public void onSuccess(ASDetailChartRsponseBean data) {
                mView.dismissLoadingView();
                // A false success flag and a missing info both end in processFailure with the same
                // fixed message ("data is empty"), so the view cannot tell these two cases apart.
                if (data.isSuccess()) {
                    ASDetailChartBean info = data.info;
                    if (info != null) {
                        mView.processLineChart(info);
                    }else{
                       mView.processFailure("数据为空");
                    }
                }else {
                    mView.processFailure("数据为空");

                }
            }

            @Override
            public void onFailure(String data) {
                // Here the failure is reported before the loading view is dismissed, the reverse
                // of the order on the success path.
                mView.processFailure(data);
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void getAttendanceStaffRank(int org_id, int type, String start, String end, int ids) {
        attendanceSource.getAttendanceStaffRank(org_id, type, start, end, ids, new AppCallback<ASAloneDetailRsponseBean>() {
            @Override
            public void onSuccess(ASAloneDetailRsponseBean data) {
                // Unlike the trend request, a false flag or a null info is ignored here, and the
                // view gets no callback at all.
                if (data.isSuccess()) {
                    ASAloneDetailbean info = data.info;
                    if (info != null) {
                        mView.processDep(info);
                    }
                }
            }

            @Override
            public void onFailure(String data) {
                mView.processFailure(data);
            }
        });
    }

    @Override
    public void getAttendanceStaffRecord(String uid, String start, String end) {
        attendanceSource.getAttendanceStaffRecord(uid, start, end, new AppCallback<ASAloneDetailUserRsponseBean>() {
            @Override
            public void onSuccess(ASAloneDetailUserRsponseBean data) {
                if (data.isSuccess()) {
                   if(data.info!=null){
                       // The whole response bean is passed rather than only its info, so the view
                       // reads info from it itself.
                       mView.processLeaderBoard(data);
                   }
                }

            }

            @Override
            public void onFailure(String data) {
                mView.processFailure(data);
            }
        });
    }
}
