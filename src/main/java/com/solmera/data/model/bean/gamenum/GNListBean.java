/*
 * Holds a code and one page of workflow list rows. InfoBean carries the page counters and the list
 * of DataBean rows. Only DataBean is Serializable, so single rows can be serialized on their own,
 * while the outer page beans cannot. Every field starts at its Java default and changes only
 * through its setter, or by direct assignment for the public field.
 */
package com.solmera.data.model.bean.gamenum;

import java.io.Serializable;
import java.util.List;

public class GNListBean {

    /**
     * Status value kept next to info; nothing in this class checks it.
     */
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * The two page counters are ints while per_page and current_page are Strings. Any
         * comparison between them needs a parse first: current_page "3" parsed to 3 equals
         * last_page 3, which marks the final page.
         */
        private int total;
        private String per_page;
        private String current_page;
        private int last_page;
        /**
         * Null until setData is called; getData returns this same list reference rather than a
         * copy.
         */
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Serializable works because every field is a String or an int. Adding a field of a type
         * that isn't serializable would make serializing a row throw NotSerializableException. No
         * serialVersionUID is declared, so the JVM derives one from the class shape, and changing
         * the fields changes it.
         */
        public static class DataBean implements Serializable {
            /**
             * Public and without an accessor, unlike the private fields below. It is still written
             * out when a row is serialized.
             */
            public String SHOW_WF_ID;//10，20，40功能模块显示编号
            private String WF_ID;
            private String WF_TITLE;
            /**
             * The workflow state is held as text, so callers compare strings rather than numbers.
             */
            private String WF_STATE;
            /**
             * P_ID and NODE_ID are ints, so unset values read as 0.
             */
            private int P_ID;
            private int NODE_ID;
            private String START_DATE;
            private String CURRENT_MAN_NAME;
            private String C_NODE_NAME;
            private String VERSION_NUM;
            private String ISBN;
            private String REFERENCE_NUM;
            private String optime;
            private String timelong;//forward跳转详情时需要的时间戳
            private String TYPE;
            /**
             * A String here, while GNDetailBean.InfoBean.ListBean keeps its STEP_ID as an int, so
             * values must be converted when the two are matched.
             */
            private String STEP_ID;
            private String GAME_NAME;
            private String DEP_NAME;
            private String USR_CN;
            /**
             * An int that reads 0 until set, so an unset row and a row explicitly set to 0 look
             * the same.
             */
            private int IS_HISTORY;

            public String getUSR_CN() {
                return USR_CN;
            }

            public void setUSR_CN(String USR_CN) {
                this.USR_CN = USR_CN;
            }

            public String getDEP_NAME() {
                return DEP_NAME;
            }

            public void setDEP_NAME(String DEP_NAME) {
                this.DEP_NAME = DEP_NAME;
            }

            public String getGAME_NAME() {
                return GAME_NAME;
            }

            public void setGAME_NAME(String GAME_NAME) {
                this.GAME_NAME = GAME_NAME;
            }

            public String getWF_ID() {
                return WF_ID;
            }

            public void setWF_ID(String WF_ID) {
                this.WF_ID = WF_ID;
            }

            public String getWF_TITLE() {
                return WF_TITLE;
            }

            public void setWF_TITLE(String WF_TITLE) {
                this.WF_TITLE = WF_TITLE;
            }

            public String getWF_STATE() {
                return WF_STATE;
            }

            public void setWF_STATE(String WF_STATE) {
                this.WF_STATE = WF_STATE;
            }

            public int getP_ID() {
                return P_ID;
            }

            public void setP_ID(int P_ID) {
                this.P_ID = P_ID;
            }

            public int getNODE_ID() {
                return NODE_ID;
            }

            public void setNODE_ID(int NODE_ID) {
                this.NODE_ID = NODE_ID;
            }

            public String getSTART_DATE() {
                return START_DATE;
            }

            public void setSTART_DATE(String START_DATE) {
                this.START_DATE = START_DATE;
            }

            public String getCURRENT_MAN_NAME() {
                return CURRENT_MAN_NAME;
            }

            public void setCURRENT_MAN_NAME(String CURRENT_MAN_NAME) {
                this.CURRENT_MAN_NAME = CURRENT_MAN_NAME;
            }

            public String getC_NODE_NAME() {
                return C_NODE_NAME;
            }

            public void setC_NODE_NAME(String C_NODE_NAME) {
                this.C_NODE_NAME = C_NODE_NAME;
            }

            public String getVERSION_NUM() {
                return VERSION_NUM;
            }

            public void setVERSION_NUM(String VERSION_NUM) {
                this.VERSION_NUM = VERSION_NUM;
            }

            public String getISBN() {
                return ISBN;
            }

            public void setISBN(String ISBN) {
                this.ISBN = ISBN;
            }

            public String getREFERENCE_NUM() {
                return REFERENCE_NUM;
            }

            public void setREFERENCE_NUM(String REFERENCE_NUM) {
                this.REFERENCE_NUM = REFERENCE_NUM;
            }

            public String getOptime() {
                return optime;
            }

            public void setOptime(String optime) {
                this.optime = optime;
            }

            public String getTimelong() {
                return timelong;
            }

            public void setTimelong(String timelong) {
                this.timelong = timelong;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getSTEP_ID() {
                return STEP_ID;
            }

            public void setSTEP_ID(String STEP_ID) {
                this.STEP_ID = STEP_ID;
            }

            public int getIS_HISTORY() {
                return IS_HISTORY;
            }

            public void setIS_HISTORY(int IS_HISTORY) {
                this.IS_HISTORY = IS_HISTORY;
            }
        }
    }
}
