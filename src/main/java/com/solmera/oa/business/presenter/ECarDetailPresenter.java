/*
 * Presenter that connects an e-car detail screen to an ECarDataSource, which it creates itself and
 * registers with the view in its constructor. Each public method starts one asynchronous
 * data-source request and forwards the outcome to the view. Results go to a view callback chosen
 * by the request, and every failure message goes to processFailure. Only processSure shows and
 * hides a loading view; the list and status requests leave any progress display to the view.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.ECarDetailBean;
import com.solmera.data.model.bean.ECarWorkBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.ecar.ECarDataSource;
import com.solmera.data.repository.datasource.ecar.IECarDataSource;
import com.solmera.oa.business.contract.ECarDetailContract;

public class ECarDetailPresenter implements ECarDetailContract.Presenter {

    private final ECarDetailContract.View mView;
    private final IECarDataSource dataSource;

    /**
     * The presenter registers itself through setPresenter only after both fields are set, so the
     * view may call back into it straight away.
     */
    public ECarDetailPresenter(ECarDetailContract.View mView) {
        this.mView = mView;
        this.dataSource = new ECarDataSource();
        this.mView.setPresenter(this);
    }

    /**
     * The presenter loads nothing on start, so the view must call one of the request methods
     * itself.
     */
    @Override
    public void start() {

    }


    /**
     * This method and getDetailUnSureList both deliver an ECarDetailBean to the same
     * processComplete, so the view cannot tell from the callback which list produced the data.
     */
    @Override
    public void getDetailList(String date, int page) {
        if (dataSource != null) {
            dataSource.getECarAllDetailList(date, page, new AppCallback<ECarDetailBean>() {
                @Override
                public void onSuccess(ECarDetailBean data) {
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
     * This request takes no paging argument and reports through processWorkComplete, so the view
     * can handle the working list apart from the detail lists.
     */
    @Override
    public void getDetailWorkList() {
        if (dataSource != null) {
            dataSource.getECarWorkingDetailList(new AppCallback<ECarWorkBean>() {
                @Override
                public void onSuccess(ECarWorkBean data) {
                    mView.processWorkComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void getDetailUnSureList(int page) {
        if (dataSource != null) {
            dataSource.getECarUnSureDetailList(page, new AppCallback<ECarDetailBean>() {
                @Override
                public void onSuccess(ECarDetailBean data) {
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
     * position is final so the anonymous callback can capture it, and it is handed back to
     * processSureComplete so the view can update that row. The loading view is dismissed only
     * after the result or error has been delivered.
     */
    @Override
    public void processSure(String ID, final int position) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.processSure(ID, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.processSureComplete(position);
                    mView.dismissLoadingView();
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                    mView.dismissLoadingView();
                }
            });
        }
    }

    @Override
    public void getDriverStatus() {
        if (dataSource != null) {
            dataSource.getDriverStatus(new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.getDriverStatusComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }


}
