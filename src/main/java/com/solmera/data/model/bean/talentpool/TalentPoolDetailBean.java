/*
 * Holds one talent-pool detail response as plain nested data objects. TalentPoolDetailBean carries
 * an int code and one InfoBean. InfoBean groups a BaseBeanX with a button string, interview items,
 * feedback ids and interview entries reused from RecruitCommentListBean, and BaseBeanX gathers one
 * BaseBean plus lists of education, project, work and evaluate rows. Apart from setWorktime, which
 * stores nothing, every method only stores or returns a field, so data enters through setters and
 * leaves through getters with no validation and no required call order. Unset int fields read 0
 * and unset object and list fields read null, so readers must check before dereferencing or
 * iterating.
 */
package com.solmera.data.model.bean.talentpool;

import com.solmera.data.model.bean.recruit.RecruitCommentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder: code is a plain int that nothing here interprets, and info stays null until
 * setInfo is called, so getInfo().getBase() on a freshly built instance throws
 * NullPointerException.
 */
public class TalentPoolDetailBean {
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

    /**
     * Static nested, so it can be created without an outer TalentPoolDetailBean instance. Each
     * getter hands back the stored reference itself, with no copy, so a caller that adds to or
     * clears a returned ArrayList is changing this bean's own state.
     */
    public static class InfoBean {

            /**
             * BaseBeanX in turn wraps a BaseBean that is also called base, so the candidate's own
             * fields are reached as getInfo().getBase().getBase(), and either step can be null.
             */
            private BaseBeanX base;
        private String button;
        /**
         * Despite the _id suffix, this list holds whole InterViewItem objects, each with its own
         * ID, IV_TYPE and IV_STATE, rather than bare numbers.
         */
        private ArrayList<InterViewItem> interview_id;
        /**
         * Elements are boxed Integers, so the list can hold a null entry, and unboxing it, as in
         * int id = getFeedback_id().get(0), throws NullPointerException.
         */
        private ArrayList<Integer> feedback_id;
        /**
         * The element type is borrowed from RecruitCommentListBean in the recruit package, so any
         * change to that nested InterviewBean changes what this list holds and how it is read
         * here.
         */
        private ArrayList<RecruitCommentListBean.InfoBean.InterviewBean> interview;

        public ArrayList<RecruitCommentListBean.InfoBean.InterviewBean> getInterview() {
            return interview;
        }

        /**
         * Stores the caller's list as is rather than a copy, so later changes the caller makes to
         * that list show up through getInterview.
         */
        public void setInterview(ArrayList<RecruitCommentListBean.InfoBean.InterviewBean> interview) {
            this.interview = interview;
        }

        public BaseBeanX getBase() {
            return base;
        }
        public void setBase(BaseBeanX base) {
            this.base = base;
        }
        public String getButton() {
            return button;
        }
        public void setButton(String button) {
            this.button = button;
        }
        public ArrayList<InterViewItem> getInterview_id() {
            return interview_id;
        }
        /**
         * Takes InterViewItem objects, not ints, in spite of the name; passing null leaves
         * getInterview_id returning null.
         */
        public void setInterview_id(ArrayList<InterViewItem> interview_id) {
            this.interview_id = interview_id;
        }
        public ArrayList<Integer> getFeedback_id() {
            return feedback_id;
        }
        public void setFeedback_id(ArrayList<Integer> feedback_id) {
            this.feedback_id = feedback_id;
        }
        /**
         * Groups one BaseBean with repeated sections. The lists are typed as List rather than
         * ArrayList, so any List implementation can be set, and each list may be null or empty
         * independently of the others.
         */
        public static class BaseBeanX {
            private BaseBean base;
            /**
             * Inside BaseBeanX, the simple name EducationBean resolves to the nested class
             * declared below, which hides the package-level EducationBean interface, so this list
             * holds row objects with SCHOOL, MAJOR and DEGREE rather than constants.
             */
            private List<EducationBean> education;
            private List<ProjectBean> project;
            private List<WorkBean> work;
            /**
             * The wildcard element type lets a list of any element type be stored, but through
             * this reference callers can read elements only as Object and can add nothing except
             * null.
             */
            private List<?> evaluate;

