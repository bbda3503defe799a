/*
 * A field-only holder for one search result row, with public fields and no accessors.
 */
package com.solmera.oa.process.bean;

public class SearchItemBean {
    public String WF_ID;
    public String WF_TITLE;
    public String P_NAME;
    public String WF_TYPE;
    public String PRIORITY;
    public String START_DATE;
    public int LAST_NODE_ID;
    public String SHOW_WF_ID;
    public String CONSULT_STATE;
    public int P_ID;
    /**
     * These two default to "" while the other strings default to null.
     */
    public String TASK_TYPE = "";
    public String WF_STATE = "";

    /**
     * New instances count as type 1.
     */
    public int type = 1;//默认是审批节点  1: 审批节点  2：沟通节点
}
