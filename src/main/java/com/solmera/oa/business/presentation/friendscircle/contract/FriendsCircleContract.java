/*
 * Declares both sides of the friends-circle screen: Presenter requests for the feed, search,
 * thumbs-up, topic follows, posts, feed operations, hot topics, user info, comments and notices,
 * and the View callbacks that receive each result later, with errors arriving as text through
 * processFailure.
 */
package com.solmera.oa.business.presentation.friendscircle.contract;

import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.bean.FCircleBooleanBean;
import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.model.bean.FCircleHotTopicListAttBean;
import com.solmera.data.model.bean.FCircleHotTopicListBean;
import com.solmera.data.model.bean.FCircleNoticeBean;
import com.solmera.data.model.bean.FCircleUserInfoBean;
import com.solmera.oa.base.BaseView;

public interface FriendsCircleContract {
    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void dismissLoadingView();

        void processFailure(String data);

        /**
         * load false means the data is a first page; true means it follows an earlier page.
         */
        void getListHome(FCircleHomeListBean data, boolean load);

        void booleanBean(FCircleBooleanBean data, int code);

        /**
         * Also receives the outcome of a post made through addWB, with isup set to false.
         */
        void ThumbUp(boolean isup, boolean isSucc);

        /**
         * position is the value passed to followTopic, handed back unchanged.
         */
        void FollowTopic(boolean isfollow, boolean isSucc, int position);

        void FeedOperations(boolean delete, boolean isSucc, int code);

        void getListHotTopic(FCircleHotTopicListBean data);

        void getListAttHotTopic(FCircleHotTopicListAttBean data, boolean load);

        void getUserInfo(FCircleUserInfoBean data);

        /**
         * pos is the value passed to the presenter's addComment, handed back unchanged.
         */
        void addComment(FCircleAdminBean data, int pos);

        void getNoticeFirst(FCircleNoticeBean data);
    }

    interface Presenter {

        /**
         * load is not a query field; it returns unchanged through getListHome.
         */
        void getFCircleHomeList(int page, String model_type, String topic_id, String search,
                                String order_type, boolean load);

        void setIntroduce(String username, String introduce_str);

        void search(int page, String keyWorld);

        void feedThumbUp(boolean up, String feed_id, String unfeed_id);

        void followTopic(boolean fo, String username, String topic_id, String operation, int position);

        void addWB(String type, String content, String img_arr, String is_anonymous, String repost_id);

        void feedOperation(boolean delete, int feed_id, String action, String topic_id);

        void hotTopic(String showNum);

        void hotTopicList(int page, String showNums, String search, String username, String keyWorld, boolean load);

        void getUserInfo(String username);

        void addComment(String content, String is_anonymous, int feed_id, String to_comment_id, String to_uid, String to_pre_comment_id,
                        String username, int pos);

        void getNotice(String userName, int operator_type);


    }
}
