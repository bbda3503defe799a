/*
 * Declares the business module's data calls: organization, business-line and department lookups,
 * express parcels, search history, game numbers, attendance, contracts, departures, suggestions
 * and rules. Most calls deliver results asynchronously through an AppCallback. getExpressList uses
 * an AppDbCallback instead, and the two game-number history removals take no callback at all. The
 * interface also holds shared int constants for search-history categories, express status filters
 * and suggestion permission levels, which callers compare by value.
 */
package com.solmera.data.repository.datasource.business;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppDbCallback;
import com.solmera.data.model.bean.AttendanceDaysValidBean;
import com.solmera.data.model.bean.AttendanceHomeBean;
import com.solmera.data.model.bean.AttendanceTimeScope;
import com.solmera.data.model.bean.ContractBean;
import com.solmera.data.model.bean.DeptBean;
import com.solmera.data.model.bean.ExpressBean;
import com.solmera.data.model.bean.HistoryListBean;
import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.data.model.bean.RuleBean;
import com.solmera.data.model.bean.attendance.BusinessBean;
import com.solmera.data.model.bean.attendance.BusinessMonthBean;
import com.solmera.data.model.bean.attendance.DeptDetailBean;
import com.solmera.data.model.bean.attendance.DeptMonthBean;
import com.solmera.data.model.bean.attendance.PersonalDetailBean;
import com.solmera.data.model.bean.attendance.PersonalMonthBean;
import com.solmera.data.model.bean.attendance.SearchBean;
import com.solmera.data.model.bean.departure.DepartureHomeBean;
import com.solmera.data.model.bean.gamenum.GNDetailBean;
import com.solmera.data.model.bean.gamenum.GNListBean;
import com.solmera.data.model.model.DataResult;

/**
 * Every field declared in an interface is implicitly public static final, so these constants are
 * compile-time values inlined into the code that uses them; changing one means recompiling those
 * callers.
 */
public interface IBusinessDataSource {

    /**
     * Search history category codes, kept as plain ints from 1001 to 1007. Code that tells
     * categories apart compares these values, not the constant names.
     */
    int HISTORY_GAME_NUM = 1001;
    /**
     * The codes are unique ints, so a single int can carry the category through callers without an
     * enum.
     */
    int HISTORY_TALENT_POOL = 1002;
    int HISTORY_INTERVIEW = 1003;
    /**
     * This value breaks declaration order: 1007 is declared before 1004 to 1006, so the highest
     * code is HISTORY_KPI_PERSON, not HISTORY_MESSAGE, and any range check must use the values
     * themselves.
     */
    int HISTORY_KPI_PERSON = 1007;
    int HISTORY_KPI_TARGET = 1004;
    int HISTORY_KPI_DEPART = 1005;
    int HISTORY_MESSAGE = 1006;

    /**
     * Status filter values for searchExpress, matching its status parameter doc: 0 returns all
     * parcels.
     */
    int EXPRESS_ALL = 0;
    /**
     * 1 selects parcels that have not been collected.
     */
    int EXPRESS_UN_SIGN = 1;
    /**
     * 2 selects parcels that have been collected; any other value lies outside the documented
     * range.
     */
    int EXPRESS_SIGN = 2;

    /**
     * 业务模块——通用——取组织信息列表
     */
    void getAllOrganizational(AppCallback<OrganizationalBean> callback);

    /**
     * 业务模块——通用——根据关键字查找组织信息
     */
    void searchOrganizational(String key_word, AppCallback<SearchBean> callback);

    /**
     * 业务模块-通用-查询组织信息层级（包括人员）
     * @param id  上一级id
     */
    void getOrganizational(String id, AppCallback<OrganizationalBean> callback);

    /**
     * 业务模块-通用-查询业务线
     */
    void getBusiness(AppCallback<BusinessBean> callback);

    /**
     * 业务模块-通用-根据关键字查询业务线
     *
     * @param key_word 关键字
     */
    void searchBusiness(String key_word, AppCallback<SearchBean> callback);

    /**
     * 业务模块-通用-查询部门
     */
    void getDept(AppCallback<DeptBean> callback);

    /**
     * 业务模块-通用-根据关键字查询部门
     *
     * @param key_word 关键字
     */
    void searchDept(String key_word, AppCallback<SearchBean> callback);

    /**
     * 业务模块-通用-根据关键字查询常用联系人
     *
     * @param keyword 关键字
     */
    void searchCommonPerson(String keyword, AppCallback<SearchBean> callback);

    /**
     * 业务模块-快递-根据状态和关键字查询快递列表
     *
     * @param status   状态(0：全部；1：未领取；2：已领取)
     * @param keyword  关键字(姓名搜索)
     */
    void searchExpress(int status, String keyword, AppCallback<ExpressBean> callback);

