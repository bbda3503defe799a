/*
 * A view/presenter pair for keyword search and for looking up a workflow URL, with no loading
 * callbacks.
 */
package com.solmera.oa.process.contract;

import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSearchBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ProcessSearchContract {


    interface View extends BaseView<Presenter> {
        /**
         * Gets back the key and isMore given to search, so the view can match a result to its
         * request.
         */
        void searchComplete(ProcessSearchBean tuangouBean, String key, boolean isMore);

        void searchFailure(String msg);

        /**
         * 根据APP工作流的URL获取成功
         */
        void getAPPNewUrl(ProcessNewBean bean);
    }

    interface Presenter extends BasePresenter {

        void search(int type, String key, boolean isMore);

        /**
         * 获取APP工作流的URL
         */
        void getAppWorkflowUrl(String wfUrl);

    }
}
