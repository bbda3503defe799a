/*
 * Holds one department KPI record from a detail response: an int status code plus an InfoBean. The
 * InfoBean groups the record's base fields, the caller's permission flags, approval comments,
 * previous/next page links and the workflow step map. Each nested class is static, so it can be
 * built on its own and attached to its parent through a setter; no state is shared between
 * instances. The only method that does more than store or return a field is
 * BaseBean.getRATING_TABLE, which parses the stored rating-table text with fastjson each time it
 * is called.
 */
package com.solmera.data.model.bean.kpi;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KpiDepartDetailBean {

    /**
     * Being an int, code reads 0 when never set, so a reader cannot tell an absent code from an
     * explicit 0.
     */
    private int code;
    /**
     * Stays null until setInfo is called, so callers must null-check before walking into base,
     * page or the other sections.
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
     * All object fields start null, so each section must be null-checked separately; a filled
     * InfoBean may still lack any of them.
     */
    public static class InfoBean {
        private PrivBean priv;
        /**
         * Public with no getter or setter, so it is read and written only as a field and may be
         * null.
         */
        public List<String> button;
        private CommintsBean commints;
        private PageBean page;
        private BaseBean base;
        /**
         * Declared as ArrayList, not List, so setFlowmap accepts only an ArrayList; a list of
         * another kind must first be copied into a new ArrayList.
         */
        private ArrayList<FlowmapBean> flowmap;
        public BaseBean getBase() {
            return base;
        }

        public void setBase(BaseBean base) {
            this.base = base;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public PrivBean getPriv() {
            return priv;
        }

        public void setPriv(PrivBean priv) {
            this.priv = priv;
        }

        public CommintsBean getCommints() {
            return commints;
        }

        public void setCommints(CommintsBean commints) {
            this.commints = commints;
        }

        public ArrayList<FlowmapBean> getFlowmap() {
            return flowmap;
        }

        public void setFlowmap(ArrayList<FlowmapBean> flowmap) {
            this.flowmap = flowmap;
        }
        /**
         * Holds one comment record with the same scalar fields as PassBean, plus separate pass and
         * reject lists that carry further records.
         */
        public static class CommintsBean {

            private int ID;
            private String WF_ID;
            private int STEP_ID;
            private String STEP_NAME;
            private String OP_MAN_UID;
            private String OP_MAN_NAME;
            private String IS_AGREE;
            private String OP_DATE;
            private String REMARKS;
            /**
             * Public with no accessors, so it is reached only as a field; PassBean and RejectBean
             * handle their own SHOW_WF_ID the same way.
             */
            public String SHOW_WF_ID;
            /**
             * Each list is null until its setter runs, and null and empty are different states, so
             * readers should check for both before iterating.
             */
            private ArrayList<PassBean> pass;
            private ArrayList<RejectBean> reject;

            public ArrayList<RejectBean> getReject() {
                return reject;
            }

            public void setReject(ArrayList<RejectBean> reject) {
                this.reject = reject;
            }

            public ArrayList<PassBean> getPass() {
                return pass;
            }

            public void setPass(ArrayList<PassBean> pass) {
                this.pass = pass;
            }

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

            public int getSTEP_ID() {
                return STEP_ID;
            }

            public void setSTEP_ID(int STEP_ID) {
                this.STEP_ID = STEP_ID;
            }

            public String getSTEP_NAME() {
                return STEP_NAME;
            }

            public void setSTEP_NAME(String STEP_NAME) {
                this.STEP_NAME = STEP_NAME;
            }

            public String getOP_MAN_UID() {
                return OP_MAN_UID;
            }

            public void setOP_MAN_UID(String OP_MAN_UID) {
                this.OP_MAN_UID = OP_MAN_UID;
            }

            public String getOP_MAN_NAME() {
                return OP_MAN_NAME;
            }

            public void setOP_MAN_NAME(String OP_MAN_NAME) {
                this.OP_MAN_NAME = OP_MAN_NAME;
            }

            public String getIS_AGREE() {
                return IS_AGREE;
            }

            public void setIS_AGREE(String IS_AGREE) {
                this.IS_AGREE = IS_AGREE;
            }

            public String getOP_DATE() {
                return OP_DATE;
            }

            public void setOP_DATE(String OP_DATE) {
                this.OP_DATE = OP_DATE;
            }

            public String getREMARKS() {
                return REMARKS;
            }

            public void setREMARKS(String REMARKS) {
                this.REMARKS = REMARKS;
            }

            /**
             * Flat record with no nested lists, so the comment tree stops one level below
             * CommintsBean.
             */
            public static class PassBean {

                private int ID;
                private String WF_ID;
                private int STEP_ID;
                private String STEP_NAME;
                private String OP_MAN_UID;
                private String OP_MAN_NAME;
                private String IS_AGREE;
                private String OP_DATE;
                /**
                 * Public and also behind getREMARKS and setREMARKS; both paths use the same field,
                 * so a direct write shows up through the getter.
                 */
                public String REMARKS;
                public String SHOW_WF_ID;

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

                public int getSTEP_ID() {
                    return STEP_ID;
                }

                public void setSTEP_ID(int STEP_ID) {
                    this.STEP_ID = STEP_ID;
                }

                public String getSTEP_NAME() {
                    return STEP_NAME;
                }

                public void setSTEP_NAME(String STEP_NAME) {
                    this.STEP_NAME = STEP_NAME;
                }

                public String getOP_MAN_UID() {
                    return OP_MAN_UID;
                }

                public void setOP_MAN_UID(String OP_MAN_UID) {
                    this.OP_MAN_UID = OP_MAN_UID;
                }

                public String getOP_MAN_NAME() {
                    return OP_MAN_NAME;
                }

                public void setOP_MAN_NAME(String OP_MAN_NAME) {
                    this.OP_MAN_NAME = OP_MAN_NAME;
                }

                public String getIS_AGREE() {
                    return IS_AGREE;
                }

                public void setIS_AGREE(String IS_AGREE) {
                    this.IS_AGREE = IS_AGREE;
                }

                public String getOP_DATE() {
                    return OP_DATE;
                }

                public void setOP_DATE(String OP_DATE) {
                    this.OP_DATE = OP_DATE;
                }

                public String getREMARKS() {
                    return REMARKS;
                }

                public void setREMARKS(String REMARKS) {
                    this.REMARKS = REMARKS;
                }
            }

            /**
             * Implements Serializable and holds only int and String fields, so default Java
             * serialization can write it without extra code.
             */
            public static class RejectBean implements Serializable {

                private int ID;
                private String WF_ID;
                private int STEP_ID;
                /**
                 * STEP_NAME, OP_DATE and REMARKS are public and also have accessors; field access
                 * and accessors change the same storage.
                 */
                public String STEP_NAME;
                private String OP_MAN_UID;
                private String OP_MAN_NAME;
                private String IS_AGREE;
                public String OP_DATE;
                public String REMARKS;
                public String SHOW_WF_ID;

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

                public int getSTEP_ID() {
                    return STEP_ID;
                }

                public void setSTEP_ID(int STEP_ID) {
                    this.STEP_ID = STEP_ID;
                }

                public String getSTEP_NAME() {
                    return STEP_NAME;
                }

                public void setSTEP_NAME(String STEP_NAME) {
                    this.STEP_NAME = STEP_NAME;
                }

                public String getOP_MAN_UID() {
                    return OP_MAN_UID;
                }

                public void setOP_MAN_UID(String OP_MAN_UID) {
                    this.OP_MAN_UID = OP_MAN_UID;
                }

                public String getOP_MAN_NAME() {
                    return OP_MAN_NAME;
                }

                public void setOP_MAN_NAME(String OP_MAN_NAME) {
                    this.OP_MAN_NAME = OP_MAN_NAME;
                }

                public String getIS_AGREE() {
                    return IS_AGREE;
                }

                public void setIS_AGREE(String IS_AGREE) {
                    this.IS_AGREE = IS_AGREE;
                }

                public String getOP_DATE() {
                    return OP_DATE;
                }

                public void setOP_DATE(String OP_DATE) {
                    this.OP_DATE = OP_DATE;
                }

                public String getREMARKS() {
                    return REMARKS;
                }

                public void setREMARKS(String REMARKS) {
                    this.REMARKS = REMARKS;
                }
            }
        }

        /**
         * Holds the caller's permission strings for this record, plus a tips object.
         */
        public static class PrivBean {

            private String identify;
            /**
             * Starts as "" rather than null, so getSkip returns "" on a fresh PrivBean;
             * setSkip(null) can still make it null.
             */
            private String skip = "";
            private String operate;
            /**
             * No setter is declared, so only code with direct field access can fill it; on a fresh
             * PrivBean, getTips returns null.
             */
            private KpiDeptTip tips;
            public String getIdentify() {
                return identify;
            }

            public void setIdentify(String identify) {
                this.identify = identify;
            }

            public String getOperate() {
                return operate;
            }

            public void setOperate(String operate) {
                this.operate = operate;
            }

            public String getSkip() {
                return skip;
            }

            public void setSkip(String skip) {
                this.skip = skip;
            }

            public KpiDeptTip getTips() {
                return tips;
            }
        }

        /**
         * Holds previous/next page strings; either can be null when the response has none.
         */
        public static class PageBean {

            private String pre;
            private String next;
            public String getPre() {
                return pre;
            }

            public void setPre(String pre) {
                this.pre = pre;
            }

            public String getNext() {
                return next;
            }

            public void setNext(String next) {
                this.next = next;
            }
        }

        /**
         * Holds the record's own fields. Most are private behind accessors, but DEP_NAME, STEP_ID,
         * CREATE_MAN_NAME, TABLE_DATA, DEP_TYPE and SUBMIT_TIME are also public, and direct writes
         * to them show through the getters.
         */
        public static class BaseBean {

            private int ID;
            private int YEAR;
            private int QUARTER;
            private String DEP_UID;
            public String DEP_NAME;
            private String B_ID;
            private String B_NAME;
            private String DEP_VP;
            private String STATE;
            /**
             * STEP_ID is an int, so an unset step reads as 0, as do ID, YEAR, QUARTER and
             * STEP_ID_PRE.
             */
            public int STEP_ID;
            private int STEP_ID_PRE;
            private String CURRENT_MAN_UID;
            private String CURRENT_MAN_NAME;
            private String CREATE_MAN_UID;
            public String CREATE_MAN_NAME;
            private String CREATE_TIME;
            private String RATING;
            /**
             * Kept as raw text. The setter takes a String, but getRATING_TABLE returns a parsed
             * KpiDeptRateBean, so the type read back differs from the type written.
             */
            private String RATING_TABLE;
            /**
             * Unlike RATING_TABLE, this is held already typed, so its getter returns the stored
             * object with no parsing.
             */
            public KpiDeptInputForm TABLE_DATA;
            private String UPDATE_TIME;
            public int DEP_TYPE;
            public String SUBMIT_TIME;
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

            public String getDEP_UID() {
                return DEP_UID;
            }

            public void setDEP_UID(String DEP_UID) {
                this.DEP_UID = DEP_UID;
            }

            public String getDEP_NAME() {
                return DEP_NAME;
            }

            public void setDEP_NAME(String DEP_NAME) {
                this.DEP_NAME = DEP_NAME;
            }

            public String getB_ID() {
                return B_ID;
            }

            public void setB_ID(String B_ID) {
                this.B_ID = B_ID;
            }

            public String getB_NAME() {
                return B_NAME;
            }

            public void setB_NAME(String B_NAME) {
                this.B_NAME = B_NAME;
            }

            public String getDEP_VP() {
                return DEP_VP;
            }

            public void setDEP_VP(String DEP_VP) {
                this.DEP_VP = DEP_VP;
            }

            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }

            public int getSTEP_ID() {
                return STEP_ID;
            }

            public void setSTEP_ID(int STEP_ID) {
                this.STEP_ID = STEP_ID;
            }

            public int getSTEP_ID_PRE() {
                return STEP_ID_PRE;
            }

            public void setSTEP_ID_PRE(int STEP_ID_PRE) {
                this.STEP_ID_PRE = STEP_ID_PRE;
            }

            public String getCURRENT_MAN_UID() {
                return CURRENT_MAN_UID;
            }

            public void setCURRENT_MAN_UID(String CURRENT_MAN_UID) {
                this.CURRENT_MAN_UID = CURRENT_MAN_UID;
            }

            public String getCURRENT_MAN_NAME() {
                return CURRENT_MAN_NAME;
            }

            public void setCURRENT_MAN_NAME(String CURRENT_MAN_NAME) {
                this.CURRENT_MAN_NAME = CURRENT_MAN_NAME;
            }

            public String getCREATE_MAN_UID() {
                return CREATE_MAN_UID;
            }

            public void setCREATE_MAN_UID(String CREATE_MAN_UID) {
                this.CREATE_MAN_UID = CREATE_MAN_UID;
            }

            public String getCREATE_MAN_NAME() {
                return CREATE_MAN_NAME;
            }

            public void setCREATE_MAN_NAME(String CREATE_MAN_NAME) {
                this.CREATE_MAN_NAME = CREATE_MAN_NAME;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public void setCREATE_TIME(String CREATE_TIME) {
                this.CREATE_TIME = CREATE_TIME;
            }

            public String getRATING() {
                return RATING;
            }

            public void setRATING(String RATING) {
                this.RATING = RATING;
            }

            /**
             * Parses RATING_TABLE on every call and returns a new KpiDeptRateBean, so edits to the
             * result do not change the stored text; to change the rating table, pass new text to
             * setRATING_TABLE. For example, stored "" or null returns null without calling the
             * parser.
             */
            public KpiDeptRateBean getRATING_TABLE() {
                KpiDeptRateBean resultBean = null;
                if (RATING_TABLE != null && !RATING_TABLE.equals("")) {
                    try {
                        // Any Throwable from parsing is caught and dropped, so malformed text
                        // gives null, the same result as empty text; callers cannot tell the two
                        // cases apart.
                        resultBean = JSONObject.parseObject(RATING_TABLE, KpiDeptRateBean.class);
                    }catch (Throwable e){
                        // unparsable rating table: return null
                    }
                }
                // Still null unless the parse above completed.
                return resultBean;
            }

            public void setRATING_TABLE(String RATING_TABLE) {
                this.RATING_TABLE = RATING_TABLE;
            }

            public KpiDeptInputForm getTABLE_DATA() {
                return TABLE_DATA;
            }

            public void setTABLE_DATA(KpiDeptInputForm TABLE_DATA) {
                this.TABLE_DATA = TABLE_DATA;
            }

            public String getUPDATE_TIME() {
                return UPDATE_TIME;
            }

            public void setUPDATE_TIME(String UPDATE_TIME) {
                this.UPDATE_TIME = UPDATE_TIME;
            }

            public int getDEP_TYPE() {
                return DEP_TYPE;
            }

            public void setDEP_TYPE(int DEP_TYPE) {
                this.DEP_TYPE = DEP_TYPE;
            }

            public String getSUBMIT_TIME() {
                return SUBMIT_TIME;
            }

            public void setSUBMIT_TIME(String SUBMIT_TIME) {
                this.SUBMIT_TIME = SUBMIT_TIME;
            }
        }

        /**
         * Holds one step of the workflow map. It implements Serializable and its fields are int
         * and String only; the int fields (ID, WF_TYPE, STEP_SN, STEP_TYPE) read 0 when never set.
         */
        public static class FlowmapBean implements Serializable {

            private int ID;
            private int WF_TYPE;
            private String STEP_NAME;
            private String APP_STEP_NAME;
            private int STEP_SN;
            private int STEP_TYPE;
            private String STATUS;
            private String OP_MAN_NAME;
            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getWF_TYPE() {
                return WF_TYPE;
            }

            public void setWF_TYPE(int WF_TYPE) {
                this.WF_TYPE = WF_TYPE;
            }

            public String getSTEP_NAME() {
                return STEP_NAME;
            }

            public String getAPP_STEP_NAME() {
                return APP_STEP_NAME;
            }

            public void setAPP_STEP_NAME(String APP_STEP_NAME) {
                this.APP_STEP_NAME = APP_STEP_NAME;
            }

            public void setSTEP_NAME(String STEP_NAME) {
                this.STEP_NAME = STEP_NAME;
            }

            public int getSTEP_SN() {
                return STEP_SN;
            }

            public void setSTEP_SN(int STEP_SN) {
                this.STEP_SN = STEP_SN;
            }

            public int getSTEP_TYPE() {
                return STEP_TYPE;
            }

            public void setSTEP_TYPE(int STEP_TYPE) {
                this.STEP_TYPE = STEP_TYPE;
            }

            public String getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(String STATUS) {
                this.STATUS = STATUS;
            }

            public String getOP_MAN_NAME() {
                return OP_MAN_NAME;
            }

            public void setOP_MAN_NAME(String OP_MAN_NAME) {
                this.OP_MAN_NAME = OP_MAN_NAME;
            }
        }
    }
}
