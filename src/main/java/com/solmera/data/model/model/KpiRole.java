/*
 * Each KPI role is its own flag rather than one exclusive value, so test the flag a feature needs.
 */
package com.solmera.data.model.model;

import java.io.Serializable;

/**
 * The user's KPI roles; all false until the server says otherwise.
 */
public class KpiRole implements Serializable {
    private static final long serialVersionUID = 12119902316L;

    public boolean supervisor; //组长
    public boolean manager; //部门经理
    public boolean staff_manager; //员工考核管理
    public boolean vp;
    public boolean boss;
}
