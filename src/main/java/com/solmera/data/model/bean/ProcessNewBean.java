/*
 * Response whose info carries a url and a wf_type string that starts as "old" until it is
 * overwritten.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

import java.io.Serializable;

public class ProcessNewBean extends BaseRsponse {

    public DataBean info;

    public static class DataBean implements Serializable {
        public String url;
        public String wf_type = "old"; //new 新流程
    }
}
