/*
 * Loads process lists for a ProcessListContract.WaitView, choosing the ProcessDataSource call from
 * an integer type code, and also fetches app workflow URLs and to-do submit lists. Each request is
 * asynchronous: the data source later calls onSuccess or onFailure, which forward the bean or the
 * error text to the view, dismissing the loading indicator on the paths that showed one. The
 * presenter keeps no paging or filter state; page, pid and tid come in on every call and are
 * passed straight through.
 */
package com.solmera.oa.process.presenter;

import android.text.TextUtils;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSumbitBean;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.model.bean.ReadProcessListBean;
import com.solmera.data.repository.datasource.process.IProcessDataSource;
import com.solmera.data.repository.datasource.process.ProcessDataSource;
import com.solmera.oa.base.IBaseView;
import com.solmera.oa.process.contract.ProcessListContract;

public class ProcessListPresenter implements ProcessListContract.Presenter {

    /**
     * Public and non-final; set only by the constructor when the given view is a WaitView, and
     * every request method reports through it, so callers must pass a WaitView.
     */
    public ProcessListContract.WaitView mView;
    public final IProcessDataSource dataSource;

    public ProcessListPresenter(IBaseView view){
        if(view instanceof ProcessListContract.WaitView){
            mView = (ProcessListContract.WaitView) view;
            mView.setWaitPresenter(this);
        }
        dataSource = new ProcessDataSource();
    }

    /**
     * Recognised types are 1, 2, 3, 4, 6, 7 and 9; any other value makes no request and produces
     * no callback, so the view gets neither a result nor a failure.
     */
    @Override
    public void getProcessList(int page, String pid, String tid, int type) {
        // 等待待处理流程
        if (type == 1) {
            if (dataSource != null) {
                // The indicator is shown only when tid is null or empty (tid "" shows it, tid "5"
                // does not), yet both callbacks below always dismiss it, so the view's
                // dismissLoadingView must tolerate being called with nothing showing.
                if(TextUtils.isEmpty(tid))
                    mView.showLoadingView();
                // The callback is an anonymous inner class, so it holds a reference to this
                // presenter, and through mView to the view, until the data source calls it back.
                dataSource.getWaitProcessList(page, pid,tid, new AppCallback<ProcessWaitListBean>() {
                    @Override
                    public void onSuccess(ProcessWaitListBean data) {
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
        // 等待我发起的流程
        else if (type == 2) {
            if (dataSource != null) {
                // Types 2, 3 and 4 never show or dismiss the loading view.
                dataSource.getMineProcessList(page, pid,tid, new AppCallback<ProcessWaitListBean>() {
                    @Override
                    public void onSuccess(ProcessWaitListBean data) {
                        mView.getMenuListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.processFailure(data);
                    }
                });
            }
        }
        // 等待已处理流程
        else if (type == 3) {
            if (dataSource != null) {
                dataSource.getAlreadyProcessList(page, pid, tid,new AppCallback<ProcessWaitListBean>() {
                    @Override
                    public void onSuccess(ProcessWaitListBean data) {
                        mView.getMenuListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.processFailure(data);
                    }
                });
            }
        }
        // 等待传阅流程
        else if (type == 4) {
            if (dataSource != null) {
                // Type 4 is the only branch that returns a ReadProcessListBean and reports it
                // through getReadListComplete instead of getMenuListComplete.
                dataSource.getReadProcessList(page, pid, tid, new AppCallback<ReadProcessListBean>() {
                    @Override
                    public void onSuccess(ReadProcessListBean data) {
                        mView.getReadListComplete(data);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.processFailure(data);
                    }
                });
            }
        }
        // APP我发起的
        else if (type == 7) {
            if (dataSource != null) {
                mView.showLoadingView();
                // Types 7 and 6 share getMineProcessMenu, differing only in the boolean (true
                // here, false for 6); the argument order is pid then page, and tid is not used.
                dataSource.getMineProcessMenu(pid, page,true, new AppCallback<ProcessWaitListBean>() {
                    @Override
                    public void onSuccess(ProcessWaitListBean data) {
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
        // APP待处理流程
        else if (type == 6) {
            if (dataSource != null) {
                mView.showLoadingView();
                dataSource.getMineProcessMenu(pid, page,false, new AppCallback<ProcessWaitListBean>() {
                    @Override
                    public void onSuccess(ProcessWaitListBean data) {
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
        }else if(type == 9){
            if (dataSource != null) {
                mView.showLoadingView();
                // Type 9 matches type 6 except that it calls getMineProcessMenuNEW.
                dataSource.getMineProcessMenuNEW(pid, page,false, new AppCallback<ProcessWaitListBean>() {
                    @Override
                    public void onSuccess(ProcessWaitListBean data) {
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

    @Override
    public void searchProcessList(String keyword, String userName, String state, String menu_type, int page,String pid, String tid, int type) {
        // Only type 10 triggers a search; other values do nothing and produce no callback. tid is
        // accepted but not forwarded.
        if(type == 10){
            if(dataSource != null){
                mView.showLoadingView();
                dataSource.getSearchItem(keyword, userName, state, menu_type, pid,page, new AppCallback<ProcessWaitListBean>() {
                    @Override
                    public void onSuccess(ProcessWaitListBean data) {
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

    //------------------------------------APP流程跳转地址---------------------------------
    @Override
    public void getAppWorkflowUrl(String wifiID) {
        if(dataSource != null){
            mView.showLoadingView();
            // The bean reaches the view through getAPPNewUrl; failures share processFailure with
            // the list requests, so the view cannot tell from the callback alone which request
            // failed.
            dataSource.getAppWorkflowUrl(wifiID, new AppCallback<ProcessNewBean>() {
                @Override
                public void onSuccess(ProcessNewBean data) {
                    mView.dismissLoadingView();
                    mView.getAPPNewUrl(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void todoProcessMenuList(String wfid) {
        if(dataSource != null){
            mView.showLoadingView();
            // Results go to processSumbitList, a view callback separate from the list results.
            dataSource.todoProcessMenuList(wfid, new AppCallback<ProcessSumbitBean>() {
                @Override
                public void onSuccess(ProcessSumbitBean data) {
                    mView.dismissLoadingView();
                    mView.processSumbitList(data);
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
