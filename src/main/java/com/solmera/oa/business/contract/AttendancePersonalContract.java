/*
 * Links a personal attendance view to a presenter with two requests, each keyed by day and staff
 * number. The view has separate month and detail callbacks, which take PersonalMonthBean and
 * PersonalDetailBean, and one shared processFailure.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.attendance.PersonalDetailBean;
import com.solmera.data.model.bean.attendance.PersonalMonthBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AttendancePersonalContract {

    interface Presenter extends BasePresenter {

        void getPersonalMonth(String day, String staffNumber);

        void getPersonalDetail(String day, String staffNumber);
    }

    interface View extends BaseView<Presenter> {

        void processMonthComplete(PersonalMonthBean bean);

        void processDetailComplete(PersonalDetailBean bean);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }
}
