/*
 * Pairs a rule view with a presenter that lists rules and fetches one rule's detail by ID and
 * type; processDetailComplete receives the ruleId along with a DataResult.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.RuleBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface RuleContract {

    interface View extends BaseView<Presenter> {

        void processComplete(RuleBean bean);

        void processDetailComplete(DataResult bean, String ruleId);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getRuleList();

        void getRuleDetail(String ruleId, String ruleType);
    }
}
