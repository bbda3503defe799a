/*
 * Holds a parsed department tree. code carries the response's status and info the top level, and
 * each InfoBean nests its children as further InfoBeans to any depth.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * The department tree for attendance: top-level departments, each with its child departments.
 */
public class DeptBean {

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

    public static class InfoBean {

        private String DEP_UID;
        private String DEP_NAME;
        /**
         * The same type as the node itself, so walking the tree is recursive. A leaf may hold null
         * or an empty list, so callers must check for both.
         */
        private List<InfoBean> children;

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

        public List<InfoBean> getChildren() {
            return children;
        }

        public void setChildren(List<InfoBean> children) {
            this.children = children;
        }
    }
}
