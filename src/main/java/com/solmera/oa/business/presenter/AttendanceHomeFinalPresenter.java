/*
 * Loads the attendance statistics home screen in one request for the given ids and splits the
 * reply into three view updates: the my_dep department list, the per_avg_day_rank ranking and the
 * per_avg_day_trend chart. Each part is delivered on its own when present, so a single reply can
 * update any subset of the three.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.AttendanceHomeBean;
import com.solmera.data.model.bean.recruit.ASHomeRsponseBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeDayRankBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeDayTrendBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeDetailBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeMyDepbean;
import com.solmera.data.repository.datasource.Attendance.AttendanceSource;
import com.solmera.data.repository.datasource.Attendance.IAttendanceDataStatisticsSource;
import com.solmera.oa.business.contract.AttendanceHomeFinalContract;

import java.util.List;

/**
 * 功能描述：考勤数据统计首页P类
 */
public class AttendanceHomeFinalPresenter implements AttendanceHomeFinalContract.Presenter {
    private final AttendanceHomeFinalContract.View mView;
    private IAttendanceDataStatisticsSource attendanceSource;
    private AttendanceHomeBean.InfoBean.DeptBean mDepart = null;

    public AttendanceHomeFinalPresenter(AttendanceHomeFinalContract.View mView) {
        this.mView = mView;
        this.attendanceSource = new AttendanceSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }



    @Override
    public void getAttendanceHome(int[] ids) {
        mView.showLoadingView();
            // The loading view is shown before the request and dismissed first in both callbacks.
            attendanceSource.getASHomeDetal(ids,new AppCallback<ASHomeRsponseBean>() {
                @Override
                public void onSuccess(ASHomeRsponseBean data) {
                    mView.dismissLoadingView();
                    // Nothing reaches the view when the success flag is false or info is null. The
                    // department list also needs at least one entry before it is passed on.
                    if (data.isSuccess()) {
                        ASHomeDetailBean info  = data.info;
                        if(info!=null){
                            List<ASHomeMyDepbean> my_dep = info.my_dep;
                            if(my_dep!=null&&my_dep.size()>0){
                                mView.processDep(my_dep);
                            }
                            ASHomeDayRankBean per_avg_day_rank = info.per_avg_day_rank;
                            if(per_avg_day_rank!=null){
                                mView.processLeaderBoard(per_avg_day_rank);
                            }
                            ASHomeDayTrendBean per_avg_day_trend = info.per_avg_day_trend;
                            if(per_avg_day_trend!=null){
                                mView.processLineChart(per_avg_day_trend);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String data) {
                    // On failure only the loading view is dismissed; the error text is not passed
                    // on, so the screen keeps whatever it showed before.
                    mView.dismissLoadingView();
                }
            });
    }

    @Override
    public void getAttendanceValid(String start, String end) {

    }

}
