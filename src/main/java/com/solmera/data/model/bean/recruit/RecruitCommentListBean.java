/*
 * Holds an interview comment response: an int code and an InfoBean with a list of InterviewBean
 * entries, each pairing one BaseBean with a list of DetailBean rows. Reading goes through getInfo
 * and getInterview, then, for each entry, getBase for the single summary record and getDetail for
 * its rows; any level can be null if it was never set. Most accessors only read or write a field,
 * but the DetailBean getters getCOMMENT and getBG_CHECK pass the stored text through Android's
 * Html.fromHtml and map null to an empty string. Several DetailBean fields are typed Object, so
 * callers must check the runtime type before casting.
 */
package com.solmera.data.model.bean.recruit;

import java.util.List;

/**
 * 回复
 */
public class RecruitCommentListBean {

    /**
     * code : 0
     * info : {"interview":[{"base":{"ID":1,"DEP_NAME":"研发部","USR_CN":"XXX","POSITION":"Android开发","POSITION_CODE":"J123123","BUS_NAME":"123123123123","SCORE":10,"COMMENT":"微信","COMMENT_TIME":"08:00-08:30","INTERVIEW_STATE":1,"INTERVIEW_TIME":"08:00-08:30"},"detail":[{"ID":111,"IV_ID":1,"IV_UID":"110011","IV_NAME":"张飞","IV_TYPE":1,"IV_TIME":"08:00","IV_ADDRESS":"非凡","ORDER":1,"SCORE":"","COMMENT":"","CONCLUSION":0,"IV_BACKGROUND_STATE":0,"IV_STATE":0,"AGENT_UID":"67890","AGENT_NAME":"6个快乐","BG_CHECK":"通过","SALARY_RANGE":"1月-2月","SALARY":"130K-160K","NOTICE_TIME":"2021-32-32","SIGN_MAN":"啦啦啦","SIGN_TIME":"2021-32-32","DEP_NAME":"直播BU 移动研发部"},{"ID":112,"IV_ID":1,"IV_UID":"110011","IV_NAME":"张飞","IV_TYPE":1,"IV_TIME":"08:00","IV_ADDRESS":"非凡","ORDER":1,"SCORE":"","COMMENT":"","CONCLUSION":0,"IV_BACKGROUND_STATE":0,"IV_STATE":1,"AGENT_UID":"67890","AGENT_NAME":"6个快乐","BG_CHECK":"通过","SALARY_RANGE":"1月-2月","SALARY":"130K-160K","NOTICE_TIME":"2021-32-32","SIGN_MAN":"啦啦啦","SIGN_TIME":"2021-32-32","DEP_NAME":"直播BU 移动研发部"}]},{"base":{"ID":2,"DEP_NAME":"研发部","USR_CN":"XXX","POSITION":"Android开发","POSITION_CODE":"J123124","BUS_NAME":"123123123123","SCORE":10,"COMMENT":"微信","COMMENT_TIME":"08:00-08:30","INTERVIEW_STATE":1,"INTERVIEW_TIME":"08:00-08:30"},"detail":[{"ID":121,"IV_ID":2,"IV_UID":"110011","IV_NAME":"张飞","IV_TYPE":1,"IV_TIME":"08:00","IV_ADDRESS":"非凡","ORDER":1,"SCORE":"","COMMENT":"","CONCLUSION":0,"IV_BACKGROUND_STATE":0,"IV_STATE":0,"AGENT_UID":"67890","AGENT_NAME":"6个快乐","BG_CHECK":"通过","SALARY_RANGE":"1月-2月","SALARY":"130K-160K","NOTICE_TIME":"2021-32-32","SIGN_MAN":"啦啦啦","SIGN_TIME":"2021-32-32","DEP_NAME":"直播BU 移动研发部"},{"ID":122,"IV_ID":2,"IV_UID":"110011","IV_NAME":"张飞","IV_TYPE":1,"IV_TIME":"08:00","IV_ADDRESS":"非凡","ORDER":1,"SCORE":"","COMMENT":"","CONCLUSION":0,"IV_BACKGROUND_STATE":0,"IV_STATE":1,"AGENT_UID":"67890","AGENT_NAME":"6个快乐","BG_CHECK":"通过","SALARY_RANGE":"1月-2月","SALARY":"130K-160K","NOTICE_TIME":"2021-32-32","SIGN_MAN":"啦啦啦","SIGN_TIME":"2021-32-32","DEP_NAME":"直播BU 移动研发部"}]}]}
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
         * Null until setInterview runs. getInterview returns this list itself, so edits made
         * through it change the bean.
         */
        private List<InterviewBean> interview;

