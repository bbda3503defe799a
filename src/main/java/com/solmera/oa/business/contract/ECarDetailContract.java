/*
 * Links an ECar detail view to a presenter with five requests: a driver's detail list by state, a
 * work list, a paged unconfirmed list, confirming one item, and driver status.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.ECarDetailBean;
import com.solmera.data.model.bean.ECarWorkBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ECarDetailContract {

    interface View extends BaseView<Presenter> {

        void processComplete(ECarDetailBean bean);

        void processWorkComplete(ECarWorkBean bean);

        void getDriverStatusComplete(DataResult bean);

        /**
         * Receives only the position, the same int that processSure takes along with the id, so
         * the view can tell which row to update.
         */
        void processSureComplete(int position);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getDetailList(String driver, int state);

        void getDetailWorkList();

        void getDetailUnSureList(int page);

        void processSure(String id, int position);

        void getDriverStatus();
    }
}
