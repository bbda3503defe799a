/*
 * Declares the friend-circle operations the data layer offers. Each takes its request values plus
 * an AppCallback typed to the bean the caller will receive. Every method returns nothing, and its
 * result comes back only through onSuccess or onFailure on that callback. FCircleDataSource
 * implements it by turning each call into one HTTP request and mapping the reply onto the
 * callback.
 */
package com.solmera.data.repository.datasource.fcircle;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.bean.FCircleBooleanBean;
import com.solmera.data.model.bean.FCircleBooleanTBean;
import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.model.bean.FCircleHotTopicListAttBean;
import com.solmera.data.model.bean.FCircleHotTopicListBean;
import com.solmera.data.model.bean.FCircleNoticeBean;
import com.solmera.data.model.bean.FCircleUserInfoBean;
import com.solmera.data.model.bean.FCircleZanBean;

/**
 * The signature does not say which String arguments may be empty; in FCircleDataSource optional
 * filters that are null or empty are dropped, while the others are sent as given.
 */
public interface IFcircleDataSource {

    /**
     * 交友圈首页
     */
    void getFCircleHome(int page, String username, String topic_name, String search, String order_type, AppCallback<FCircleHomeListBean> callback);


    /**
     * 点赞，取消赞
     *
     * @param id     微博id
     * @param action 操作类型 add 点赞 delete 取消赞
     */
    void feedThumbUps(String id, String action, AppCallback<FCircleZanBean> callback);

    /**
     * 关注，取消关注话题
     *
     * @param username   交友圈用户账号
     * @param topic_id   话题id
     * @param operation: follow 添加关注，cancel 取消关注
     */
    void followTopic(String username, String topic_id, String operation, AppCallback<FCircleBooleanBean> callback);

    /**
     * 删除微博或评论
     *
     * @param id     微博id
     * @param action = feed 删除微博；= comment 删除评论
     * @param source 评论id用户删除评论时候用到
     */
    void feedOperation(int id, String action, String source, AppCallback<FCircleBooleanBean> callback);

    /**
     * 发微博
     *
     * @param type           微博类型 1 文字，2 图片，3 转发
     * @param content        微博内容
     * @param img_arr        图片地址集合用逗号（英文逗号）隔开，可为空
     * @param is_anonymous:  是否匿名 1开启匿名，0不开启匿名
     * @param repost_id      要转发的微博ID转发类型时需传
     */
    void addWB(String type, String content, String img_arr, String is_anonymous, String repost_id, AppCallback<FCircleBooleanTBean> callback);


    /**
     * 热门话题
     */
    void hotTopic(String showNums, AppCallback<FCircleHotTopicListBean> callback);

    /**
     * 交友圈话题列表
     */

    void hotTopicList(int page, String showNums, String search, String username, String topic_name, AppCallback<FCircleHotTopicListAttBean> callback);

    /**
     * 获取通知列表
     *
     * @param topic_name    话题名称用于模糊搜索
     * @param operator_type : 可选值，默认全部e全部 1回复2点赞3留言4关注话题5关注用户6所有关注
     */
    void getNoticeFirst(String topic_name, int operator_type, AppCallback<FCircleNoticeBean> callback);

    /**
     * 获取用户信息
     */
    void getUserInfo(String username, AppCallback<FCircleUserInfoBean> callback);

    /**
     * 是否是管理员
     */
    void isAdminApi(String username, AppCallback<FCircleAdminBean> callback);

    /**
     * 添加评论
     */
    void addComment(String content, String is_anonymous, int id, String to_comment_id, String to_user_uid, String to_pre_comment_id, String username, AppCallback<FCircleAdminBean> callback);


    /**
     * Takes the user name and the introduction text; FCircleDataSource always sends both, and the
     * outcome arrives as an FCircleBooleanBean.
     */
    void setIntroduce(String userName, String introduce_str, AppCallback<FCircleBooleanBean> callback);
}
