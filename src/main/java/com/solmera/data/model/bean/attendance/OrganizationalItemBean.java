/*
 * Holds six DEP_ values plus two boolean flags, checked and expanded, which both start false.
 * Because the class is Serializable and every field is a String, int or boolean, a whole instance
 * can go through Java serialization.
 */
package com.solmera.data.model.bean.attendance;

import java.io.Serializable;

/**
 *  组织层级
 */

public class OrganizationalItemBean implements Serializable{
    /**
     * The explicit false is the same as Java's default; with the isChecked() and setChecked pair,
     * the bean property name is checked, not isChecked.
     */
    private boolean isChecked=false;
    private String DEP_UID;
    private String DEP_NAME;
    private String DEP_PARENT;
    private String DEP_REF_CODE;
    private int DEP_TYPE;
    private String DEP_TITLE;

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

    public String getDEP_PARENT() {
        return DEP_PARENT;
    }

    public void setDEP_PARENT(String DEP_PARENT) {
        this.DEP_PARENT = DEP_PARENT;
    }

    public String getDEP_REF_CODE() {
        return DEP_REF_CODE;
    }

    public void setDEP_REF_CODE(String DEP_REF_CODE) {
        this.DEP_REF_CODE = DEP_REF_CODE;
    }

    public int getDEP_TYPE() {
        return DEP_TYPE;
    }

    public void setDEP_TYPE(int DEP_TYPE) {
        this.DEP_TYPE = DEP_TYPE;
    }

    public String getDEP_TITLE() {
        return DEP_TITLE;
    }

    public void setDEP_TITLE(String DEP_TITLE) {
        this.DEP_TITLE = DEP_TITLE;
    }


    /**
     * Declared apart from the other fields but handled the same way; it starts false and changes
     * only through setExpanded.
     */
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