        public List<InterviewBean> getInterview() {
            return interview;
        }

        public void setInterview(List<InterviewBean> interview) {
            this.interview = interview;
        }

        /**
         * InterviewBean has no behavior of its own; base and detail are set independently, and
         * either may be null.
         */
        public static class InterviewBean {
            /**
             * base : {"ID":1,"DEP_NAME":"研发部","USR_CN":"XXX","POSITION":"Android开发","POSITION_CODE":"J123123","BUS_NAME":"123123123123","SCORE":10,"COMMENT":"微信","COMMENT_TIME":"08:00-08:30","INTERVIEW_STATE":1,"INTERVIEW_TIME":"08:00-08:30"}
             * detail : [{"ID":111,"IV_ID":1,"IV_UID":"110011","IV_NAME":"张飞","IV_TYPE":1,"IV_TIME":"08:00","IV_ADDRESS":"非凡","ORDER":1,"SCORE":"","COMMENT":"","CONCLUSION":0,"IV_BACKGROUND_STATE":0,"IV_STATE":0,"AGENT_UID":"67890","AGENT_NAME":"6个快乐","BG_CHECK":"通过","SALARY_RANGE":"1月-2月","SALARY":"130K-160K","NOTICE_TIME":"2021-32-32","SIGN_MAN":"啦啦啦","SIGN_TIME":"2021-32-32","DEP_NAME":"直播BU 移动研发部"},{"ID":112,"IV_ID":1,"IV_UID":"110011","IV_NAME":"张飞","IV_TYPE":1,"IV_TIME":"08:00","IV_ADDRESS":"非凡","ORDER":1,"SCORE":"","COMMENT":"","CONCLUSION":0,"IV_BACKGROUND_STATE":0,"IV_STATE":1,"AGENT_UID":"67890","AGENT_NAME":"6个快乐","BG_CHECK":"通过","SALARY_RANGE":"1月-2月","SALARY":"130K-160K","NOTICE_TIME":"2021-32-32","SIGN_MAN":"啦啦啦","SIGN_TIME":"2021-32-32","DEP_NAME":"直播BU 移动研发部"}]
             */

            private BaseBean base;
            /**
             * Nothing links a detail row to its base except being in the same InterviewBean; the
             * DetailBean IV_ID values are never checked against the BaseBean ID.
             */
            private List<DetailBean> detail;

            public BaseBean getBase() {
                return base;
            }

            public void setBase(BaseBean base) {
                this.base = base;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }

            public static class BaseBean {
                /**
                 * ID : 1
                 * DEP_NAME : 研发部
                 * USR_CN : XXX
                 * POSITION : Android开发
                 * POSITION_CODE : J123123
                 * BUS_NAME : 123123123123
                 * SCORE : 10
                 * COMMENT : 微信
                 * COMMENT_TIME : 08:00-08:30
                 * INTERVIEW_STATE : 1
                 * INTERVIEW_TIME : 08:00-08:30
                 */

