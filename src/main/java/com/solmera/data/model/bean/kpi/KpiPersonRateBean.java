package com.solmera.data.model.bean.kpi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评级Bean
 */

public class KpiPersonRateBean implements Serializable {

    /**
     * RATING : {"RT":"S","AD":"XXX","AT":"S","CP":"XXX"}
     * V : ["优秀/适合度高","S","A","B","C"]
     * I : ["A","S","B","C"]
     * S : ["合作伙伴","卓越倡导","协作团队","追求卓越"]
     * R : ["认同","非常认同","不认同","非常不认同"]
     */


    public RATINGBean RATING = new RATINGBean();
    /**
     * The lists start empty rather than null, so iterating works before any data arrives.
     */
    public List<String> V = new ArrayList<>();
    public List<String> I = new ArrayList<>();
    public List<String> S = new ArrayList<>();
    public List<String> R = new ArrayList<>();

    /**
     * Must stay Serializable because the outer bean holds an instance; Java serialization throws
     * NotSerializableException on a field whose type is not.
     */
    public static class RATINGBean implements Serializable {
        /**
         * RT : S
         * AD : XXX
         * AT : S
         * CP : XXX
         */

        public String RT = "";
        public String AD = "";
        public String AT ="";
        public String CP ="";

    }
}
