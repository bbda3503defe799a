/*
 * Couples the departure home view to a presenter with home, range and paged list requests and a
 * state switch. The view receives chart data as three MPAndroidChart Entry series with day labels,
 * a y maximum and a last day, and it reports its check state through providerCheckState.
 */
package com.solmera.oa.business.contract;

import com.github.mikephil.charting.data.Entry;
import com.solmera.data.model.bean.departure.DepartureHomeBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;
import com.solmera.oa.business.adapter.DepartureLineAdapter;

import java.util.ArrayList;
import java.util.List;

public interface DepartureHomeContract {

    interface View extends BaseView<Presenter> {

        void processDepartComplete(DepartureHomeBean bean);

        void processTrendChart(ArrayList<Entry> totalEntry, ArrayList<Entry> resignedEntry, ArrayList<Entry> unResignedEntry, ArrayList<String> days, float yMax, int lastDay);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();

        int providerCheckState();

        void switchState(List<DepartureLineAdapter.DepartLineCell> list);

        void showPersonList(List<DepartureHomeBean.InfoBean.ListBean.DataBean> list);
    }

    interface Presenter extends BasePresenter {

        void getHome(String number);

        void getVpHome(String range1, String range2);

        void getDepartHome(String number, String key, int currentPage, int pageCount);

        /**
         * Takes no argument; the view offers providerCheckState for the current state and takes
         * cell lists through switchState.
         */
        void switchState();
    }
}
