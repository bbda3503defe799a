/*
 * Holds the parsed list of car uses still under way. The rows are ECarDetailBean's DataBean, so
 * they start as type 3 record rows and carry the same late-status and mileage fields as the
 * finished records.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * The car uses still under way (signed in, not yet signed out), in info.list.
 */
public class ECarWorkBean {

    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private List<ECarDetailBean.ListBean.DataBean> list;

        public List<ECarDetailBean.ListBean.DataBean> getList() {
            return list;
        }

        public void setList(List<ECarDetailBean.ListBean.DataBean> list) {
            this.list = list;
        }
    }
}
