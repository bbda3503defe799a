/*
 * Presenter for the game-number list, which loads pages either by type and state or by search
 * keyword from a BusinessDataSource it creates itself. Both paths share the same handling: an
 * optional loading view, a check that the result carries info, and delivery to processListComplete
 * or processFailure.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.gamenum.GNListBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.GameNumListContract;

public class GameNumListPresenter implements GameNumListContract.Presenter {

    private final GameNumListContract.View mView;
    private final IBusinessDataSource businessDataSource;

    public GameNumListPresenter(GameNumListContract.View mView) {
        this.mView = mView;
        this.businessDataSource = new BusinessDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * needLoading only decides whether the loading view is shown. dismissLoadingView runs on every
     * outcome either way, so the view must tolerate a dismiss without a prior show.
     */
    @Override
    public void getGameNumList(int pageNum, int type, String state, final boolean needLoading) {
        if (businessDataSource != null) {
            if (needLoading) {
                mView.showLoadingView();
            }
            businessDataSource.getGameNumList(pageNum, type, state, new AppCallback<GNListBean>() {
                @Override
                public void onSuccess(GNListBean data) {
                    mView.dismissLoadingView();
                    // A successful response whose getInfo is null is turned into a failure with a
                    // fixed message, so processListComplete only receives data with info present.
                    if (data.getInfo() != null) {
                        mView.processListComplete(data);
                    } else {
                        mView.processFailure("数据出现错误了～");
                    }
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }

    /**
     * This follows the same flow as getGameNumList, with keyword and pageNum sent instead of type
     * and state.
     */
    @Override
    public void searchGameNum(String keyword, int pageNum, final boolean needLoading) {
        if (businessDataSource != null) {
            if (needLoading) {
                mView.showLoadingView();
            }
            businessDataSource.searchGameNum(keyword, pageNum, new AppCallback<GNListBean>() {
                @Override
                public void onSuccess(GNListBean data) {
                    mView.dismissLoadingView();
                    if (data.getInfo() != null) {
                        mView.processListComplete(data);
                    } else {
                        mView.processFailure("数据出现错误了～");
                    }
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }


}
