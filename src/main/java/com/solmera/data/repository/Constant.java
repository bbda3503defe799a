/*
 * Holds the app's network endpoint addresses and a debug switch as constants in one interface, so
 * callers read them as Constant.name or by implementing it. DEBUG fixes MASTER at 0 or 1, and
 * MASTER picks between two host choices for a few fields through conditional expressions. Most
 * request addresses are built by appending a path to one of several root strings, so a root ending
 * in a slash and a path starting without one give a single separator. Every field is a
 * compile-time constant, so values are inlined into calling classes, which must be recompiled when
 * anything here changes.
 */
package com.solmera.data.repository;

/**
 * @ClassName Constant
 * @Description 常量控制类
 */
public interface Constant {

   //环境调试参数
    boolean DEBUG = false;
    // 0正式服务器；1测试服务器
    int MASTER = DEBUG ? 1 : 0;

    //网络请求根域名
    String root = "https://oa.company.example/";
    /**
     * Base for the HR-side services: leave forms, clock-in, recruitment and KPI fields below
     * append their paths to it. Its trailing slash is what separates host from path, so changing
     * it moves all of those at once.
     */
    String root_hrm = "https://hrm.company.example/";
    /**
     * No field in this interface is built from this value; the community fields further down write
     * their host out in full, so editing this does not move them.
     */
    String root_bbs = "http://bbs.company.example/";
    /**
     * Prefix for the gold mall and task endpoints; url_gold_index is exactly this string, and
     * every other url_gold_ field appends a slash-free path to it.
     */
    String root_gold = "http://gold.company.example/";
    /**
     * Unlike root_gold this has no trailing slash, so anything appended to it has to begin with
     * its own slash. Nothing in this interface appends to it.
     */
    String root__image_gold = "http://gold.company.example" ;
    /**
     * Uses the ws scheme and its own port, and is not derived from root_auction, so changing the
     * auction HTTP root leaves this socket address untouched.
     */
    String socket_auction_url = "ws://jp.company.example:9502";
    /**
     * A complete page address; no path is appended to it here.
     */
    String h5_auction_url = "http://jp.company.example/mobile.html";
    /**
     * Same text as root_gold but a separate constant; only the url_attendance_tj_ fields append to
     * it, so it can be repointed without touching the gold endpoints.
     */
    String root__kao_tongji = "http://gold.company.example/";
    /**
     * Carries an explicit port; url_file_upload and the url_kyhome_ fields append their paths to
     * it.
     */
    String root__fc = "http://ky.company.example:8080/";
    /**
     * Chosen by MASTER: with DEBUG false, MASTER is 0 and the production host is taken; with DEBUG
     * true, MASTER is 1 and a private-network host with its own port is used. Neither branch ends
     * in a slash, so image paths joined to it need a leading slash.
     */
    String root_image = Constant.MASTER == 0 ? "https://oa.company.example" : "http://192.168.41.63:8090";
    /**
     * Spelled out in full instead of appended to root_hrm; its production branch equals root_hrm
     * plus the path, but editing root_hrm does not update it.
     */
    String getUrl_interview_action = Constant.MASTER == 0? "https://hrm.company.example/interview/eval/do":"http://10.100.1.55:8086/interview/eval/do";

    /**
     * Both branches of the conditional are the same, so the value does not depend on MASTER; the
     * auction fields below append to it.
     */
    String root_auction = Constant.MASTER == 0? "http://jp.company.example:9527/":"http://jp.company.example:9527/";

    //拍卖
    String url_auction_home = root_auction + "auction/list";
    /**
     * Like url_auction_home, each auction field appends a path with no leading slash after
     * root_auction's trailing slash.
     */
    String url_auction_attention = root_auction + "auction/attention";
    String url_auction_bid = root_auction + "auction/fire";
    String url_auction_my_bid = root_auction + "auction/my_join";
    String url_auction_my_deal = root_auction + "auction/my_deal";
    String url_auction_no_pay = root_auction + "auction/drop";
    String url_cycle_goods_list = root_auction + "auction/cycle_goods_list";

