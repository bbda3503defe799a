/*
 * Loads a ranking list for an int type and an int array and hands it to the view. The constructor
 * registers this presenter with the view through setPresenter. getAttendanceMoreList then shows a
 * loading view, calls AttendanceSource.getRankList and routes the asynchronous result to
 * processLeaderBoard or processFailure.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.AttendanceHomeBean;
import com.solmera.data.model.bean.recruit.ASHomeRankMoreRsponseBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeRankMorebean;
import com.solmera.data.repository.datasource.Attendance.AttendanceSource;
import com.solmera.data.repository.datasource.Attendance.IAttendanceDataStatisticsSource;
import com.solmera.oa.business.contract.AttendanceHomeRankMoreContract;

public class AttendanceHomeRankMorePresenter implements AttendanceHomeRankMoreContract.Presenter {
    private final AttendanceHomeRankMoreContract.View mView;
    private AttendanceHomeBean.InfoBean.DeptBean mDepart = null;
    private IAttendanceDataStatisticsSource attendanceSource;

    public AttendanceHomeRankMorePresenter(AttendanceHomeRankMoreContract.View view) {
        mView = view;
        attendanceSource = new AttendanceSource();
        mView.setPresenter(this);
    }

    @Override
    public void getAttendanceMoreList(final int type,final int[] org_bus_type) {
        mView.showLoadingView();
        attendanceSource.getRankList(type, org_bus_type, new AppCallback<ASHomeRankMoreRsponseBean>() {
            @Override
            public void onSuccess(ASHomeRankMoreRsponseBean data) {
                mView.dismissLoadingView();
                // Only a response reporting isSuccess reaches the view. Otherwise the loading view
                // is hidden and neither processLeaderBoard nor processFailure is called. A
                // successful response with null info is reported as a failure with a fixed
                // message.
                if (data.isSuccess()) {
                    ASHomeRankMorebean info = data.info;
                    if (info != null) {
                        mView.processLeaderBoard(info);
                    } else  {
                        mView.processFailure("没有查到数据");
                    }
                }
            }

            @Override
            public void onFailure(String data) {
                // On failure the error text is passed on before the loading view is hidden.
                mView.processFailure(data);
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void start() {

    }
}
