/*
 * Sends user feedback made of a title and content through a SetDataSource. Empty input is refused
 * before any request is made, with a localized message that getString loads from the view's
 * resources. A request shows the loading view, dismisses it, and then reports success or the error
 * message.
 */
package com.solmera.oa.mine.presenter;

import android.content.Context;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.set.ISetDataSource;
import com.solmera.data.repository.datasource.set.SetDataSource;
import com.solmera.oa.R;
import com.solmera.oa.mine.contract.FeedbackContract;

public class FeedbackPresenter implements FeedbackContract.Presenter {
    private final FeedbackContract.View mView;
    private final ISetDataSource dataSource;

    public FeedbackPresenter(FeedbackContract.View view) {
        mView = view;
        dataSource = new SetDataSource();
        mView.setVersionPresenter(this);
    }

    @Override
    public void feedback(String title, String content) {
        // Only exactly empty strings are refused here; null or whitespace-only values go on to the
        // request.
        if ("".equals(title) || "".equals(content)) {
            mView.processFailure(getString(R.string.feedback_error));
            return;
        }
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.feedback(title, content, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.dismissLoadingView();
                    mView.processComplete(data);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * Resolves a string resource by treating the view as a Context; if the cast or the lookup
     * throws, the resource id itself is returned as text, for example an id of 2131689600 comes
     * back as "2131689600".
     */
    private String getString(int id) {
        String res;
        try {
            res = ((Context) mView).getResources().getString(id);
        } catch (Throwable throwable) {
            res = String.valueOf(id);
        }
        return res;
    }

    @Override
    public void start() {

    }
}
