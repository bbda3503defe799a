/*
 * Holds the sign-in answer as a code plus an info object with two ints. Both ints read 0 if never
 * set, so a get_gold_num of 0 cannot tell a sign-in that earned no gold from a missing value.
 */
package com.solmera.data.model.bean.gold;

/**
 * 签到的结果: the gold this sign-in earned and the days signed in a row.
 */
public class GoldSignBean {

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

        private int get_gold_num;
        private int continue_num;

        public int getGet_gold_num() {
            return get_gold_num;
        }

        public void setGet_gold_num(int get_gold_num) {
            this.get_gold_num = get_gold_num;
        }

        public int getContinue_num() {
            return continue_num;
        }

        public void setContinue_num(int continue_num) {
            this.continue_num = continue_num;
        }
    }
}
