/*
 * Pairs a view and a presenter for the department weekly screens. The presenter exposes the
 * requests: report detail, lists, issues, user add, delete and search, report submission, and
 * notices, locks and email by period. The view receives their outcomes as response beans, success
 * flags or messages. Both activities shown implement the whole View, leave the callbacks they do
 * not need empty, and receive their presenter through setPresenter.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface DepartmentWeeklyContract {
    interface View extends BaseView<Presenter> {

        void showLoadingView();

        void dismissLoadingView();

        void processFailure(String msg);

        void getWeeklyUserList(WeeklyUserRsponseBean data);

        void getWeeklyHomeList(WeeklyHomeRsponseBean data);

        void delete(boolean bln);

        void addWeeklyDetail(boolean bln);

        void addUser(boolean bln);

        void searchWeeklyUserList(WeeklyUserRsponseBean data);

        void sendIssues(String messge);

        void sendNotice(boolean bln);

        void sendLocked(boolean bln);

        /**
         * isLast echoes the flag given to Presenter.getWeeklyDetail, so the view can tell which
         * request a result answers.
         */
        void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean isLast);
    }

    interface Presenter extends BasePresenter {
        /**
         * The detail activity calls this with periodId -1 and isLast true.
         */
        void getWeeklyDetail(int periodId, int lastPeriodId, String uid, boolean isLast);

        void getWeeklyList();

        void getIssues(int periodId);

        void deleteUser(int userId);

        /**
         * The search activity passes the chosen user's uid and name; the outcome arrives through
         * View.addUser.
         */
        void addUser(String uid, String name);

        void sendIssues(int uid, String issues);

        void getUserList();

        void searchUser(String keyword);

        void addWeeklyReport(String thisWeekSummary, String faceProblem, String nextWeekPlan, String needSupport, String remark, String labelArray, int userId, int periodId, String date);

        void sendNotice(int periodId);

        void sendLocked(int periodId);

        void sendEmail(int periodId);
    }
}