    //*************** 用户 start ***************
    String url_get_token = root + "get_token";
    /**
     * User and account endpoints all sit on root, whose trailing slash joins directly with these
     * slash-free paths.
     */
    String url_login_old = root + "login";
    String url_update_file = root + "file/app_login_log";
    String url_check_version_kn = root + "check_updates";
    /**
     * The hotfix check lives under a nested app path on the same root as the full version check.
     */
    String url_patch_version = root +"app/hotfix/has_updates";
    String url_change_pwd = root + "change_pwd";
    String url_config = root + "config";

    //api变更分割线

    String url_user_pic = root + "hr/myCard/userPic";
    /**
     * The personal-card group shares one path prefix under root, differing only in the final
     * segment.
     */
    String url_user_base = root + "hr/myCard/basicInfo";
    String url_user_person = root + "hr/myCard/personalInfo";
    String url_user_work = root + "hr/myCard/jobInfo";
    String url_feedback = root + "hr/myCard/feedback";

    //*************** 更新检测 start ***************
    String url_check_version = "http://api.fir.im/apps/latest/FIR_APP_ID";
    //*************** 更新检测 end ***************

    //*************** 用户 end ***************

    //*************** 首页 start ***************
    //考勤页面
    String url_attendance_home = root + "kaoqin/realtime/statistics";
    //考勤月历
    String url_attendance_month = root + "kaoqin/search/getKQData";
    //考勤详情列表
    String url_attendance_detail = root + "kaoqin/search/getUserDetail";
    //部门异常考勤
    String url_attendance_dept_detail = root + "kaoqin/search/deptUserStatis";
    //离岗早退
    String url_leave_time = root_hrm + "attendance/staff/later_leave_early";
    //拉取mac地址
    String url_attendance_mac = root_hrm + "attendance/app/get_mac_addr";
    //签到列表
    String url_attendance_sign_list = root_hrm + "attendance/app/get_log";
    //签到
    String url_sign = root_hrm + "attendance/app/clock_in";
    //考勤范围
    String url_attendance_time_scope = root + "kaoqin/realtime/datelist";
    //考勤界面所需数据
    String url_attendance_search = root + "kaoqin/search/getSearchCondition";
    /**
     * Day-type lookup comes from the common path on root, not from root_hrm like the clock-in
     * fields above it.
     */
    String url_attendance_days_valid = root + "common/get_day_type";
    //*************** 首页 end ***************

    //**************假勤合并******************
    String url_apply = root_hrm + "attendance/ApplyForm/apply";
    /**
     * Leave-form endpoints are on root_hrm; url_deal handles one form and url_deal_all the batch
     * operation under the same form prefix.
     */
    String url_deal = root_hrm + "attendance/ApplyForm/operate";
    String url_deal_all = root_hrm + "attendance/ApplyForm/batch_operate";
    String url_deal_detail = root_hrm + "attendance/ApplyForm/flowDetail";
    String url_deal_list = root_hrm + "attendance/ApplyForm/getList";
    /**
     * The attendance cycle list uses the staff prefix rather than the form prefix shared by the
     * lines above.
     */
    String url_attendance_cycle_list = root_hrm + "attendance/staff/cycle_list";
    //考勤日历
    String url_attendance_cal = root_hrm + "attendance/staff/calendar";
    //获取上次电话号码
    String url_get_last_phone = root_hrm + "attendance/ApplyForm/getLastPhone";
    //获取时间
    String url_get_hours = root_hrm + "attendance/ApplyForm/getTime";

    //**************假勤合并******************
    //*************** 会议室预定 ***************
    //会议室列表
    String url_meet_room_detail = root_hrm + "jobs/mgr/app_get_meeting_room";


    //*************** 个税申报 ***************
    //个税列表
    String url_get_installment_detail = root + "common/get_installment_detail";
    //*************** 个税申报 ***************



    //**************财务详情********************

