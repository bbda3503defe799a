/*
 * A view/presenter pair for statistics. Each of the three presenter requests takes the same five
 * string filters: a year, a start and end time, sale names and customer ids. The view has one
 * success callback per result type, plus shared loading and failure callbacks.
 */
package com.solmera.oa.process.contract;

import com.solmera.data.model.bean.StatisticDetileBean;
import com.solmera.data.model.bean.StatisticTotalBean;
import com.solmera.data.model.bean.StatisticTotalNotcourse;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface StatisticsAchartengineContract {
    interface View extends BaseView<Presenter> {

        void getBarComplete(StatisticTotalBean product);
        void getDetailComplete(StatisticDetileBean product);
        /**
         * This callback receives StatisticTotalNotcourse, a different type from the bar callback.
         */
        void getWaveComplete(StatisticTotalNotcourse product);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();

    }

    interface Presenter extends BasePresenter {

        /**
         * The filter parameters are all strings, so any parsing or format checking happens beyond
         * this interface.
         */
        void  getCustomerDetail(String year, String startTime, String endTime, String saleNames,String customerIds);

        void  getCustomerTotalBar(String year, String startTime, String endTime, String saleNames, String customerIds);
        void  getCustomerTotalWave(String year, String startTime, String endTime, String saleNames, String customerIds);

    }
}
