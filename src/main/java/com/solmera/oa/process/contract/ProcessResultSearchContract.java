/*
 * A view/presenter pair for search results. A keyword search returns a wait list bean, and a menu
 * search returns a search menu bean, each through its own callback.
 */
package com.solmera.oa.process.contract;

import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.model.bean.process.SearchMenuApi;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ProcessResultSearchContract {
    interface View extends BaseView<Presenter> {
        void getListComplete(ProcessWaitListBean product);

        void getMenuListComplete(SearchMenuApi product);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();

    }

    interface Presenter extends BasePresenter {

        /**
         * Same filters as the list contract's search, but without the int selector.
         */
        void searchProcessList(String keyword, String wf_id, String user, String date, int pageIndex,
                               String sortName, String sortType);

        /**
         * Results come back through getMenuListComplete, not getListComplete.
         */
        void searchMenuProcessList(String menuType, String menuName, String user);
    }
}
