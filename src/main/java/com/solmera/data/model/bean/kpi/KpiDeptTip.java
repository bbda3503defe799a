/*
 * Plain holder for an ID, YEAR, QUARTER, CONF_NAME and start and end times, read and written
 * through getters and setters, except that START_TIME and END_TIME are also public fields open to
 * direct access.
 */
package com.solmera.data.model.bean.kpi;

public class KpiDeptTip {

    private int ID;
    private int YEAR;
    private int QUARTER;
    private String CONF_NAME;
    /**
     * Times are kept as strings; nothing here parses or checks them.
     */
    public String START_TIME;
    public String END_TIME;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getYEAR() {
        return YEAR;
    }

    public void setYEAR(int YEAR) {
        this.YEAR = YEAR;
    }

    public int getQUARTER() {
        return QUARTER;
    }

    public void setQUARTER(int QUARTER) {
        this.QUARTER = QUARTER;
    }

    public String getCONF_NAME() {
        return CONF_NAME;
    }

    public void setCONF_NAME(String CONF_NAME) {
        this.CONF_NAME = CONF_NAME;
    }

    public String getSTART_TIME() {
        return START_TIME;
    }

    public void setSTART_TIME(String START_TIME) {
        this.START_TIME = START_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }
}
