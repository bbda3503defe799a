/*
 * Pairs a view that receives an ECarSummaryBean or an error with a presenter whose
 * getDetailSummary takes no arguments; no loading callbacks are declared.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.ECarSummaryBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ECarSummaryContract {

    interface View extends BaseView<Presenter> {

        void processComplete(ECarSummaryBean bean);

        void processFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        void getDetailSummary();
    }
}