            public BaseBean getBase() {
                return base;
            }
            public void setBase(BaseBean base) {
                this.base = base;
            }
            public List<EducationBean> getEducation() {
                return education;
            }
            public void setEducation(List<EducationBean> education) {
                this.education = education;
            }
            public List<ProjectBean> getProject() {
                return project;
            }
            public void setProject(List<ProjectBean> project) {
                this.project = project;
            }
            public List<WorkBean> getWork() {
                return work;
            }
            public void setWork(List<WorkBean> work) {
                this.work = work;
            }
            /**
             * Because the result is List<?>, a caller that needs concrete elements has to cast
             * each one, and no element type is fixed anywhere in this code.
             */
            public List<?> getEvaluate() {
                return evaluate;
            }
            public void setEvaluate(List<?> evaluate) {
                this.evaluate = evaluate;
            }
            /**
             * Flat record for one candidate. Numeric codes such as GENDER, MARRIED, FERTILITY,
             * WORKING and DEGREE are raw ints with no range check, so any int is accepted and read
             * back unchanged, and any code that was never set reads 0.
             */
            public static class BaseBean {
                private int ID;
                private String R_SN;
                private String NAME;
                private String AVATAR;
                private int GENDER;
                /**
                 * This date, like WORK_STARTDATE, CREATE_DATE and LOCK_TIME, is kept as an
                 * unparsed string with no format enforced, so a caller that compares, sorts or
                 * does arithmetic on it has to parse it first.
                 */
                private String BIRTHDAY;
                private int MARRIED;
                private int FERTILITY;
                private int WORKING;
                private String PHONE;
                private String MAIL;
                private String ADDRESS;
                /**
                 * An int level code. BaseBeanX.EducationBean rows carry their own DEGREE, but the
                 * two are set separately and nothing here keeps them in step.
                 */
                private int DEGREE;
                private String WORK_STARTDATE;
                private String APPLY_POSITION_CODE;
                private String APPLY_POSITION_EXT;
                private int RESUME_SOURCE;
                private String RESUME_SOURCE_EXT;
                /**
                 * The high and low salary bounds are independent ints; nothing here enforces that
                 * EXPECT_SALARY_L is not above EXPECT_SALARY_H, and both read 0 when unset.
                 */
                private int EXPECT_SALARY_H;
                private int EXPECT_SALARY_L;
                private String CURRENT_COMPANY;
                private String CURRENT_POSITION;
                private int CURRENT_SALARY;
                private String SELF_EVALUATION;
                /**
                 * A single ATTACHMENT string is kept alongside the ATTACHMENT_ARR list. The two
                 * are set through separate setters, so nothing here keeps them consistent with
                 * each other.
                 */
                private String ATTACHMENT;
                /**
                 * LOCK_STATE, LOCK_UID and LOCK_TIME are three independent fields: setting one
                 * does not update or clear the others.
                 */
                private int LOCK_STATE;
                private String LOCK_UID;
                private String LOCK_TIME;
                /**
                 * Held as an int rather than a boolean, so any value, not only 0 or 1, can be
                 * stored and returned unchanged.
                 */
                private int IS_BLACKLIST;
                private int IMPORT_TYPE;
                private String IMPORT_UID;
                private String CREATE_DATE;
                private String HR_UID;
                private String ELIMINATE_REASON;
                private String TYPE_NAME;
                private String HR_NAME;
                private String APPLY_POSITION_NAME;
                /**
                 * A String, unlike the int code fields around it; together with worklife, it is
                 * the only field here not spelled in upper case.
                 */
                private String TalentType;
                private String worklife;
                private List<ATTACHMENTARRBean> ATTACHMENT_ARR;

