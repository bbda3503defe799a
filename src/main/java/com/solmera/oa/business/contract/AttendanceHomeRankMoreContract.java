/*
 * Pairs a view that shows a leaderboard from an ASHomeRankMorebean with a presenter that loads it
 * by cycle type and an int array, reporting errors as one message.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.recruit.bean.ASHomeRankMorebean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AttendanceHomeRankMoreContract {

    interface View extends BaseView<AttendanceHomeRankMoreContract.Presenter> {

        void processFailure(String errMsg);

        void processLeaderBoard(ASHomeRankMorebean bean);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {
        void getAttendanceMoreList(int cycleType,int[] timeArr);

    }

}
