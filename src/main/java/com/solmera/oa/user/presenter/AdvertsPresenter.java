/*
 * Loads the splash advert for the splash screen and passes its picture URL and target URL to the
 * view. The constructor registers the presenter with the view. Nothing loads until the view calls
 * loadAdverts, and both outcomes end in exactly one processComplete call.
 */
package com.solmera.oa.user.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.set.ISetDataSource;
import com.solmera.data.repository.datasource.set.SetDataSource;
import com.solmera.oa.user.contract.AdvertsContract;

/**
 * The splash advert: the picture (pic_url) and the page it opens (action_url). No advert, or a
 * failed request, reports two empty URLs, so the splash goes on to login.
 */
public class AdvertsPresenter implements AdvertsContract.Presenter {

    private final AdvertsContract.View mView;
    private final ISetDataSource dataSource;

    public AdvertsPresenter(AdvertsContract.View view) {
        mView = view;
        dataSource = new SetDataSource();
        mView.setAdvertsPresenter(this);
    }

    @Override
    public void loadAdverts() {
        dataSource.getAdverts(new AppCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult result) {
                // Reads both URLs from the response's data; the view gets them in the order
                // picture, then target page.
                mView.processComplete(result.data.getString("pic_url"), result.data.getString("action_url"));
            }

            @Override
            public void onFailure(String msg) {
                // A failed request is reported as two empty URLs rather than as an error, so the
                // splash behaves as if there were no advert.
                mView.processComplete("", "");
            }
        });
    }

    /**
     * No setup is needed here; loading starts only with loadAdverts.
     */
    @Override
    public void start() {

    }
}
