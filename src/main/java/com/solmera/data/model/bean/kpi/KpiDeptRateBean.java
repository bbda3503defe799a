/*
 * Holds three rating texts, TASK, MANAGE and RATING, each "" until set.
 */
package com.solmera.data.model.bean.kpi;

import java.io.Serializable;

public class KpiDeptRateBean implements Serializable {
    public String TASK = "";
    public String MANAGE = "";
    public String RATING = "";
}
