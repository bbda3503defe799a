/*
 * Holds thirteen independent boolean flags, each with an isIS_-prefixed getter and a matching
 * setter. No method reads or changes any flag other than its own, so nothing here enforces a
 * combination of values. Whatever code builds an instance sets the flags it needs, and readers
 * only query them.
 */
package com.solmera.oa.message.bean;

public class BtnControlBean {
    /**
     * There is no constructor, so every flag starts false until its setter is called; a flag that
     * is never set reads as false.
     */
    private boolean IS_CREATE;

    private boolean IS_BACK;

    private boolean IS_NEXT_TASK_DONE;

    private boolean IS_NEXT_TASK_PENDING;

    private boolean IS_EDIT_ACTOR_MAN;

    private boolean IS_CURRENT_TASK_PENDING_MAN;

    private boolean IS_SYSADMIN_PRE_OPMAN;

    private boolean IS_SYSADMIN_AOTULOAD;

    private boolean IS_ONLY_VIEW;

    private boolean IS_APPLYMAN_MAN;

    private boolean IS_DISABLE_SUBMIT;

    private boolean IS_CONSULT_CONTENT_VIEWED;

    private boolean IS_NEW_CREATE_STATE;


    /**
     * The name after the "is" prefix begins with two capitals, so JavaBeans introspection keeps it
     * unchanged and the property is seen as IS_CREATE. The same holds for every getter in this
     * class.
     */
    public boolean isIS_CREATE() {
        return IS_CREATE;
    }

    /**
     * Setters overwrite the flag with no checks. If one is called twice, only the last value is
     * kept.
     */
    public void setIS_CREATE(boolean IS_CREATE) {
        this.IS_CREATE = IS_CREATE;
    }

    public boolean isIS_BACK() {
        return IS_BACK;
    }

    public void setIS_BACK(boolean IS_BACK) {
        this.IS_BACK = IS_BACK;
    }

    public boolean isIS_NEXT_TASK_DONE() {
        return IS_NEXT_TASK_DONE;
    }

    public void setIS_NEXT_TASK_DONE(boolean IS_NEXT_TASK_DONE) {
        this.IS_NEXT_TASK_DONE = IS_NEXT_TASK_DONE;
    }

    public boolean isIS_NEXT_TASK_PENDING() {
        return IS_NEXT_TASK_PENDING;
    }

    public void setIS_NEXT_TASK_PENDING(boolean IS_NEXT_TASK_PENDING) {
        this.IS_NEXT_TASK_PENDING = IS_NEXT_TASK_PENDING;
    }

    public boolean isIS_EDIT_ACTOR_MAN() {
        return IS_EDIT_ACTOR_MAN;
    }

    public void setIS_EDIT_ACTOR_MAN(boolean IS_EDIT_ACTOR_MAN) {
        this.IS_EDIT_ACTOR_MAN = IS_EDIT_ACTOR_MAN;
    }

    public boolean isIS_CURRENT_TASK_PENDING_MAN() {
        return IS_CURRENT_TASK_PENDING_MAN;
    }

    public void setIS_CURRENT_TASK_PENDING_MAN(boolean IS_CURRENT_TASK_PENDING_MAN) {
        this.IS_CURRENT_TASK_PENDING_MAN = IS_CURRENT_TASK_PENDING_MAN;
    }

    public boolean isIS_SYSADMIN_PRE_OPMAN() {
        return IS_SYSADMIN_PRE_OPMAN;
    }

    public void setIS_SYSADMIN_PRE_OPMAN(boolean IS_SYSADMIN_PRE_OPMAN) {
        this.IS_SYSADMIN_PRE_OPMAN = IS_SYSADMIN_PRE_OPMAN;
    }

    public boolean isIS_SYSADMIN_AOTULOAD() {
        return IS_SYSADMIN_AOTULOAD;
    }

    public void setIS_SYSADMIN_AOTULOAD(boolean IS_SYSADMIN_AOTULOAD) {
        this.IS_SYSADMIN_AOTULOAD = IS_SYSADMIN_AOTULOAD;
    }

    public boolean isIS_ONLY_VIEW() {
        return IS_ONLY_VIEW;
    }

    public void setIS_ONLY_VIEW(boolean IS_ONLY_VIEW) {
        this.IS_ONLY_VIEW = IS_ONLY_VIEW;
    }

    public boolean isIS_APPLYMAN_MAN() {
        return IS_APPLYMAN_MAN;
    }

    public void setIS_APPLYMAN_MAN(boolean IS_APPLYMAN_MAN) {
        this.IS_APPLYMAN_MAN = IS_APPLYMAN_MAN;
    }

    public boolean isIS_DISABLE_SUBMIT() {
        return IS_DISABLE_SUBMIT;
    }

    public void setIS_DISABLE_SUBMIT(boolean IS_DISABLE_SUBMIT) {
        this.IS_DISABLE_SUBMIT = IS_DISABLE_SUBMIT;
    }

    public boolean isIS_CONSULT_CONTENT_VIEWED() {
        return IS_CONSULT_CONTENT_VIEWED;
    }

    /**
     * This parameter name is lower-case, unlike the earlier setters, but the value is stored
     * exactly as the other setters store theirs.
     */
    public void setIS_CONSULT_CONTENT_VIEWED(boolean is_consult_content_viewed) { this.IS_CONSULT_CONTENT_VIEWED = is_consult_content_viewed; }

    public boolean isIS_NEW_CREATE_STATE() {
        return IS_NEW_CREATE_STATE;
    }

    /**
     * As in the setter above, the lower-case parameter does not change behaviour: the flag simply
     * takes the given value.
     */
    public void setIS_NEW_CREATE_STATE(boolean is_new_create_state) {
        this.IS_NEW_CREATE_STATE = is_new_create_state;
    }

}
