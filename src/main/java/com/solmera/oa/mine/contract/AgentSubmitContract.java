/*
 * Pairs the agent submission screen with its presenter. The presenter fetches a process list and
 * submits a person id, workflow ids, and start and end times. The view receives the process list,
 * loading toggles and error text.
 */
package com.solmera.oa.mine.contract;

import com.solmera.data.model.bean.AgentProcessBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface AgentSubmitContract {

    interface View extends BaseView<Presenter> {

        void showLoadingView();

        void dismissLoadingView();

        void processProcessComplete(AgentProcessBean agentProcessBean);

        void processFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        void getProcessList();

        void submit(String personId, String wfIds, String stime, String etime);
    }
}