                private int ID;
                private String DEP_NAME;
                private String USR_CN;
                private String POSITION;
                private String POSITION_CODE;
                private String BUS_NAME;
                /**
                 * SCORE is held as a String, so code that needs a number must parse it. For
                 * example, Integer.parseInt("10") gives 10, while an empty or null value throws
                 * NumberFormatException.
                 */
                private String SCORE;
                private String COMMENT;
                private String COMMENT_TIME;
                /**
                 * INTERVIEW_STATE is an int with no enforced set of values; an unset field reads
                 * 0.
                 */
                private int INTERVIEW_STATE;
                /**
                 * INTERVIEW_TIME and COMMENT_TIME are plain strings and are never parsed, so a
                 * range such as "08:00-08:30" comes back exactly as written.
                 */
                private String INTERVIEW_TIME;

                /**
                 * BaseBean's accessors are not in field order, but each getter and setter pair
                 * still maps to its own field, and the order has no effect.
                 */
                public String getPOSITION_CODE() {
                    return POSITION_CODE;
                }

                public void setPOSITION_CODE(String POSITION_CODE) {
                    this.POSITION_CODE = POSITION_CODE;
                }

                public String getPOSITION() {
                    return POSITION;
                }

                public void setPOSITION(String POSITION) {
                    this.POSITION = POSITION;
                }

                public String getINTERVIEW_TIME() {
                    return INTERVIEW_TIME;
                }

                public void setINTERVIEW_TIME(String INTERVIEW_TIME) {
                    this.INTERVIEW_TIME = INTERVIEW_TIME;
                }

                public String getSCORE() {
                    return SCORE;
                }

                public void setSCORE(String SCORE) {
                    this.SCORE = SCORE;
                }

                /**
                 * Unlike DetailBean.getCOMMENT, this getter returns the raw stored string, with no
                 * HTML decoding, and null stays null.
                 */
                public String getCOMMENT() {
                    return COMMENT;
                }

                public void setCOMMENT(String COMMENT) {
                    this.COMMENT = COMMENT;
                }

                public String getCOMMENT_TIME() {
                    return COMMENT_TIME;
                }

                public void setCOMMENT_TIME(String COMMENT_TIME) {
                    this.COMMENT_TIME = COMMENT_TIME;
                }

                public String getUSR_CN() {
                    return USR_CN;
                }

                public void setUSR_CN(String USR_CN) {
                    this.USR_CN = USR_CN;
                }

                public int getINTERVIEW_STATE() {
                    return INTERVIEW_STATE;
                }

                public void setINTERVIEW_STATE(int INTERVIEW_STATE) {
                    this.INTERVIEW_STATE = INTERVIEW_STATE;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getDEP_NAME() {
                    return DEP_NAME;
                }

                public void setDEP_NAME(String DEP_NAME) {
                    this.DEP_NAME = DEP_NAME;
                }

                public String getBUS_NAME() {
                    return BUS_NAME;
                }

                public void setBUS_NAME(String BUS_NAME) {
                    this.BUS_NAME = BUS_NAME;
                }
            }

            public static class DetailBean {
                /**
                 * ID : 111
                 * IV_ID : 1
                 * IV_UID : 110011
                 * IV_NAME : 张飞
                 * IV_TYPE : 1
                 * IV_TIME : 08:00
                 * IV_ADDRESS : 非凡
                 * ORDER : 1
                 * SCORE :
                 * COMMENT :
                 * CONCLUSION : 0
                 * IV_BACKGROUND_STATE : 0
                 * IV_STATE : 0
                 * AGENT_UID : 67890
                 * AGENT_NAME : 6个快乐
                 * BG_CHECK : 通过
                 * SALARY_RANGE : 1月-2月
                 * SALARY : 130K-160K
                 * NOTICE_TIME : 2021-32-32
                 * SIGN_MAN : 啦啦啦
                 * SIGN_TIME : 2021-32-32
                 * DEP_NAME : 直播BU 移动研发部
                 */

