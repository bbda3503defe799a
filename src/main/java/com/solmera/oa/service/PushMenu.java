package com.solmera.oa.service;

/**
 * Push type codes are plain ints, so a new type needs a number not already used here. The
 * constants are not in numeric order: 37, 38 and 40 come after 48, 66 comes last, and 69 comes
 * before 68. Scan the whole file before picking a value. Many numbers are unused, for example 15,
 * 33 to 36, 39, 49, 51, 63 to 65 and 75 to 82.
 */
public interface PushMenu {
    /**
     * 非推送
     */
    int TYPE_NORMAL = 0;
    /**
     * 新版本提示
     */
    int TYPE_PUSH_NEW_VERSION = -1;
    /**
     * Like TYPE_PUSH_NEW_VERSION, this uses a negative code. That keeps it apart from TYPE_NORMAL
     * (0) and from the positive numbers used for push types, so it cannot collide with a push type
     * added later.
     */
    int TYPE_SESSION_TIMEOUT = -2;
    /**
     * 配送
     */
    int TYPE_PUSH_DELIVERY = 1;
    /**
     * 流程
     */
    int TYPE_PUSH_PROCESS = 2;
    /**
     * 日程
     */
    int TYPE_PUSH_SCHEDULE = 3;
    /**
     * 测试
     */
    int TYPE_PUSH_OTHER = 4;
    /**
     * 合同
     */
    int TYPE_PUSH_CONTRACT = 5;
    /**
     * 预定用车即将到点提醒
     */
    int TYPE_PUSH_TIME_OUT_REMIND = 6;
    /**
     * 使用中提醒
     */
    int TYPE_PUSH_CAR_RIDE_REMIND = 7;
    /**
     * 预约确认提醒
     */
    int TYPE_PUSH_CAR_SURE_REMIND = 8;
    /**
     * 会议室使用时间提醒
     */
    int TYPE_PUSH_MEETING_ROOM = 9;
    /**
     * 建议
     */
    int TYPE_PUSH_SUGGEST = 10;
    /**
     * 建议通知总经理
     */
    int TYPE_PUSH_SUGGEST_VP = 11;
    /**
     * 数据分析
     */
    int TYPE_PUSH_DATA_ANALYSIS = 12;
    /**
     * 来院预告通知
     */
    int TYPE_PUSH_VISIT_NOTICE = 13;
    /**
     * 招聘模块---》
     * 人才测评-》人才收藏-》人才推荐 结束测评待办提醒(面评人员、HR专员)
     */
    int TYPE_PUSH_TALENT_DEAL = 14;

    /**
     * 人才测评            -》人才推荐                -》人才测评 完成
     */
    int TYPE_PUSH_TALENT_FEEDBACK = 16;


    /**
     * 面试排班-》到面结果反馈
     */
    int TYPE_PUSH_INTERVIEW_TO_HR_COMPLETE = 17;

    /**
     * 面评反馈-》初选完成
     */
    int TYPE_PUSH_INTERVIEW_HR_COMPLETE = 18;


    /**
     * 面评反馈-》到面候选人取消通知
     */
    int TYPE_PUSH_INTERVIEW_HR_CANCELED = 19;


    /**
     * 面试调度-》面评反馈-》 到面候选人入选 提醒面评人员选择下一环节
     */
    int TYPE_PUSH_INTERVIEW_HR_NEXT = 20;


    /**
     * 人才招聘--》面试调度或面评反馈--》到面候选人入选--》选择下一环节--》  面试开始通知
     */
    int TYPE_PUSH_INTERVIEW_HR_START = 21;

    /**
     * 招聘模块--》面试调度--》变更或取消面试 通知变更或取消面评人员
     */
    int TYPE_PUSH_VISIT_INTERVIEW = 22;


    /**
     * kpi 待办
     */
    int TYPE_PUSH_KPI_PROMPT = 23;

    /**
     * kpi 开始
     */
    int TYPE_PUSH_KPI_START = 24;
    /**
     * 绩效  绩效开始
     */
    int TPYE_PUSH_KPI_PERSON = 25;

    /**
     * 招聘提交员工-》
     * 面试调度按钮微信下拉菜单-》
     */
    int TYPE_PUSH_RECRUIT_HR_FORWARD = 26;

    /**
     * 面试调度--》提交面评-》面评反馈
     */
    int TYPE_PUSH_RECRUIT_FEEDBACK = 27;

    /**
     * 面评反馈--》选择“未通过”——》“待账号开通”--》 毕业通知
     */
    int TYPE_PUSH_RECRUIT_NOTICE_ADD =28;


    /**
     * 面评反馈--》提交入转调申请-》毕业时间到后——>更新进度——->入转调完成，通知发起人
     */
    int TYPE_PUSH_RECRUIT_FINISH =29;

