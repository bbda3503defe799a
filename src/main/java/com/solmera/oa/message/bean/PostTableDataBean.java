/*
 * Holds one submitted workflow form as a mutable bean: each private field has a getter and setter
 * that store or return the value exactly as given, with no checks, copying or defaults. Form
 * content such as user, currency, totals, remarks, files, title and applicant sits beside the
 * triple-underscore fields that carry process-passing state such as task, node, jump and
 * next-table ids. Almost every value is a String, so even values named as totals, dates or ids are
 * kept as text. Line items sit in ITEMS_ROWS as an untyped Object, and the nested ITEMSROWSBean
 * keeps item columns as separate string lists.
 */
package com.solmera.oa.message.bean;

import java.util.List;

/**
 * No constructor is declared, so every field starts as null until its setter runs, including the
 * boxed ___EXCHANGE; nothing here fills in defaults or checks required fields.
 */
public class PostTableDataBean {
    private String _token;

    /**
     * 固定必填字段表单
     */
    private String use_man;
    private String use_man_uid;
    /**
     * CURRENCYTYPE and CURRENCYTYPE_CHINA are independent strings: the bean never derives one from
     * the other, so each must be set on its own.
     */
    private String CURRENCYTYPE;
    private String CURRENCYTYPE_CHINA;
    /**
     * Held as a String, so any arithmetic needs parsing first, and an empty or non-numeric value
     * is stored without complaint.
     */
    private String estimate_total;
    /**
     * Typed as Object, so any shape of line-item data can be stored; code that needs specific
     * members must cast or convert it, and nothing here ties it to ITEMSROWSBean.
     */
    private Object ITEMS_ROWS;
    private String REMARK;

    private String importCases;//标记拓扑图状态
    private String FILENAME;

    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getUploadFile; null means no list was set.
     */
    private List<String> uploadFile;
    /**
     * 固定字段
     */
    private String WF_TITLE;
    private String PRIORITY;
    private String APPLY_MAN;
    /**
     * Kept as plain text, so any date format is accepted unchanged.
     */
    private String APPLY_DATE;
    private String APPLY_DEPT;

    /**
     * Distinct from REMARK above: each has its own accessor pair and the two are never kept in
     * step.
     */
    private String REMARKS;

    /**
     * 固定字段
     */
    private String ASSET_TYPE;

    /**
     * Stored apart from ___WF_ID below; setting one never changes the other.
     */
    private String WF_ID;
    /**
     * 流程传递所需固定字段
     */
    private String ___ACTION_NAME;
    private String ___WF_ID;
    private String ___SHOW_WF_ID;
    /**
     * Public with no accessor pair, so it is read and written directly; it is separate from the
     * private ___SHOW_WF_ID and is not updated by set___SHOW_WF_ID.
     */
    public String SHOW_WF_ID;
    private String ___TASK_ID;
    private String ___WF_INVALIDATE;
    private String ___ASSIGN_BY_OP_MAN;
    private String ___APPLY_MAN_UID;//申请人uid
    private String ___APPLY_REPORTER;
    private String ___APPLY_DEPT_MANAGE;//申请人部门主管
    private String ___APPLY_DEPT_VP;//申请人部门VP
    private String ___HAND_JUMP_NODE_ID;//跳转
    private String ___NEXT_TASK_RULED_OUT;//跳转
    private String ___COPY_COMMENTS_TO_NODE;//跳回
    private String ___WF_AUTO_FORWARDING_CC;//自动转发

    private String ___P_TYPE_ID;
    private String ___P_ID;
    private String ___N_ID;
    private String ___N_NAME;
    private String ___N_TYPE;
    private String ___N_ATTR;
    private String ___WF_ID_PREFIX;
    private String ___TABLE_ID;
    private String ___FROM;
    private String ___WF_SHOW_BUTTON;
    private String ___NEXT_OP_TABLE_ID;//流程具体下一个节点

    /**
     * 流转表单(拆分)固定字段
     */
    private String ___NEW_PEND_MAN;
    /**
     * A String rather than a boolean, so its flag values are whatever text the callers use.
     */
    private String ___REMOVE_PREVIOUS_OPMAN;

    /**
     * 同意/不同意字段
     */
    private String IS_AGREED;

    /**
     * 资产管理工作流程字段
     */
    private String FINANCIAL_BX_YK_TYPE_ID;
    private String FINANCIAL_BX_YK_TYPE_NAME;
    private String purchase_num;

    /**
     * Boxed Float, so it is null until set___EXCHANGE is first called; after that it cannot become
     * null again because the setter takes a primitive float.
     */
    private Float ___EXCHANGE;


    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    /**
     * Accessor names keep each field's underscores and case exactly, for example get___WF_ID for
     * ___WF_ID, which matters to any code that matches properties by accessor name.
     */
    public String get___ACTION_NAME() {
        return ___ACTION_NAME;
    }

