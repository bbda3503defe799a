/*
 * Fetches the processes an agent can be assigned to and submits a new agent with its process, user
 * and start and end times. Both requests go through a UserDataSource and are wrapped in the
 * loading view. A successful load is handed to the view. A successful submit is not sent to the
 * view at all; it is announced on the default EventBus, so any screen subscribed to AgentEventBus
 * can react. Failures of either request end in processFailure.
 */
package com.solmera.oa.mine.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.AgentProcessBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.user.IUserDataSource;
import com.solmera.data.repository.datasource.user.UserDataSource;
import com.solmera.oa.eventbus.AgentEventBus;
import com.solmera.oa.mine.contract.AgentSubmitContract;

import org.greenrobot.eventbus.EventBus;

public class AgentSubmitPresenter implements AgentSubmitContract.Presenter {
    private final IUserDataSource dataSource;
    private final AgentSubmitContract.View mView;

    /**
     * The view is registered only after the data source exists, so it may issue requests as soon
     * as setPresenter returns.
     */
    public AgentSubmitPresenter(AgentSubmitContract.View view) {
        mView = view;
        dataSource = new UserDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getProcessList() {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getAgentProcessList(new AppCallback<AgentProcessBean>() {
                @Override
                public void onSuccess(AgentProcessBean data) {
                    mView.dismissLoadingView();
                    mView.processProcessComplete(data);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

    @Override
    public void submit(String pid, String uid, String sTime, String eTime) {
        if (dataSource != null) {
            mView.showLoadingView();
            // The four strings go to addAgent as given; their format and any checking of them is
            // left to the data source.
            dataSource.addAgent(pid, uid, sTime, eTime, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.dismissLoadingView();
                    // Subscribers to the default EventBus get this event instead of a direct view
                    // call, so the submitting view must subscribe itself if it needs to learn of
                    // success.
                    EventBus.getDefault().post(new AgentEventBus(3001));
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

    @Override
    public void start() {

    }

}
