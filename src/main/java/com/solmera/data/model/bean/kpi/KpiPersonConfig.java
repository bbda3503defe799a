/*
 * Holds three filter configuration objects and a FilterEnum type that defaults to FILTER_DATE,
 * through plain getters and setters; nothing checks that the chosen type has a matching
 * configuration set.
 */
package com.solmera.data.model.bean.kpi;

public class KpiPersonConfig {

    /**
     * These three are null until set and package-private, so code in this package can reach them
     * without the setters.
     */
    KpiDepartConfigDate kpiDepartConfigDate;
    KpiDepartConfigDepart kpiDepartConfigDepart;
    KpiDepartConfigBusiness kpiDepartConfigBusiness;
    FilterEnum type = FilterEnum.FILTER_DATE;

    public FilterEnum getType() {
        return type;
    }

    public void setType(FilterEnum type) {
        this.type = type;
    }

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

}
