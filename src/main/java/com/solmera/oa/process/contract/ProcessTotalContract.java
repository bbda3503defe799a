/*
 * A view/presenter pair for counts and home data; Presenter does not extend BasePresenter.
 */
package com.solmera.oa.process.contract;

import com.solmera.data.model.bean.ProcessCountBean;
import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.oa.base.BaseView;

public interface ProcessTotalContract {
    interface View extends BaseView<Presenter> {


        void getTotalComplete(ProcessCountBean loadProcessCountBean);

        void getListHome(ProcessHomeRsponseBean product);

        /**
         * A single failure callback serves both requests.
         */
        void processFailure(String msg);

    }

    interface Presenter {

        void getProcessTotal();

        void getProcessHome(String type, boolean refesh);

    }
}
