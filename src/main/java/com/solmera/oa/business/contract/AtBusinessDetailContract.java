/*
 * Pairs a view that receives a BusinessMonthBean or an error message with a presenter that fetches
 * it by a month string and a business ID.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.attendance.BusinessMonthBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AtBusinessDetailContract {
    interface View extends  BaseView<Presenter>{
        void processDetailComplete(BusinessMonthBean businessMonthBean);
        void processFailure(String msg);
        void showLoadingView();
        void dismissLoadingView();
    }
    interface Presenter extends BasePresenter{
        void getBusinessMonth(String dateMonth,String businessID);
    }
}
