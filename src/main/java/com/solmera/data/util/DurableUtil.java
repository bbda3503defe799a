/*
 * Shared request and result codes plus string keys passed between screens.
 */
package com.solmera.data.util;

/**
 * 常量管理
 */
public class DurableUtil {


    public static int REQUEST_NOTHING = 0;
    public static int REQUEST_UPDATE = 1;
    public static int REQUEST_TARGET = 3;
    /**
     * Equals Android's Activity.RESULT_OK value of -1.
     */
    public static int RESULT_OK = -1;
    public static int RESULT_FINISH = 2;


    /**
     * Key names must stay unique, or two values would overwrite each other in the same bundle.
     */
    public static final String IDS = "s_ids";
    public static final String TYPE = "k_type";


    public static final String IDK = "k_ids";
    public static final String DATA = "k_data";
    public static final String BEAN = "bean";
    public static final String SEARCH_BEAN = "search_bean";
    public static final String DATE = "k_date";
    public static final String CONTENT = "k_content";
    public static final String BOOLEANINT = "k_booleant";
    public static final String BOOLEANIN = "k_boolean";
    public static final String NAME = "k_name";

}
