/*
 * Pairs a contract search view that receives a ContractBean or an error with a presenter that
 * searches by page, keyword and a type passed as a String.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.ContractBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ContractSearchContract {

    interface View extends BaseView<Presenter> {

        void processComplete(ContractBean bean);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void searchContract(int page, String keyword, String type);
    }
}
