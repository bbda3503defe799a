/*
 * Holds a nested tree of plain data classes with no logic beyond getters and setters: the top
 * object carries an int code and one InfoBean, and InfoBean groups a check-in record, three lists
 * of activity entries, a paged task list, a ranking, a banner list, a debug flag and an untyped
 * list. Each accessor reads or writes its field directly, so no call order is needed and nothing
 * is checked or copied. Unset ints read as 0, unset booleans as false, and unset references, lists
 * included, as null, so a caller must check each level before going deeper, for example
 * getInfo().getTask().getData().
 */
package com.solmera.data.model.bean.gold;

import java.io.Serializable;
import java.util.List;

public class GoldHomeBean {

    /**
     * Stored and returned as given, with no meaning attached here; it stays 0 if never set.
     */
    private int code;
    /**
     * Parent of every other value in this file; while it is null, a chained call such as
     * getInfo().getRank() throws NullPointerException.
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

    /**
     * A static nested class, so its instances hold no reference to a GoldHomeBean and can be
     * created and passed on their own.
     */
    public static class InfoBean {

        private CheckinBean checkin;
        private DynamicBean dynamic;
        private TaskBean task;
        private RankBean rank;
        /**
         * A primitive, so a value that was never set and an explicit false look the same through
         * isDebug.
         */
        private boolean debug;
        private List<BannerBean> banner;
        /**
         * The wildcard element type means callers can read elements only as Object and can add
         * nothing but null; no code here gives the elements a type.
         */
        private List<?> my_task;

        public CheckinBean getCheckin() {
            return checkin;
        }

        public void setCheckin(CheckinBean checkin) {
            this.checkin = checkin;
        }

        public DynamicBean getDynamic() {
            return dynamic;
        }

        public void setDynamic(DynamicBean dynamic) {
            this.dynamic = dynamic;
        }

        public TaskBean getTask() {
            return task;
        }

        public void setTask(TaskBean task) {
            this.task = task;
        }

        public RankBean getRank() {
            return rank;
        }

