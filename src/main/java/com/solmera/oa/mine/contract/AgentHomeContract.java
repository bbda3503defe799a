/*
 * Pairs the agent list screen with its presenter. The presenter loads agents for a given state and
 * starts or stops one by id. The view receives the list, loading toggles and separate success and
 * failure callbacks for actions.
 */
package com.solmera.oa.mine.contract;

import com.solmera.data.model.bean.AgentHomeBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AgentHomeContract {

    interface View extends BaseView<Presenter> {

        void showLoadingView();

        void dismissLoadingView();

        void processComplete(AgentHomeBean agentHomeBean);

        void processFailure(String msg);

        void actionSuccess(int state);


        void actionFailure(String msg);

    }

    interface Presenter extends BasePresenter {

        void getAgentList(int state);

        void stopAgent(String id);

        void startAgent(String id);
    }
}
