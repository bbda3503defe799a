package com.solmera.data.repository.datasource.investment;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.investment.InvestmentBean;
import com.solmera.data.model.bean.investment.InvestmentInfoBean;
import com.solmera.data.model.bean.investment.InvestmentListBean;

/**
 * 公共接口的基本数据操作接口
 */
public interface IInvestmentDataSource {

    /**
     * 获取项目投资列表
     */
    void getInvestmentListData(int page, String projectName,String stage,AppCallback<InvestmentListBean> appCallback);

    /**
     * 获取项目投资详情
     */
    void getInfoData(String proID,AppCallback<InvestmentInfoBean> appCallback);

    /**
     * 发送投票提醒通知
     */
    void sendNoticeOrVoteData(String proID,String action,String meetingID,String uid, AppCallback<InvestmentBean> appCallback);
    /**
     * 填写投票意见
     */
    void sendVoteData(String proID,String remarks,String opinion,AppCallback<InvestmentBean> appCallback);
    /**
     * 最终确认
     */
    void sendFFConfirm(String proID,String remarks,String opinion, String opType, AppCallback<InvestmentBean> appCallback);
}