        public void setRank(RankBean rank) {
            this.rank = rank;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        /**
         * Returns the stored list itself, so changes made through the result show up in this bean;
         * every list getter in this file works the same way.
         */
        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * No copy is made, so the caller's list and this bean share one instance afterwards;
         * passing null clears the field.
         */
        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<?> getMy_task() {
            return my_task;
        }

        public void setMy_task(List<?> my_task) {
            this.my_task = my_task;
        }

        /**
         * Keeps has_checkin as an int rather than a boolean, so any int, not just 0 or 1, is
         * stored and returned unchanged.
         */
        public static class CheckinBean {

            /**
             * Kept as raw text with no parsing, so any format check or conversion to a date type
             * is left to the caller.
             */
            private String date;
            private String week;
            private int has_checkin;
            private int continue_num;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public int getHas_checkin() {
                return has_checkin;
            }

            public void setHas_checkin(int has_checkin) {
                this.has_checkin = has_checkin;
            }

            public int getContinue_num() {
                return continue_num;
            }

            public void setContinue_num(int continue_num) {
                this.continue_num = continue_num;
            }
        }

        /**
         * Groups three independent lists; any of them may be null or empty, and their lengths have
         * no relation to one another.
         */
        public static class DynamicBean {
            private List<GoldDynamicBean> gold_dynamic;
            private List<TaskDynamicBean> task_dynamic;
            private List<ExchangeBean> exchange;

            public List<GoldDynamicBean> getGold_dynamic() {
                return gold_dynamic;
            }

            public void setGold_dynamic(List<GoldDynamicBean> gold_dynamic) {
                this.gold_dynamic = gold_dynamic;
            }

            public List<TaskDynamicBean> getTask_dynamic() {
                return task_dynamic;
            }

            public void setTask_dynamic(List<TaskDynamicBean> task_dynamic) {
                this.task_dynamic = task_dynamic;
            }

            public List<ExchangeBean> getExchange() {
                return exchange;
            }

            public void setExchange(List<ExchangeBean> exchange) {
                this.exchange = exchange;
            }

            /**
             * The getter and setter names repeat each field's exact spelling, SNED_NAME included,
             * so renaming a field means renaming its accessors and every caller that uses them.
             */
            public static class GoldDynamicBean {

                private String REASON;
                /**
                 * An int here, while GOLD in TopBean is a String, so values from the two cannot be
                 * added or compared without parsing.
                 */
                private int GOLD_NUM;
                private String RECV_NAME;
                private String USR_PIC;
                private String SNED_NAME;

                public String getREASON() {
                    return REASON;
                }

                public void setREASON(String REASON) {
                    this.REASON = REASON;
                }

                public int getGOLD_NUM() {
                    return GOLD_NUM;
                }

                public void setGOLD_NUM(int GOLD_NUM) {
                    this.GOLD_NUM = GOLD_NUM;
                }

                public String getRECV_NAME() {
                    return RECV_NAME;
                }

                public void setRECV_NAME(String RECV_NAME) {
                    this.RECV_NAME = RECV_NAME;
                }

                public String getUSR_PIC() {
                    return USR_PIC;
                }

                public void setUSR_PIC(String USR_PIC) {
                    this.USR_PIC = USR_PIC;
                }

                public String getSNED_NAME() {
                    return SNED_NAME;
                }

                public void setSNED_NAME(String SNED_NAME) {
                    this.SNED_NAME = SNED_NAME;
                }
            }

            /**
             * Carries its three time values as plain strings; nothing here orders them or checks
             * one against another.
             */
            public static class TaskDynamicBean {

                private int ID;
                private int TASK_ID;
                private String UID;
                private String U_NAME;
                private String ANSWER;
                private String FEEDBACK;
                /**
                 * A bare int with no allowed set of values in this class; any int is accepted and
                 * returned as is.
                 */
                private int OPER_TYPE;
                private int GOLD_NUM;
                private String SIGN_UP_TIME;
                private String FINISH_TIME;
                private String CHECK_TIME;
                private String TITLE;
                private String AD_IMG;
                private String USR_PIC;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public int getTASK_ID() {
                    return TASK_ID;
                }

                public void setTASK_ID(int TASK_ID) {
                    this.TASK_ID = TASK_ID;
                }

                public String getUID() {
                    return UID;
                }

                public void setUID(String UID) {
                    this.UID = UID;
                }

                public String getU_NAME() {
                    return U_NAME;
                }

                public void setU_NAME(String U_NAME) {
                    this.U_NAME = U_NAME;
                }

                public String getANSWER() {
                    return ANSWER;
                }

                public void setANSWER(String ANSWER) {
                    this.ANSWER = ANSWER;
                }

                public String getFEEDBACK() {
                    return FEEDBACK;
                }

                public void setFEEDBACK(String FEEDBACK) {
                    this.FEEDBACK = FEEDBACK;
                }

                public int getOPER_TYPE() {
                    return OPER_TYPE;
                }

                public void setOPER_TYPE(int OPER_TYPE) {
                    this.OPER_TYPE = OPER_TYPE;
                }

                public int getGOLD_NUM() {
                    return GOLD_NUM;
                }

                public void setGOLD_NUM(int GOLD_NUM) {
                    this.GOLD_NUM = GOLD_NUM;
                }

                public String getSIGN_UP_TIME() {
                    return SIGN_UP_TIME;
                }

                public void setSIGN_UP_TIME(String SIGN_UP_TIME) {
                    this.SIGN_UP_TIME = SIGN_UP_TIME;
                }

                public String getFINISH_TIME() {
                    return FINISH_TIME;
                }

                public void setFINISH_TIME(String FINISH_TIME) {
                    this.FINISH_TIME = FINISH_TIME;
                }

                public String getCHECK_TIME() {
                    return CHECK_TIME;
                }

                public void setCHECK_TIME(String CHECK_TIME) {
                    this.CHECK_TIME = CHECK_TIME;
                }

                public String getTITLE() {
                    return TITLE;
                }

                public void setTITLE(String TITLE) {
                    this.TITLE = TITLE;
                }

                public String getAD_IMG() {
                    return AD_IMG;
                }

                public void setAD_IMG(String AD_IMG) {
                    this.AD_IMG = AD_IMG;
                }

                public String getUSR_PIC() {
                    return USR_PIC;
                }

                public void setUSR_PIC(String USR_PIC) {
                    this.USR_PIC = USR_PIC;
                }
            }

            /**
             * NUM is its only int field; its getters are declared in a different order from its
             * fields, which has no effect on behavior.
             */
            public static class ExchangeBean {

                private int NUM;
                private String NAME;
                private String IMG_URL;
                private String UID;
                private String USR_PIC;
                private String U_NAME;

                public String getU_NAME() {
                    return U_NAME;
                }

                public void setU_NAME(String U_NAME) {
                    this.U_NAME = U_NAME;
                }

                public int getNUM() {
                    return NUM;
                }

                public void setNUM(int NUM) {
                    this.NUM = NUM;
                }

                public String getNAME() {
                    return NAME;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                public String getIMG_URL() {
                    return IMG_URL;
                }

                public void setIMG_URL(String IMG_URL) {
                    this.IMG_URL = IMG_URL;
                }

                public String getUID() {
                    return UID;
                }

                public void setUID(String UID) {
                    this.UID = UID;
                }

                public String getUSR_PIC() {
                    return USR_PIC;
                }

                public void setUSR_PIC(String USR_PIC) {
                    this.USR_PIC = USR_PIC;
                }
            }
        }

        /**
         * Paging numbers around one list: total, per_page, current_page and last_page are
         * independent ints, and nothing here keeps them consistent with each other or with the
         * size of data.
         */
        public static class TaskBean {

            private int total;
            private int per_page;
            private int current_page;
            private int last_page;
            private List<DataBean> data;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getPer_page() {
                return per_page;
            }

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }

            public int getCurrent_page() {
                return current_page;
            }

            public void setCurrent_page(int current_page) {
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
             * The only class in this file that implements Serializable and the only user of that
             * import; being static, it serializes without its enclosing TaskBean, which is not
             * Serializable. No serialVersionUID is declared, so the JVM computes one from the
             * class structure, and adding, removing or retyping a field can make previously
             * serialized data fail to read back with InvalidClassException.
             */
            public static class DataBean implements Serializable{

                private int ID;
                private String TITLE;
                private int GOLD_NUM;
                private int TASK_TYPE;
                private int TASK_ATTR;
                private String LAUNCH_ORG;
                private String BANNER_IMG;
                private String AD_IMG;
                private int STATUS;
                /**
                 * An int, not a boolean, and kept apart from TOP_TIME; nothing links the two
                 * values.
                 */
                private int IS_TOP;
                private String CREATE_TIME;
                private String TOP_TIME;
                private int ATTR;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getTITLE() {
                    return TITLE;
                }

                public void setTITLE(String TITLE) {
                    this.TITLE = TITLE;
                }

                public int getGOLD_NUM() {
                    return GOLD_NUM;
                }

                public void setGOLD_NUM(int GOLD_NUM) {
                    this.GOLD_NUM = GOLD_NUM;
                }

                public int getTASK_TYPE() {
                    return TASK_TYPE;
                }

                public void setTASK_TYPE(int TASK_TYPE) {
                    this.TASK_TYPE = TASK_TYPE;
                }

                public int getTASK_ATTR() {
                    return TASK_ATTR;
                }

                public void setTASK_ATTR(int TASK_ATTR) {
                    this.TASK_ATTR = TASK_ATTR;
                }

                public String getLAUNCH_ORG() {
                    return LAUNCH_ORG;
                }

                public void setLAUNCH_ORG(String LAUNCH_ORG) {
                    this.LAUNCH_ORG = LAUNCH_ORG;
                }

                public String getBANNER_IMG() {
                    return BANNER_IMG;
                }

                public void setBANNER_IMG(String BANNER_IMG) {
                    this.BANNER_IMG = BANNER_IMG;
                }

                public String getAD_IMG() {
                    return AD_IMG;
                }

                public void setAD_IMG(String AD_IMG) {
                    this.AD_IMG = AD_IMG;
                }

                public int getSTATUS() {
                    return STATUS;
                }

                public void setSTATUS(int STATUS) {
                    this.STATUS = STATUS;
                }

                public int getIS_TOP() {
                    return IS_TOP;
                }

                public void setIS_TOP(int IS_TOP) {
                    this.IS_TOP = IS_TOP;
                }

                public String getCREATE_TIME() {
                    return CREATE_TIME;
                }

                public void setCREATE_TIME(String CREATE_TIME) {
                    this.CREATE_TIME = CREATE_TIME;
                }

                public String getTOP_TIME() {
                    return TOP_TIME;
                }

                public void setTOP_TIME(String TOP_TIME) {
                    this.TOP_TIME = TOP_TIME;
                }

                public int getATTR() {
                    return ATTR;
                }

                public void setATTR(int ATTR) {
                    this.ATTR = ATTR;
                }
            }
        }

        /**
         * Holds one int beside the top list; that int is not checked against the list's length or
         * its entries.
         */
        public static class RankBean {

            private int my;
            /**
             * Entries stay in the order they were set; this class never sorts them.
             */
            private List<TopBean> top;

            public int getMy() {
                return my;
            }

            public void setMy(int my) {
                this.my = my;
            }

            public List<TopBean> getTop() {
                return top;
            }

            public void setTop(List<TopBean> top) {
                this.top = top;
            }

            public static class TopBean {

                private String NAME;
                /**
                 * A String, so sorting by it compares text, not amounts: in ascending string order
                 * "1200" comes before "900" because '1' is less than '9', so parse it to a number
                 * before ranking.
                 */
                private String GOLD;
                private String USR_PIC;

                public String getNAME() {
                    return NAME;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                public String getGOLD() {
                    return GOLD;
                }

                public void setGOLD(String GOLD) {
                    this.GOLD = GOLD;
                }

                public String getUSR_PIC() {
                    return USR_PIC;
                }

                public void setUSR_PIC(String USR_PIC) {
                    this.USR_PIC = USR_PIC;
                }
            }
        }

        /**
         * Shares the names ID, TITLE, BANNER_IMG and CREATE_TIME with TaskBean.DataBean but is a
         * separate type that is not Serializable, so one cannot be passed where the other is
         * expected.
         */
        public static class BannerBean {

            private int ID;
            private String TITLE;
            private String BANNER_IMG;
            private String CREATE_TIME;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getBANNER_IMG() {
                return BANNER_IMG;
            }

            public void setBANNER_IMG(String BANNER_IMG) {
                this.BANNER_IMG = BANNER_IMG;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public void setCREATE_TIME(String CREATE_TIME) {
                this.CREATE_TIME = CREATE_TIME;
            }
        }
    }
}
