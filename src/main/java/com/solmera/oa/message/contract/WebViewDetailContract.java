/*
 * Contract for a workflow detail screen: the presenter takes a workflow id, loads its button
 * controls or its app URL, and hands the result or a failure message to the View.
 */
package com.solmera.oa.message.contract;

import com.solmera.data.model.bean.BtnAllControlBean;
import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface WebViewDetailContract {

    interface View extends BaseView<Presenter> {
        void processComplete(BtnAllControlBean data);

        void processFailure(String message);

        void getAPPNewUrl(ProcessNewBean data);
    }

    interface Presenter extends BasePresenter {
        void getControl(String wfid);

        void getAppWorkflowUrl(String wfid);
    }
}
