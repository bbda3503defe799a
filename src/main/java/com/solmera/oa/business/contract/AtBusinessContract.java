/*
 * Declares the callbacks a business attendance screen receives and the one request its presenter
 * makes; the view gets its presenter through setBusinessPresenter, not through a shared base view
 * interface.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.attendance.BusinessBean;
import com.solmera.oa.base.BasePresenter;

public interface AtBusinessContract {

    interface View {

        void setBusinessPresenter(Presenter presenter);

        void processDetailComplete(BusinessBean business);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getBusinessList();
    }
}
