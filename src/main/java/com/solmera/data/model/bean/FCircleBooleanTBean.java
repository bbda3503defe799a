/*
 * Response whose info object holds a repost count string, which starts empty.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

public class FCircleBooleanTBean extends BaseRsponse {
    public addFC info;
    public static class addFC{
        public String repost_nums = "";
    }
}
