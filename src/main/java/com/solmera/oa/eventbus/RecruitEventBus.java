/*
 * Event object with an opt code and, optionally, a title and an agent id.
 */
package com.solmera.oa.eventbus;

public class RecruitEventBus {
    public static final int OPT_FEEDBACK = 1;//意愿反馈
    public static final int OPT_EVALUATE = 2;//评估反馈
    public static final int OPT_SIGN = 3;//面试管理签到
    public static final int OPT_NOTICE = 4;//通知面试
    public static final int OPT_AGENT_PERSON = 1001;
    public static final int OPT_NULL = -1;//无效
    public int opt = OPT_NULL;
    public String title = "";
    public String agentId = "";

    /**
     * Leaves title and agentId as empty strings rather than null.
     */
    public RecruitEventBus(int opt) {
        this.opt = opt;
    }

    public RecruitEventBus(int opt, String title, String agentId) {
        this.opt = opt;
        this.title = title;
        this.agentId = agentId;
    }
}
