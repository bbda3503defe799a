/*
 * Response whose info describes one user through uid, picture, introduction and name fields. It
 * nests a Notreadnums block whose thumb, comment, at and total counts are Strings.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

public class FCircleUserInfoBean extends BaseRsponse {
    public InfoBean info;

    public static class InfoBean {
        public String usr_uid;
        public String usr_pic;
        public String introduce;
        public Notreadnums notreadnums;
        public String login_username;
        public String username;
        public String chinese_name;
    }

    public static class Notreadnums {
        public String thumb_nums;
        public String comment_nums;
        public String total;
        public String at_nums;
    }
}
