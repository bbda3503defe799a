/*
 * Contract for a lookup by username: the presenter runs it, and the view gets an FCircleAdminBean
 * through getFCAuth or error text through processFailure.
 */
package com.solmera.oa.business.presentation.friendscircle.contract;

import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.oa.base.BaseView;

public interface FriendsCircleAuthContract {
    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void dismissLoadingView();

        void processFailure(String data);

        void getFCAuth(FCircleAdminBean data);
    }

    interface Presenter {
        void getFCircleAuth(String username);
    }
}