    String url_customer_dept_total = root + "financial/stat/customer_dept_total" ;
    /**
     * Shares the financial stat prefix with the total and detail fields; only the final segment
     * differs.
     */
    String url_customer_dept_total_notcourse = root + "financial/stat/customer_dept_total_notcourse" ;
    String url_customer_dept_detail = root + "financial/stat/customer_dept_detail";
    //***************审批流程*******************
    String url_process_getappworkflowurl = root + "common/getAppWorkflowUrl";

    //待审批
    String url_process_home_list = root + "workflow/todo/getTodoMenu";
    /**
     * Resolves to the same string as url_process_menu below, so the two names can be used
     * interchangeably.
     */
    String url_process_level_type_list = root + "workflow/todo/menu";
    String url_process_level_type_list2 = root + "workflow/todo/searchByTypeMenu";
    String url_process_wait_list = root + "workflow/todo/list";
    String url_process_menu = root + "workflow/todo/menu";
    //已发起
    String url_process_mine_new_list = root + "workflow/todo/getAppDoneList";
    String url_process_mine_menu = root + "workflow/my/menu";
    String url_process_mine_list = root + "workflow/my/list";
    String url_process_mine_menu_approve = root + "workflow/todo/getMyApprove";
    //已审批
    String url_process_already_menu = root + "workflow/done/menu";
    String url_process_already_list = root + "workflow/done/list";
    String url_process_already_app_done_menu = root + "workflow/todo/getAppDoneMenu";
    //已阅
    String url_process_read_menu = root + "workflow/viewed/menu";
    String url_process_read_list = root + "workflow/viewed/list";
    //数量
    String url_process_total = root + "workflow/todo/count";
    //搜索
    String url_process_search = root + "common/workflow_search";
    //搜索(财务)
    String url_process_search_menu = root + "finance/manage/app_menu";
    /**
     * Finance search list pairs with url_process_search_menu; both use the finance manage prefix
     * on root.
     */
    String url_process_search_item_list = root + "finance/manage/app_list";
    // 批量提交的
    String url_process_submit_list = root + "new_workflow/handle/batsubmit";

    //流程代理
    String url_agent_add = root + "workflow/agent/add";
    /**
     * Agent endpoints share one prefix; start and stop are separate addresses, not one address
     * with a flag.
     */
    String url_agent_count = root + "workflow/agent/count";
    String url_agent_list = root + "workflow/agent/data";
    String url_agent_process_list = root + "workflow/agent/all_type";
    String url_agent_start = root + "workflow/agent/start";
    String url_agent_stop = root + "workflow/agent/stop";

    //人员搜索
    String url_common_search_person = root + "common/search_users";
    /**
     * Department user listing sits next to person search under the common prefix.
     */
    String url_dept_users = root + "common/get_dept_users";

    //业务接口
    //投资分配列表
    String url_investment_list = root + "investment_manage/project/get_list";
    //详情
    String url_investment_get_detail = root + "investment_manage/project/get_detail";
    //操作项目
    String url_investment_list_set = root + "investment_manage/project/set";
    //发起投票
    String url_investment_send_vote = root + "investment_manage/operate/vote";
    //发起投票通知
    String url_investment_send_notice_or_vote = root + "investment_manage/operate/sendNoticeOrVote";
    //发起确认
    String url_investment_send_ff_confirm = root + "investment_manage/operate/confirm";

    //流程
    String url_causes_detail = root + "common/getNodeInfoByWfid";

    //***************审批流程*******************
    String url_data_center_permission = "http://dc.d.company.example/oa/user/checkuser";
    //消息中心
    String url_message_list = root + "messageCenter/listByMove";		//消息列表
    /**
     * Message-center endpoints share one prefix; the trailing comments on each line give each
     * one's role.
     */
    String url_message_detail_list = root + "messageCenter/getListDetail"; //消息详情列表
    String url_message_count = root + "messageCenter/count";		//消息数量
    String url_message_read_all = root + "messageCenter/modifyStatus";	//全部已阅
    String url_message_center_edit = root + "messageCenter/edit";	//编辑消息
    String url_message_type_list = root + "messageCenter/tlist";	//消息类型
    /**
     * The button-control endpoint is grouped with messages but sits under the workflow path, not
     * messageCenter.
     */
    String url_message_btn_control = root + "workflow/app";	//流程按钮控制
    //快递盒
    String url_express_list = root + "express/getExpress/getListByMove";
    /**
     * Sign and delete for the express box use the same prefix as the list above.
     */
    String url_express_sign = root + "express/getExpress/sign";
    String url_express_delete = root + "express/getExpress/delete";