                /**
                 * Returns the stored string as is. Nothing here derives it from WORK_STARTDATE, so
                 * the two can disagree.
                 */
                public String getWorklife() {
                    return worklife;
                }

                public void setWorklife(String worklife) {
                    this.worklife = worklife;
                }

                public int getID() {
                    return ID;
                }
                public void setID(int ID) {
                    this.ID = ID;
                }
                public String getR_SN() {
                    return R_SN;
                }
                /**
                 * The parameter is spelled r_SN, which differs in case from the field R_SN, so it
                 * does not shadow the field and the assignment needs no this qualifier.
                 */
                public void setR_SN(String r_SN) {
                    R_SN = r_SN;
                }
                public String getNAME() {
                    return NAME;
                }
                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }
                public String getAVATAR() {
                    return AVATAR;
                }
                public void setAVATAR(String AVATAR) {
                    this.AVATAR = AVATAR;
                }
                public int getGENDER() {
                    return GENDER;
                }
                public void setGENDER(int GENDER) {
                    this.GENDER = GENDER;
                }
                public String getBIRTHDAY() {
                    return BIRTHDAY;
                }
                public void setBIRTHDAY(String BIRTHDAY) {
                    this.BIRTHDAY = BIRTHDAY;
                }
                public int getMARRIED() {
                    return MARRIED;
                }
                public void setMARRIED(int MARRIED) {
                    this.MARRIED = MARRIED;
                }
                public int getFERTILITY() {
                    return FERTILITY;
                }
                public void setFERTILITY(int FERTILITY) {
                    this.FERTILITY = FERTILITY;
                }
                public int getWORKING() {
                    return WORKING;
                }
                public void setWORKING(int WORKING) {
                    this.WORKING = WORKING;
                }
                public String getPHONE() {
                    return PHONE;
                }
                public void setPHONE(String PHONE) {
                    this.PHONE = PHONE;
                }
                public String getMAIL() {
                    return MAIL;
                }
                public void setMAIL(String MAIL) {
                    this.MAIL = MAIL;
                }
                public String getADDRESS() {
                    return ADDRESS;
                }
                public void setADDRESS(String ADDRESS) {
                    this.ADDRESS = ADDRESS;
                }
                public int getDEGREE() {
                    return DEGREE;
                }
                public void setDEGREE(int DEGREE) {
                    this.DEGREE = DEGREE;
                }
                public String getWORK_STARTDATE() {
                    return WORK_STARTDATE;
                }
                public void setWORK_STARTDATE(String WORK_STARTDATE) {
                    this.WORK_STARTDATE = WORK_STARTDATE;
                }
                public String getAPPLY_POSITION_CODE() {
                    return APPLY_POSITION_CODE;
                }
                public void setAPPLY_POSITION_CODE(String APPLY_POSITION_CODE) {
                    this.APPLY_POSITION_CODE = APPLY_POSITION_CODE;
                }
                public String getAPPLY_POSITION_EXT() {
                    return APPLY_POSITION_EXT;
                }
                public void setAPPLY_POSITION_EXT(String APPLY_POSITION_EXT) {
                    this.APPLY_POSITION_EXT = APPLY_POSITION_EXT;
                }
                public int getRESUME_SOURCE() {
                    return RESUME_SOURCE;
                }
                public void setRESUME_SOURCE(int RESUME_SOURCE) {
                    this.RESUME_SOURCE = RESUME_SOURCE;
                }
                public String getRESUME_SOURCE_EXT() {
                    return RESUME_SOURCE_EXT;
                }
                public void setRESUME_SOURCE_EXT(String RESUME_SOURCE_EXT) {
                    this.RESUME_SOURCE_EXT = RESUME_SOURCE_EXT;
                }
                public int getEXPECT_SALARY_H() {
                    return EXPECT_SALARY_H;
                }
                public void setEXPECT_SALARY_H(int EXPECT_SALARY_H) {
                    this.EXPECT_SALARY_H = EXPECT_SALARY_H;
                }
                public int getEXPECT_SALARY_L() {
                    return EXPECT_SALARY_L;
                }
                public void setEXPECT_SALARY_L(int EXPECT_SALARY_L) {
                    this.EXPECT_SALARY_L = EXPECT_SALARY_L;
                }
                public String getCURRENT_COMPANY() {
                    return CURRENT_COMPANY;
                }
                public void setCURRENT_COMPANY(String CURRENT_COMPANY) {
                    this.CURRENT_COMPANY = CURRENT_COMPANY;
                }
                public String getCURRENT_POSITION() {
                    return CURRENT_POSITION;
                }
                public void setCURRENT_POSITION(String CURRENT_POSITION) {
                    this.CURRENT_POSITION = CURRENT_POSITION;
                }
                public int getCURRENT_SALARY() {
                    return CURRENT_SALARY;
                }
                public void setCURRENT_SALARY(int CURRENT_SALARY) {
                    this.CURRENT_SALARY = CURRENT_SALARY;
                }
                public String getSELF_EVALUATION() {
                    return SELF_EVALUATION;
                }
                public void setSELF_EVALUATION(String SELF_EVALUATION) {
                    this.SELF_EVALUATION = SELF_EVALUATION;
                }
                public String getATTACHMENT() {
                    return ATTACHMENT;
                }
                public void setATTACHMENT(String ATTACHMENT) {
                    this.ATTACHMENT = ATTACHMENT;
                }
                public int getLOCK_STATE() {
                    return LOCK_STATE;
                }
                public void setLOCK_STATE(int LOCK_STATE) {
                    this.LOCK_STATE = LOCK_STATE;
                }
                public String getLOCK_UID() {
                    return LOCK_UID;
                }
                public void setLOCK_UID(String LOCK_UID) {
                    this.LOCK_UID = LOCK_UID;
                }
                public String getLOCK_TIME() {
                    return LOCK_TIME;
                }
                public void setLOCK_TIME(String LOCK_TIME) {
                    this.LOCK_TIME = LOCK_TIME;
                }
                public int getIS_BLACKLIST() {
                    return IS_BLACKLIST;
                }
                public void setIS_BLACKLIST(int IS_BLACKLIST) {
                    this.IS_BLACKLIST = IS_BLACKLIST;
                }
                public int getIMPORT_TYPE() {
                    return IMPORT_TYPE;
                }
                public void setIMPORT_TYPE(int IMPORT_TYPE) {
                    this.IMPORT_TYPE = IMPORT_TYPE;
                }
                public String getIMPORT_UID() {
                    return IMPORT_UID;
                }
                public void setIMPORT_UID(String IMPORT_UID) {
                    this.IMPORT_UID = IMPORT_UID;
                }
                public String getCREATE_DATE() {
                    return CREATE_DATE;
                }
                public void setCREATE_DATE(String CREATE_DATE) {
                    this.CREATE_DATE = CREATE_DATE;
                }
                public String getHR_UID() {
                    return HR_UID;
                }
                public void setHR_UID(String HR_UID) {
                    this.HR_UID = HR_UID;
                }
                public String getELIMINATE_REASON() {
                    return ELIMINATE_REASON;
                }
                public void setELIMINATE_REASON(String ELIMINATE_REASON) {
                    this.ELIMINATE_REASON = ELIMINATE_REASON;
                }
                public String getTYPE_NAME() {
                    return TYPE_NAME;
                }
                public void setTYPE_NAME(String TYPE_NAME) {
                    this.TYPE_NAME = TYPE_NAME;
                }
                public String getHR_NAME() {
                    return HR_NAME;
                }
                public void setHR_NAME(String HR_NAME) {
                    this.HR_NAME = HR_NAME;
                }
                public String getAPPLY_POSITION_NAME() {
                    return APPLY_POSITION_NAME;
                }
                public void setAPPLY_POSITION_NAME(String APPLY_POSITION_NAME) {
                    this.APPLY_POSITION_NAME = APPLY_POSITION_NAME;
                }
                public String getTalentType() {
                    return TalentType;
                }
                public void setTalentType(String TalentType) {
                    this.TalentType = TalentType;
                }

