/*
 * Response whose info object holds a single isadmin string flag, alongside the inherited
 * BaseRsponse fields.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

public class FCircleAdminBean extends BaseRsponse {
    public InfoBean info;

    public static class InfoBean {
        public String isadmin; // 0否 1是
    }
}
