/*
 * Pairs an organization view with a presenter that loads one level of the structure by department
 * ID; the completion callback receives the level along with the bean.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface OrganizationalContract {

    interface View extends BaseView<Presenter> {

        int LEVEL_1 = 1;

        int LEVEL_2 = 2;

        int LEVEL_3 = 3;

        /**
         * Its value is 31, so it stays distinct from levels 1 to 3.
         */
        int LEVEL_3_1 = 31;

        void processOrganizationalComplete(OrganizationalBean bean, int level);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getOrganizational(String deptId, int level);
    }
}
