/*
 * Holds a response with an integer code and a list of InfoBean records. Each record has an int ID
 * plus string fields for a workflow id, a date, an amount, an operator, an operation date and a
 * remark. Accessors only get or set; nothing is parsed or checked.
 */
package com.solmera.data.model.bean;

import java.util.List;

public class OpenFKDetailBean {

    private int code;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * ID is the only int among the record's fields. AMOUNT and the dates stay Strings, so a
         * caller must parse them before comparing or summing.
         */
        private int ID;
        private String WF_ID;
        /**
         * SHOW_WF_ID is public and has no getter or setter, so callers read and write the field
         * directly.
         */
        public String SHOW_WF_ID;
        private String I_DATE;
        private String AMOUNT;
        private String OP_MAN;
        private String OP_DATE;
        private String REMARK;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getWF_ID() {
            return WF_ID;
        }

        public void setWF_ID(String WF_ID) {
            this.WF_ID = WF_ID;
        }

        public String getI_DATE() {
            return I_DATE;
        }

        public void setI_DATE(String I_DATE) {
            this.I_DATE = I_DATE;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getOP_MAN() {
            return OP_MAN;
        }

        public void setOP_MAN(String OP_MAN) {
            this.OP_MAN = OP_MAN;
        }

        public String getOP_DATE() {
            return OP_DATE;
        }

        public void setOP_DATE(String OP_DATE) {
            this.OP_DATE = OP_DATE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }
    }
}
