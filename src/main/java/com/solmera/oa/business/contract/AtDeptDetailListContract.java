/*
 * Pairs a view that receives a DeptDetailBean or an error message with a presenter that loads
 * department detail for one day by page number, with an isRefresh flag.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.attendance.DeptDetailBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AtDeptDetailListContract {
    interface View extends BaseView<Presenter>{
        void processDetailComplete(DeptDetailBean deptDetailBean);
        void processFailure(String msg);
        void showLoadingView();
        void dismissLoadingView();
    }
    interface Presenter extends BasePresenter{
        void getDeptDetail(String day,String deptId,int page,boolean isRefresh);
    }
}