    public void set___ACTION_NAME(String ___ACTION_NAME) {
        this.___ACTION_NAME = ___ACTION_NAME;
    }

    public String get___WF_ID() {
        return ___WF_ID;
    }

    public void set___WF_ID(String ___WF_ID) {
        this.___WF_ID = ___WF_ID;
    }

    public String get___SHOW_WF_ID() {
        return ___SHOW_WF_ID;
    }

    public void set___SHOW_WF_ID(String ___SHOW_WF_ID) {
        this.___SHOW_WF_ID = ___SHOW_WF_ID;
    }

    public String get___TASK_ID() {
        return ___TASK_ID;
    }

    public void set___TASK_ID(String ___TASK_ID) {
        this.___TASK_ID = ___TASK_ID;
    }

    public String get___WF_INVALIDATE() {
        return ___WF_INVALIDATE;
    }

    public void set___WF_INVALIDATE(String ___WF_INVALIDATE) {
        this.___WF_INVALIDATE = ___WF_INVALIDATE;
    }

    public String get___ASSIGN_BY_OP_MAN() {
        return ___ASSIGN_BY_OP_MAN;
    }

    public void set___ASSIGN_BY_OP_MAN(String ___ASSIGN_BY_OP_MAN) {
        this.___ASSIGN_BY_OP_MAN = ___ASSIGN_BY_OP_MAN;
    }

    public String get___APPLY_MAN_UID() {
        return ___APPLY_MAN_UID;
    }

    public void set___APPLY_MAN_UID(String ___APPLY_MAN_UID) {
        this.___APPLY_MAN_UID = ___APPLY_MAN_UID;
    }

    public String get___APPLY_REPORTER() {
        return ___APPLY_REPORTER;
    }

    public void set___APPLY_REPORTER(String ___APPLY_REPORTER) {
        this.___APPLY_REPORTER = ___APPLY_REPORTER;
    }

    public String get___APPLY_DEPT_MANAGE() {
        return ___APPLY_DEPT_MANAGE;
    }

    public void set___APPLY_DEPT_MANAGE(String ___APPLY_DEPT_MANAGE) {
        this.___APPLY_DEPT_MANAGE = ___APPLY_DEPT_MANAGE;
    }

    public String get___APPLY_DEPT_VP() {
        return ___APPLY_DEPT_VP;
    }

    public void set___APPLY_DEPT_VP(String ___APPLY_DEPT_VP) {
        this.___APPLY_DEPT_VP = ___APPLY_DEPT_VP;
    }

    public String get___HAND_JUMP_NODE_ID() {
        return ___HAND_JUMP_NODE_ID;
    }

    public void set___HAND_JUMP_NODE_ID(String ___HAND_JUMP_NODE_ID) {
        this.___HAND_JUMP_NODE_ID = ___HAND_JUMP_NODE_ID;
    }

    public String get___NEXT_TASK_RULED_OUT() {
        return ___NEXT_TASK_RULED_OUT;
    }

    public void set___NEXT_TASK_RULED_OUT(String ___NEXT_TASK_RULED_OUT) {
        this.___NEXT_TASK_RULED_OUT = ___NEXT_TASK_RULED_OUT;
    }

    public String get___COPY_COMMENTS_TO_NODE() {
        return ___COPY_COMMENTS_TO_NODE;
    }

    public void set___COPY_COMMENTS_TO_NODE(String ___COPY_COMMENTS_TO_NODE) {
        this.___COPY_COMMENTS_TO_NODE = ___COPY_COMMENTS_TO_NODE;
    }

    public String get___WF_AUTO_FORWARDING_CC() {
        return ___WF_AUTO_FORWARDING_CC;
    }

    public void set___WF_AUTO_FORWARDING_CC(String ___WF_AUTO_FORWARDING_CC) {
        this.___WF_AUTO_FORWARDING_CC = ___WF_AUTO_FORWARDING_CC;
    }

    public String get___P_TYPE_ID() {
        return ___P_TYPE_ID;
    }

    public void set___P_TYPE_ID(String ___P_TYPE_ID) {
        this.___P_TYPE_ID = ___P_TYPE_ID;
    }

    public String get___P_ID() {
        return ___P_ID;
    }

    public void set___P_ID(String ___P_ID) {
        this.___P_ID = ___P_ID;
    }

    public String get___N_ID() {
        return ___N_ID;
    }

    public void set___N_ID(String ___N_ID) {
        this.___N_ID = ___N_ID;
    }

    public String get___N_NAME() {
        return ___N_NAME;
    }

