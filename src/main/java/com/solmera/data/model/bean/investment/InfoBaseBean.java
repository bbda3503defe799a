/*
 * Serializable label-and-content pair with a flag that marks a pair as a managing-team entry.
 */
package com.solmera.data.model.bean.investment;

import java.io.Serializable;

public class InfoBaseBean implements Serializable {
    private String leftName;
    private String rightContent;
    /**
     * Starts false, so an object built with the two-argument constructor keeps false until
     * setManageTeam is called.
     */
    private boolean isManageTeam = false;

    public InfoBaseBean(String leftName, String rightContent) {
        this.leftName = leftName;
        this.rightContent = rightContent;
    }

    /**
     * The only constructor that sets the flag; it otherwise stores the same two values as the
     * two-argument one.
     */
    public InfoBaseBean(String leftName, String rightContent, boolean isManageTeam) {
        this.leftName = leftName;
        this.rightContent = rightContent;
        this.isManageTeam = isManageTeam;
    }

    public boolean isManageTeam() {
        return isManageTeam;
    }

    public void setManageTeam(boolean manageTeam) {
        isManageTeam = manageTeam;
    }

    public String getLeftName() {
        return leftName;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public String getRightContent() {
        return rightContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }
}