                /**
                 * Returns the stored list itself, so a caller that edits it is editing this bean;
                 * the list is null until setATTACHMENT_ARR is called.
                 */
                public List<ATTACHMENTARRBean> getATTACHMENT_ARR() {
                    return ATTACHMENT_ARR;
                }
                public void setATTACHMENT_ARR(List<ATTACHMENTARRBean> ATTACHMENT_ARR) {
                    this.ATTACHMENT_ARR = ATTACHMENT_ARR;
                }
                /**
                 * One name/value pair. Because the pairs sit in a List, duplicate NAME_KEY entries
                 * are kept in their order, so any lookup by key must decide which match to use.
                 */
                public static class ATTACHMENTARRBean {
                    private String NAME_KEY;
                    private String NAME_VALUE;
                    public String getNAME_KEY() {
                        return NAME_KEY;
                    }
                    public void setNAME_KEY(String NAME_KEY) {
                        this.NAME_KEY = NAME_KEY;
                    }
                    public String getNAME_VALUE() {
                        return NAME_VALUE;
                    }
                    public void setNAME_VALUE(String NAME_VALUE) {
                        this.NAME_VALUE = NAME_VALUE;
                    }
                }
            }
            /**
             * One education row. ID and R_ID are separate ints with no link checked here, and
             * START_DATE and END_DATE are unparsed strings, so an end date earlier than the start
             * date is accepted as is.
             */
            public static class EducationBean {
                private int ID;
                private int R_ID;
                private String START_DATE;
                private String END_DATE;
                private String SCHOOL;
                private String MAJOR;
                /**
                 * A raw int with no range check. The package-level EducationBean interface defines
                 * the values 1, 2 (written 1 << 1), 3, 4 and 5, but this nested class hides that
                 * interface inside BaseBeanX, so comparing against those constants from here needs
                 * the fully qualified name com.solmera.data.model.bean.talentpool.EducationBean.
                 */
                private int DEGREE;
                public int getID() {
                    return ID;
                }
                public void setID(int ID) {
                    this.ID = ID;
                }
                public int getR_ID() {
                    return R_ID;
                }
                public void setR_ID(int R_ID) {
                    this.R_ID = R_ID;
                }
                public String getSTART_DATE() {
                    return START_DATE;
                }
                public void setSTART_DATE(String START_DATE) {
                    this.START_DATE = START_DATE;
                }
                public String getEND_DATE() {
                    return END_DATE;
                }
                public void setEND_DATE(String END_DATE) {
                    this.END_DATE = END_DATE;
                }
                public String getSCHOOL() {
                    return SCHOOL;
                }
                public void setSCHOOL(String SCHOOL) {
                    this.SCHOOL = SCHOOL;
                }
                public String getMAJOR() {
                    return MAJOR;
                }
                public void setMAJOR(String MAJOR) {
                    this.MAJOR = MAJOR;
                }
                public int getDEGREE() {
                    return DEGREE;
                }
                public void setDEGREE(int DEGREE) {
                    this.DEGREE = DEGREE;
                }
            }
            /**
             * A project row with the same ID, R_ID and string-date shape as the education and work
             * rows, plus three free-text fields. Nothing here validates any of them or ties the
             * row to a particular BaseBean.
             */
            public static class ProjectBean {
                private int ID;
                private int R_ID;
                private String START_DATE;
                private String END_DATE;
                private String PROJECT_NAME;
                private String RESPONSIBILITY;
                private String DESCRIBE;
                public int getID() {
                    return ID;
                }
                public void setID(int ID) {
                    this.ID = ID;
                }
                public int getR_ID() {
                    return R_ID;
                }
                public void setR_ID(int R_ID) {
                    this.R_ID = R_ID;
                }
                public String getSTART_DATE() {
                    return START_DATE;
                }
                public void setSTART_DATE(String START_DATE) {
                    this.START_DATE = START_DATE;
                }
                public String getEND_DATE() {
                    return END_DATE;
                }
                public void setEND_DATE(String END_DATE) {
                    this.END_DATE = END_DATE;
                }
                public String getPROJECT_NAME() {
                    return PROJECT_NAME;
                }
                public void setPROJECT_NAME(String PROJECT_NAME) {
                    this.PROJECT_NAME = PROJECT_NAME;
                }
                public String getRESPONSIBILITY() {
                    return RESPONSIBILITY;
                }
                public void setRESPONSIBILITY(String RESPONSIBILITY) {
                    this.RESPONSIBILITY = RESPONSIBILITY;
                }
                public String getDESCRIBE() {
                    return DESCRIBE;
                }
                public void setDESCRIBE(String DESCRIBE) {
                    this.DESCRIBE = DESCRIBE;
                }
            }
            /**
             * A work-history row. Like the other rows, its dates are unparsed strings; worktime is
             * a separate string and is not computed from START_DATE and END_DATE.
             */
            public static class WorkBean {
                private int ID;
                private int R_ID;
                private String START_DATE;
                private String END_DATE;
                private String COMPANY;
                private String POSITION;
                private String JOB_DESC;
                private String worktime;