    public void set___N_NAME(String ___N_NAME) {
        this.___N_NAME = ___N_NAME;
    }

    public String get___N_TYPE() {
        return ___N_TYPE;
    }

    public void set___N_TYPE(String ___N_TYPE) {
        this.___N_TYPE = ___N_TYPE;
    }

    public String get___N_ATTR() {
        return ___N_ATTR;
    }

    public void set___N_ATTR(String ___N_ATTR) {
        this.___N_ATTR = ___N_ATTR;
    }

    public String get___WF_ID_PREFIX() {
        return ___WF_ID_PREFIX;
    }

    public void set___WF_ID_PREFIX(String ___WF_ID_PREFIX) {
        this.___WF_ID_PREFIX = ___WF_ID_PREFIX;
    }

    public String get___TABLE_ID() {
        return ___TABLE_ID;
    }

    public void set___TABLE_ID(String ___TABLE_ID) {
        this.___TABLE_ID = ___TABLE_ID;
    }

    public String get___WF_SHOW_BUTTON() {
        return ___WF_SHOW_BUTTON;
    }

    public void set___WF_SHOW_BUTTON(String ___WF_SHOW_BUTTON) {
        this.___WF_SHOW_BUTTON = ___WF_SHOW_BUTTON;
    }

    public String get___FROM() {
        return ___FROM;
    }

    public void set___FROM(String ___FROM) {
        this.___FROM = ___FROM;
    }

    public String get___NEXT_OP_TABLE_ID() {
        return ___NEXT_OP_TABLE_ID;
    }

    public void set___NEXT_OP_TABLE_ID(String ___NEXT_OP_TABLE_ID) {
        this.___NEXT_OP_TABLE_ID = ___NEXT_OP_TABLE_ID;
    }

    public String getWF_TITLE() {
        return WF_TITLE;
    }

    public void setWF_TITLE(String WF_TITLE) {
        this.WF_TITLE = WF_TITLE;
    }

    public String getPRIORITY() {
        return PRIORITY;
    }

