package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.DeptBean;
import com.solmera.oa.base.BasePresenter;

public interface DeptContract {

    /**
     * This View is not a BaseView, so the presenter is attached through setDeptPresenter, and
     * getDept takes no arguments.
     */
    interface View{

        void setDeptPresenter(Presenter presenter);

        void processDeptComplete(DeptBean bean);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getDept();
    }
}
