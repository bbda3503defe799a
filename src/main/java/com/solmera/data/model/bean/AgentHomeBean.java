/*
 * Holds one response, with each field filled by name from the key of the same name. The uppercase
 * field names therefore have to stay exactly as the keys arrive. The rows sit two levels down, in
 * info and then data, so a caller must null-check both levels before using the list.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * One page of the user's agent (proxy) entries: info.data holds the rows.
 */
public class AgentHomeBean {

    /**
     * A primitive int, so an absent key leaves it 0.
     */
    private int code;
    /**
     * Stays null if the response carries no info object.
     */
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
         * The rows in response order; null if the key is absent.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * STATE is 0 (stopped) or 1 (started); IS_DISABLE marks an entry that can no longer be
         * started or stopped.
         */
        public static class DataBean {

            private int ID;
            private String P_NAME;
            /**
             * S_TIME and E_TIME are kept as the received text and are not parsed here.
             */
            private String S_TIME;
            private String E_TIME;
            private String AGENT_NAME;
            /**
             * A primitive int, so a missing STATE reads as 0.
             */
            private int STATE;
            /**
             * A boolean field whose accessor takes the JavaBean form isIS_DISABLE. It is false
             * when the key is absent.
             */
            private boolean IS_DISABLE;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getP_NAME() {
                return P_NAME;
            }

            public void setP_NAME(String P_NAME) {
                this.P_NAME = P_NAME;
            }

            public String getS_TIME() {
                return S_TIME;
            }

            public void setS_TIME(String S_TIME) {
                this.S_TIME = S_TIME;
            }

            public String getE_TIME() {
                return E_TIME;
            }

            public void setE_TIME(String E_TIME) {
                this.E_TIME = E_TIME;
            }

            public String getAGENT_NAME() {
                return AGENT_NAME;
            }

            public void setAGENT_NAME(String AGENT_NAME) {
                this.AGENT_NAME = AGENT_NAME;
            }

            public int getSTATE() {
                return STATE;
            }

            public void setSTATE(int STATE) {
                this.STATE = STATE;
            }

            public boolean isIS_DISABLE() {
                return IS_DISABLE;
            }

            public void setIS_DISABLE(boolean IS_DISABLE) {
                this.IS_DISABLE = IS_DISABLE;
            }
        }
    }
}
