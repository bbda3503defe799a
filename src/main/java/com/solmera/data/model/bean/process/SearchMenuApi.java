/*
 * Wraps the process list a workflow search returns. InfoBean adds only isChecked to the menu
 * entry, so code that draws process menu rows can draw these rows too. isChecked starts false on
 * every parsed entry.
 */
package com.solmera.data.model.bean.process;

import com.solmera.data.model.bean.ProcessMenuBean;

import java.util.List;

/**
 * The processes that have workflows matching a search, each with the number found. The entries have
 * the shape of the process menu's (ProcessMenuBean.PROCESSLISTBean).
 */
public class SearchMenuApi {

    private int code;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * isChecked marks the process whose workflows are listed; it is the screen's own.
     */
    public static class InfoBean extends ProcessMenuBean.PROCESSLISTBean {

        public boolean isChecked;
    }
}
