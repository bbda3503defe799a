/*
 * Stores one record as a greenDAO entity. Each piece of data is its own column: company,
 * department and creator details, a code, and the dates, statuses and user ids for the create,
 * notice, get and sign steps. It holds no logic; a no-argument constructor, an all-fields
 * constructor and getters and setters only move values in and out.
 */
package com.solmera.data.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

//收发管理body
@Entity
public class ExpressDataBean {
    /**
     * Row key, kept as a nullable Long so greenDAO can assign it on insert. The int ID field
     * further down is a separate, ordinary column and is not the key.
     */
    @Id
    private Long Expess_ID;
    /**
     * Text columns, including every date, are stored as strings with no format checks here.
     */
    String COM_IMG_PATH;
    String COM_NAME;
    String CREATE_MAN;
    String DEP_NAME;
    String DEP_TREE;
    String DEP_UID;
    String EXP_CODE;
    String EXP_COM_CODE;
    String EXP_CREATE_DATE;
    String EXP_CREATE_UID;
    String EXP_GET_DATE;
    String EXP_NOTICE_DATE;
    /**
     * The notice and sign statuses are ints that default to 0 when unset.
     */
    int EXP_NOTICE_STATUS;
    String EXP_NOTICE_UID;
    String EXP_SIGN_DATE;
    int EXP_SIGN_STATUS;
    String EXP_SIGN_UID;
    String EXP_UID;
    /**
     * Separate from Expess_ID; as far as this class is concerned, two rows may share this value.
     */
    int ID;
    String USR_CN;
    /**
     * Persisted with the row, so whatever value the caller sets is written to the table along with
     * the data.
     */
    int page;

    /**
     * greenDAO needs this to create instances when it reads rows; fields start as null or 0.
     */
    public ExpressDataBean() {
    }

    /**
     * Arguments follow the field order with the key first. Many neighbouring parameters are
     * Strings, so passing two of them in swapped places compiles without complaint.
     */
    public ExpressDataBean(Long expess_ID, String COM_IMG_PATH, String COM_NAME, String CREATE_MAN, String DEP_NAME, String DEP_TREE, String DEP_UID, String EXP_CODE, String EXP_COM_CODE, String EXP_CREATE_DATE, String EXP_CREATE_UID, String EXP_GET_DATE, String EXP_NOTICE_DATE, int EXP_NOTICE_STATUS, String EXP_NOTICE_UID, String EXP_SIGN_DATE, int EXP_SIGN_STATUS, String EXP_SIGN_UID, String EXP_UID, int ID, String USR_CN, int page) {
        // The parameter expess_ID differs from the field only in case, so no this qualifier is
        // needed.
        Expess_ID = expess_ID;
        this.COM_IMG_PATH = COM_IMG_PATH;
        this.COM_NAME = COM_NAME;
        this.CREATE_MAN = CREATE_MAN;
        this.DEP_NAME = DEP_NAME;
        this.DEP_TREE = DEP_TREE;
        this.DEP_UID = DEP_UID;
        this.EXP_CODE = EXP_CODE;
        this.EXP_COM_CODE = EXP_COM_CODE;
        this.EXP_CREATE_DATE = EXP_CREATE_DATE;
        this.EXP_CREATE_UID = EXP_CREATE_UID;
        this.EXP_GET_DATE = EXP_GET_DATE;
        this.EXP_NOTICE_DATE = EXP_NOTICE_DATE;
        this.EXP_NOTICE_STATUS = EXP_NOTICE_STATUS;
        this.EXP_NOTICE_UID = EXP_NOTICE_UID;
        this.EXP_SIGN_DATE = EXP_SIGN_DATE;
        this.EXP_SIGN_STATUS = EXP_SIGN_STATUS;
        this.EXP_SIGN_UID = EXP_SIGN_UID;
        this.EXP_UID = EXP_UID;
        this.ID = ID;
        this.USR_CN = USR_CN;
        this.page = page;
    }

    public Long getExpess_ID() {
        return Expess_ID;
    }

    /**
     * Changing the key on an object that is already stored changes which row later updates through
     * greenDAO will target.
     */
    public void setExpess_ID(Long expess_ID) {
        Expess_ID = expess_ID;
    }

    public String getCOM_IMG_PATH() {
        return COM_IMG_PATH;
    }

