package com.solmera.data.model.bean.kpi;

public interface KpiPermission {
    int Permission_Personal = 1;//个人
    int Permission_Supervisor = 2;//主管
    int Permission_Manager = 3;//经理
    int Permission_Vp = 4;//VP
    int Permission_BOSS = 5;//BOSS
    /**
     * 34 places the digits of Permission_Manager (3) and Permission_Vp (4) side by side. It is not
     * their sum or a bit mask, so a check for 3 or 4 does not match it.
     */
    int Permission_Vp_Manager = 34;//VP  和经理

}
