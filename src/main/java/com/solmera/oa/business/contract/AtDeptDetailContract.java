/*
 * Pairs a view that receives one DeptMonthBean or an error message with a presenter that requests
 * a department's month data by a month string and a department ID.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.attendance.DeptMonthBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AtDeptDetailContract {
    interface View extends BaseView<Presenter>{
        void processDetailComplete(DeptMonthBean deptMonthBean);
        void processFailure(String msg);
        void showLoadingView();
        void dismissLoadingView();
    }
    interface Presenter extends BasePresenter{
        void getDeptMonth(String dateMonth,String deptId);
    }
}