                private int ID;
                /**
                 * IV_ID sits beside the row's own ID. Neither is checked for uniqueness, so
                 * duplicate IDs are kept as given.
                 */
                private int IV_ID;
                private String IV_UID;
                /**
                 * IV_NAME and AGENT_UID are declared Object, so their getters return whatever
                 * object was set. Callers must test its type, for example with instanceof String,
                 * before casting.
                 */
                private Object IV_NAME;
                private int IV_TYPE;
                private String IV_TIME;
                private String IV_ADDRESS;
                /**
                 * ORDER is an int taken as given; the list from getDetail is not sorted by it
                 * here, so callers that need that order must sort the list themselves.
                 */
                private int ORDER;
                /**
                 * DetailBean SCORE is a String that may be empty, as in the sample above, so check
                 * for an empty value before any parse.
                 */
                private String SCORE;
                private String COMMENT;
                /**
                 * CONCLUSION, IV_BACKGROUND_STATE and IV_STATE are ints with no enforced range.
                 * When unset they read 0, which cannot be told apart from a real 0.
                 */
                private int CONCLUSION;
                private int IV_BACKGROUND_STATE;
                private int IV_STATE;
                private Object AGENT_UID;
                private String AGENT_NAME;
                private String BG_CHECK;
                private String SALARY_RANGE;
                /**
                 * SALARY_RANGE and SALARY are kept as text and never parsed, so a value like
                 * "130K-160K" cannot be compared numerically without separate parsing.
                 */
                private String SALARY;
                /**
                 * NOTICE_TIME, SIGN_MAN, SIGN_TIME and DEP_NAME are Object too. BaseBean's
                 * DEP_NAME is a String, so the two same-named fields differ in type, and one code
                 * path cannot handle both without a cast.
                 */
                private Object NOTICE_TIME;
                private Object SIGN_MAN;
                private Object SIGN_TIME;
                private Object DEP_NAME;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public int getIV_ID() {
                    return IV_ID;
                }

                public void setIV_ID(int IV_ID) {
                    this.IV_ID = IV_ID;
                }

                /**
                 * IV_UID is a String while IV_ID is an int; they are separate values, and nothing
                 * converts one into the other.
                 */
                public String getIV_UID() {
                    return IV_UID;
                }

                public void setIV_UID(String IV_UID) {
                    this.IV_UID = IV_UID;
                }

                public Object getIV_NAME() {
                    return IV_NAME;
                }

                public void setIV_NAME(Object IV_NAME) {
                    this.IV_NAME = IV_NAME;
                }

                public int getIV_TYPE() {
                    return IV_TYPE;
                }

                public void setIV_TYPE(int IV_TYPE) {
                    this.IV_TYPE = IV_TYPE;
                }

                /**
                 * IV_TIME is returned as the raw string, for example "08:00", with no time parsing
                 * or time-zone handling.
                 */
                public String getIV_TIME() {
                    return IV_TIME;
                }

                public void setIV_TIME(String IV_TIME) {
                    this.IV_TIME = IV_TIME;
                }

                /**
                 * Unlike COMMENT and BG_CHECK, IV_ADDRESS is returned without HTML decoding.
                 */
                public String getIV_ADDRESS() {
                    return IV_ADDRESS;
                }

                public void setIV_ADDRESS(String IV_ADDRESS) {
                    this.IV_ADDRESS = IV_ADDRESS;
                }

                public int getORDER() {
                    return ORDER;
                }

                public void setORDER(int ORDER) {
                    this.ORDER = ORDER;
                }

                /**
                 * Unlike getCOMMENT below, getSCORE applies no HTML decoding and may return null.
                 */
                public String getSCORE() {
                    return SCORE;
                }

                public void setSCORE(String SCORE) {
                    this.SCORE = SCORE;
                }

                /**
                 * Null maps to an empty string, so this getter never returns null, even when
                 * nothing was set.
                 */
                public String getCOMMENT()
                {
                    // Html.fromHtml drops tags and decodes entities, so "<b>ok</b>" reads back as
                    // "ok" and "a &amp; b" as "a & b". Setting a value and reading it back
                    // therefore need not give the same string. The call also ties this bean to the
                    // Android runtime.
                    return COMMENT==null?"":android.text.Html.fromHtml(COMMENT).toString();
                }

