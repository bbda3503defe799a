/*
 * Groups the user's special privileges. Every reference field may be null, so check each part
 * before reading its flags.
 */
package com.solmera.data.model.model;

import java.io.Serializable;

/**
 * Special privileges of the logged-in user (User_info.special_priv); a part the server leaves out
 * is null.
 */
public class Special_priv implements Serializable {
    private static final long serialVersionUID = 12119902313L;

    public Attendance_statistics attendance_statistics;
    public KpiRole kpiRole;
    public WorkReport work_report; //个人周报
    public WorkReport dep_work_report; //部门周报
}
