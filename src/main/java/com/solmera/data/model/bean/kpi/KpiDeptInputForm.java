/*
 * Models a department KPI input form in two sections, the next quarter's plan and the current
 * quarter's points, each holding a list of task target rows and a list of management target rows.
 * Row fields are public and hold raw text exactly as set, while each getter returns that text
 * passed through format_Html, so reading a field directly can give markup that the getter would
 * strip. The nested row classes are Serializable; the outer form and its two section classes are
 * not.
 */
package com.solmera.data.model.bean.kpi;

import android.text.Html;

import java.io.Serializable;
import java.util.List;

public class KpiDeptInputForm {
    /**
     * Null until assigned; no section object is created by default, unlike the form in
     * KpiDeptInputFormII.
     */
    public NEXTQPLANBean NEXT_Q_PLAN;
    public CURRENTQPOINTBean CURRENT_Q_POINT;
    /**
     * Defaults to 0; nothing in this class reads it.
     */
    public int FORMTYPE = 0;

    /**
     * Null and "" are returned unchanged, so Html.fromHtml never sees them. Other text has tags
     * removed and entities decoded, so "<b>5%</b>" becomes "5%" and "a &amp; b" becomes "a & b".
     */
    private static String format_Html(String info) {
        return info == null || info.isEmpty() ? info : Html.fromHtml(info).toString();
    }

    /**
     * Same shape as CURRENTQPOINTBean; both lists start null, so callers must check them before
     * iterating.
     */
    public static class NEXTQPLANBean {
        public List<TASKTARGETBeanX> TASK_TARGET;
        public List<MANAGETARGETBean> MANAGE_TARGET;
    }

    public static class CURRENTQPOINTBean {
        public List<TASKTARGETBeanX> TASK_TARGET;
        public List<MANAGETARGETBean> MANAGE_TARGET;
    }

    /**
     * Every field starts as "", so a getter on a fresh row returns "" rather than null; a setter
     * given null makes the matching getter return null too, because format_Html passes null
     * through.
     */
    public static class TASKTARGETBeanX implements Serializable {
        public String PRODUCT = "";
        public String RECHARGE_TARGET = "";
        public String PROFIT_TARGET = "";
        public String WEIGHT = "";
        public String ASSESS_PROJECT = "";
        public String REFERENCE_POINT = "";
        public String FINISH_CONDITION = "";
        public String REMARK = "";
        public String RECHARGE_TARGET_FINISH_CONDITION = "";
        public String PROFIT_TARGET_FINISH_CONDITION = "";

        public String getPRODUCT() {
            return format_Html(PRODUCT);
        }

        public String getRECHARGE_TARGET() {
            return format_Html(RECHARGE_TARGET);
        }

        public String getPROFIT_TARGET() {
            return format_Html(PROFIT_TARGET);
        }

        public String getWEIGHT() {
            return format_Html(WEIGHT);
        }

        public String getASSESS_PROJECT() {
            return format_Html(ASSESS_PROJECT);
        }

        public String getREFERENCE_POINT() {
            return format_Html(REFERENCE_POINT);
        }

        public String getFINISH_CONDITION() {
            return format_Html(FINISH_CONDITION);
        }

        public String getREMARK() {
            return format_Html(REMARK);
        }

        public String getRECHARGE_TARGET_FINISH_CONDITION() {
            return format_Html(RECHARGE_TARGET_FINISH_CONDITION);
        }

        public String getPROFIT_TARGET_FINISH_CONDITION() {
            return format_Html(PROFIT_TARGET_FINISH_CONDITION);
        }

        /**
         * Setters store the value unchanged and formatting happens only on read, so setting
         * "<b>x</b>" keeps the tags in the field while getPRODUCT returns "x".
         */
        public void setPRODUCT(String PRODUCT) {
            this.PRODUCT = PRODUCT;
        }

        public void setRECHARGE_TARGET(String RECHARGE_TARGET) {
            this.RECHARGE_TARGET = RECHARGE_TARGET;
        }

        public void setPROFIT_TARGET(String PROFIT_TARGET) {
            this.PROFIT_TARGET = PROFIT_TARGET;
        }

        public void setWEIGHT(String WEIGHT) {
            this.WEIGHT = WEIGHT;
        }

        public void setASSESS_PROJECT(String ASSESS_PROJECT) {
            this.ASSESS_PROJECT = ASSESS_PROJECT;
        }

        public void setREFERENCE_POINT(String REFERENCE_POINT) {
            this.REFERENCE_POINT = REFERENCE_POINT;
        }

        public void setFINISH_CONDITION(String FINISH_CONDITION) {
            this.FINISH_CONDITION = FINISH_CONDITION;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public void setRECHARGE_TARGET_FINISH_CONDITION(String RECHARGE_TARGET_FINISH_CONDITION) {
            this.RECHARGE_TARGET_FINISH_CONDITION = RECHARGE_TARGET_FINISH_CONDITION;
        }

        public void setPROFIT_TARGET_FINISH_CONDITION(String PROFIT_TARGET_FINISH_CONDITION) {
            this.PROFIT_TARGET_FINISH_CONDITION = PROFIT_TARGET_FINISH_CONDITION;
        }
    }

    /**
     * Unlike the other three fields, FINISH_CONDITION and REMARK start null, so their getters
     * return null until set.
     */
    public static class MANAGETARGETBean implements Serializable {
        public String IMPROVE_PROJECT = "";
        public String REFERENCE_POINT = "";
        public String WEIGHT = "";
        public String FINISH_CONDITION;
        public String REMARK;

        /**
         * Maps a choice index to one of three fixed labels: 0 and 1 pick the first two, and any
         * other value, such as -1 or 5, picks the third. Returns this so the call can be chained
         * after construction; the int argument selects this overload over
         * setIMPROVE_PROJECT(String).
         */
        public MANAGETARGETBean setIMPROVE_PROJECT(int key) {
            if (key == 0) {
                IMPROVE_PROJECT = "创新&突破";
            } else if (key == 1) {
                IMPROVE_PROJECT = "成本控制&效率提升";
            } else {
                IMPROVE_PROJECT = "团队建设&人才培养";
            }
            return this;
        }

        public String getIMPROVE_PROJECT() {
            return format_Html(IMPROVE_PROJECT);
        }

        public void setIMPROVE_PROJECT(String IMPROVE_PROJECT) {
            this.IMPROVE_PROJECT = IMPROVE_PROJECT;
        }

        public String getREFERENCE_POINT() {
            return format_Html(REFERENCE_POINT);
        }

        public void setREFERENCE_POINT(String REFERENCE_POINT) {
            this.REFERENCE_POINT = REFERENCE_POINT;
        }

        public String getWEIGHT() {
            return format_Html(WEIGHT);
        }

        public void setWEIGHT(String WEIGHT) {
            this.WEIGHT = WEIGHT;
        }

        public String getFINISH_CONDITION() {
            return format_Html(FINISH_CONDITION);
        }

        public void setFINISH_CONDITION(String FINISH_CONDITION) {
            this.FINISH_CONDITION = FINISH_CONDITION;
        }

        public String getREMARK() {
            return format_Html(REMARK);
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }
    }
}
