/*
 * Pairs a view that receives a SearchBean or an error message with a presenter whose search takes
 * an int type plus a keyword.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.attendance.SearchBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AttendanceSearchContract {

    interface View extends BaseView<Presenter> {

        void searchPersonal(SearchBean bean);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void search(int type, String keyword);
    }
}
