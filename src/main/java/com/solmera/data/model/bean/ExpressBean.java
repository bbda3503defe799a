/*
 * Wraps one parsed page of express notices. info.data holds ExpressDataBean rows, so the parsed
 * rows and the cached rows are one and the same type.
 */
package com.solmera.data.model.bean;

import com.solmera.data.db.ExpressDataBean;

import java.util.List;

/**
 * One page of express (parcel) notices. The rows parse straight into the ExpressDataBean entity,
 * which is also the local cache of the list.
 */
public class ExpressBean {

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

        /**
         * Stays null until set, so check it before iterating.
         */
        private List<ExpressDataBean> data;

        public List<ExpressDataBean> getData() {
            return data;
        }

        public void setData(List<ExpressDataBean> data) {
            this.data = data;
        }
    }
}