    //部门周计划
    String url_department_weekly_get_home_addConf = root + "depWorkReport/addConf";
    /**
     * Department weekly plans mirror the personal weekly group further down with the same action
     * names; only the depWorkReport prefix tells them apart.
     */
    String url_department_weekly_get_home_workReport_manage = root + "depWorkReport/manage";
    String url_department_weekly_get_home_workReport_manageKeyIssues = root + "depWorkReport/manageKeyIssues";
    String url_department_weekly_get_home_confList = root + "depWorkReport/confList";
    String url_department_weekly_get_home_deleteConf = root + "depWorkReport/deleteConf";
    String url_department_weekly_get_home_llist = root + "depWorkReport/list";
    String url_department_weekly_get_home_workReport_view = root + "depWorkReport/view";
    String url_department_weekly_get_home_workReport_viewKeyIssues = root + "depWorkReport/viewKeyIssues";
    String url_department_weekly_get_home_workReport_lock = root + "depWorkReport/lock";
    String url_department_weekly_get_home_workReport_notice = root + "depWorkReport/notice";
    String url_department_weekly_get_home_workreport_sendemail = root + "depWorkReport/sendEmail";
    String url_department_weekly_get_home_search = root + "depWorkReport/search";
    //部门周计划

    //个人周计划
    String url_weekly_get_home_workReport_lock = root + "workReport/lock";
    /**
     * Personal weekly plan endpoints use the workReport prefix; each action name matches its
     * department counterpart above.
     */
    String url_weekly_get_home_workReport_manage = root + "workReport/manage";
    String url_weekly_get_home_workReport_view = root + "workReport/view";
    String url_weekly_get_home_workReport_notice = root + "workReport/notice";
    String url_weekly_get_home_addConf = root + "workReport/addConf";
    String url_weekly_get_home_search = root + "workReport/search";
    String url_weekly_get_home_workReport_manageKeyIssues = root + "workReport/manageKeyIssues";
    String url_weekly_get_home_deleteConf = root + "workReport/deleteConf";
    String url_weekly_get_home_confList = root + "workReport/confList";
    String url_weekly_get_home_llist = root + "workReport/list";
    String url_weekly_get_home_workReport_viewKeyIssues = root + "workReport/viewKeyIssues";
    String url_weekly_get_home_workreport_sendemail = root + "workReport/sendEmail";
    //个人周计划
    //游戏号管理
    String url_game_num_list = root + "numberstatic/getList";
    /**
     * Game-number detail sits beside its list under the same prefix on root.
     */
    String url_game_num_detail = root + "numberstatic/flow_data";

    //契约管理
    String url_contract_search = Constant.MASTER == 0 ? root + "justice/cantract/list" : root + "justice/cantract/list";

    //招聘管理
    String url_interview_detail = root_hrm + "interview/ivmanage/ivdetail";
    /**
     * Interview endpoints come from root_hrm, split between the interview and jobs mgr prefixes.
     */
    String url_interview_list = root_hrm + "jobs/mgr/app_get_interview_list";
    String url_interview_address = root_hrm + "interview/eval/room";
    String url_interview_config = root_hrm + "interview/eval/score";

