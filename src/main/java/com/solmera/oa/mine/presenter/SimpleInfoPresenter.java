/*
 * Fills a short user summary by starting two independent requests on one UserDataSource: the
 * simple user record and the agent count. They are issued one after the other without waiting, so
 * their replies may arrive in either order. Each reply is passed to the view on its own, and no
 * loading view is shown.
 */
package com.solmera.oa.mine.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.db.User;
import com.solmera.data.model.bean.AgentNumBean;
import com.solmera.data.repository.datasource.user.UserDataSource;
import com.solmera.oa.mine.contract.SimpleInfoContract;

public class SimpleInfoPresenter implements SimpleInfoContract.Presenter {
    private final SimpleInfoContract.View mView;
    private final UserDataSource dataSource;

    public SimpleInfoPresenter(SimpleInfoContract.View view) {
        mView = view;
        dataSource = new UserDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getUserSimple() {
        if (dataSource != null) {
            // Both requests report failures through processFailure, so the view may receive two
            // error messages from a single call.
            dataSource.getUserInfoSimple(new AppCallback<User>() {
                @Override
                public void onSuccess(User data) {
                    mView.processComplete(data);
                }

                @Override
                public void onFailure(String msg) {
                    mView.processFailure(msg);
                }
            });

            dataSource.getAgentNum(new AppCallback<AgentNumBean>() {
                @Override
                public void onSuccess(AgentNumBean data) {
                    // Only the info part of AgentNumBean is passed on; the view never sees the
                    // wrapper.
                    mView.processAgentNum(data.getInfo());
                }

                @Override
                public void onFailure(String msg) {
                    mView.processFailure(msg);
                }
            });
        }
    }

    @Override
    public void start() {

    }
}