    public void setCOM_IMG_PATH(String COM_IMG_PATH) {
        this.COM_IMG_PATH = COM_IMG_PATH;
    }

    public String getCOM_NAME() {
        return COM_NAME;
    }

    public void setCOM_NAME(String COM_NAME) {
        this.COM_NAME = COM_NAME;
    }

    public String getCREATE_MAN() {
        return CREATE_MAN;
    }

    public void setCREATE_MAN(String CREATE_MAN) {
        this.CREATE_MAN = CREATE_MAN;
    }

    public String getDEP_NAME() {
        return DEP_NAME;
    }

    public void setDEP_NAME(String DEP_NAME) {
        this.DEP_NAME = DEP_NAME;
    }

    public String getDEP_TREE() {
        return DEP_TREE;
    }

    public void setDEP_TREE(String DEP_TREE) {
        this.DEP_TREE = DEP_TREE;
    }

    public String getDEP_UID() {
        return DEP_UID;
    }

    public void setDEP_UID(String DEP_UID) {
        this.DEP_UID = DEP_UID;
    }

    public String getEXP_CODE() {
        return EXP_CODE;
    }

    public void setEXP_CODE(String EXP_CODE) {
        this.EXP_CODE = EXP_CODE;
    }

    public String getEXP_COM_CODE() {
        return EXP_COM_CODE;
    }

    public void setEXP_COM_CODE(String EXP_COM_CODE) {
        this.EXP_COM_CODE = EXP_COM_CODE;
    }

    public String getEXP_CREATE_DATE() {
        return EXP_CREATE_DATE;
    }

    public void setEXP_CREATE_DATE(String EXP_CREATE_DATE) {
        this.EXP_CREATE_DATE = EXP_CREATE_DATE;
    }

    public String getEXP_CREATE_UID() {
        return EXP_CREATE_UID;
    }

    public void setEXP_CREATE_UID(String EXP_CREATE_UID) {
        this.EXP_CREATE_UID = EXP_CREATE_UID;
    }

    public String getEXP_GET_DATE() {
        return EXP_GET_DATE;
    }

    public void setEXP_GET_DATE(String EXP_GET_DATE) {
        this.EXP_GET_DATE = EXP_GET_DATE;
    }

    public String getEXP_NOTICE_DATE() {
        return EXP_NOTICE_DATE;
    }

    public void setEXP_NOTICE_DATE(String EXP_NOTICE_DATE) {
        this.EXP_NOTICE_DATE = EXP_NOTICE_DATE;
    }

    public int getEXP_NOTICE_STATUS() {
        return EXP_NOTICE_STATUS;
    }

    public void setEXP_NOTICE_STATUS(int EXP_NOTICE_STATUS) {
        this.EXP_NOTICE_STATUS = EXP_NOTICE_STATUS;
    }

    public String getEXP_NOTICE_UID() {
        return EXP_NOTICE_UID;
    }

    public void setEXP_NOTICE_UID(String EXP_NOTICE_UID) {
        this.EXP_NOTICE_UID = EXP_NOTICE_UID;
    }

    public String getEXP_SIGN_DATE() {
        return EXP_SIGN_DATE;
    }

    public void setEXP_SIGN_DATE(String EXP_SIGN_DATE) {
        this.EXP_SIGN_DATE = EXP_SIGN_DATE;
    }

    public int getEXP_SIGN_STATUS() {
        return EXP_SIGN_STATUS;
    }

    public void setEXP_SIGN_STATUS(int EXP_SIGN_STATUS) {
        this.EXP_SIGN_STATUS = EXP_SIGN_STATUS;
    }

    public String getEXP_SIGN_UID() {
        return EXP_SIGN_UID;
    }

    public void setEXP_SIGN_UID(String EXP_SIGN_UID) {
        this.EXP_SIGN_UID = EXP_SIGN_UID;
    }

    public String getEXP_UID() {
        return EXP_UID;
    }

    public void setEXP_UID(String EXP_UID) {
        this.EXP_UID = EXP_UID;
    }

    public int getID() {
        return ID;
    }

    /**
     * Changes only the plain ID column; the row key stays Expess_ID.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUSR_CN() {
        return USR_CN;
    }

    public void setUSR_CN(String USR_CN) {
        this.USR_CN = USR_CN;
    }

    public int getPage() {
        return page;
    }

    /**
     * page is an ordinary persisted int, so a new value reaches the table only once the entity is
     * saved.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
