/*
 * Serves a web detail screen with two independent lookups through the message data source. One
 * fetches a BtnAllControlBean for a workflow id and passes it to processComplete. The other
 * fetches a ProcessNewBean and passes it to getAPPNewUrl. Both send error text to processFailure,
 * and the constructor registers the presenter with the view.
 */
package com.solmera.oa.message.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.BtnAllControlBean;
import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.repository.datasource.message.IMessageDataSource;
import com.solmera.data.repository.datasource.message.MessageDataSource;
import com.solmera.oa.message.contract.WebViewDetailContract;

public class WebViewDetailPresenter implements WebViewDetailContract.Presenter {

    private final WebViewDetailContract.View mView;
    private final IMessageDataSource dataSource;

    public WebViewDetailPresenter(WebViewDetailContract.View view) {
        mView = view;
        dataSource = new MessageDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * The wf_id is passed unchanged to getWebViewDetail. No result is kept here, so each call goes
     * to the data source again.
     */
    @Override
    public void getControl(String wf_id) {
        if (null != dataSource) {
            dataSource.getWebViewDetail(wf_id, new AppCallback<BtnAllControlBean>() {
                @Override
                public void onSuccess(BtnAllControlBean data) {
                    mView.processComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    /**
     * Follows the same pattern as getControl, with the identifier forwarded to getAppWorkflowUrl.
     */
    @Override
    public void getAppWorkflowUrl(String wifiID) {
        if (null != dataSource) {
            dataSource.getAppWorkflowUrl(wifiID, new AppCallback<ProcessNewBean>() {
                @Override
                public void onSuccess(ProcessNewBean data) {
                    mView.getAPPNewUrl(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }
}
