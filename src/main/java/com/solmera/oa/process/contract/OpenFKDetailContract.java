/*
 * A view/presenter pair for one detail request keyed by workflow id, with loading, result and
 * failure callbacks.
 */
package com.solmera.oa.process.contract;

import com.solmera.data.model.bean.OpenFKDetailBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface OpenFKDetailContract {
    interface View extends BaseView<Presenter> {
        void showLoadingView();
        /**
         * Receives the parsed detail bean for the requested id.
         */
        void getOpenFKDetailComplete(OpenFKDetailBean product);
        void processFailure(String msg);
        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {
        void getOpenFKDetail(String wfID);
    }
}
