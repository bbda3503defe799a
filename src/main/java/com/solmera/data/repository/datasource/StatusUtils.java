/*
 * Shared constants for request codes and app identifiers; CODE_SUCCESS matches the value
 * BaseRsponse.isSuccess tests for.
 */
package com.solmera.data.repository.datasource;

public interface StatusUtils {
    String API_KEY = "YOUR_API_KEY";
    String APP_ENCRYPT_ID = "YOUR_APP_ENCRYPT_ID";
    int CODE_DATA_CENTER_SUCCESS = 0;
    int CODE_LIFT_OFF = -100;
    int CODE_SUCCESS = 1;
    int YW_APP_ID = 2;
    int YW_CODE_SUCCESS = 0;
    int YW_CODE_LIFY_OFF = 10;
}
