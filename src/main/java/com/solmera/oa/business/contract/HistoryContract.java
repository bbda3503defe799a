/*
 * Declares a history view and a presenter that lists, clears or removes history entries by an int
 * type, where removing one entry also takes its keyword.
 */
package com.solmera.oa.business.contract;

import com.solmera.oa.base.BasePresenter;

public interface HistoryContract<V> {

    interface View<V> {

        void setHistoryPresenter(Presenter presenter);

        void processHistoryComplete(V bean);

        void processFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        void getHistoryList(int type);

        void clearHistory(int type);

        void removeHistory(int type, String keyword);
    }
}
