/*
 * Loads the process menu for a ProcessContract view, picking one of seven ProcessDataSource calls
 * from an integer type code. Every branch follows the same pattern: show the loading view, start
 * the asynchronous request, then on either callback dismiss the loading view and pass the
 * ProcessMenuBean or the error text to the view. The constructor creates the data source before
 * registering itself with the view, so the view can request menus right away.
 */
package com.solmera.oa.process.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.data.repository.datasource.process.IProcessDataSource;
import com.solmera.data.repository.datasource.process.ProcessDataSource;
import com.solmera.oa.process.contract.ProcessContract;

public class ProcessPresenter implements ProcessContract.Presenter {

    private final ProcessContract.View mView;
    private final IProcessDataSource dataSource;

    /**
     * mView is final and never null-checked, so the constructor requires a non-null view; a null
     * view throws NullPointerException at setPresenter.
     */
    public ProcessPresenter(ProcessContract.View mView) {
        this.mView = mView;
        dataSource = new ProcessDataSource();
        this.mView.setPresenter(this);
    }

    /**
     * Recognised types are 1, 2, 3, 4, 5, 8 and 10; any other value returns without touching the
     * view.
     */
    @Override
    public void getMenuList(int type) {
        // 等待待处理流程
        if (type == 1) {
            if (dataSource != null) {
                mView.showLoadingView();
                dataSource.getWaitProcessMenu(new AppCallback<ProcessMenuBean>() {
                    @Override
                    public void onSuccess(ProcessMenuBean data) {
                        mView.dismissLoadingView();
                        // Every branch reports through getMenuListComplete without the type, so a
                        // view that requests several types must track which request a result
                        // answers.
                        mView.getMenuListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        // Dismissing before processFailure keeps the indicator from staying up
                        // after an error.
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }
                });
            }
        }
        // 等待我发起的流程
        else if (type == 2) {
            if (dataSource != null) {
                mView.showLoadingView();
                // This is the no-argument getMineProcessMenu overload; ProcessListPresenter uses
                // the overload taking pid, page and a boolean.
                dataSource.getMineProcessMenu(new AppCallback<ProcessMenuBean>() {
                    @Override
                    public void onSuccess(ProcessMenuBean data) {
                        mView.dismissLoadingView();
                        mView.getMenuListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }
                });
            }
        }
        // 等待已处理流程
        else if (type == 3) {
            if (dataSource != null) {
                mView.showLoadingView();
                dataSource.getAlreadyProcessMenu(new AppCallback<ProcessMenuBean>() {
                    @Override
                    public void onSuccess(ProcessMenuBean data) {
                        mView.dismissLoadingView();
                        mView.getMenuListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }
                });
            }
        }
        // 已办流程
        else if(type == 8){
            // Type 8 sits between types 3 and 4 in the chain; since each value matches at most one
            // branch, the order does not change the outcome.
            if(dataSource != null){
                mView.showLoadingView();
                dataSource.getAppDoneMenu(new AppCallback<ProcessMenuBean>() {
                    @Override
                    public void onSuccess(ProcessMenuBean data) {
                        mView.dismissLoadingView();
                        mView.getMenuListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }
                });
            }
        }
        // 等待传阅流程
        else if (type == 4) {
            if (dataSource != null) {
                mView.showLoadingView();
                dataSource.getReadProcessMenu(new AppCallback<ProcessMenuBean>() {
                    @Override
                    public void onSuccess(ProcessMenuBean data) {
                        mView.dismissLoadingView();
                        mView.getMenuListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }

                });
            }
        }
        // 等待流程等级
        else if (type == 5) {
            if (dataSource != null) {
                mView.showLoadingView();
                // Type 5 requests getProcessLevelType but still delivers through
                // getMenuListComplete, so the view receives it as an ordinary ProcessMenuBean.
                dataSource.getProcessLevelType(new AppCallback<ProcessMenuBean>() {
                    @Override
                    public void onSuccess(ProcessMenuBean data) {
                        mView.dismissLoadingView();
                        mView.getMenuListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }
                });
            }
        }
        // 搜索类型
        else if(type==10){
            // Type 10 calls getSearchProcessMenu; ProcessListPresenter.searchProcessList also acts
            // only on type 10.
            if (dataSource != null) {
                mView.showLoadingView();
                dataSource.getSearchProcessMenu(new AppCallback<ProcessMenuBean>() {
                    @Override
                    public void onSuccess(ProcessMenuBean data) {
                        mView.dismissLoadingView();
                        mView.getMenuListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.dismissLoadingView();
                        mView.processFailure(data);
                    }
                });
            }
        }
    }

    /**
     * start is empty; menus load only when getMenuList is called.
     */
    @Override
    public void start() {

    }
}
