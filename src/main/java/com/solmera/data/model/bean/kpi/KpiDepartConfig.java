/*
 * Serializable settings holder with a filter type plus date, department and business sub-configs.
 * The sub-configs start null, and the two KpiNew fields are public and have no accessors.
 */
package com.solmera.data.model.bean.kpi;

import java.io.Serializable;

public class KpiDepartConfig implements Serializable{
    /**
     * Starts as FILTER_DATE, so a new config has a filter type even before setType is called.
     */
    FilterEnum type = FilterEnum.FILTER_DATE;


    public FilterEnum getType() {
        return type;
    }

    public void setType(FilterEnum type) {
        this.type = type;
    }

    /**
     * Package-private, so other classes in this package can read and write it directly as well as
     * through its accessors.
     */
    KpiDepartConfigDate kpiDepartConfigDate ;
    KpiDepartConfigDepart kpiDepartConfigDepart;
    KpiDepartConfigBusiness kpiDepartConfigBusiness;

    public KpiDepartConfigDate getKpiDepartConfigDate() {
        return kpiDepartConfigDate;
    }

    public void setKpiDepartConfigDate(KpiDepartConfigDate kpiDepartConfigDate) {
        this.kpiDepartConfigDate = kpiDepartConfigDate;
    }

    public KpiDepartConfigDepart getKpiDepartConfigDepart() {
        return kpiDepartConfigDepart;
    }

    public void setKpiDepartConfigDepart(KpiDepartConfigDepart kpiDepartConfigDepart) {
        this.kpiDepartConfigDepart = kpiDepartConfigDepart;
    }

    public KpiDepartConfigBusiness getKpiDepartConfigBusiness() {
        return kpiDepartConfigBusiness;
    }

    public void setKpiDepartConfigBusiness(KpiDepartConfigBusiness kpiDepartConfigBusiness) {
        this.kpiDepartConfigBusiness = kpiDepartConfigBusiness;
    }


    /**
     * Public fields read and written directly, with no getter or setter.
     */
    public KpiNewDepartConfigDateBOSS kpiNewDepartConfigDateBOSS;
    public KpiNewDepartConfigDate kpiNewDepartConfigDate;


}
