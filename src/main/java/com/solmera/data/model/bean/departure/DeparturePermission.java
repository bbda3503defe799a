package com.solmera.data.model.bean.departure;

/**
 * @describe 离职办理权限
 */

public interface DeparturePermission {
    /**
     * Distinct codes 1 to 8. The last, 8, means no right to view.
     */
    int DEPARTURE_BOSS = 1;//boss
    int DEPARTURE_VP = 2;//vp
    int DEPARTURE_VP_MORE = 3;//vp的直接下级
    int DEPARTURE_DEPART = 4;//部门内对口员工
    int DEPARTURE_DEPART_MORE = 5;//director的直接下级
    int DEPARTURE_HR = 6;//HR
    int DEPARTURE_HR_MORE = 7;//HR部门的直接下级
    int DEPARTURE_NO_PERMISSION = 8;//无权查看
}
