/*
 * Holds the parsed organisation tree. info is the top level, and each InfoBean adds a children
 * list to the node fields it inherits from OrganizationalItemBean.
 */
package com.solmera.data.model.bean;

import com.solmera.data.model.bean.attendance.OrganizationalItemBean;

import java.util.List;

/**
 * The organisation tree used by the attendance and agent pickers. Each node is an
 * OrganizationalItemBean (DEP_UID, DEP_NAME, DEP_TITLE, the checked mark) with its child nodes.
 */
public class OrganizationalBean {

    private int code;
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
     * Serializable through OrganizationalItemBean, so a node with its subtree can go into an
     * Intent.
     */
    public static class InfoBean extends OrganizationalItemBean {

        /**
         * Nodes of the same type, so the tree recurses to any depth. A leaf may hold null or an
         * empty list, so check for both before descending.
         */
        private List<InfoBean> children;

        public List<InfoBean> getChildren() {
            return children;
        }

        public void setChildren(List<InfoBean> children) {
            this.children = children;
        }
    }
}