    public void setPRIORITY(String PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    public String getAPPLY_MAN() {
        return APPLY_MAN;
    }

    public void setAPPLY_MAN(String APPLY_MAN) {
        this.APPLY_MAN = APPLY_MAN;
    }

    public String getAPPLY_DATE() {
        return APPLY_DATE;
    }

    public void setAPPLY_DATE(String APPLY_DATE) {
        this.APPLY_DATE = APPLY_DATE;
    }

    public String getAPPLY_DEPT() {
        return APPLY_DEPT;
    }

    public void setAPPLY_DEPT(String APPLY_DEPT) {
        this.APPLY_DEPT = APPLY_DEPT;
    }

    public String getPurchase_num() {
        return purchase_num;
    }

    public void setPurchase_num(String purchase_num) {
        this.purchase_num = purchase_num;
    }

    public String getFINANCIAL_BX_YK_TYPE_ID() {
        return FINANCIAL_BX_YK_TYPE_ID;
    }

    public void setFINANCIAL_BX_YK_TYPE_ID(String FINANCIAL_BX_YK_TYPE_ID) {
        this.FINANCIAL_BX_YK_TYPE_ID = FINANCIAL_BX_YK_TYPE_ID;
    }

    public String getFINANCIAL_BX_YK_TYPE_NAME() {
        return FINANCIAL_BX_YK_TYPE_NAME;
    }

    public void setFINANCIAL_BX_YK_TYPE_NAME(String FINANCIAL_BX_YK_TYPE_NAME) {
        this.FINANCIAL_BX_YK_TYPE_NAME = FINANCIAL_BX_YK_TYPE_NAME;
    }

    public String getASSET_TYPE() {
        return ASSET_TYPE;
    }

    public void setASSET_TYPE(String ASSET_TYPE) {
        this.ASSET_TYPE = ASSET_TYPE;
    }

    public String getWF_ID() {
        return WF_ID;
    }

    public void setWF_ID(String WF_ID) {
        this.WF_ID = WF_ID;
    }

    public String getUse_man() {
        return use_man;
    }

    public void setUse_man(String use_man) {
        this.use_man = use_man;
    }

    public String getUse_man_uid() {
        return use_man_uid;
    }

    public void setUse_man_uid(String use_man_uid) {
        this.use_man_uid = use_man_uid;
    }

    public String getCURRENCYTYPE() {
        return CURRENCYTYPE;
    }

    public void setCURRENCYTYPE(String CURRENCYTYPE) {
        this.CURRENCYTYPE = CURRENCYTYPE;
    }

    public String getCURRENCYTYPE_CHINA() {
        return CURRENCYTYPE_CHINA;
    }

    public void setCURRENCYTYPE_CHINA(String CURRENCYTYPE_CHINA) {
        this.CURRENCYTYPE_CHINA = CURRENCYTYPE_CHINA;
    }

    public String getEstimate_total() {
        return estimate_total;
    }

    public void setEstimate_total(String estimate_total) {
        this.estimate_total = estimate_total;
    }

    /**
     * Returns the stored object as is; its runtime type is whatever was passed to setITEMS_ROWS,
     * for example a list, a map or an ITEMSROWSBean.
     */
    public Object getITEMS_ROWS() {
        return ITEMS_ROWS;
    }

    public void setITEMS_ROWS(Object ITEMS_ROWS) {
        this.ITEMS_ROWS = ITEMS_ROWS;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getImportCases() {
        return importCases;
    }

    public void setImportCases(String importCases) {
        this.importCases = importCases;
    }

    public String getFILENAME() {
        return FILENAME;
    }

    public void setFILENAME(String FILENAME) {
        this.FILENAME = FILENAME;
    }

    /**
     * Returns null when the rate was never set, so unboxing the result into a float without a
     * check throws NullPointerException.
     */
    public Float get___EXCHANGE() {
        return ___EXCHANGE;
    }

    /**
     * Takes a primitive float that is autoboxed on storage; passing a null Float throws
     * NullPointerException at the call site while unboxing.
     */
    public void set___EXCHANGE(float ___EXCHANGE) {
        this.___EXCHANGE = ___EXCHANGE;
    }

    public String get___NEW_PEND_MAN() {
        return ___NEW_PEND_MAN;
    }

    public void set___NEW_PEND_MAN(String ___NEW_PEND_MAN) {
        this.___NEW_PEND_MAN = ___NEW_PEND_MAN;
    }

    public String get___REMOVE_PREVIOUS_OPMAN() {
        return ___REMOVE_PREVIOUS_OPMAN;
    }

    public void set___REMOVE_PREVIOUS_OPMAN(String ___REMOVE_PREVIOUS_OPMAN) {
        this.___REMOVE_PREVIOUS_OPMAN = ___REMOVE_PREVIOUS_OPMAN;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    /**
     * With no default, this returns null until setIS_AGREED runs, so calling equals on the result
     * before then throws NullPointerException.
     */
    public String getIS_AGREED() {
        return IS_AGREED;
    }

    public void setIS_AGREED(String IS_AGREED) {
        this.IS_AGREED = IS_AGREED;
    }

    public List<String> getUploadFile() {
        return uploadFile;
    }

    /**
     * Stores the list without copying it; passing null clears any earlier list.
     */
    public void setUploadFile(List<String> uploadFile) {
        this.uploadFile = uploadFile;
    }

    /**
     * Each property is its own list of strings, one list per column, so a row exists only as the
     * same index across the lists; nothing here checks that the lists are non-null or equal in
     * length. For example, with goods_name [A, B] and applay_num [2], the second row has a name
     * but no quantity.
     */
    public static class ITEMSROWSBean {
        private List<String> deploy;
        private List<String> other;
        private List<String> applay_num;
        /**
         * Kept as a list of its own: nothing here computes pre_every_price_all from
         * pre_every_price or applay_num, so all three must be filled separately.
         */
        private List<String> pre_every_price;
        private List<String> pre_every_price_all;
        private List<String> goods_name;
        private List<String> key;
        /**
         * Held beside goods_name rather than replacing it, so both columns can be present and are
         * never kept in step.
         */
        private List<String> goods_name_code;//物品名称和型号合一

        public List<String> getKey() {
            return key;
        }

        public void setKey(List<String> key) {
            this.key = key;
        }

        public List<String> getGoods_name_code() {
            return goods_name_code;
        }

        public void setGoods_name_code(List<String> goods_name_code) {
            this.goods_name_code = goods_name_code;
        }

        public List<String> getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(List<String> goods_name) {
            this.goods_name = goods_name;
        }

        public List<String> getDeploy() {
            return deploy;
        }

        public void setDeploy(List<String> deploy) {
            this.deploy = deploy;
        }

        public List<String> getOther() {
            return other;
        }

        public void setOther(List<String> other) {
            this.other = other;
        }

        public List<String> getApplay_num() {
            return applay_num;
        }

        public void setApplay_num(List<String> applay_num) {
            this.applay_num = applay_num;
        }

        public List<String> getPre_every_price() {
            return pre_every_price;
        }

        public void setPre_every_price(List<String> pre_every_price) {
            this.pre_every_price = pre_every_price;
        }

        public List<String> getPre_every_price_all() {
            return pre_every_price_all;
        }

        public void setPre_every_price_all(List<String> pre_every_price_all) {
            this.pre_every_price_all = pre_every_price_all;
        }
    }
}
