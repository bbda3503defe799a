/*
 * Pairs a view that receives a GNDetailBean or an error message with a presenter that loads game
 * detail by a String methodId.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.gamenum.GNDetailBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface GameNumDetailContract {

    interface View extends BaseView<Presenter> {

        void processComplete(GNDetailBean bean);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getGameDetail(String methodId);
    }
}
