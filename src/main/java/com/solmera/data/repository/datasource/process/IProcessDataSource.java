/*
 * Declares callback-based remote queries for approval processes. They cover menus, waiting, own,
 * done and read lists, searches, counts, detail pages and customer statistics. Each method returns
 * void and hands its parsed result or failure to the given AppCallback, typed to the bean for that
 * reply. The list queries share one shape: an int start value plus a start and end date string.
 * The statistics calls take the same url, user, applyType and applySection values, so a screen can
 * issue the total, bar and detail requests with one set of filters.
 */
package com.solmera.data.repository.datasource.process;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.OpenFKDetailBean;
import com.solmera.data.model.bean.ProcessCountBean;
import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSearchBean;
import com.solmera.data.model.bean.ProcessSumbitBean;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.model.bean.ReadProcessListBean;
import com.solmera.data.model.bean.StatisticDetileBean;
import com.solmera.data.model.bean.StatisticTotalBean;
import com.solmera.data.model.bean.StatisticTotalNotcourse;
import com.solmera.data.model.bean.process.SearchMenuApi;
import com.solmera.data.model.model.DataResult;

public interface IProcessDataSource {


    /**
     * Submits or opens the process menu entry named by urlId; the reply is parsed as
     * ProcessSumbitBean.
     */
    void todoProcessMenuList(String urlId, AppCallback<ProcessSumbitBean> callback);

    void getProcessLevelType(AppCallback<ProcessMenuBean> callback);

    void getAppWorkflowUrl(String workflowId, AppCallback<ProcessNewBean> callback);

    /**
     * The home query is keyed by userId, and the havePoxy flag is passed through to the
     * implementation.
     */
    void getProcessHome(String userId, boolean havePoxy, AppCallback<ProcessHomeRsponseBean> callback);

    void getWaitProcessMenu(AppCallback<ProcessMenuBean> callback);

    /**
     * The paged list calls at this and the following similar lines take start together with a date
     * range; an empty or null date is left to the implementation.
     */
    void getWaitProcessList(int start, String startDate, String endDate, AppCallback<ProcessWaitListBean> callback);

    void getMineProcessMenu(AppCallback<ProcessMenuBean> callback);

    void getMineProcessList(int start, String startDate, String endDate, AppCallback<ProcessWaitListBean> callback);

    void getProcessTotal(AppCallback<ProcessCountBean> callback);

    void getAlreadyProcessMenu(AppCallback<ProcessMenuBean> callback);

    void getAlreadyProcessList(int start, String startDate, String endDate, AppCallback<ProcessWaitListBean> callback);

    void getReadProcessMenu(AppCallback<ProcessMenuBean> callback);

    void getReadProcessList(int start, String startDate, String endDate, AppCallback<ReadProcessListBean> callback);

    void getSearchProcessMenu(AppCallback<ProcessMenuBean> callback);

    /**
     * Search takes only start and a type string, with no date range, unlike the other list
     * queries.
     */
    void searchProcess(int start, String type, AppCallback<ProcessSearchBean> callback);

    /**
     * This overloads the no-argument getMineProcessMenu but returns ProcessWaitListBean instead of
     * ProcessMenuBean, so callers pick the result type by which arguments they pass.
     */
    void getMineProcessMenu(String urlId, int screenWidth, boolean isRegisteredProcess, AppCallback<ProcessWaitListBean> callback);

    /**
     * It has the same parameters and result type as the overload above; callers choose between the
     * two by name.
     */
    void getMineProcessMenuNEW(String urlId, int screenWidth, boolean isRegisteredProcess, AppCallback<ProcessWaitListBean> callback);

    void getAppDoneMenu(AppCallback<ProcessMenuBean> callback);

    /**
     * The reply stays as a raw DataResult, so the caller must read the navigation data from it
     * itself.
     */
    void getMoreDetailNav(String url, AppCallback<DataResult> callback);

    // 搜索项
    void getSearchItem(String url, String requestUrl, String keyword, String type, String menuId, int mIsPullToRefresh, AppCallback<ProcessWaitListBean> callback);

    // 菜单列表
    void searchMenuList(String names, String sysName, String sysId, AppCallback<SearchMenuApi> callback);

    /**
     * The detail request is addressed by a full url rather than an id.
     */
    void getOpenFKDetail(String url, AppCallback<OpenFKDetailBean> callback);

    /*
     * 请求今日，本月，本年那三个
     * url原url，type数量类型，user用户工号，applyType申请类别，applySection申请层级
     * */
    void getCustomerTotalWave(String url, String type, String user, String applyType, String applySection, AppCallback<StatisticTotalNotcourse> callback);

    /*
     * 请求柱状图
     * */
    void getCustomerTotalBar(String url, String type, String user, String applyType, String applySection, AppCallback<StatisticTotalBean> callback);


    /*
     * 顾客数目统计的点击处理
     * */
    void getCustomerDetail(String url, String user, String applyType, String applySection, String flag, AppCallback<StatisticDetileBean> callback);
}
