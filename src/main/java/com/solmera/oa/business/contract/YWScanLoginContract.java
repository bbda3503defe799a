/*
 * Pairs a scan login view that receives a YWLoginScan result or an error message with a presenter
 * that submits one scanned uuid through scanLogin.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.YWLoginScan;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

/**
 * 员外扫描登录
 */
public interface YWScanLoginContract {

    interface View extends BaseView<Presenter> {

        void processComplete(YWLoginScan bean);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void scanLogin(String uuid);
    }
}
