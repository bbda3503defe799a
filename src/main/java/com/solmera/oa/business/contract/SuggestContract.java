/*
 * Pairs a suggestion view with a presenter; neither extends the base interfaces, so the view takes
 * its presenter through setSuggestPresenter.
 */
package com.solmera.oa.business.contract;

public interface SuggestContract {

    interface View {
        void showToast(String msg);

        void isShowSuggestRedPoint(boolean suggest);

        void setSuggestPresenter(Presenter presenter);
    }

    interface Presenter {

        void getSuggestPermission();

        void isShowRedSuggest();

    }
}
