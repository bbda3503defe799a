/*
 * Stores one record of mileage readings, start and end times, status codes, and user and driver
 * names and ids, as a greenDAO entity. It has only fields, a no-argument constructor, an
 * all-fields constructor and getters and setters, with no logic that ties the values together.
 */
package com.solmera.data.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

//e车详情
@Entity
public class ECarDetail {
    /**
     * Row key. It stays null before insert so greenDAO can assign it, and it is the only private
     * column field.
     */
    @Id
    private Long ID;
    /**
     * Mileage readings are plain ints; nothing here checks that END_MILEAGE is at least
     * BEGIN_MILEAGE.
     */
    int BEGIN_MILEAGE;
    int END_MILEAGE;
    /**
     * Times are kept as strings, so parsing or ordering them is left to whatever code reads this
     * entity.
     */
    String BEGIN_TIME;
    String END_TIME;
    String USE_MAN_UID;
    String USE_MAN_NAME;
    String DRIVER_UID;
    String DRIVER_NAME;
    /**
     * Unlike the int status fields below, STATUS is a String column.
     */
    String STATUS;
    String CODE;


    /**
     * The three status ints default to 0 when unset, so a stored 0 also covers a value that was
     * never supplied.
     */
    int BEGIN_TIME_STATUS;

    int END_TIME_STATUS;

    int MILEAGE_STATUS;

    int DETAIL_TYPE;

    /**
     * Stored as its own column and never computed here from BEGIN_MILEAGE and END_MILEAGE. With
     * readings of 100 and 250, it holds whatever the caller set, not 150.
     */
    int TOTAL_MEILAGE;

    /**
     * greenDAO uses this to read rows back; all fields start as null or 0.
     */
    public ECarDetail() {
    }

    /**
     * Arguments follow the field declaration order, with the key first. Swapping two ints of the
     * same type, such as BEGIN_MILEAGE and END_MILEAGE, would still compile and go unnoticed.
     */
    public ECarDetail(Long ID, int BEGIN_MILEAGE, int END_MILEAGE, String BEGIN_TIME, String END_TIME, String USE_MAN_UID, String USE_MAN_NAME, String DRIVER_UID, String DRIVER_NAME, String STATUS, String CODE, int BEGIN_TIME_STATUS, int END_TIME_STATUS, int MILEAGE_STATUS, int DETAIL_TYPE, int TOTAL_MEILAGE) {
        this.ID = ID;
        this.BEGIN_MILEAGE = BEGIN_MILEAGE;
        this.END_MILEAGE = END_MILEAGE;
        this.BEGIN_TIME = BEGIN_TIME;
        this.END_TIME = END_TIME;
        this.USE_MAN_UID = USE_MAN_UID;
        this.USE_MAN_NAME = USE_MAN_NAME;
        this.DRIVER_UID = DRIVER_UID;
        this.DRIVER_NAME = DRIVER_NAME;
        this.STATUS = STATUS;
        this.CODE = CODE;
        this.BEGIN_TIME_STATUS = BEGIN_TIME_STATUS;
        this.END_TIME_STATUS = END_TIME_STATUS;
        this.MILEAGE_STATUS = MILEAGE_STATUS;
        this.DETAIL_TYPE = DETAIL_TYPE;
        this.TOTAL_MEILAGE = TOTAL_MEILAGE;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public int getBEGIN_MILEAGE() {
        return BEGIN_MILEAGE;
    }

    public void setBEGIN_MILEAGE(int BEGIN_MILEAGE) {
        this.BEGIN_MILEAGE = BEGIN_MILEAGE;
    }

    public int getEND_MILEAGE() {
        return END_MILEAGE;
    }

    public void setEND_MILEAGE(int END_MILEAGE) {
        this.END_MILEAGE = END_MILEAGE;
    }

    public String getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(String BEGIN_TIME) {
        this.BEGIN_TIME = BEGIN_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getUSE_MAN_UID() {
        return USE_MAN_UID;
    }

    public void setUSE_MAN_UID(String USE_MAN_UID) {
        this.USE_MAN_UID = USE_MAN_UID;
    }

    public String getUSE_MAN_NAME() {
        return USE_MAN_NAME;
    }

    public void setUSE_MAN_NAME(String USE_MAN_NAME) {
        this.USE_MAN_NAME = USE_MAN_NAME;
    }

    public String getDRIVER_UID() {
        return DRIVER_UID;
    }

    public void setDRIVER_UID(String DRIVER_UID) {
        this.DRIVER_UID = DRIVER_UID;
    }

    public String getDRIVER_NAME() {
        return DRIVER_NAME;
    }

    public void setDRIVER_NAME(String DRIVER_NAME) {
        this.DRIVER_NAME = DRIVER_NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public int getBEGIN_TIME_STATUS() {
        return BEGIN_TIME_STATUS;
    }

    public void setBEGIN_TIME_STATUS(int BEGIN_TIME_STATUS) {
        this.BEGIN_TIME_STATUS = BEGIN_TIME_STATUS;
    }

    public int getEND_TIME_STATUS() {
        return END_TIME_STATUS;
    }

    public void setEND_TIME_STATUS(int END_TIME_STATUS) {
        this.END_TIME_STATUS = END_TIME_STATUS;
    }

    public int getMILEAGE_STATUS() {
        return MILEAGE_STATUS;
    }

    public void setMILEAGE_STATUS(int MILEAGE_STATUS) {
        this.MILEAGE_STATUS = MILEAGE_STATUS;
    }

    public int getDETAIL_TYPE() {
        return DETAIL_TYPE;
    }

    public void setDETAIL_TYPE(int DETAIL_TYPE) {
        this.DETAIL_TYPE = DETAIL_TYPE;
    }

    public int getTOTAL_MEILAGE() {
        return TOTAL_MEILAGE;
    }

    public void setTOTAL_MEILAGE(int TOTAL_MEILAGE) {
        this.TOTAL_MEILAGE = TOTAL_MEILAGE;
    }
}
