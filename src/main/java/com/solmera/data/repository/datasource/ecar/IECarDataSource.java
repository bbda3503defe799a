/*
 * Declares the vehicle data operations. Each is asynchronous and reports through an AppCallback
 * instead of returning a value. Paged list queries take a page number, and the summary and quarter
 * queries return typed beans. The confirm, sign-in, sign-out and status calls return a generic
 * DataResult.
 */
package com.solmera.data.repository.datasource.ecar;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.ECarDetailBean;
import com.solmera.data.model.bean.ECarSummaryBean;
import com.solmera.data.model.bean.ECarSummaryQuarterBean;
import com.solmera.data.model.bean.ECarWorkBean;
import com.solmera.data.model.model.DataResult;

public interface IECarDataSource {
    void getECarDetailList(int page, AppCallback<ECarDetailBean> callback);
    void getECarWorkingDetailList(AppCallback<ECarWorkBean> callback);
    void getECarAllDetailList(String date,int page, AppCallback<ECarDetailBean> callback);
    void getECarUnSureDetailList( int page,  AppCallback<ECarDetailBean> callback);
    void processSure(String ID,AppCallback<DataResult> callback);
    void getECarSummary(AppCallback<ECarSummaryBean> callback);
    void getECarQuarter(String year,AppCallback<ECarSummaryQuarterBean> callback);
    void getECarSignDetail(AppCallback<DataResult> callback);
    void getECarServerList(AppCallback<DataResult> callback);
    /**
     * The shown implementation copies uid, km and time unchanged into the request's form
     * parameters, so callers supply them already formatted.
     */
    void processSignIn(String uid,String km, String time, AppCallback<DataResult> callback);
    void processSignOut(String km, String time, AppCallback<DataResult> callback);
    void getDriverStatus(AppCallback<DataResult> callback);
    void getServerMan(AppCallback<DataResult> callback);
}
