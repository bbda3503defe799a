/*
 * Declares the attendance statistics lookups; each call takes its request parameters plus an
 * AppCallback, returns nothing, and delivers the response bean or a failure message through that
 * callback.
 */
package com.solmera.data.repository.datasource.Attendance;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.recruit.ASAloneDetailRsponseBean;
import com.solmera.data.model.bean.recruit.ASAloneDetailUserRsponseBean;
import com.solmera.data.model.bean.recruit.ASDetailChartRsponseBean;
import com.solmera.data.model.bean.recruit.ASHomeRankMoreRsponseBean;
import com.solmera.data.model.bean.recruit.ASHomeRsponseBean;
import com.solmera.data.model.bean.recruit.KTSearchRsponseBean;

public interface IAttendanceDataStatisticsSource {
    void getTalentPoolList(String keyWord, AppCallback<KTSearchRsponseBean> callback);
    void getASHomeDetal(int[] list, AppCallback<ASHomeRsponseBean> callback);
    /**
     * AttendanceSource sends org_bus_type only when it holds one or two entries, and needs a
     * non-null array.
     */
    void getRankList(int type, int[] org_bus_type, AppCallback<ASHomeRankMoreRsponseBean> callback);

    /**
     * In AttendanceSource, type 2 treats org_id as an organization id; any other type sends it as
     * a user id.
     */
    void getAttendanceTrend(int type, String org_id, AppCallback<ASDetailChartRsponseBean> callback);
    void getAttendanceStaffRank(int org_id,int type, String start,String end, int conf_id, AppCallback<ASAloneDetailRsponseBean> callback);
    void getAttendanceStaffRecord(String uid,String start,String end, AppCallback<ASAloneDetailUserRsponseBean> callback);
}
