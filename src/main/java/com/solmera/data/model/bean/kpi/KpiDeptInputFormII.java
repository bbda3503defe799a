/*
 * Converts rows of KpiDeptInputForm into flatter row objects and groups them in a generic form
 * whose two task lists take row types K and T, such as TASKTARGETBeanI or TASKTARGETBeanII. Each
 * converter reads through the source getters, so it receives text already passed through
 * format_Html once. The copy and current methods keep the finish condition and remark, while
 * copyNext and next keep only the planning fields and set those result fields to null. Sections
 * and lists are created up front, so they are empty, not null, on a new form.
 */
package com.solmera.data.model.bean.kpi;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;

public class KpiDeptInputFormII<K, T> {
    public CURRENTQPOINTBean<K> CURRENT_Q_POINT = new CURRENTQPOINTBean<>();
    public NEXTQPLANBean<T> NEXT_Q_PLAN = new NEXTQPLANBean<>();
    public int FORMTYPE = 0;

    public static class NEXTQPLANBean<T> {
        public List<T> TASK_TARGET = new ArrayList<>();
        public List<MANAGETARGETBean> MANAGE_TARGET = new ArrayList<>();
    }

    public static class CURRENTQPOINTBean<K> {
        public List<K> TASK_TARGET = new ArrayList<>();
        public List<MANAGETARGETBean> MANAGE_TARGET = new ArrayList<>();
    }

    public static class TASKTARGETBeanI {
        public String ASSESS_PROJECT;
        public String REFERENCE_POINT;
        public String WEIGHT;
        public String FINISH_CONDITION;
        public String REMARK;

        /**
         * Copies the five matching fields one to one; a value is null only when the source field
         * is null. Returns this so new TASKTARGETBeanI().copy(bean) can go straight into a list.
         */
        public TASKTARGETBeanI copy(KpiDeptInputForm.TASKTARGETBeanX bean) {
            this.ASSESS_PROJECT = bean.getASSESS_PROJECT();
            this.REFERENCE_POINT = bean.getREFERENCE_POINT();
            this.WEIGHT = bean.getWEIGHT();
            this.FINISH_CONDITION = bean.getFINISH_CONDITION();
            this.REMARK = bean.getREMARK();
            return this;
        }

        public TASKTARGETBeanI copyNext(KpiDeptInputForm.TASKTARGETBeanX bean) {
            this.ASSESS_PROJECT = bean.getASSESS_PROJECT();
            this.REFERENCE_POINT = bean.getREFERENCE_POINT();
            this.WEIGHT = bean.getWEIGHT();
            this.FINISH_CONDITION = null;
            this.REMARK = null;
            return this;
        }
    }

    public static class TASKTARGETBeanII {
        public String PRODUCT;
        public String RECHARGE_TARGET;
        public String PROFIT_TARGET;
        public String WEIGHT;
        public String FINISH_CONDITION;
        public String REMARK;
        public String RECHARGE_TARGET_FINISH_CONDITION;
        public String PROFIT_TARGET_FINISH_CONDITION;

        /**
         * PRODUCT, both targets, FINISH_CONDITION and REMARK pass through Html.fromHtml again
         * after the getter's own pass, so a source "&amp;amp;" becomes "&amp;" in the getter and
         * "&" here; WEIGHT and the two target finish conditions get only the getter's pass.
         */
        public TASKTARGETBeanII copy(KpiDeptInputForm.TASKTARGETBeanX bean) {
            this.PRODUCT = Html.fromHtml(bean.getPRODUCT()).toString();
            this.RECHARGE_TARGET = Html.fromHtml(bean.getRECHARGE_TARGET()).toString();
            this.PROFIT_TARGET = Html.fromHtml(bean.getPROFIT_TARGET()).toString();
            this.WEIGHT = bean.getWEIGHT();
            // A null source field becomes "", so the four finish-condition and remark fields of
            // the result are never null after copy.
            if (bean.getFINISH_CONDITION() == null)
                this.FINISH_CONDITION = "";
            else
                this.FINISH_CONDITION = Html.fromHtml(bean.getFINISH_CONDITION()).toString();

            if (bean.getREMARK() == null)
                this.REMARK = "";
            else
                this.REMARK = Html.fromHtml(bean.getREMARK()).toString();

            if (bean.getRECHARGE_TARGET_FINISH_CONDITION() == null)
                this.RECHARGE_TARGET_FINISH_CONDITION = "";
            else
                this.RECHARGE_TARGET_FINISH_CONDITION = bean.getRECHARGE_TARGET_FINISH_CONDITION();

            if (bean.getPROFIT_TARGET_FINISH_CONDITION() == null)
                this.PROFIT_TARGET_FINISH_CONDITION = "";
            else
                this.PROFIT_TARGET_FINISH_CONDITION = bean.getPROFIT_TARGET_FINISH_CONDITION();

            return this;
        }

        /**
         * Fills the first four fields as copy does, including the second Html.fromHtml pass, and
         * sets the four result fields to null.
         */
        public TASKTARGETBeanII copyNext(KpiDeptInputForm.TASKTARGETBeanX bean) {
            this.PRODUCT = Html.fromHtml(bean.getPRODUCT()).toString();
            this.RECHARGE_TARGET = Html.fromHtml(bean.getRECHARGE_TARGET()).toString();
            this.PROFIT_TARGET = Html.fromHtml(bean.getPROFIT_TARGET()).toString();
            this.WEIGHT = bean.getWEIGHT();
            this.FINISH_CONDITION = null;
            this.REMARK = null;
            this.RECHARGE_TARGET_FINISH_CONDITION = null;
            this.PROFIT_TARGET_FINISH_CONDITION = null;
            return this;
        }
    }

    public static class MANAGETARGETBean {
        public String IMPROVE_PROJECT = "";
        public String REFERENCE_POINT = "";
        public String WEIGHT = "";
        public String FINISH_CONDITION;
        public String REMARK;

        /**
         * FINISH_CONDITION keeps only the getter's formatting while REMARK gets a second
         * Html.fromHtml pass; null in either becomes "".
         */
        public MANAGETARGETBean current(KpiDeptInputForm.MANAGETARGETBean bean) {
            this.IMPROVE_PROJECT = bean.getIMPROVE_PROJECT();
            this.REFERENCE_POINT = bean.getREFERENCE_POINT();
            this.WEIGHT = bean.getWEIGHT();
            if (bean.getFINISH_CONDITION() == null)
                this.FINISH_CONDITION = "";
            else
                this.FINISH_CONDITION = bean.getFINISH_CONDITION();
            if (bean.getREMARK() == null)
                this.REMARK = "";
            else
                this.REMARK = Html.fromHtml(bean.getREMARK()).toString();
            return this;
        }

        /**
         * Keeps project, reference point and weight, and sets FINISH_CONDITION and REMARK to null,
         * clearing any earlier values if the object is reused.
         */
        public MANAGETARGETBean next(KpiDeptInputForm.MANAGETARGETBean bean) {
            this.IMPROVE_PROJECT = bean.getIMPROVE_PROJECT();
            this.REFERENCE_POINT = bean.getREFERENCE_POINT();
            this.WEIGHT = bean.getWEIGHT();
            this.FINISH_CONDITION = null;
            this.REMARK = null;
            return this;
        }
    }
}
