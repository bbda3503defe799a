/*
 * Connects the weekly-report screen to a weekly data source: each action method calls the source
 * with an anonymous callback, and that callback later reports back to the view. Most actions show
 * the loading view before the request and dismiss it in both callback branches, then hand the view
 * either the response bean or a true/false outcome. The view and data source are fixed in the
 * constructor and shared by every callback. Responses arrive later, so the view must still be able
 * to take calls when a callback fires.
 */
package com.solmera.oa.process.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyIssuesRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.data.repository.datasource.business.IWeeklySource;
import com.solmera.data.repository.datasource.business.WeeklySource;
import com.solmera.oa.process.contract.WeeklyContract;

/**
 * Listens to user actions from the UI ({@link WeeklyContract.View}), retrieves the data and updates the
 * UI as required.
 */
public class WeeklyPresenter implements WeeklyContract.Presenter {

    /**
     * Receives every result and failure; it is held for the presenter's whole life, so callbacks
     * that finish late still call into it.
     */
    private final WeeklyContract.View mView;
    /**
     * Created inside the constructor rather than passed in, so each presenter has its own
     * WeeklySource.
     */
    private final IWeeklySource dataSource;

    public WeeklyPresenter(WeeklyContract.View mView) {
        this.mView = mView;
        this.dataSource = new WeeklySource();
        // Registration comes after both fields are set, so the view can call presenter methods as
        // soon as it gets the reference.
        this.mView.setPresenter(this);
    }

    /**
     * Does nothing; data loads only when the view calls one of the specific request methods.
     */
    @Override
    public void start() {
    }

    @Override
    public void getWeeklyList() {
        // The loading view is dismissed first in both callback branches, so it closes whatever the
        // outcome.
        mView.showLoadingView();
        dataSource.getWeeklyHomeList(new AppCallback<WeeklyHomeRsponseBean>() {

            @Override
            public void onSuccess(WeeklyHomeRsponseBean data) {
                mView.dismissLoadingView();
                // The whole bean is passed on unchanged; the view decides how to render it.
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
        dataSource.deleteUser(id, new AppCallback<WeeklyUserRsponseBean>() {

            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                // The response body is ignored on success; the view only learns that the delete
                // worked.
                mView.delete(true);
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                mView.processFailure(data);
                // The failure message goes to processFailure first, then delete(false) tells the
                // view the delete did not happen.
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
                // Only the false outcome reaches the view here; the failure message is not passed
                // to processFailure.
                mView.addUser(false);
            }
        });
    }


    @Override
    public void searchUser(String key_word) {
        // No loading view is shown, and neither callback branch dismisses one.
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
    public void addWeeklyReport(String uid, String name, String next_week_plan, String face_problem,
                                String this_week_summary, String need_support, int period_id, int id, String operation) {
        // No loading view is shown here, yet both branches dismiss it, closing any loading view
        // the caller opened before this call.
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
        // lastWeek is not sent to the data source; the callback captures it and passes it to the
        // view with the result.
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
        dataSource.sendEmail(period_id, new AppCallback<WeeklyUserRsponseBean>() {

            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                // Success and failure are reported through the view's sendNotice, the same method
                // that sendNotice requests use.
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
        dataSource.sendIssues(period_id, content, new AppCallback<WeeklyUserRsponseBean>() {

            @Override
            public void onSuccess(WeeklyUserRsponseBean data) {
                mView.dismissLoadingView();
                // The outcome is reported through the view's sendLocked, the same method that lock
                // requests use.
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
                // The view gets content only when the response says success and info is present.
                // For example, a response with isSuccess false or a null info yields an empty
                // string, so sendIssues always receives a string on this path.
                if (data.isSuccess() && data.info != null) {
                    mView.sendIssues(data.info.content);
                } else {
                    mView.sendIssues("");
                }
            }

            @Override
            public void onFailure(String data) {
                mView.dismissLoadingView();
                // A failed request goes to processFailure and never reaches sendIssues, so the
                // view gets no content call in that case.
                mView.processFailure(data);
            }
        });
    }
}
