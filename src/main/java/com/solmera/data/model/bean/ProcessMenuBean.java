/*
 * Holds the parsed workflow menu as a two-level list: info lists the categories, and each category
 * carries its process list. Both levels carry a COUNT of items. The category level also holds the
 * screen's own selection mark. The process level exposes public fields that are read directly,
 * besides going through the getters.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * The workflow menu: process categories (InfoBean), each with its processes (PROCESSLISTBean) and
 * the number of items in each.
 */
public class ProcessMenuBean {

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

    /**
     * isChecked marks the category selected in a filter list; it is the screen's own and never sent
     * by the server.
     */
    public static class InfoBean {

        /**
         * False for every category as parsed, so a freshly parsed menu has nothing selected. A
         * filter screen that wants a default choice must set it itself.
         */
        public boolean isChecked;
        private int TYPE_ID;
        private String TYPE_NAME;
        /**
         * The count for the whole category, held apart from the per-process COUNT fields. Nothing
         * here sums the per-process counts, so the two totals can disagree if the server's values
         * do.
         */
        private int COUNT;
        private List<PROCESSLISTBean> PROCESS_LIST;

        public int getTYPE_ID() {
            return TYPE_ID;
        }

        public void setTYPE_ID(int TYPE_ID) {
            this.TYPE_ID = TYPE_ID;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public int getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(int COUNT) {
            this.COUNT = COUNT;
        }

        public List<PROCESSLISTBean> getPROCESS_LIST() {
            return PROCESS_LIST;
        }

        public void setPROCESS_LIST(List<PROCESSLISTBean> PROCESS_LIST) {
            this.PROCESS_LIST = PROCESS_LIST;
        }
    }

    /**
     * One process of a category. Besides the getters the fields are public, read directly by the
     * process search menu (SearchMenuApi).
     */
    public static class PROCESSLISTBean {

        /**
         * Public and also behind getters and setters, so a write through either path changes the
         * same field.
         */
        public int ID;
        public int P_ID;
        public String P_NAME;
        public int NODE_ID;
        public String NODE_NAME;
        public int COUNT;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getP_ID() {
            return P_ID;
        }

        public void setP_ID(int P_ID) {
            this.P_ID = P_ID;
        }

        public String getP_NAME() {
            return P_NAME;
        }

        public void setP_NAME(String P_NAME) {
            this.P_NAME = P_NAME;
        }

        public int getNODE_ID() {
            return NODE_ID;
        }

        public void setNODE_ID(int NODE_ID) {
            this.NODE_ID = NODE_ID;
        }

        public String getNODE_NAME() {
            return NODE_NAME;
        }

        public void setNODE_NAME(String NODE_NAME) {
            this.NODE_NAME = NODE_NAME;
        }

        public int getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(int COUNT) {
            this.COUNT = COUNT;
        }
    }
}