    //招聘管理
    String url_recruit_count = root_hrm + "jobs/mgr/app_get_count";
    //面试列表信息 查询
    String url_recruit_list = root_hrm + "jobs/mgr/app_calendar";
    //面试安排信息
    String url_recruit_notice_config = root_hrm + "jobs/mgr/get_interview_arrangement";
    //面试安排 发送邮件通知
    String url_recruit_notice = root_hrm + "jobs/mgr/interview_notice";
    //面试人员签到 签到插入数据
    String url_recruit_sign = root_hrm + "jobs/mgr/app_sign";
    //人才库面试签到 人才库列表
    String url_recruit_feedback_list = root_hrm + "jobs/mgr/app_get_feedback_list";
    //人才库面试反馈 反馈用户
    String url_recruit_feedback = root_hrm + "jobs/mgr/feedback";
    //人才库面试签到后数据明细
    String url_recruit_detail = root_hrm + "jobs/mgr/app_get_by_resume_id";
    //获取人才库面试测评信息
    String url_recruit_eva = root_hrm + "jobs/mgr/add_evaluate";
    //人才库
    String url_talent_pool_list = root_hrm + "resumebox/listData";
    //面试详情（模板）
    String url_resume_detail = root_hrm + "talent/view_resume";
    /**
     * Ends with an empty session parameter, so a caller appends the session value directly; the
     * host is written out rather than taken from root_bbs.
     */
    String url_solmera_community = "https://bbs.company.example/company_login.php?oa_session=";
    /**
     * A complete address with no trailing parameter and nothing appended to it in this interface.
     */
    String url_solmera_community_msg_count = "http://bbs.company.example/pm.php";

    //KPI 考核
    //监控用户
    String url_kpi_new_boss_config_date = "https://hrm.company.example/kpi/v1/org/getProSet";
    //员工目标展示列表  search
    String url_new_kpi_person_list = root_hrm + "kpi/v1/staff/list";
    //员工目标详情 search
    String url_kpi_new_person_detail = root_hrm + "kpi/v1/staff/detail";
    //员工目标详情 basic
    String url_kpi_new_person_limit = root_hrm + "kpi/v1/staff/percent";
    //员工目标详情 save submit
    String url_kpi_new_person_save_eva = root_hrm + "kpi/v1/staff/handle";
    //部门考核列表
    String url_kpi_new_depart_list = root_hrm + "kpi/v1/org/getList";
    //部门考核  search
    String url_kpi_new_depart_detail = root_hrm + "kpi/v1/org/getDetailById";
    //部门考核  search
    String url_kpi_new_depart_submit = root_hrm + "kpi/v1/org/submitFlow";
    //部门考核  search
    String url_kpi_new_detail_submit_all = root_hrm + "kpi/v1/org/batchSubmit";
    //设置事业部
    String url_kpi_new_config_business = root_hrm + "kpi/v1/org/getRoleArr";
    //设置日期
    String url_kpi_new_config_date = root_hrm + "kpi/v1/org/getDateList";
    //设置set
    String url_kpi_new_config_set = root_hrm + "kpi/v1/staff/set";

    //个人绩效
    String url_kpi_target_detail = root_hrm + "kpi/staff/flow";
    /**
     * url_kpi_target_detail, url_kpi_person_detail, url_kpi_person_save_eva and
     * url_kpi_person_submit_eva all resolve to the same address.
     */
    String url_kpi_target_list = root_hrm + "kpi/staff/target/list";

    /**
     * Same string as url_kpi_target_detail above; editing one does not change the others, because
     * each repeats the path separately.
     */
    String url_kpi_person_detail = root_hrm + "kpi/staff/flow";
    String url_kpi_person_limit = root_hrm + "kpi/staff/rating/limit";
    String url_kpi_person_save_eva = root_hrm + "kpi/staff/flow";
    String url_kpi_person_submit_eva = root_hrm + "kpi/staff/flow";
    String url_kpi_person_list = root_hrm + "kpi/staff/result";

    //部门考核
    String url_kpi_config_dept = root_hrm + "kpi/dept/deptlist";
    /**
     * Department KPI setup lists share the kpi dept prefix, except the team list, which sits under
     * kpi staff.
     */
    String url_kpi_config_dept_team = root_hrm + "kpi/staff/dept_team";
    String url_kpi_config_business = root_hrm + "kpi/dept/buslist";
    String url_kpi_config_date = root_hrm + "kpi/dept/datelist";

