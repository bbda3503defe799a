/*
 * Pairs an ECar driver sign view with a presenter that loads driver details and performs sign-in
 * and sign-out; action results go to actionComplete or actionFailure, which are separate from the
 * detail callbacks.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.model.DataResult;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ECarDriverSignContract {

    /**
     * The two sign codes, 1 and 2, are declared on the outer interface, not on View or Presenter.
     */
    int SIGN_IN = 1;
    int SIGN_OUT = 2;

    interface View extends BaseView<Presenter> {

        void processSignInComplete(DataResult bean);

        void processComplete(DataResult bean);

        void processFailure(String msg);

        void actionComplete(int action, DataResult data);

        void actionFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getDetail(String driverId);

        void actionSignIn(String signType, String driverId, String carId);

        void actionSignOut(String carLicense, String carId);
    }
}
