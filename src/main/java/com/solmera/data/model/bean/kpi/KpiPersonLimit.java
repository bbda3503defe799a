/*
 * Holds a response with an int code and an InfoBean whose four fields, A, B, C and S, each point
 * to a small bean holding two ints, COMPLETE and LIMIT. The four nested bean types have the same
 * shape but are distinct classes, so a value of one cannot be assigned to another's field without
 * copying its numbers. Nothing here computes or checks anything: every accessor only reads or
 * writes a field, and objects stay null and ints stay 0 until they are set.
 */
package com.solmera.data.model.bean.kpi;

/**
 * 特权bean
 */

public class KpiPersonLimit {

    /**
     * code : 0
     * info : {"A":{"COMPLETE":0,"LIMIT":0},"S":{"COMPLETE":1,"LIMIT":0},"B":{"COMPLETE":0,"LIMIT":30},"C":{"COMPLETE":3,"LIMIT":30}}
     */

    private int code;
    /**
     * Null until setInfo is called, so callers must check it before reading A, B, C or S.
     */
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
         * A : {"COMPLETE":0,"LIMIT":0}
         * S : {"COMPLETE":1,"LIMIT":0}
         * B : {"COMPLETE":0,"LIMIT":30}
         * C : {"COMPLETE":3,"LIMIT":30}
         */

        private ABean A;
        private BBean B;
        private CBean C;
        private SBean S;

        public SBean getS() {
            return S;
        }

        public void setS(SBean S) {
            this.S = S;
        }

        public ABean getA() {
            return A;
        }

        public void setA(ABean A) {
            this.A = A;
        }

        public BBean getB() {
            return B;
        }

        public void setB(BBean B) {
            this.B = B;
        }

        public CBean getC() {
            return C;
        }

        public void setC(CBean C) {
            this.C = C;
        }

        public static class CBean {
            /**
             * COMPLETE : 3
             * LIMIT : 30
             */

            public int COMPLETE;
            /**
             * COMPLETE and LIMIT are public and also have accessors, so a direct field write skips
             * the setter. Nothing keeps COMPLETE at or below LIMIT; the S entry in the sample
             * above already has COMPLETE 1 against LIMIT 0.
             */
            public int LIMIT;

            public int getCOMPLETE() {
                return COMPLETE;
            }

            public void setCOMPLETE(int COMPLETE) {
                this.COMPLETE = COMPLETE;
            }

            public int getLIMIT() {
                return LIMIT;
            }

            public void setLIMIT(int LIMIT) {
                this.LIMIT = LIMIT;
            }
        }

        /**
         * BBean, ABean and SBean repeat CBean field for field but share no code, so a field added
         * to one type does not appear in the others.
         */
        public static class BBean {
            /**
             * COMPLETE : 0
             * LIMIT : 30
             */

            public int COMPLETE;
            public int LIMIT;

            public int getCOMPLETE() {
                return COMPLETE;
            }

            public void setCOMPLETE(int COMPLETE) {
                this.COMPLETE = COMPLETE;
            }

            public int getLIMIT() {
                return LIMIT;
            }

            public void setLIMIT(int LIMIT) {
                this.LIMIT = LIMIT;
            }
        }

        public static class ABean {
            /**
             * COMPLETE : 0
             * LIMIT : 0
             */

            public int COMPLETE;
            public int LIMIT;

            public int getCOMPLETE() {
                return COMPLETE;
            }

            public void setCOMPLETE(int COMPLETE) {
                this.COMPLETE = COMPLETE;
            }

            public int getLIMIT() {
                return LIMIT;
            }

            public void setLIMIT(int LIMIT) {
                this.LIMIT = LIMIT;
            }
        }

        public static class SBean {
            /**
             * COMPLETE : 1
             * LIMIT : 0
             */

            public int COMPLETE;
            public int LIMIT;

            public int getCOMPLETE() {
                return COMPLETE;
            }

            public void setCOMPLETE(int COMPLETE) {
                this.COMPLETE = COMPLETE;
            }

            public int getLIMIT() {
                return LIMIT;
            }

            public void setLIMIT(int LIMIT) {
                this.LIMIT = LIMIT;
            }
        }
    }
}
