/*
 * Links an attendance detail chart view to a presenter that has three separate requests: a staff
 * member's monthly record, a trend by cycle type, and a paged rank list. Each result type has its
 * own callback, and processFailure takes a single message for all three requests.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.recruit.ASAloneDetailUserRsponseBean;
import com.solmera.data.model.bean.recruit.bean.ASAloneDetailbean;
import com.solmera.data.model.bean.recruit.bean.ASDetailChartBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AttendanceDetailChartContract {
    interface View extends BaseView<AttendanceDetailChartContract.Presenter> {

        void processFailure(String errMsg);

        void processLeaderBoard(ASAloneDetailUserRsponseBean bean);

        void processLineChart(ASDetailChartBean bean);

        void processDep(ASAloneDetailbean bean);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {
        void getAttendanceStaffRecord(String month, String staffId, String orgId);

        void getAttendanceTrend(int cycleType, String staffId);

        void getAttendanceStaffRank(int page, int limit, String month, String staffId, int type);

    }

}
