/*
 * Loads statistics for a StatisticsAchartengineContract view through three requests of the same
 * shape: five strings go to ProcessDataSource unchanged, and the result arrives on a view callback
 * of its own. Wave data comes back as StatisticTotalNotcourse via getWaveComplete, bar data as
 * StatisticTotalBean via getBarComplete, and detail data as StatisticDetileBean via
 * getDetailComplete. All three failures share processFailure, and none shows a loading indicator.
 */
package com.solmera.oa.process.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.StatisticDetileBean;
import com.solmera.data.model.bean.StatisticTotalBean;
import com.solmera.data.model.bean.StatisticTotalNotcourse;
import com.solmera.data.repository.datasource.process.IProcessDataSource;
import com.solmera.data.repository.datasource.process.ProcessDataSource;
import com.solmera.oa.process.contract.StatisticsAchartengineContract;

public class StatisticsAchartenginePresenter implements StatisticsAchartengineContract.Presenter {

    private final StatisticsAchartengineContract.View mView;
    private final IProcessDataSource dataSource;

    public StatisticsAchartenginePresenter(StatisticsAchartengineContract.View mView){
        this.mView = mView;
        dataSource = new ProcessDataSource();
        this.mView.setPresenter(this);
    }

    /**
     * start is empty; nothing loads until one of the get methods is called.
     */
    @Override
    public void start() {

    }

    /**
     * The date strings are not parsed or checked here, so their format and order are whatever the
     * data source accepts; an end_date before start_date is passed through as is.
     */
    @Override
    public void getCustomerTotalWave(String pid, String stat_code, String start_date, String end_date, String type) {
        if(dataSource != null){
            dataSource.getCustomerTotalWave(pid, stat_code, start_date, end_date, type, new AppCallback<StatisticTotalNotcourse>() {
                @Override
                public void onSuccess(StatisticTotalNotcourse data) {
                    mView.getWaveComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void getCustomerTotalBar(String pid, String stat_code, String start_date, String end_date, String type) {
        if(dataSource != null){
            dataSource.getCustomerTotalBar(pid, stat_code, start_date, end_date, type, new AppCallback<StatisticTotalBean>() {
                @Override
                public void onSuccess(StatisticTotalBean data) {
                    mView.getBarComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    /**
     * Takes detail_code where the other two take stat_code, and names its id p_id rather than pid;
     * both are forwarded in the same position.
     */
    @Override
    public void getCustomerDetail(String p_id, String detail_code, String start_date, String end_date, String type) {
        if(dataSource != null){
            dataSource.getCustomerDetail(p_id, detail_code, start_date, end_date, type, new AppCallback<StatisticDetileBean>() {
                @Override
                public void onSuccess(StatisticDetileBean data) {
                    mView.getDetailComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }
}
