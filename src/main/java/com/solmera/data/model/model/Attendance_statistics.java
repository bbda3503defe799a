/*
 * Permission data for attendance statistics: two int flags and two department lists. An absent
 * flag reads 0, and an absent list is null, so check the lists before iterating.
 */
package com.solmera.data.model.model;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤统计权限: the departments the user may view, by level.
 */
public class Attendance_statistics implements Serializable {
    private static final long serialVersionUID = 12119902314L;

    public int is_manager = 0; //是否是管理人员
    public int is_has_pri = 0; //是否拥有查看权限
    public List<Level_deps> five_level_deps; //事业部/中心
    public List<Level_deps> four_level_deps; //事业群/系统
}
