/*
 * Response whose info lists FileInfo records, each with c_name, path and s_name strings.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

import java.util.List;

public  class FileRPBean extends BaseRsponse {

    public List<FileInfo> info;

    public static class FileInfo{
        public String c_name;
        public String path;
        public String s_name;
    }
}
