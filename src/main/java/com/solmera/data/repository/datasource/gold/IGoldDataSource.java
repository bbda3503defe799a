/*
 * Declares the asynchronous operations of the gold feature: tasks and their comments, check-in,
 * feedback, exchange and transaction records, the goods list, and message pages. No method returns
 * a value; each delivers its outcome through the AppCallback it is given, either as the bean named
 * in the callback's type parameter or as a failure. Calls that only need an acknowledgement use
 * CompatMsgBean. Paged queries take an int page number, and getGoodList also takes an orderBy key
 * and an isRefresh flag.
 */
package com.solmera.data.repository.datasource.gold;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.gold.CheckInByDayBean;
import com.solmera.data.model.bean.gold.GoldCommentDetailBean;
import com.solmera.data.model.bean.gold.GoldHomeBean;
import com.solmera.data.model.bean.gold.GoldMessageLikeBean;
import com.solmera.data.model.bean.gold.GoldMessageMarkBean;
import com.solmera.data.model.bean.gold.GoldMessageReplyBean;
import com.solmera.data.model.bean.gold.GoldMessageSystemBean;
import com.solmera.data.model.bean.gold.GoldMineDetailBean;
import com.solmera.data.model.bean.gold.GoldMineExchangeBean;
import com.solmera.data.model.bean.gold.GoldMineTaskBean;
import com.solmera.data.model.bean.gold.GoldReceiveTaskBean;
import com.solmera.data.model.bean.gold.GoldSignBean;
import com.solmera.data.model.bean.gold.GoldTaskCommentBean;
import com.solmera.data.model.bean.gold.GoldTaskDetailBean;
import com.solmera.data.model.bean.gold.GoldTaskListBean;
import com.solmera.data.model.bean.gold.GoldUserBean;
import com.solmera.data.model.bean.gold.GoldUserInfoBean;
import com.solmera.data.model.bean.gold.GoodListBean;

/**
 * 小黄人相关接口
 */
public interface IGoldDataSource {
    //获取sign点赞评论列表
    void getTaskCommentDetail(String signId, AppCallback<GoldCommentDetailBean> appCallback);

    //评论点赞
    void commentLike(String signId, AppCallback<CompatMsgBean> appCallback);

    //获取任务列表信息
    void getTaskList(int page, AppCallback<GoldTaskListBean> appCallback);

    //获取小黄人首页信息
    void getHomeData(AppCallback<GoldHomeBean> appCallback);

    //获取小黄人任务评论信息
    void getTaskComment(String taskId, AppCallback<GoldTaskCommentBean> appCallback);

    //小黄人任务评论和提问
    void addComment(String sendUid, String content, String reply_id, String reply_uid, String mentions, String atContent, Boolean isOpen, AppCallback<CompatMsgBean> appCallback);

    //小黄人签到
    void checkIn(AppCallback<GoldSignBean> appCallback);

    //签到
    void checkInByDay(AppCallback<CheckInByDayBean> appCallback);

    //添加小黄人意见反馈等信息
    void feedback(String text, AppCallback<CompatMsgBean> appCallback);

    //获取小黄人任务详情如小黄人，标题
    void getGoldTaskDetail(String taskId, AppCallback<GoldTaskDetailBean> appCallback);

    //小黄人用户领取任务
    void receiveTask(String task_id, String[] file_ids, AppCallback<GoldReceiveTaskBean> appCallback);

    //小黄人任务反馈
    void taskFeedback(String task_id, String remark, AppCallback<CompatMsgBean> appCallback);

    //小黄人点赞
    void praiseTask(String task_id, AppCallback<CompatMsgBean> appCallback);

    //获取小黄人用户列表
    void getUsers(AppCallback<GoldUserBean> appCallback);

    //获取小黄人中心我得兑换记录
    void getMineExchange(int page, AppCallback<GoldMineExchangeBean> appCallback);

    //取消兑换
    void cancelMineExchange(String sign_id, AppCallback<CompatMsgBean> appCallback);

    //获取小黄人交易明细
    void getMineGoldDetail(int page, AppCallback<GoldMineDetailBean> appCallback);

    //获取我的小黄人任务
    void getMineTask(int page, AppCallback<GoldMineTaskBean> appCallback);

    //小黄人操作任务
    void optionMineTask(String task_user_id, String result, String status, AppCallback<CompatMsgBean> appCallback);

    //获取商品列表
    void getGoodList(int page, String orderBy, boolean isRefresh, AppCallback<GoodListBean> appCallback);

    //添加兑换
    void exchange(String goodId, AppCallback<CompatMsgBean> appCallback);

    //获取小黄人中心信息成员
    void getGoldUserInfo(AppCallback<GoldUserInfoBean> appCallback);


    //获取领取任务状态
    void getReceiveTaskStatus(String task_id, AppCallback<CompatMsgBean> appCallback);

    //系统消息
    void getMessageSystem(int currentPage, AppCallback<GoldMessageSystemBean> goldMessageSystemBeanAppCallback);

    //回复消息
    void getMessageReply(int currentPage, AppCallback<GoldMessageReplyBean> goldMessageSystemBeanAppCallback);

    /**
     * Fetches one page of like messages, chosen by currentPage, as a GoldMessageLikeBean. It uses
     * the same page argument as the system and reply message queries above.
     */
    void getMessageLike(int currentPage, AppCallback<GoldMessageLikeBean> goldMessageLikeBeanAppCallback);

    /**
     * Fetches one page of GoldMessageMarkBean messages the same way, with currentPage selecting
     * the page and the result or failure arriving on the callback.
     */
    void getMessageMark(int currentPage, AppCallback<GoldMessageMarkBean> goldMessageMarkBeanAppCallback);
}
