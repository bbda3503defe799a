/*
 * Pairs a view that receives a GNListBean with a presenter that pages a list by cid and type or
 * searches by keyword; both requests take a boolean flag for loading more.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.gamenum.GNListBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface GameNumListContract {

    interface View extends BaseView<Presenter> {

        void processListComplete(GNListBean bean);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getGameNumList(int page, int cid, String type, boolean isShowMore);

        void searchGameNum(String keyword, int page, boolean isMore);
    }
}
