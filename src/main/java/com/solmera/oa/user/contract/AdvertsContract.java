/*
 * Contract between an adverts view and its presenter: loadAdverts is answered through
 * processComplete with picture and action URLs.
 */
package com.solmera.oa.user.contract;

import com.solmera.oa.base.BasePresenter;

public interface AdvertsContract {

    interface View {

        void setAdvertsPresenter(Presenter presenter);

        void processComplete(String picUrl, String actionUrl);

    }

    interface Presenter extends BasePresenter {

        void loadAdverts();

    }

}
