package com.solmera.data.model.bean.attendance;

/**
 * 考勤权限
 */
public interface AttendancePermission {
    /**
     * 个人权限
     */
    int Permission_Personal = 1;
    /**
     * 主管权限
     */
    int Permission_Supervisor = 2;
    /**
     * HR权限
     */
    int Permission_HR = 3;
    /**
     * 主管+HR权限
     */
    int Permission_Supervisor_HR = 4;
}
