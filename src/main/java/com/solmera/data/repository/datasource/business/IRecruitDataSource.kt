package com.solmera.data.repository.datasource.business

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.recruit.MeetRoomBean
import com.solmera.data.model.bean.recruit.RecruitCountBean
import com.solmera.data.model.bean.recruit.RecruitFbHistoryBean
import com.solmera.data.model.bean.recruit.RecruitListBean
import com.solmera.data.model.bean.recruit.RecruitNoticeBean

/**
 *数据仓库二级接口
 */
interface IRecruitDataSource {

    //招聘
    //招聘日程
    fun getRecruitList(callback: AppCallback<RecruitListBean>)

    //招聘数量
    fun getRecruitCount(callback: AppCallback<RecruitCountBean>)

    //面试反馈列表
    fun getRecruitFbHistory( id: String,callback: AppCallback<RecruitFbHistoryBean>)

    //面试会议详情
    fun getMeetRoomDetail( id: String,callback: AppCallback<MeetRoomBean>)

    //签到面试
    fun sign( id: String,meetRoom: String,time: String,callback: AppCallback<CompatMsgBean>)

    //面试预通知 / 通知配置
    fun getNoticeConfig( id: Int,callback: AppCallback<RecruitNoticeBean>)

    //面试预通知
    fun notice( id: String,agentId: String,time: String,callback: AppCallback<CompatMsgBean>)

}
