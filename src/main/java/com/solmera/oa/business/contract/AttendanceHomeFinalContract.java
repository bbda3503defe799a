/*
 * Connects the final attendance home view to a presenter that loads home data from an int array
 * and checks validity for a date range; results come back as a rank bean, a trend bean and a list
 * of department beans.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.recruit.bean.ASHomeDayRankBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeDayTrendBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeMyDepbean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

import java.util.List;

public interface AttendanceHomeFinalContract {

    interface View extends BaseView<AttendanceHomeFinalContract.Presenter> {

        void processFailure(String errMsg);

        void processLeaderBoard(ASHomeDayRankBean bean);

        void processLineChart(ASHomeDayTrendBean bean);

        void processDep(List<ASHomeMyDepbean> bean);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {
        void getAttendanceHome(int[] timpArr);

        void getAttendanceValid(String startDate, String endDate);

    }

}
