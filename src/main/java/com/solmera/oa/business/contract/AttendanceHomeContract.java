/*
 * Defines the attendance home screen's view callbacks and presenter requests: home data for a date
 * range and department, the allowed time scope, and day validity for a range. Results are split
 * into main, department chart, level chart, scope and validity callbacks.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.AttendanceDaysValidBean;
import com.solmera.data.model.bean.AttendanceHomeBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AttendanceHomeContract {

    interface View extends BaseView<Presenter> {

        /**
         * 商务/保障部id
         */
        int DEPT_BUSINESS = 1;
        int DEPT_SUPPORT = 2;

        void processMain(AttendanceHomeBean.InfoBean.MainBean mainBean);

        /**
         * Labels and values arrive as separate arrays, so pairing them by index needs equal
         * lengths.
         */
        void processDept(int currentDept, String[] deptXLabels, float[] deptYValues, String total);

        void processLevel(String[] lvlXLabels, float[] lvlYValues);

        void processTimeScope(String scope);

        void processTimeValid(AttendanceDaysValidBean model);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getAttendanceHome(String startDate, String endDate, int deptId);

        void getAttendanceTimeScope();

        void getAttendanceValid(String startDate, String endDate);

        void switchDepart(int deptId);
    }
}
