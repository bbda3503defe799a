/*
 * Pairs a view that receives an ECarSummaryQuarterBean or an error with a presenter that loads an
 * evaluation for a quarter given as a String; no loading callbacks are declared.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.ECarSummaryQuarterBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ECarEvaluationContract {

    interface View extends BaseView<Presenter> {

        void processComplete(ECarSummaryQuarterBean bean);

        void processFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        void getEvaluation(String quarter);
    }
}