    /**
     * Department KPI list, detail, single submit and batch submit all append to root_hrm under kpi
     * dept.
     */
    String url_kpi_depart_list = root_hrm + "kpi/dept/list";
    String url_kpi_depart_detail = root_hrm + "kpi/dept/nodedetail";
    String url_kpi_depart_submit = root_hrm + "kpi/dept/submit";
    String url_kpi_detail_submit_all = root_hrm + "kpi/dept/batchsubmit";


    //发起申请
    String url_user_identity = root + "vehicle/detail/priv";//获取人员身份
    /**
     * Vehicle driver endpoints share the vehicle detail prefix; the trailing comments give each
     * one's role.
     */
    String url_ecar_driver_status = root + "vehicle/detail/getDriverStatus";//验证司机上班前要求
    String url_ecar_sign_in = root + "vehicle/detail/start";//上班签到
    String url_ecar_sign_out = root + "vehicle/detail/stop";//下班签退
    String url_ecar_sign_detail = root + "vehicle/detail/getSignInMsg";//司机工作记录

    //实时看板
    String url_ecar_summary = root + "vehicle/detail/summary";
    /**
     * Quarterly summary sits beside the plain summary; both are under the same prefix on root.
     */
    String url_ecar_summary_quarter = root + "vehicle/detail/quarterSummary";
    String url_ecar_detail_un_sure = root + "vehicle/detail/getCanSureMsg";//待确认用车
    String url_ecar_detail_sure = root + "vehicle/detail/sureDetail";//确认用车
    String url_ecar_detail_work = root + "vehicle/detail/getWorkingMsg";//记录详情
    String url_ecar_detail_list = root + "vehicle/detail/view";

    //评价
    String url_ecar_evaluation = root + "mobile/vehicleMag/vehicleComment.html?STATISTICS_ID=";
    /**
     * Ends with an empty STATISTICS_ID parameter, so a caller appends the record id to complete
     * it, as with the evaluation page above.
     */
    String url_ecar_evaluation_detail = root + "mobile/vehicleMag/vehicleGradeDetail.html?STATISTICS_ID=";

    //PM项目
    String url_pm_home = root + "mobile/itemShow/itemShow.html?_token=";

    //劳动仲裁
    String url_justice_list = root + "mobile/justice/justiceDept.html?_token=";//列表
    /**
     * The list page takes a token while the detail page ends with WF_ID=, so the detail address is
     * completed with a workflow id.
     */
    String url_justice_detail = root + "mobile/justice/justiceDetail.html?WF_ID=";//详情

    //公告
    String url_notice_list = root + "mobile/notice/list.html?_token=";
    /**
     * Both notice pages end with _token=, so the session token is appended last.
     */
    String url_notice_edit = root + "mobile/notice/edit.html?_token=";//编辑
    //回访管理
    String url_h5_suggest_vp = root + "mobile/feedback/adminIndex.html?_token=";//VP
    /**
     * url_h5_suggest_vp and url_h5_suggest_all are identical strings; the trailing comments
     * separate them only by role.
     */
    String url_h5_suggest_all = root + "mobile/feedback/adminIndex.html?_token=";//HRBp
    String url_h5_suggest_wait = root + "mobile/feedback/admin/nofeedback.html?_token=";//待反馈
    String url_h5_suggest_feedback = root + "mobile/feedback/admin/feedback.html?_token=";//已反馈
    String url_h5_suggest_assigned = root + "mobile/feedback/admin/choiceManyPeo.html?_token=";//批量分配
    /**
     * The fixed type parameter comes before _token=, which keeps the token as the last value so it
     * can be appended directly.
     */
    String url_h5_suggest_edit = root + "mobile/feedback/admin/edit.html?type=1&_token=";//编辑
    String url_h5_suggest_search = root + "/mobile/feedback/admin/search.html?_token=";//搜索