                /**
                 * Stores the raw text. Decoding happens only inside getCOMMENT, so the work is
                 * repeated on every read.
                 */
                public void setCOMMENT(String COMMENT) {
                    this.COMMENT = COMMENT;
                }

                public int getCONCLUSION() {
                    return CONCLUSION;
                }

                public void setCONCLUSION(int CONCLUSION) {
                    this.CONCLUSION = CONCLUSION;
                }

                public int getIV_BACKGROUND_STATE() {
                    return IV_BACKGROUND_STATE;
                }

                public void setIV_BACKGROUND_STATE(int IV_BACKGROUND_STATE) {
                    this.IV_BACKGROUND_STATE = IV_BACKGROUND_STATE;
                }

                /**
                 * IV_STATE belongs to each row and is separate from BaseBean INTERVIEW_STATE;
                 * nothing keeps the two in step.
                 */
                public int getIV_STATE() {
                    return IV_STATE;
                }

                public void setIV_STATE(int IV_STATE) {
                    this.IV_STATE = IV_STATE;
                }

                /**
                 * Returns the stored Object unchanged, so the id comes back as whatever type the
                 * setter was given.
                 */
                public Object getAGENT_UID() {
                    return AGENT_UID;
                }

                public void setAGENT_UID(Object AGENT_UID) {
                    this.AGENT_UID = AGENT_UID;
                }

                /**
                 * AGENT_NAME is a String while AGENT_UID is an Object, so the two cannot be
                 * assumed to share a type.
                 */
                public String getAGENT_NAME() {
                    return AGENT_NAME;
                }

                public void setAGENT_NAME(String AGENT_NAME) {
                    this.AGENT_NAME = AGENT_NAME;
                }

                /**
                 * Works like getCOMMENT: null gives an empty string, and other text passes through
                 * Html.fromHtml, so for example "x&lt;y" reads back as "x<y".
                 */
                public String getBG_CHECK()
                {
                    return BG_CHECK==null?"":android.text.Html.fromHtml(BG_CHECK).toString();
                }

                /**
                 * Stores the raw string, so getBG_CHECK may not return exactly what was set here,
                 * and no getter returns the original markup.
                 */
                public void setBG_CHECK(String BG_CHECK) {
                    this.BG_CHECK = BG_CHECK;
                }

                public String getSALARY_RANGE() {
                    return SALARY_RANGE;
                }

                public void setSALARY_RANGE(String SALARY_RANGE) {
                    this.SALARY_RANGE = SALARY_RANGE;
                }

                public String getSALARY() {
                    return SALARY;
                }

                public void setSALARY(String SALARY) {
                    this.SALARY = SALARY;
                }

                /**
                 * Returns the Object as set; no date parsing is done, so callers must convert it
                 * themselves.
                 */
                public Object getNOTICE_TIME() {
                    return NOTICE_TIME;
                }

                public void setNOTICE_TIME(Object NOTICE_TIME) {
                    this.NOTICE_TIME = NOTICE_TIME;
                }

                public Object getSIGN_MAN() {
                    return SIGN_MAN;
                }

                public void setSIGN_MAN(Object SIGN_MAN) {
                    this.SIGN_MAN = SIGN_MAN;
                }

                public Object getSIGN_TIME() {
                    return SIGN_TIME;
                }

                public void setSIGN_TIME(Object SIGN_TIME) {
                    this.SIGN_TIME = SIGN_TIME;
                }

                public Object getDEP_NAME() {
                    return DEP_NAME;
                }

                public void setDEP_NAME(Object DEP_NAME) {
                    this.DEP_NAME = DEP_NAME;
                }
            }
        }
    }
}