    /**
     * 发offer的点击提交，发邮件，”
     */
    int TYPE_PUSH_RECRUIT_NOTICE =30;



    /**
     *
     * 对应面试调度内入转调驳回面试调度的通知
     * 面试调度点击微信或短信提交面评驳回，通知面评人员面试完成
     */
    int TYPE_PUSH_RECRUIT_CHANGE = 31;

    /**
     * 员工签到通知
     */
    int TYPE_PUSH_RECRUIT_SIGN =32;


    /**
     * 建议调度
     */
    int TYPE_PUSH_RECRUIT_HR_START = 41;

    /**
     * 建议取消
     */
    int TYPE_PUSH_RECRUIT_CANCEL = 42;

    /**
     * 出价金额不符合逻辑提示
     */
    int TYPE_PUSH_AUCTION_TOO_LOW = 43;
    /**
     * 竞价被超过提示
     */
    int TYPE_PUSH_AUCTION_SURPASS = 44;
    /**
     * 竞价成功提示
     */
    int TYPE_PUSH_AUCTION_WINNING = 45;
    /**
     * 流拍提示
     */
    int TYPE_PUSH_AUCTION_FAIL_BID = 46;
    /**
     * 拍卖开始提醒
     */
    int TYPE_PUSH_AUCTION_BEGIN = 47;
    /**
     * 开始出价权提醒
     */
    int TYPE_PUSH_AUCTION_STAR_BEGIN = 48;

    /**
     * 电子车提醒
     */
    int TYPE_PUSH_ECAR_TIPS = 37;
    /**
     * 电子车获得次数提醒
     */
    int TYPE_PUSH_GAME_NUM = 38;
    //加油记录修改提醒
    int TYPE_PUSH_FUEL_RECORD = 40;

    /**
     * 假期日历即将到期
     */
    int TYPE_PUSH_ATTENDANCE_CALENDAR = 50;
    /**
     * 带薪假期清零提醒
     */
    int TYPE_PUSH_ATTENDANCE_CLEAR_PAID_LEAVE = 52;
    /**
     * 年假清零提醒
     */
    int TYPE_PUSH_ATTENDANCE_CLEAR_YEAR_LEAVE = 53;
    /**
     * 考勤统计提醒通知
     */
    int TYPE_PUSH_ATTENDANCE_NOTICE = 54;
    /**
     * 上级处理审批表待办提醒
     */
    int TYPE_PUSH_ATTENDANCE_SUPERIOR_DEAL = 55;
    /**
     * 人事处理审批表待办提醒
     */
    int TYPE_PUSH_ATTENDANCE_HR_DEAL = 56;
    /**
     * 人事处理审批表已取消提醒
     */
    int TYPE_PUSH_ATTENDANCE_HR_CANCEL = 57;
    /**
     * 考勤某月迟到提醒
     */
    int TYPE_PUSH_ATTENDANCE_LATE = 58;
    /**
     * 考勤某月早退提醒
     */
    int TYPE_PUSH_ATTENDANCE_EARLY = 59;
    /**
     * 考勤某月漏签提醒
     */
    int TYPE_PUSH_ATTENDANCE_LACK_SIGN = 60;
    /**
     * 考勤某月缺勤提醒
     */
    int TYPE_PUSH_ATTENDANCE_LACK_RECORD = 61;
    /**
     * 哺乳假即将到期提醒
     */
    int TYPE_PUSH_ATTENDANCE_LACTATION_OVER = 62;
    //金币商城   任务详情
    int TYPE_PUSH_GOLDTASKDETAIL_Notice = 67;
    //金币商城    首页刷新
    int TYPE_PUSH_GOLDHOME_Notice = 69;
    //金币商城   我的金币
    int TYPE_PUSH_GOLDMYCOINS_Notice = 68;
    //金币商城   商品列表
    int TYPE_PUSH_GOLDGOODS_Notice = 70;
    //金币商城   兑换界面
    int TYPE_PUSH_GOLDEXGOODS_Notice = 71;
    //金币商城   评论
    int TYPE_PUSH_GOLDMYCOMMENT_Notice = 72;
    //金币商城   我的通知
    int TYPE_PUSH_GOLDMYNOTIFY_Notice = 73;
    //金币商城   点赞记录
    int TYPE_PUSH_GOLDMYTHUMBS_Notice = 74;

    /**
     * 在线投资
     */
    //在线投资   工时考勤
    int TYPE_PUSH_INVESTMENT_Notice = 84;
    //在线投资   消息通知
    int TYPE_PUSH_INVESTMENT_Notice_83 = 83;
    /**
     * 公告
     */
    int TYPE_PUSH_NOTICE = 66;
}
