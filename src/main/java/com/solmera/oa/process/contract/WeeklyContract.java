/*
 * A view/presenter pair for weekly reports and their users. The presenter takes ids and text, and
 * the view gets back beans for lists and details. For lock, notice, add, delete and add-user it
 * gets a boolean flag. All requests share one set of loading and failure callbacks.
 */
package com.solmera.oa.process.contract;

import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface WeeklyContract {
    interface View extends BaseView<Presenter> {

        /**
         * 周报模块主页面数据
         *
         * @param weeklyHomeRsponseBean
         */
        void getWeeklyHomeList(WeeklyHomeRsponseBean weeklyHomeRsponseBean);

        /**
         * Gets a refresh flag together with the detail bean.
         */
        void getWeeklyDetail(WeeklyDetailRsponseBean weeklyDetailRsponseBean, boolean refesh);

        /**
         * 请求沟通、点赞、收藏后获取的数据
         */
        void sendIssues(String weeklyResponseBean);

        /**
         * Boolean result of a lock request.
         */
        void sendLocked(boolean b);

        void sendNotice(boolean b);


        void addWeeklyDetail(boolean b);

        void getWeeklyUserList(WeeklyUserRsponseBean weeklyUserRsponseBean);

        void searchWeeklyUserList(WeeklyUserRsponseBean weeklyUserRsponseBean);

        void delete(boolean b);

        void addUser(boolean b);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();

    }

    interface Presenter extends BasePresenter {
        void getWeeklyList();

        /**
         * Takes a user id, a report id, text and a boolean flag.
         */
        void getWeeklyDetail(int uid, int weeklyReportId, String context,boolean b);

        void sendIssues(int weeklyReportId, String content);

        void sendLocked(int weeklyReportId);

        void sendNotice(int weeklyReportId);

        void getUserList();

        /**
         * The report is identified by weeklyReportId and carries recipients, a link, a file and an
         * isSyn flag, all as separate arguments.
         */
        void addWeeklyReport(String userId, String userName, String cc, String toSendList,
                             String weeklyReportUrl, String file, int isSyn, int weeklyReportId, String weeklyReportContext);

        void getIssues(int weeklyReportId);

        /**
         * Users are removed by int id but added by name and nickname strings.
         */
        void deleteUser(int userId);

        void addUser(String userName, String nickname);

        /**
         * Results come back through searchWeeklyUserList, separately from getWeeklyUserList.
         */
        void searchUser(String keyname);

        void sendEmail(int weeklyReportId);

    }

}
