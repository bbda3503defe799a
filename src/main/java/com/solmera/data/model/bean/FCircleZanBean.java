/*
 * Response whose info is a list of Serializable records, each holding id, feed_date_id, user_cn,
 * time and username as Strings.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

import java.io.Serializable;
import java.util.List;

public class FCircleZanBean extends BaseRsponse {

    public List<DataBean> info;

    public static class DataBean implements Serializable {
        public String id;
        public String feed_date_id;
        public String user_cn;
        public String time;
        public String username;
    }
}
