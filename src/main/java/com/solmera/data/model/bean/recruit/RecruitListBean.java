/*
 * Holds a three-level result: a top object with an integer code and a list of InfoBean groups,
 * each group with time and type strings and a list of ListBean entries, and each entry with its
 * own DATEBean and NOTICEBean. Every level only stores values through plain getters and setters,
 * and nothing is checked or derived except the picker text. ListBean implements the pickerview
 * library's IPickerViewData, so entries can be given straight to a picker, which shows each one as
 * the text from getPickerViewText.
 */
package com.solmera.data.model.bean.recruit;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class RecruitListBean {

    private int code;
    /**
     * Stays null until setInfo is called; getInfo returns this same list reference, so changes
     * made through it show up here.
     */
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
     * One group of entries; time and type are free strings that are neither parsed nor checked
     * against the entries in list.
     */
    public static class InfoBean {

        private String time;
        private String type;
        private List<ListBean> list;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements IPickerViewData {

            private String NAME;
            private DATEBean DATE;
            private String POSITION;
            private String DEPT;
            private int RESUME_ID;
            private int INTERVIEW_BASE_ID;
            private int INTERVIEW_DETAIL_ID;
            private String BUTTON;
            private int INTERVIEW_TYPE;
            private NOTICEBean NOTICE;

            /**
             * This is the only constructor, so every ListBean built in code must state the flag.
             * The field initializer on isEmpty runs before this body, so new ListBean(true) ends
             * with isEmpty true.
             */
            public ListBean(boolean isEmpty) {
                this.isEmpty = isEmpty;
            }

            public NOTICEBean getNOTICE() {
                return NOTICE;
            }

            public void setNOTICE(NOTICEBean NOTICE) {
                this.NOTICE = NOTICE;
            }

            /**
             * Kept apart from the data fields: only the constructor and setEmpty change it, and
             * the false default is always replaced by the constructor argument.
             */
            private boolean isEmpty = false;

            /**
             * Joins name and position with a hyphen, so NAME "X" and POSITION "Y" give "X-Y";
             * string concatenation writes a null field as null, so an entry with no position shows
             * "X-null".
             */
            @Override
            public String getPickerViewText() {
                return NAME + "-" + POSITION;
            }

            public int getINTERVIEW_TYPE() {
                return INTERVIEW_TYPE;
            }

            public void setINTERVIEW_TYPE(int INTERVIEW_TYPE) {
                this.INTERVIEW_TYPE = INTERVIEW_TYPE;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getPOSITION() {
                return POSITION;
            }

            public void setPOSITION(String POSITION) {
                this.POSITION = POSITION;
            }

            public String getDEPT() {
                return DEPT;
            }

            public void setDEPT(String DEPT) {
                this.DEPT = DEPT;
            }

            public int getRESUME_ID() {
                return RESUME_ID;
            }

            public void setRESUME_ID(int RESUME_ID) {
                this.RESUME_ID = RESUME_ID;
            }

            public int getINTERVIEW_BASE_ID() {
                return INTERVIEW_BASE_ID;
            }

            public void setINTERVIEW_BASE_ID(int INTERVIEW_BASE_ID) {
                this.INTERVIEW_BASE_ID = INTERVIEW_BASE_ID;
            }

            public int getINTERVIEW_DETAIL_ID() {
                return INTERVIEW_DETAIL_ID;
            }

            public void setINTERVIEW_DETAIL_ID(int INTERVIEW_DETAIL_ID) {
                this.INTERVIEW_DETAIL_ID = INTERVIEW_DETAIL_ID;
            }

            public String getBUTTON() {
                return BUTTON;
            }

            public void setBUTTON(String BUTTON) {
                this.BUTTON = BUTTON;
            }

            public DATEBean getDATE() {
                return DATE;
            }

            public void setDATE(DATEBean DATE) {
                this.DATE = DATE;
            }

            /**
             * Returns only the stored flag and looks at no other field, so an entry whose fields
             * are all null still reports false unless it was built with true.
             */
            public boolean isEmpty() {
                return isEmpty;
            }

            public void setEmpty(boolean empty) {
                isEmpty = empty;
            }

            /**
             * Three date strings kept as given; none is parsed, so their format is whatever the
             * setter received.
             */
            public static class DATEBean {

                private String TIME;
                private String AP;
                private String INTERVIEW_TIME;

                public String getINTERVIEW_TIME() {
                    return INTERVIEW_TIME;
                }

                public void setINTERVIEW_TIME(String INTERVIEW_TIME) {
                    this.INTERVIEW_TIME = INTERVIEW_TIME;
                }

                public String getAP() {
                    return AP;
                }

                public void setAP(String AP) {
                    this.AP = AP;
                }

                public String getTIME() {
                    return TIME;
                }

                public void setTIME(String TIME) {
                    this.TIME = TIME;
                }
            }

            /**
             * Three plain strings attached to an entry through setNOTICE; getNOTICE returns null
             * until that is called.
             */
            public static class NOTICEBean {

                private String IV_NAME;
                private String AGENT_NAME;
                private String NOTICE_TIME;

                public String getIV_NAME() {
                    return IV_NAME;
                }

                public void setIV_NAME(String IV_NAME) {
                    this.IV_NAME = IV_NAME;
                }

                public String getAGENT_NAME() {
                    return AGENT_NAME;
                }

                public void setAGENT_NAME(String AGENT_NAME) {
                    this.AGENT_NAME = AGENT_NAME;
                }

                public String getNOTICE_TIME() {
                    return NOTICE_TIME;
                }

                public void setNOTICE_TIME(String NOTICE_TIME) {
                    this.NOTICE_TIME = NOTICE_TIME;
                }
            }
        }
    }
}
