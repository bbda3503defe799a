/*
 * Pairs a search view that receives a list of CQSearchInfoBean results or an error message with a
 * presenter that runs one keyword search through getSearchList.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.recruit.bean.CQSearchInfoBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

import java.util.List;

public interface AttendanceHomeSearchContract {

    interface View extends BaseView<AttendanceHomeSearchContract.Presenter> {

        void processFailure(String errMsg);

        void processMain(List<CQSearchInfoBean> bean);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {
        void getSearchList(String keyword);

    }

}
