/*
 * Defines three implicitly public static final int codes, numbered 1 to 3.
 */
package com.solmera.data.model.bean.gamenum;

public interface GNProcessType {
    int PASS = 1;
    int REVIEW = 2;
    int WAIT = 3;
}
