/*
 * A view/presenter pair that fetches detail by workflow id and hands back a general DataResult.
 */
package com.solmera.oa.process.contract;

import com.solmera.data.model.model.DataResult;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ProcessDetailNavContract {
    interface View extends BaseView<ProcessDetailNavContract.Presenter> {

        /**
         * DataResult is untyped here, so the caller decides how to read it.
         */
        void getDetailComplete(DataResult dataResult);

        void processFailure(String errorMsg);

        void showLoadingView();

        void dismissLoadingView();

    }

    interface Presenter extends BasePresenter {

        void getDetail(String wfId);

    }
}
