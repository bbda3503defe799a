/*
 * Links an express list view to a presenter that lists by page and type, searches by page and
 * keyword, and signs or deletes several items given as an ID array. Lists arrive as an ExpressBean
 * through processComplete, while actionComplete takes a DataResult.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.ExpressBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ExpressContract {

    interface View extends BaseView<Presenter> {

        void processComplete(ExpressBean bean);

        void actionComplete(DataResult bean);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();

        void onLoadingState(boolean loadMore);
    }

    interface Presenter extends BasePresenter {

        void getExpressList(int page, int type);

        void searchExpress(int page, String keyword);

        void signExpress(String[] ids);

        void deleteExpress(String[] ids);
    }
}
