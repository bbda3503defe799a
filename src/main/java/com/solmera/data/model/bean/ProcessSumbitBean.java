/*
 * Extends BaseRsponse with one public String info field, null until assigned.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

public class ProcessSumbitBean extends BaseRsponse {
    public String info;
}
