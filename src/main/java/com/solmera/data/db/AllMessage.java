/*
 * Holds one message record as a greenDAO entity. Each field maps to a table column. The class has
 * only a no-argument constructor, an all-fields constructor and plain getters and setters, with no
 * checks or conversions.
 */
package com.solmera.data.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AllMessage {
    /**
     * Primary key of the stored row. It is a boxed Long, so it can be null, which lets greenDAO
     * assign the row id on insert. It is distinct from the int ID field below, which is only an
     * ordinary column.
     */
    @Id
    Long mid;
    /**
     * Like the other int fields, this defaults to 0 when not set, so a stored 0 cannot be told
     * apart from a value that was never supplied.
     */
    int CONSULT_STATE;
    String CREATE_DATE;
    int ID;
    String MESSAGE;
    String MSG_CODE;
    String MSG_UID;
    String ORDER_NODE_ID;
    String PRIORITY;
    String P_NAME;
    int STATUS;
    String TASK_NODE_ID;
    int TASK_TYPE;
    int TYPE;
    /**
     * page is persisted like any other column, so it is stored with each row rather than worked
     * out when rows are read.
     */
    int page;
    String URL;

    /**
     * greenDAO needs this to build instances when it reads rows; all fields start as null or 0.
     */
    public AllMessage() {
    }

    public AllMessage(Long mid, int CONSULT_STATE, String CREATE_DATE, int ID, String MESSAGE, String MSG_CODE, String MSG_UID, String ORDER_NODE_ID, String PRIORITY, String p_NAME, int STATUS, String TASK_NODE_ID, int TASK_TYPE, int TYPE, int page, String URL) {
        this.mid = mid;
        this.CONSULT_STATE = CONSULT_STATE;
        this.CREATE_DATE = CREATE_DATE;
        this.ID = ID;
        this.MESSAGE = MESSAGE;
        this.MSG_CODE = MSG_CODE;
        this.MSG_UID = MSG_UID;
        this.ORDER_NODE_ID = ORDER_NODE_ID;
        this.PRIORITY = PRIORITY;
        // The parameter is spelled p_NAME, so this plain assignment reaches the field P_NAME
        // without needing a this qualifier.
        P_NAME = p_NAME;
        this.STATUS = STATUS;
        this.TASK_NODE_ID = TASK_NODE_ID;
        this.TASK_TYPE = TASK_TYPE;
        this.TYPE = TYPE;
        this.page = page;
        this.URL = URL;
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public int getCONSULT_STATE() {
        return CONSULT_STATE;
    }

    public void setCONSULT_STATE(int CONSULT_STATE) {
        this.CONSULT_STATE = CONSULT_STATE;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getMSG_CODE() {
        return MSG_CODE;
    }

    public void setMSG_CODE(String MSG_CODE) {
        this.MSG_CODE = MSG_CODE;
    }

    public String getMSG_UID() {
        return MSG_UID;
    }

    public void setMSG_UID(String MSG_UID) {
        this.MSG_UID = MSG_UID;
    }

    public String getORDER_NODE_ID() {
        return ORDER_NODE_ID;
    }

    public void setORDER_NODE_ID(String ORDER_NODE_ID) {
        this.ORDER_NODE_ID = ORDER_NODE_ID;
    }

    public String getPRIORITY() {
        return PRIORITY;
    }

    public void setPRIORITY(String PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    public String getP_NAME() {
        return P_NAME;
    }

    /**
     * The same case difference as in the constructor applies here: p_NAME is the parameter and
     * P_NAME is the field.
     */
    public void setP_NAME(String p_NAME) {
        P_NAME = p_NAME;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public String getTASK_NODE_ID() {
        return TASK_NODE_ID;
    }

    public void setTASK_NODE_ID(String TASK_NODE_ID) {
        this.TASK_NODE_ID = TASK_NODE_ID;
    }

    public int getTASK_TYPE() {
        return TASK_TYPE;
    }

    public void setTASK_TYPE(int TASK_TYPE) {
        this.TASK_TYPE = TASK_TYPE;
    }

    public int getTYPE() {
        return TYPE;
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

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
