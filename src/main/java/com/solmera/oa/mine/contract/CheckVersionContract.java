/*
 * Contract for version checking. The view does not extend BaseView, so the presenter is attached
 * through setVersionPresenter. The view receives a VersionBean, loading toggles or error text.
 */
package com.solmera.oa.mine.contract;

import com.solmera.data.model.bean.VersionBean;
import com.solmera.oa.base.BasePresenter;

public interface CheckVersionContract {

    interface View
    {
        void processComplete(VersionBean versionBean);

        void setVersionPresenter(Presenter presenter);

        void showLoadingView();

        void dismissLoadingView();

        void processFailure(String msg);
    }

    interface Presenter extends BasePresenter
    {
        void checkVersion();
    }
}
