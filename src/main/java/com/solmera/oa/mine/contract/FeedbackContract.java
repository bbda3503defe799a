/*
 * Contract for sending feedback with a title and a detail. The view does not extend BaseView and
 * attaches its presenter through setVersionPresenter. It receives a DataResult, loading toggles or
 * error text.
 */
package com.solmera.oa.mine.contract;

import com.solmera.data.model.model.DataResult;
import com.solmera.oa.base.BasePresenter;

public interface FeedbackContract {

    interface View
    {
        void processComplete(DataResult dataResult);

        void setVersionPresenter(Presenter presenter);

        void showLoadingView();

        void dismissLoadingView();

        void processFailure(String msg);
    }

    interface Presenter extends BasePresenter
    {
        void feedback(String title, String detail);
    }
}
