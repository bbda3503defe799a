/*
 * Carries a flat set of string values, mostly as private fields behind plain getters and setters.
 * SHOW_WF_ID is public and has no accessor, so callers read and write it directly. Only the
 * TASK_ID and TASK_TYPE accessors transform values: they concatenate with an empty string, which
 * turns null into the text "null". Those two can therefore answer differently from the rest when
 * null reaches them.
 */
package com.solmera.oa.message.bean;

public class InitTableDataBean {

    /**
     * With no getter or setter, this field is not seen by JavaBeans property introspection, which
     * works from accessor methods. Direct field access still reads and writes it.
     */
    public String SHOW_WF_ID;

    /**
     * Every private field starts null. Apart from getTASK_ID, the getters return null for any
     * field that was never set.
     */
    private String USR_UID;

    private String USR_CN;

    private String DEP_UID;

    private String WF_ID;

    private String TASK_ID;

    private String TASK_TYPE;

    private String WF_STATE;

    private String USER_DEPT_LEADER;

    private String USR_COMPANY_CODE;

    private String USR_DEP_CODE;

    private String USR_COMPANY_NAME;

    private String USR_DEP_NAME;


    private String CURRENT_DATE;

    private String CURRENT_DATE_NUM;

    private String DEP_DEP_CODE_LAST;

    private String DEP_DEP_NAME_LAST;

    private String DEP_DEP_UID_LAST;

    /**
     * CURRENT_DATE and CURRENT_DATE_NUM are separate, unlinked strings; setting one leaves the
     * other as it was, so both must be set if both are read.
     */
    public String getCURRENT_DATE() {
        return CURRENT_DATE;
    }

    public void setCURRENT_DATE(String CURRENT_DATE) {
        this.CURRENT_DATE = CURRENT_DATE;
    }

    public String getCURRENT_DATE_NUM() {
        return CURRENT_DATE_NUM;
    }

    public void setCURRENT_DATE_NUM(String CURRENT_DATE_NUM) {
        this.CURRENT_DATE_NUM = CURRENT_DATE_NUM;
    }

    /**
     * The three DEP_DEP_*_LAST fields are independent, and nothing keeps their values in step with
     * each other.
     */
    public String getDEP_DEP_CODE_LAST() {
        return DEP_DEP_CODE_LAST;
    }

    public void setDEP_DEP_CODE_LAST(String DEP_DEP_CODE_LAST) {
        this.DEP_DEP_CODE_LAST = DEP_DEP_CODE_LAST;
    }

    public String getDEP_DEP_NAME_LAST() {
        return DEP_DEP_NAME_LAST;
    }

    public void setDEP_DEP_NAME_LAST(String DEP_DEP_NAME_LAST) {
        this.DEP_DEP_NAME_LAST = DEP_DEP_NAME_LAST;
    }

    public String getDEP_DEP_UID_LAST() {
        return DEP_DEP_UID_LAST;
    }

    public void setDEP_DEP_UID_LAST(String DEP_DEP_UID_LAST) {
        this.DEP_DEP_UID_LAST = DEP_DEP_UID_LAST;
    }

    public String getDEP_UID() {
        return DEP_UID;
    }

    public void setDEP_UID(String DEP_UID) {
        this.DEP_UID = DEP_UID;
    }

    // 拼接空串，null 会变成字符串 "null"
    public String getTASK_ID() {
        // The setter already stores "null" for null, so this second concatenation matters only
        // when the field was never set. A fresh bean returns "null", and this getter can never
        // return null.
        return "" + TASK_ID;
    }

    public void setTASK_ID(String TASK_ID) {
        // For example, setTASK_ID(null) stores the four-character text "null". setTASK_ID("42")
        // stores "42" unchanged, because concatenating an empty string leaves non-null text as it
        // is.
        this.TASK_ID = "" + TASK_ID;
    }

    public String getTASK_TYPE() {
        // Unlike getTASK_ID, this returns the field raw. On a fresh bean it yields null, but after
        // setTASK_TYPE(null) it yields "null", so the result depends on whether the setter ran.
        return TASK_TYPE;
    }

    public void setTASK_TYPE(String TASK_TYPE) {
        this.TASK_TYPE = "" + TASK_TYPE;
    }

    public String getUSER_DEPT_LEADER() {
        return USER_DEPT_LEADER;
    }

    public void setUSER_DEPT_LEADER(String USER_DEPT_LEADER) {
        this.USER_DEPT_LEADER = USER_DEPT_LEADER;
    }

    public String getUSR_CN() {
        return USR_CN;
    }

    public void setUSR_CN(String USR_CN) {
        this.USR_CN = USR_CN;
    }

    public String getUSR_COMPANY_CODE() {
        return USR_COMPANY_CODE;
    }

    public void setUSR_COMPANY_CODE(String USR_COMPANY_CODE) {
        this.USR_COMPANY_CODE = USR_COMPANY_CODE;
    }

    public String getUSR_COMPANY_NAME() {
        return USR_COMPANY_NAME;
    }

    public void setUSR_COMPANY_NAME(String USR_COMPANY_NAME) {
        this.USR_COMPANY_NAME = USR_COMPANY_NAME;
    }

    public String getUSR_DEP_CODE() {
        return USR_DEP_CODE;
    }

    public void setUSR_DEP_CODE(String USR_DEP_CODE) {
        this.USR_DEP_CODE = USR_DEP_CODE;
    }

    public String getUSR_DEP_NAME() {
        return USR_DEP_NAME;
    }

    public void setUSR_DEP_NAME(String USR_DEP_NAME) {
        this.USR_DEP_NAME = USR_DEP_NAME;
    }

    public String getUSR_UID() {
        return USR_UID;
    }

    public void setUSR_UID(String USR_UID) {
        this.USR_UID = USR_UID;
    }

    public String getWF_ID() {
        return WF_ID;
    }

    public void setWF_ID(String WF_ID) {
        this.WF_ID = WF_ID;
    }

    /**
     *  流程状态
     **/
    public String getWF_STATE() {
        return WF_STATE;
    }

    /**
     * Stored as given with no normalization, so a null argument stays null, unlike the TASK_ID and
     * TASK_TYPE setters.
     */
    public void setWF_STATE(String WF_STATE) {
        this.WF_STATE = WF_STATE;
    }
}