                public String getWorktime() {
                    return worktime;
                }

                // The given value is ignored
                public void setWorktime(String worktime) {
                }

                public int getID() {
                    return ID;
                }
                public void setID(int ID) {
                    this.ID = ID;
                }
                public int getR_ID() {
                    return R_ID;
                }
                public void setR_ID(int R_ID) {
                    this.R_ID = R_ID;
                }
                public String getSTART_DATE() {
                    return START_DATE;
                }
                public void setSTART_DATE(String START_DATE) {
                    this.START_DATE = START_DATE;
                }
                public String getEND_DATE() {
                    return END_DATE;
                }
                public void setEND_DATE(String END_DATE) {
                    this.END_DATE = END_DATE;
                }
                /**
                 * COMPANY and POSITION for each row are independent of BaseBean's CURRENT_COMPANY
                 * and CURRENT_POSITION; nothing copies one to the other.
                 */
                public String getCOMPANY() {
                    return COMPANY;
                }
                public void setCOMPANY(String COMPANY) {
                    this.COMPANY = COMPANY;
                }
                public String getPOSITION() {
                    return POSITION;
                }
                public void setPOSITION(String POSITION) {
                    this.POSITION = POSITION;
                }
                public String getJOB_DESC() {
                    return JOB_DESC;
                }
                public void setJOB_DESC(String JOB_DESC) {
                    this.JOB_DESC = JOB_DESC;
                }
            }
        }
            /**
             * Declared as a member of InfoBean, not BaseBeanX, so outside code names it
             * TalentPoolDetailBean.InfoBean.InterViewItem. All three fields are ints that read 0
             * until set.
             */
            public static class InterViewItem{
            private int ID;
            /**
             * IV_TYPE and IV_STATE are raw int codes with no range check; any value passed to
             * their setters is stored and returned unchanged.
             */
            private int IV_TYPE;
            private int IV_STATE;

            public int getIV_STATE() {
                return IV_STATE;
            }
            public void setIV_STATE(int IV_STATE) {
                this.IV_STATE = IV_STATE;
            }
            public int getID() {
                return ID;
            }
            public void setID(int ID) {
                this.ID = ID;
            }
            public int getIV_TYPE() {
                return IV_TYPE;
            }
            public void setIV_TYPE(int IV_TYPE) {
                this.IV_TYPE = IV_TYPE;
            }
        }

    }
}
