/*
 * Checks the installed app's version against the server. The version name is read from the running
 * application through WUtils and passed to SetDataSource.checkVersion. The returned VersionBean or
 * error message goes straight to the view, with no loading view.
 */
package com.solmera.oa.mine.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.VersionBean;
import com.solmera.data.repository.datasource.set.ISetDataSource;
import com.solmera.data.repository.datasource.set.SetDataSource;
import com.solmera.data.util.WUtils;
import com.solmera.oa.mine.contract.CheckVersionContract;
import com.solmera.oa.tinker.app.TinkerApplicationLike;

public class CheckVersionPresenter implements CheckVersionContract.Presenter {
    private final CheckVersionContract.View mView;
    private final ISetDataSource dataSource;

    public CheckVersionPresenter(CheckVersionContract.View view) {
        mView = view;
        dataSource = new SetDataSource();
        // The view is registered through setVersionPresenter rather than setPresenter, as its
        // contract requires.
        mView.setVersionPresenter(this);
    }


    @Override
    public void checkVersion() {
        if (dataSource != null) {
            // The version name is read each time a check runs, not cached, so it reflects whatever
            // is installed at that moment.
            String version = WUtils.getSystemVersionName(TinkerApplicationLike.getIntance().getApplication());
            dataSource.checkVersion(version, new AppCallback<VersionBean>() {
                @Override
                public void onSuccess(VersionBean data) {
                    mView.processComplete(data);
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