    /**
     * The applicant add page and this index both end with _token=, ready for the token to be
     * appended.
     */
    String url_h5_suggest_applicant = root + "mobile/feedback/applyIndex.html?_token=";//员工申请反馈
    String url_h5_suggest_applicant_deal = root + "mobile/feedback/assignedIndex.html?_token=";//员工被分配
    String url_h5_suggest_applicant_deal_done = root + "mobile/feedback/assigned/assigneddone.html?_token=";//被分配的人，列表状态
    String url_h5_suggest_search_deal = root + "mobile/feedback/assigned/search.html?_token=";//被分配搜索
    String url_h5_suggest_add = root + "mobile/feedback/apply/add.html?_token=";//员工申请反馈

    //版本日志
    String url_version_log = root + "mobile/versonInfo/versonInfo.html?urlType=3";

    //小区文化
    String url_file_upload = root__fc + "tenement/file/upload";
    //首页banner
    String url_adverts = root + "ad_img";
    /**
     * Banner-related button display endpoint on root, next to url_adverts.
     */
    String url_activity_show = root + "show_btn";
    //求助
    String url_suggest_amount = root + "suggest/getSuggestAmount";
    /**
     * Help-request endpoints share the suggest prefix on root.
     */
    String url_suggest_is_deal = root + "suggest/isHandleMan";
    String url_suggest_is_manager = root + "suggest/getPowerMan";
    String url_suggest_red_point = root + "suggest/hasDelMsg";
    //规章制度
    String url_rule_list = root + "rule/ruleList";
    /**
     * Rule detail pairs with the rule list under the same prefix.
     */
    String url_rule_detail = root + "rule/ruleDetail";
    //文化墙 -- 热门话题
    String url_kyhome_feed_feed_operation = root__fc + "kyhome/data/feedOperation";
    /**
     * Culture-wall endpoints append to root__fc, not to root.
     */
    String url_kyhome_feed_hotTopic = root__fc + "kyhome/data/hotTopic";
    String url_kyhome_feed_follow_topic = root__fc + "kyhome/data/followTopic";
    String url_kyhome_feed_thumb_up = root__fc + "kyhome/data/feedThumbUp";
    String url_kyhome_feed_hotTopic_List = root__fc + "kyhome/data/topicList";

    /**
     * Equal to root_gold itself, with no path added.
     */
    String url_gold_index = root_gold;
    String url_gold_good_list = root_gold + "goods/getList";
    String url_gold_good_detail = root_gold + "goods/getGoodsById";
    String url_gold_mine_exchange = root_gold + "goods/getMyExchange";
    String url_gold_mine_task = root_gold + "task/getMyTask";
    /**
     * Same address as url_gold_task_feedback below; both append the same task path to root_gold.
     */
    String url_gold_op_task = root_gold + "task/opMyTask";
    String url_gold_good_exchange = root_gold + "goods/exchange";
    String url_gold_user_info = root_gold + "getMyInfo";
    String url_gold_task_list = root_gold + "task/list";
    String url_gold_exchange_cancel = root_gold + "goods/cancel";
    String url_gold_task_status = root_gold + "task/myTaskStatus";
    String url_gold_feedback = root_gold + "suggest/add";
    String url_gold_task_detail = root_gold + "task/getDetail";
    /**
     * Identical to url_gold_op_task; the two names give the same string.
     */
    String url_gold_task_feedback = root_gold + "task/opMyTask";
    String url_gold_task_comment = root_gold + "task/get_comment";
    String url_gold_task_receive = root_gold + "task/receiveTask";
    String url_gold_task_praise = root_gold + "task/praise";
    String url_gold_task_comment_detail = root_gold + "task/get_child_comment";
    String url_gold_comment_add = root_gold + "task/add_comment";
    String url_gold_comment_lick = root_gold + "task/upvote";
    String url_gold_search_user = root_gold + "send/searchUsr";
    /**
     * Check-in and check-in-by-day are separate paths directly under root_gold, not under the task
     * prefix.
     */
    String url_gold_checkIn = root_gold + "checkin";
    String url_gold_message = root_gold + "message/list";
    String url_gold_checkInByDate = root_gold + "checkInByDay";
    String url_gold_mine_gold_detail = root_gold + "peoCenter/myGoldLog";


//考勤统计
    String url_attendance_tj_get_staffrecord=root__kao_tongji+"workStatis/detail/getStaffRecord";
    /**
     * Attendance statistics fields append to root__kao_tongji, so they follow that constant, not
     * root_gold.
     */
    String url_attendance_tj_get_staffdetail=root__kao_tongji+"workStatis/detail/staffDetail";
    String url_attendance_tj_get_staffrank=root__kao_tongji+"workStatis/detail/staffRank";
    String url_attendance_tj_home=root__kao_tongji+"workStatis/index";
    String url_attendance_tj_more=root__kao_tongji+"workStatis/moreRankList";
    String url_attendance_tj_search=root__kao_tongji+"workStatis/search";
    String url_attendance_tj_getdeptrend=root__kao_tongji+"workStatis/detail/getDepTrend";