    /**
     * 业务模块-快递-获取快递列表
     *
     * @param page      页码
     * @param pagesize  每页条数
     */
    void getExpressList(int page, int pagesize, AppDbCallback<ExpressBean> callback);

    /**
     * 业务模块-快递-签收快递
     */
    void signExpress(String[] params, AppCallback<DataResult> callback);

    /**
     * 删除快递数据
     */
    void deleteExpress(String[] params, AppCallback<DataResult> callback);

    /**
     * 业务模块-查询最近搜索,推荐搜索,历史搜索列表
     */
    void getSearchHistory(int userId, AppCallback<HistoryListBean> callback);

    /**
     * 业务模块-游戏号-删除搜索历史中的"value"字段
     *
     * @param userId 用户id
     * @param value  历史搜索中的"value"字段
     */
    void removeGNHistory(int userId, String value);

    /**
     * 业务模块-游戏号-清空游戏号中的历史搜索
     *
     * @param userId 用户id
     */
    void clearAllGNHistory(int userId);

    /**
     * 业务模块-游戏号-分页获取游戏号列表
     */
    void getGameNumList(int page, int pagesize, String sorting_keyword, AppCallback<GNListBean> callback);

    /**
     * 业务模块-游戏号-获取游戏号详情
     */
    void getGameNumDetail(String numberid, AppCallback<GNDetailBean> callback);

    /**
     * 业务模块-游戏号-根据关键字查询游戏号列表
     */
    void searchGameNum(String keyword, int page, AppCallback<GNListBean> callback);

    /**
     * 业务模块-通用-查询服务器时间范围
     */
    void getAttendanceTimeScope(AppCallback<AttendanceTimeScope> callback);

    /**
     * 业务模块-考勤-首页数据获取
     */
    void getAttendanceHomeData(String type, String date, AppCallback<AttendanceHomeBean> callback);

    /**
     * 业务模块-考勤-部门详情
     */
    void getAttendanceDeptDetail(String deptId, String date, int type, AppCallback<DeptDetailBean> callback);

    /**
     * 业务模块-考勤-查询个人月考勤
     */
    void getAttendancePersonal(String uid, String date, AppCallback<PersonalMonthBean> callback);

    /**
     * 业务模块-考勤-查询个人日考勤详情
     */
    void getAttendancePersonalDetail(String day, String uid, AppCallback<PersonalDetailBean> callback);

    /**
     * 业务模块-考勤-查询部门月考勤
     */
    void getAttendanceDeptMonth(String deptId, String date, AppCallback<DeptMonthBean> callback);

    /**
     * 业务模块-考勤-查询VP日/月考勤
     */
    void getAttendanceBusinessMonth(String busiId, String date, AppCallback<BusinessMonthBean> callback);

    /**
     * 业务模块-考勤-查询有效考勤天数
     */
    void getAttendanceDaysValid(String date, String uid, AppCallback<AttendanceDaysValidBean> callback);

    /**
     * 人才库-业务模块-根据关键字获取合同到期人员列表
     */
    void searchContract(int status, String keyword, String time, AppCallback<ContractBean> callback);

    /**
     * 业务模块-离职-离职董事长主页
     */
    void getDepartureBossHome(String start, AppCallback<DepartureHomeBean> callback);

    /**
     * 业务模块-离职-离职VP主页
     */
    void getDepartureVpHome(String deptId, String show_count, AppCallback<DepartureHomeBean> callback);

    /**
     * 业务模块-离职-离职部门主页
     */
    void getDepartureDepartHome(String deptId, String offset, int type, int showCount, AppCallback<DepartureHomeBean> callback);

    /**
     * 建议提交-返回权限
     */
    int SUGGEST_PERMISSION_VP = 1;

    /**
     * Continues the permission codes started by SUGGEST_PERMISSION_VP, giving the distinct values
     * 1, 2 and 3.
     */
    int SUGGEST_PERMISSION_APPLICANT = 2;

    /**
     * The highest permission level is 3, so no other value from 1 to 3 is left unassigned.
     */
    int SUGGEST_PERMISSION_APPLICANT_AND_DEAL = 3;

    /**
     * The result arrives as a boxed Integer, so comparing it with these int constants unboxes it,
     * and a null value would throw a NullPointerException at that point.
     */
    void getSuggestPermission(AppCallback<Integer> callback);

    /**
     * 规章制度第一条是否点过
     */
    void isShowRedSuggest(AppCallback<DataResult> callback);

    /**
     * 规章制度列表
     */
    void getRuleList(AppCallback<RuleBean> callback);

    /**
     * 规章制度详情
     */
    void getRuleDetail(String id, AppCallback<DataResult> callback);
}
