/*
 * Holds one unread-message record as a plain mutable object: a nullable Long mid, several int
 * codes and free-text strings, with a getter and a setter for each field. Values arrive either all
 * at once through the sixteen-argument constructor or one by one through the setters after the
 * empty constructor.
 */
package com.solmera.data.db;

/**
 * 未读消息表
 */
public class UnReadMessage {
    /**
     * Boxed Long, so unlike the int fields it can be null, which tells a record without this value
     * apart from one holding 0.
     */
    Long mid;
    int CONSULT_STATE;
    /**
     * Dates and priority are kept as raw strings; nothing here parses or checks them.
     */
    String CREATE_DATE;
    int ID;
    String MESSAGE;
    String MSG_CODE;
    String MSG_UID;
    String ORDER_NODE_ID;
    String PRIORITY;
    String P_NAME;
    int STATUS;
    String URL;
    String TASK_NODE_ID;
    int TASK_TYPE;
    int TYPE;
    /**
     * Unlike the other fields, page is lower-case and its accessors use the ordinary bean names
     * getPage and setPage.
     */
    int page;

    /**
     * Arguments come in field declaration order; the tenth is spelled p_NAME and fills P_NAME.
     */
    public UnReadMessage(Long mid, int CONSULT_STATE, String CREATE_DATE, int ID, String MESSAGE, String MSG_CODE, String MSG_UID, String ORDER_NODE_ID, String PRIORITY, String p_NAME, int STATUS, String URL, String TASK_NODE_ID, int TASK_TYPE, int TYPE, int page) {
        this.mid = mid;
        this.CONSULT_STATE = CONSULT_STATE;
        this.CREATE_DATE = CREATE_DATE;
        this.ID = ID;
        this.MESSAGE = MESSAGE;
        this.MSG_CODE = MSG_CODE;
        this.MSG_UID = MSG_UID;
        this.ORDER_NODE_ID = ORDER_NODE_ID;
        this.PRIORITY = PRIORITY;
        // No this. prefix is needed here because the parameter's lower-case p makes P_NAME
        // unambiguous.
        P_NAME = p_NAME;
        this.STATUS = STATUS;
        this.URL = URL;
        this.TASK_NODE_ID = TASK_NODE_ID;
        this.TASK_TYPE = TASK_TYPE;
        this.TYPE = TYPE;
        this.page = page;
    }

    /**
     * Leaves every int at 0 and mid and every String at null until the setters run.
     */
    public UnReadMessage() {
    }

    public Long getMid() {
        return this.mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public int getCONSULT_STATE() {
        return this.CONSULT_STATE;
    }

    public void setCONSULT_STATE(int CONSULT_STATE) {
        this.CONSULT_STATE = CONSULT_STATE;
    }

    public String getCREATE_DATE() {
        return this.CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMESSAGE() {
        return this.MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getMSG_CODE() {
        return this.MSG_CODE;
    }

    public void setMSG_CODE(String MSG_CODE) {
        this.MSG_CODE = MSG_CODE;
    }

    public String getMSG_UID() {
        return this.MSG_UID;
    }

    public void setMSG_UID(String MSG_UID) {
        this.MSG_UID = MSG_UID;
    }

    public String getORDER_NODE_ID() {
        return this.ORDER_NODE_ID;
    }

    public void setORDER_NODE_ID(String ORDER_NODE_ID) {
        this.ORDER_NODE_ID = ORDER_NODE_ID;
    }

    public String getPRIORITY() {
        return this.PRIORITY;
    }

    public void setPRIORITY(String PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    public String getP_NAME() {
        return this.P_NAME;
    }

    public void setP_NAME(String P_NAME) {
        this.P_NAME = P_NAME;
    }

    public int getSTATUS() {
        return this.STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public String getURL() {
        return this.URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getTASK_NODE_ID() {
        return this.TASK_NODE_ID;
    }

    public void setTASK_NODE_ID(String TASK_NODE_ID) {
        this.TASK_NODE_ID = TASK_NODE_ID;
    }

    public int getTASK_TYPE() {
        return this.TASK_TYPE;
    }

    public void setTASK_TYPE(int TASK_TYPE) {
        this.TASK_TYPE = TASK_TYPE;
    }

    public int getTYPE() {
        return this.TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
