/*
 * Connects the department weekly-report screen to its data source: each presenter method forwards
 * one request to a DepartmentWeeklySource and turns the asynchronous AppCallback result into calls
 * on the View. Most methods call showLoadingView before the request and dismissLoadingView in both
 * callback branches, so the indicator is cleared whether the request succeeds or fails. List and
 * detail loads hand the response bean to the view. Actions such as delete, add, notice, lock and
 * issues report only a boolean outcome. The constructor registers the presenter with its view, so
 * the view holds its presenter once construction returns.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyIssuesRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.data.repository.datasource.business.DepartmentWeeklySource;
import com.solmera.data.repository.datasource.business.IDepartmentWeeklySource;

public class DepartmentWeeklyPresenter implements DepartmentWeeklyContract.Presenter {
    /**
     * Each callback writes its result back to this view. Success data, failure messages and
     * boolean outcomes all arrive here.
     */
    private final DepartmentWeeklyContract.View mView;
    /**
     * Created by the presenter itself rather than passed in, so every instance talks to a concrete
     * DepartmentWeeklySource.
     */
    private final IDepartmentWeeklySource dataSource;

    public DepartmentWeeklyPresenter(DepartmentWeeklyContract.View mView) {
        this.mView = mView;
        this.dataSource = new DepartmentWeeklySource();
        // Called last, so both fields are already assigned when the view first receives this
        // presenter and may call back into it.
        this.mView.setPresenter(this);
    }

    @Override
    public void getWeeklyList() {

        mView.showLoadingView();
        // Loading is dismissed in both branches, so the view leaves the loading state after either
        // callback.
        dataSource.getWeeklyHomeList(new AppCallback<WeeklyHomeRsponseBean>() {

            @Override
            public void onSuccess(WeeklyHomeRsponseBean data) {
                mView.dismissLoadingView();
                mView.getWeeklyHomeList(data);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                mView.processFailure(data);
            }
        });

    }

    @Override
    public void getUserList() {
        mView.showLoadingView();
        dataSource.getWeeklyUserList(new AppCallback<WeeklyUserRsponseBean>() {
            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                mView.getWeeklyUserList(data);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                mView.processFailure(data);
            }
        });
    }

    @Override
    public void deleteUser(int id) {
        mView.showLoadingView();
        // On success the returned bean is ignored; only delete(true) reaches the view.
        dataSource.deleteUser(id, new AppCallback<WeeklyUserRsponseBean>() {
            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                mView.delete(true);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                // The error message goes to the view before delete(false), so the reason can be
                // shown before the view reacts to the failed deletion.
                mView.processFailure(data);
                mView.delete(false);
            }
        });
    }

    @Override
    public void addUser(String uid, String name) {
        mView.showLoadingView();
        dataSource.addUser(uid, name, new AppCallback<WeeklyUserRsponseBean>() {
            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                mView.addUser(true);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                // Only addUser(false) reaches the view here; the failure message from the data
                // source is not forwarded.
                mView.addUser(false);
            }
        });
    }

    @Override
    public void searchUser(String key_word) {
        // No loading indicator is shown or dismissed for searches; results and errors go straight
        // to the view.
        dataSource.searchWeeklyUserList(key_word, new AppCallback<WeeklyUserRsponseBean>() {
            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.searchWeeklyUserList(data);
            }

            @Override
            public void onFailure(String data) {
                mView.processFailure(data);
            }
        });
    }

    @Override
    public void addWeeklyReport(String uid, String name, String next_week_plan, String face_problem, String this_week_summary, String need_support, int period_id, int id, String operation) {
        // All nine report fields pass through unchanged. No loading view is shown here, but both
        // branches dismiss it, and addWeeklyDetail receives the boolean outcome.
        dataSource.addWeeklyReport(uid, name, next_week_plan, face_problem, this_week_summary, need_support, period_id, id, operation, new AppCallback<WeeklyUserRsponseBean>() {
            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                mView.addWeeklyDetail(true);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                mView.addWeeklyDetail(false);

            }
        });
    }

    @Override
    public void getWeeklyDetail(int id, int period_id, String uid, boolean lastWeek) {
        // lastWeek is not sent to the data source. The callback captures it and returns it with
        // the detail, so each response stays paired with its request's flag. For example, a call
        // with lastWeek true ends in getWeeklyDetail(data, true).
        dataSource.getWeeklyDetail(id, period_id, uid, new AppCallback<WeeklyDetailRsponseBean>() {
            @Override
            public void onSuccess(WeeklyDetailRsponseBean data) {
                mView.dismissLoadingView();
                mView.getWeeklyDetail(data, lastWeek);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                mView.processFailure(data);
            }
        });
    }

    @Override
    public void sendNotice(int period_id) {

        mView.showLoadingView();
        dataSource.sendNotice(period_id, new AppCallback<WeeklyUserRsponseBean>() {
            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                mView.sendNotice(true);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                mView.sendNotice(false);
            }
        });
    }

    @Override
    public void sendEmail(int period_id) {
        mView.showLoadingView();
        // Reports its outcome through the view's sendNotice(boolean), the same method that
        // sendNotice's callbacks use.
        dataSource.sendEmail(period_id,new AppCallback<WeeklyUserRsponseBean>() {
            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                mView.sendNotice(true);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                mView.sendNotice(false);
            }
        });
    }

    @Override
    public void sendLocked(int period_id) {
        mView.showLoadingView();
        dataSource.sendLocked(period_id, new AppCallback<WeeklyUserRsponseBean>() {
            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                mView.sendLocked(true);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                mView.sendLocked(false);
            }
        });
    }

    @Override
    public void sendIssues(int period_id, String content) {
        mView.showLoadingView();
        // Reports its outcome through sendLocked(boolean), the same view method that sendLocked's
        // callbacks use.
        dataSource.sendIssues(period_id, content, new AppCallback<WeeklyUserRsponseBean>() {
            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                mView.sendLocked(true);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                mView.sendLocked(false);
            }
        });
    }

    @Override
    public void getIssues(int period_id) {
        mView.showLoadingView();
        dataSource.getIssues(period_id, new AppCallback<WeeklyIssuesRsponseBean>() {
            @Override
            public void onSuccess(WeeklyIssuesRsponseBean data) {
                mView.dismissLoadingView();
                // A response that reaches onSuccess can still carry an unsuccessful body or no
                // info. Both cases hand the view an empty string. For example, isSuccess() true
                // with info null yields sendIssues("").
                if (data.isSuccess() && data.info != null) {
                    mView.sendIssues(data.info.content);
                } else {
                    mView.sendIssues("");
                }
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                // Transport failures show the message but do not call sendIssues, so the view
                // keeps whatever content it had.
                mView.processFailure(data);
            }
        });
    }

    @Override
    public void start() {

    }
}
