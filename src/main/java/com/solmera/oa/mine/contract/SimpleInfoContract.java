/*
 * Contract for a user summary screen. getUserSimple is the only request, and the view receives a
 * User and, separately, an integer agent count, along with loading toggles and error text.
 */
package com.solmera.oa.mine.contract;

import com.solmera.data.db.User;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface SimpleInfoContract {

    interface View extends BaseView<Presenter> {

        void showLoadingView();
        void dismissLoadingView();
        void processComplete(User user);
        void processFailure(String msg);
        void processAgentNum(int agentCount);
    }

    interface Presenter extends BasePresenter {

        void getUserSimple();
    }
}
