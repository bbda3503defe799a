/*
 * Serializable report row with uid, name, submission and period ints and a key_issues flag.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;

public class WeeklyReportBean implements Serializable {
    private static final long serialVersionUID = 32096443332L;

    public String uid = "";
    public String name = "";
    public int is_submitted = 0;
    public int period_id;
    public int id;
    /**
     * A boolean here, unlike the string key_issues in WeeklyInfoBean.
     */
    public boolean key_issues = false;

    public WeeklyReportBean(){

    }

    /**
     * Sets only key_issues; uid and name stay empty and the ints stay 0.
     */
    public WeeklyReportBean(boolean key_issues){
        this.key_issues = key_issues;
    }

}
