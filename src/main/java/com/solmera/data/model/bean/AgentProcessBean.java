/*
 * Holds the list of processes from one response. Each InfoBean implements the picker library's
 * IPickerViewData, so a picker can label rows without any adapter code, and the caller keeps P_ID
 * to identify the chosen row.
 */
package com.solmera.data.model.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * The processes that may be handed to an agent. The entries go into a picker, which shows P_NAME.
 */
public class AgentProcessBean {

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

    public static class InfoBean implements IPickerViewData {

        /**
         * The id kept for the picked row; the picker itself only uses the name.
         */
        private int P_ID;
        private String P_NAME;

        /**
         * The picker calls this for each row's label; a null P_NAME gives a null label.
         */
        @Override
        public String getPickerViewText() {
            return P_NAME;
        }

        public int getP_ID() {
            return P_ID;
        }

        public void setP_ID(int P_ID) {
            this.P_ID = P_ID;
        }

        public String getP_NAME() {
            return P_NAME;
        }

        public void setP_NAME(String P_NAME) {
            this.P_NAME = P_NAME;
        }
    }
}
