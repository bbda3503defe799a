/*
 * Response type whose info payload is a single plain string.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

public class FCircleBooleanBean extends BaseRsponse {
    public String info;
}
