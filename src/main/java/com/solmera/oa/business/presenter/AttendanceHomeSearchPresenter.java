/*
 * Runs a text search through AttendanceSource.getTalentPoolList and passes the resulting list to
 * the view. Unlike the other presenters here, it shows no loading view. The constructor registers
 * itself with the view via setPresenter before any search can run.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.AttendanceHomeBean;
import com.solmera.data.model.bean.recruit.KTSearchRsponseBean;
import com.solmera.data.model.bean.recruit.bean.CQSearchInfoBean;
import com.solmera.data.repository.datasource.Attendance.AttendanceSource;
import com.solmera.data.repository.datasource.Attendance.IAttendanceDataStatisticsSource;
import com.solmera.oa.business.contract.AttendanceHomeSearchContract;

import java.util.List;

public class AttendanceHomeSearchPresenter implements AttendanceHomeSearchContract.Presenter{

    private AttendanceHomeSearchContract.View mView;
    private AttendanceHomeBean.InfoBean.DeptBean mDepart = null;
    private IAttendanceDataStatisticsSource attendanceSource;

    public AttendanceHomeSearchPresenter(AttendanceHomeSearchContract.View view) {
        mView = view;
        attendanceSource = new AttendanceSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getSearchList(String str) {

        attendanceSource.getTalentPoolList(str,new AppCallback<KTSearchRsponseBean>() {
            @Override
            public void onSuccess(KTSearchRsponseBean data) {
                // A null response is dropped without telling the view. A non-null one forwards
                // info as is, so processMain can receive null or an empty list when the response
                // carries none.
                if (data != null) {
                    List<CQSearchInfoBean> info = data.info;
                    mView.processMain(info);
                }
            }

            @Override
            public void onFailure(String data) {
                mView.processFailure(data);
            }
        });
    }
}
