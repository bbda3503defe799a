/*
 * Holds a target-detail response: an int code and an InfoBean that wraps one TargetBean, which
 * carries a list of PABean records and two lists of strings. Reading the data means walking
 * getInfo, then getTarget, then one of the three list getters, and each step returns null if that
 * level was never set. The list getters return the stored list itself, so changes a caller makes
 * to it show up in the bean.
 */
package com.solmera.data.model.bean.kpi;

import java.util.List;

/**
 * 目标详情
 */

public class KpiTargetDetailBean {

    /**
     * code : 0
     * info : {"target":{"PA":[{"WT":"20","MS":"M","STC":"XXX"},{"WT":"30","MS":"M","STC":"XXX"},{"WT":"30","MS":"S","STC":"XXX"},{"WT":"20","MS":"L","STC":"XXX"}],"TKS":["保密条约：TBC…","公平待人：TBC…","推动变革：TBC…","追求卓越：TBC…"],"DDA":["TBC…"]}}
     */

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
         * target : {"PA":[{"WT":"20","MS":"M","STC":"XXX"},{"WT":"30","MS":"M","STC":"XXX"},{"WT":"30","MS":"S","STC":"XXX"},{"WT":"20","MS":"L","STC":"XXX"}],"TKS":["保密条约：TBC…","公平待人：TBC…","推动变革：TBC…","追求卓越：TBC…"],"DDA":["TBC…"]}
         */

        private TargetBean target;

        public TargetBean getTarget() {
            return target;
        }

        public void setTarget(TargetBean target) {
            this.target = target;
        }

        public static class TargetBean {
            private List<PABean> PA;
            private List<String> TKS;
            /**
             * TKS and DDA are plain string lists with no further structure; both are null until
             * set.
             */
            private List<String> DDA;

            public List<PABean> getPA() {
                return PA;
            }

            public void setPA(List<PABean> PA) {
                this.PA = PA;
            }

            public List<String> getTKS() {
                return TKS;
            }

            public void setTKS(List<String> TKS) {
                this.TKS = TKS;
            }

            public List<String> getDDA() {
                return DDA;
            }

            public void setDDA(List<String> DDA) {
                this.DDA = DDA;
            }

            public static class PABean {
                /**
                 * WT : 20
                 * MS : M
                 * STC : XXX
                 */

                private String WT;
                private String MS;
                private String STC;

                /**
                 * WT is held as text, so adding the values needs parsing. For example,
                 * Integer.parseInt on "20", "30", "30" and "20" gives a sum of 100, while a
                 * non-numeric value throws NumberFormatException.
                 */
                public String getWT() {
                    return WT;
                }

                public void setWT(String WT) {
                    this.WT = WT;
                }

                public String getMS() {
                    return MS;
                }

                public void setMS(String MS) {
                    this.MS = MS;
                }

                public String getSTC() {
                    return STC;
                }

                public void setSTC(String STC) {
                    this.STC = STC;
                }
            }
        }
    }
}
