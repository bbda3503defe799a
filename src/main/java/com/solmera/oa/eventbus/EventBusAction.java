/*
 * Holds string keys for events. GoldMainActivity compares Event_Bus_Gold_Sign_Success with the
 * action of an Intent received over EventBus to decide whether to reload its home data.
 */
package com.solmera.oa.eventbus;

public class EventBusAction {

    /**
     * 考勤相关
     */
    public static final String EVENT_ATTENDANCE_ACTION = "com.solmera.oa.attendance.action";
    public static final String EVENT_ATTENDANCE_APPLY_SUCCESS = "com.solmera.oa.attendance.apply";

    /**
     * 签到成功
     */
    public static final String Event_Bus_Gold_Sign_Success = "Event_Bus_Gold_Sign_Success";
    /**
     * 任务反馈成功
     */
    public static final String Event_Bus_Gold_Task_Feedback_Success = "Event_Bus_Gold_Task_Feedback_Success";
    /**
     * 兑换成功
     */
    public static final String Event_Bus_Gold_Exchange_Success = "Event_Bus_Gold_Exchange_Success";
}
