/*
 * A plain mutable bean holding one row of string fields, each paired where a code field sits next
 * to its display field, read and written only through the getters and setters. Every field except
 * ABSTRACT starts as "-1", so an unset field reads back as "-1" rather than null. The setters
 * store whatever they get with no checks or conversion.
 */
package com.solmera.oa.process.bean;

/**
 * 备用金模型
 */

public class DetailITEMS_ROWSFixModel {
    /**
     * No initializer, so unlike every other field this one stays null until setABSTRACT is called.
     */
    private String ABSTRACT;    //摘要
    /**
     * Default "-1" applies until a setter runs; passing null to a setter replaces it with null.
     */
    private String INCOME_UNIT_CODE="-1";
    private String INCOME_UNIT="-1";    //收益单元
    private String BENEFIT_ITEMS_CODE="-1";
    private String BENEFIT_ITEMS="-1";  //收益项目
    private String EXPENSES_SUBJECT_CODE="-1";
    private String EXPENSES_SUBJECT="-1";   //费用科目
    /**
     * Here the name field is declared before its code field, the reverse of the other three pairs;
     * order of declaration has no effect on behaviour.
     */
    private String PAYMENT_METHODS="-1";    //支付方式
    private String PAYMENT_METHODS_CODE="-1";
    /**
     * moneyPlus, moneyInput and MONEY are three separate strings; nothing here keeps them
     * consistent or parses them as numbers.
     */
    private String moneyPlus="-1";
    private String moneyInput="-1";
    private String MONEY="-1";     //金额
    private String RELATED="-1";   //相关人员

    public String getABSTRACT() {
        return ABSTRACT;
    }

    public void setABSTRACT(String ABSTRACT) {
        this.ABSTRACT = ABSTRACT;
    }

    public String getINCOME_UNIT_CODE() {
        return INCOME_UNIT_CODE;
    }

    public void setINCOME_UNIT_CODE(String INCOME_UNIT_CODE) {
        this.INCOME_UNIT_CODE = INCOME_UNIT_CODE;
    }

    public String getINCOME_UNIT() {
        return INCOME_UNIT;
    }

    public void setINCOME_UNIT(String INCOME_UNIT) {
        this.INCOME_UNIT = INCOME_UNIT;
    }

    public String getBENEFIT_ITEMS_CODE() {
        return BENEFIT_ITEMS_CODE;
    }

    public void setBENEFIT_ITEMS_CODE(String BENEFIT_ITEMS_CODE) {
        this.BENEFIT_ITEMS_CODE = BENEFIT_ITEMS_CODE;
    }

    public String getBENEFIT_ITEMS() {
        return BENEFIT_ITEMS;
    }

    public void setBENEFIT_ITEMS(String BENEFIT_ITEMS) {
        this.BENEFIT_ITEMS = BENEFIT_ITEMS;
    }

    public String getEXPENSES_SUBJECT_CODE() {
        return EXPENSES_SUBJECT_CODE;
    }

    public void setEXPENSES_SUBJECT_CODE(String EXPENSES_SUBJECT_CODE) {
        this.EXPENSES_SUBJECT_CODE = EXPENSES_SUBJECT_CODE;
    }

    public String getEXPENSES_SUBJECT() {
        return EXPENSES_SUBJECT;
    }

    public void setEXPENSES_SUBJECT(String EXPENSES_SUBJECT) {
        this.EXPENSES_SUBJECT = EXPENSES_SUBJECT;
    }

    public String getPAYMENT_METHODS() {
        return PAYMENT_METHODS;
    }

    public void setPAYMENT_METHODS(String PAYMENT_METHODS) {
        this.PAYMENT_METHODS = PAYMENT_METHODS;
    }

    public String getPAYMENT_METHODS_CODE() {
        return PAYMENT_METHODS_CODE;
    }

    public void setPAYMENT_METHODS_CODE(String PAYMENT_METHODS_CODE) {
        this.PAYMENT_METHODS_CODE = PAYMENT_METHODS_CODE;
    }

    public String getMoneyPlus() {
        return moneyPlus;
    }

    public void setMoneyPlus(String moneyPlus) {
        this.moneyPlus = moneyPlus;
    }

    public String getMoneyInput() {
        return moneyInput;
    }

    public void setMoneyInput(String moneyInput) {
        this.moneyInput = moneyInput;
    }

    public String getMONEY() {
        return MONEY;
    }

    /**
     * Stores the amount as given, so a value such as "12.50" is kept as text and any formatting
     * check falls to the caller.
     */
    public void setMONEY(String MONEY) {
        this.MONEY = MONEY;
    }

    public String getRELATED() {
        return RELATED;
    }

    public void setRELATED(String RELATED) {
        this.RELATED = RELATED;
    }
}
