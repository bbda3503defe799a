/*
 * Holds two public strings: scan_token starts empty rather than null, while empower starts null.
 */
package com.solmera.data.model.bean;

public class ScanResultBean {
    public String empower;
    public String scan_token = "";
}
