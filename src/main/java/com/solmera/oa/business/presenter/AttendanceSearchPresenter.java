/*
 * Dispatches a search string to one of four BusinessDataSource search calls, chosen by an integer
 * type code, and shows the result through the view. Every branch has the same shape: show the
 * loading view and issue the request. On completion it hides the loading view, then calls
 * searchPersonal with the SearchBean or processFailure with the error text. All four searches feed
 * the same view method, so the callback does not tell the view which search produced the data. The
 * constructor registers this presenter with the view through setPresenter.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.attendance.SearchBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.AttendanceSearchContract;

public class AttendanceSearchPresenter implements AttendanceSearchContract.Presenter {

    private final AttendanceSearchContract.View mView;
    private final IBusinessDataSource dataSource;

    public AttendanceSearchPresenter(AttendanceSearchContract.View view) {
        mView = view;
        dataSource = new BusinessDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * type selects the source call: 1 goes to searchOrganizational, 2 to searchBusiness, 3 to
     * searchDept, and 4001 or 5001 both go to searchCommonPerson. Any other value, such as 0 or 4,
     * matches no branch. In that case the method returns without showing a loading view or calling
     * the view at all.
     */
    @Override
    public void search(int type, String str) {
        if ( type == 1) {
            if (dataSource != null) {
                mView.showLoadingView();
                dataSource.searchOrganizational(str, new AppCallback<SearchBean>() {
                    @Override
                    public void onSuccess(SearchBean data) {
                        mView.dismissLoadingView();
                        mView.searchPersonal(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }
                });
            }
        } else if (type == 2) {
            if (dataSource != null) {
                mView.showLoadingView();
                dataSource.searchBusiness(str, new AppCallback<SearchBean>() {
                    @Override
                    public void onSuccess(SearchBean data) {
                        mView.dismissLoadingView();
                        mView.searchPersonal(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }
                });
            }
        } else if (type == 3) {
            if (dataSource != null) {
                mView.showLoadingView();
                dataSource.searchDept(str, new AppCallback<SearchBean>() {
                    @Override
                    public void onSuccess(SearchBean data) {
                        mView.dismissLoadingView();
                        mView.searchPersonal(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }
                });
            }
        } else if (type == 4001 || type == 5001) {
            if (dataSource != null) {
                mView.showLoadingView();
                dataSource.searchCommonPerson(str, new AppCallback<SearchBean>() {
                    @Override
                    public void onSuccess(SearchBean data) {
                        mView.dismissLoadingView();
                        mView.searchPersonal(data);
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
}
