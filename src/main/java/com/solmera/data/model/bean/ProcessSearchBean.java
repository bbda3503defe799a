package com.solmera.data.model.bean;

import java.util.List;

public class ProcessSearchBean {

    /**
     * Status number exactly as assigned; nothing in this class gives it a meaning.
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
         * The page marker is kept as a String here, whereas ProcessWaitListBean and
         * ReadProcessListBean hold current_page as an int.
         */
        private String current_page;
        private DataBean data;

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * All four lists are null until assigned, so callers must null-check before iterating. The
         * my list is a public field with no accessor, and other is public yet also has a getter
         * and setter, so both styles reach the same reference.
         */
        public static class DataBean {
            private List<DoneBean> done;
            public List<MyBean> my;
            private List<TodoBean> todo;
            public List<DoneBean> other;

            public List<DoneBean> getDone() {
                return done;
            }

            public void setDone(List<DoneBean> done) {
                this.done = done;
            }

            public List<TodoBean> getTodo() {
                return todo;
            }

            public void setTodo(List<TodoBean> todo) {
                this.todo = todo;
            }

            public List<DoneBean> getOther() {
                return other;
            }

            public void setOther(List<DoneBean> other) {
                this.other = other;
            }

            /**
             * Defaults to 1 and has no accessor, so it changes only through direct field
             * assignment.
             */
            public int type = 1;
        }
    }

    public static class MyBean {

        /**
         * Starts as an empty string, so reading it on an unfilled row gives "" rather than null;
         * every other field in this row starts null.
         */
        public String TASK_TYPE = "";
        public String WF_ID;
        public String WF_TITLE;
        public String WF_STATE;
        public String START_DATE;
        public String P_ID;
        public String PRIORITY;
        public String P_NAME;
        public String TYPE_NAME;
        public String NODE_ID;
        public String LAST_NODE_ID;
        public String CONSULT_STATE;
        public String WF_TYPE;
        public String P_TYPE_ID;
        public String SHOW_WF_ID;
        public String CURRENT_NODE_NAME;
        public String PRE_NODE_NAME;
        public String PREVIOUS_NODE_ID;
        public String PREVIOUS_MAN_NAME;
        public String BATCH_STATE;
        public String CURRENT_MAN_NAME;
        public String CREATE_MAN_NAME;
        public String CREATE_MAN_UID;
        public String NEED_TODO;
    }

    public static class TodoBean {

        public String TASK_TYPE;
        public String WF_ID;
        public String WF_TITLE;
        public String WF_STATE;
        public String START_DATE;
        public String P_ID;
        public String PRIORITY;
        public String P_NAME;
        public String NODE_ID;
        public String LAST_NODE_ID;
        public String CONSULT_STATE;
        public String WF_TYPE;
        public String P_TYPE_ID;
        public String SHOW_WF_ID;
        public String CURRENT_NODE_NAME;
        public String PRE_NODE_NAME;
        public String BATCH_STATE;
    }

    public static class DoneBean {

        public String TASK_TYPE;
        public String WF_ID;
        public String WF_TITLE;
        public String WF_STATE;
        public String START_DATE;
        public String P_ID;
        public String PRIORITY;
        public String P_NAME;
        public String NODE_ID;
        public String LAST_NODE_ID;
        public String CONSULT_STATE;
        public String WF_TYPE;
        public String P_TYPE_ID;
        public String SHOW_WF_ID;
        public String CURRENT_NODE_NAME;
        public String PRE_NODE_NAME;
        public String BATCH_STATE;
    }

    /**
     * Fields are private with no accessors in this class, and the int ones read 0 when never set.
     */
    public static class AllBean {

        private String WF_ID;
        private String WF_TITLE;
        private int PRIORITY;
        private int LAST_NODE_ID;
        private String P_NAME;
        private int P_ID;
        private String START_DATE;
        private String WF_STATE;
        private String SHOW_WF_ID;
        private int P_TYPE_ID;
        private String WF_TYPE;
    }


}
