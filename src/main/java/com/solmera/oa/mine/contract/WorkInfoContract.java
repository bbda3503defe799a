/*
 * Contract for a work info screen. The presenter declares nothing beyond BasePresenter, and the
 * view has loading toggles, a DataResult completion and error text.
 */
package com.solmera.oa.mine.contract;

import com.solmera.data.model.model.DataResult;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface WorkInfoContract {

    interface View extends BaseView<Presenter> {

        void showLoadingView();

        void dismissLoadingView();


        void processComplete(DataResult dataResult);

        void processFailure(String msg);
    }

    interface Presenter extends BasePresenter {
    }
}
