/*
 * Serializable holder with the same kinds of sub-config fields as the department config, all
 * accessed directly.
 */
package com.solmera.data.model.bean.kpi;

import java.io.Serializable;

public class KpiDepartConfigBOSS implements Serializable {
    FilterEnum type = FilterEnum.FILTER_DATE;
    public KpiDepartConfigDate kpiDepartConfigDate ;
    public KpiDepartConfigDepart kpiDepartConfigDepart;
    public KpiDepartConfigBusiness kpiDepartConfigBusiness;
    /**
     * Static, so a single value is shared by every instance, and Java serialization does not write
     * or restore it.
     */
    public  static  KpiNewDepartConfigDateBOSS kpiNewDepartConfigDateBOSS;
    public  KpiNewDepartConfigDate kpiNewDepartConfigDate;

}