    //数据统计
    String url_attendance_statistic=root+"visitor_statis/app/attendance/statistic";

    //离职云片
    String url_departure_home =root+"seprate/getPieByPro";



    /**
     * Driver service endpoints on root, using the vehicle prefix like the earlier vehicle groups.
     */
    String url_ecar_server_list =root+"vehicle/useman/list";
    String url_ecar_server_man =root+"vehicle/driver/myServiceMan";


    //云网关登陆
    String yw_url_login = "/member/login";
    /**
     * These paths begin with a slash and carry no host, so they form full addresses only after a
     * base is prefixed; a base ending in a slash would give a double slash.
     */
    String yw_url_dynamic_pwd = "/member/check_dynamic_passwd";
    String yw_url_change_passwd = "/user.php";
    String yw_url_login_pin = "/member/pin_login";
    String yw_url_login_scan = "/member/scan_login";

    //数据分析
    String url_h5_data_analysis_home = Constant.MASTER == 0 ? "https://mobilekana.company.example/v1/mobile/dashboard?is_phone=1&client_id=" :"https://mobilekana.company.example/v1/mobile/dashboard?is_phone=1&client_id=";
    /**
     * Both branches of the conditional match, so MASTER has no effect; the address ends with
     * client_id= for the caller to append.
     */
    String url_langyabang = Constant.MASTER == 0 ? "http://langyabang.company.example/mobile?client_id=" :"http://langyabang.company.example/mobile?client_id=";
    String url_h5_indicator = Constant.MASTER == 0 ? "http://mobilekana.company.example/v1/mobile/indicator?client_id=" :"http://mobilekana.company.example/v1/mobile/indicator?client_id=";
    /**
     * Same pattern as the lines around it: identical branches and a trailing client_id= parameter
     * to complete.
     */
    String url_h5_data_analysis = Constant.MASTER == 0 ? "http://datareport.company.example/v1/mobile?client_id=" :"http://datareport.company.example/v1/mobile?client_id=";
    String url_h5_income = Constant.MASTER == 0 ? "http://mobilekana.company.example/v1/mobile?client_id=" :"http://mobilekana.company.example/v1/mobile?client_id=";
    //云片详情
    String url_kyhome_add_comment=root__fc+"kyhome/data/addComment";
    /**
     * More culture-wall endpoints, all appended to root__fc with slash-free paths.
     */
    String url_kyhome_get_noticefirst=root__fc+"kyhome/data/getNoticeFirst";
    String url_kyhome_is_adminapi=root__fc+"kyhome/data/isAdminApi";
    String url_kyhome_is_noticeapi=root__fc+"kyhome/data/isNoticeApi";
    String url_kyhome_put=root__fc+"kyhome/data/put";
    String url_kyhome_set_introduce=root__fc+"kyhome/data/setIntroduce";
    String url_kyhome_get_userInfo = root__fc+"kyhome/data/getUserInfo";
    /**
     * Last of the kyhome group; it shares the prefix used by url_kyhome_put and the fields above
     * it.
     */
    String url_kyhome_data_list=root__fc+"kyhome/data/list";
}
