/*
 * Plain record of one weekly-report user; uid is a string, while id is a number.
 */
package com.solmera.data.model.bean.recruit.bean;

/**
 * A user added to the weekly-report configuration: id is the configuration entry, uid and name the
 * user.
 */
public class WeeklyUserBean {

    public int id;
    public String uid;
    public String name;
}
