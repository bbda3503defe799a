/*
 * Builds the application home screen as four grids of tiles, choosing each tile from values in
 * UserSharedPreferences and from the stored login user JSON, and opening a screen or another app
 * when a tile is tapped. onCreateView inflates the layout once, creates the three presenters and
 * registers with EventBus; later calls reuse the cached view, and onViewCreated builds the grids
 * only on that first pass. initView loads the KPI role, builds sections one to four in order, then
 * asks the presenters for the feedback permission, the feedback red point and the circle admin
 * flag. Presenter callbacks then set the feedback tile's red point or store the admin flag, and a
 * SuggestEventBus event can start the red point query again.
 */
package com.solmera.oa.business.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.model.Attendance_statistics;
import com.solmera.data.model.model.KpiRole;
import com.solmera.data.model.model.User_info;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.APPUtil;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.ApplicationGridAdapter;
import com.solmera.oa.business.contract.AttendanceStatisticContract;
import com.solmera.oa.business.contract.SuggestContract;
import com.solmera.oa.business.presentation.AttendanceHomeFinalActivity;
import com.solmera.oa.business.presentation.ContractActivity;
import com.solmera.oa.business.presentation.DepartureBossActivity;
import com.solmera.oa.business.presentation.DepartureDepartActivity;
import com.solmera.oa.business.presentation.DepartureVpActivity;
import com.solmera.oa.business.presentation.ECarActivity;
import com.solmera.oa.business.presentation.ExpressActivity;
import com.solmera.oa.business.presentation.FuelRecord2Activity;
import com.solmera.oa.business.presentation.GameNumActivity;
import com.solmera.oa.business.presentation.NoticeActivity;
import com.solmera.oa.business.presentation.PMHomeActivity;
import com.solmera.oa.business.presentation.RuleActivity;
import com.solmera.oa.business.presentation.SuggestActivity;
import com.solmera.oa.business.presentation.WeeklyHomeActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceCalActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceDealListActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceGoOutActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceLeaveActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceSignActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceTripActivity;
import com.solmera.oa.business.presentation.auction.AuctionActivity;
import com.solmera.oa.business.presentation.departmentweekly.DepartmentWeeklyHomeActivity;
import com.solmera.oa.business.presentation.friendscircle.FriendsCircleMainActivity;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleAuthContract;
import com.solmera.oa.business.presentation.friendscircle.presenter.FriendsCircleAuthPresenter;
import com.solmera.oa.business.presentation.kpi.KpiDepartListActivity;
import com.solmera.oa.business.presentation.kpi.KpiSelectionActivity;
import com.solmera.oa.business.presentation.recruit.RecruitMainActivity;
import com.solmera.oa.business.presenter.AttendanceStatisticPresenter;
import com.solmera.oa.business.presenter.SuggestPresenter;
import com.solmera.oa.eventbus.SuggestEventBus;
import com.solmera.oa.gold.presentation.GoldMainActivity;
import com.solmera.oa.investment.InvestmentListActivity;
import com.solmera.oa.mine.presentation.MineActivity;
import com.solmera.widget.dialgo.DateUtil;
import com.solmera.widget.loadingdialog.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * @描述 应用
 */
public class BusinessFragment extends KnBaseFragment implements
        SuggestContract.View, AttendanceStatisticContract.View , FriendsCircleAuthContract.View {
    /**
     * The four grids, top to bottom; each is filled by its setGridSectionN method and sized to its
     * item count by setLayoutParms.
     */
    private GridView mGridSection1, mGridSection2, mGridSection3, mGridSection4;
    protected View mLayoutGrid3;

    /**
     * Set through setSuggestPresenter while SuggestPresenter is constructed; it is null-checked
     * before use, so feedback queries are skipped if it was never set.
     */
    private SuggestContract.Presenter mPresenter;

    /**
     * Kept as a field, unlike the adapters of the other three grids, because isShowSuggestRedPoint
     * pushes updated data into it after the grid is built.
     */
    private ApplicationGridAdapter applicationGridAdpter1;

    /**
     * Stays null unless getRoles finds a kpiRole in the stored login user; the KPI tap for
     * permissions 4 and 5 falls back to the department list when it is null.
     */
    KpiRole kpiRole; //绩效角色实体

    /**
     * Receives a usage report when some attendance tiles are tapped; set through
     * setAttendanceStatisticPresenter.
     */
    private AttendanceStatisticContract.Presenter mStatisticPresenter;


    /**
     * Used once in initView to request the admin flag for the stored user name; the answer arrives
     * in getFCAuth.
     */
    FriendsCircleAuthContract.Presenter mFCPresenter; //好友圈权限接口

    /**
     * True until onCreateView runs a second time on the same instance; onViewCreated builds the
     * grids only while it is true, so the item lists are never filled twice.
     */
    private boolean isFirst = true;

    /**
     * Cached so that recreating the fragment's view reuses the grids already built instead of
     * inflating and filling them again.
     */
    private View rootView; //根view

    /**
     * Backing lists for the four grids in display order; click listeners look up the tapped item
     * by position here, so each list must hold exactly what its adapter shows.
     */
    private List<ApplicationGridAdapter.ApplicationGridData> applicationGridDatas2 = new ArrayList<>();
    private List<ApplicationGridAdapter.ApplicationGridData> applicationGridDatas1 = new ArrayList<>();
    private List<ApplicationGridAdapter.ApplicationGridData> applicationGridDatas3 = new ArrayList<>();
    private List<ApplicationGridAdapter.ApplicationGridData> applicationGridDatas4 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when nothing is cached means presenters are created and EventBus
        // registration happens once per fragment instance; EventBus rejects registering the same
        // subscriber twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_business, container, false);

            // presenters register themselves through the view's setters
            new SuggestPresenter(this);
            new AttendanceStatisticPresenter(this);
            new FriendsCircleAuthPresenter(this);

            EventBus.getDefault().register(this);
        } else {
            // The cached view already holds its grids, so onViewCreated must not rebuild them.
            isFirst = false;
        }

        // A view that still has a parent cannot be attached to a new container, so the cached root
        // is detached from its previous one first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only for a freshly inflated root. Any exception from the event calls or initView is
        // printed and swallowed, leaving the screen built up to the step that failed.
        if (isFirst) {
            try {
                mActivity.logEventFireBaseNormal("页面浏览", "", "应用主页");
                mActivity.tencentEvent("PageView", "应用主页");
                initView(view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Order matters: getRoles fills kpiRole before any KPI tile can be tapped, and the red point
     * query runs after section 1 already holds the feedback tile it looks for.
     */
    private void initView(View view) {

        mToolbar.setBackgroundColor(mActivity.getResources().getColor(R.color.color_solmera));
        getRoles();

        mToolbar.dismissBackView();
        setTitle(getStrings(R.string.title_business));
        setRightImage(getResources().getDrawable(R.drawable.ic_mine_white));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MineActivity.class));
            }
        });

        mGridSection1 = (GridView) view.findViewById(R.id.mGridSection1);
        mGridSection2 = (GridView) view.findViewById(R.id.mGridSection2);
        mGridSection3 = (GridView) view.findViewById(R.id.mGridSection3);
        mGridSection4 = (GridView) view.findViewById(R.id.mGridSection4);
        mLayoutGrid3 = view.findViewById(R.id.mLayoutGrid3);

        // Sections are built in display order, and each appends to its own list field, so running
        // these calls again on the same instance would duplicate every tile.
        setGridSection1();
        setGridSection2();
        setGridSection3();
        setGridSection4();

        // Both presenter fields were set when the presenters were constructed in onCreateView; the
        // null checks only skip the requests if that did not happen.
        if (mPresenter != null) {
            mPresenter.getSuggestPermission();
            mPresenter.isShowRedSuggest();
        }
        if(mFCPresenter != null){
            // When no user name is stored, the empty default is passed to the presenter as it is.
            String userName =  UserSharedPreferences.getString("userName","");
            mFCPresenter.getFCircleAuth(userName);
        }
    }

    /**
     * Builds the top grid from two parallel lists, where item i pairs titles[i] with resIds[i], so
     * both must grow in step. Example: with contract permission, game number permission 1 and both
     * weekly report rights, the grid holds rules, contracts, feedback, projects, notice, game
     * number, staff weekly, department weekly and investment: nine tiles in three rows.
     */
    private void setGridSection1() {
        List<String> itemTitles1 = new ArrayList<>();
        List<Integer> resIds1 = new ArrayList<>();
        // The contract tile sits between rules and feedback only when contract_permissions is
        // true; otherwise the same three tiles appear without it.
        if (UserSharedPreferences.getBoolean("contract_permissions", false)) {//是否有合同库权限
            itemTitles1.add(getStrings(R.string.business_title_1_5));
            itemTitles1.add(getStrings(R.string.business_title_1_6));
            itemTitles1.add(getStrings(R.string.business_title_1_7));
            itemTitles1.add(getStrings(R.string.business_title_1_3));
            resIds1.add(R.drawable.ic_business_5);
            resIds1.add(R.drawable.ic_business_6);
            resIds1.add(R.drawable.ic_business_screct);
            resIds1.add(R.drawable.ic_business_3);
        } else {
            //应用  1
            itemTitles1.add(getStrings(R.string.business_title_1_5));
            itemTitles1.add(getStrings(R.string.business_title_1_7));
            itemTitles1.add(getStrings(R.string.business_title_1_3));
            resIds1.add(R.drawable.ic_business_5);
            resIds1.add(R.drawable.ic_business_screct);
            resIds1.add(R.drawable.ic_business_3);
        }

        // 公告 (its click branch below)
        itemTitles1.add(getStrings(R.string.business_title_1_8));
        resIds1.add(R.drawable.ic_message_notice);

        // The game number tile needs the stored value to be exactly 1; the default 0 or any other
        // value hides it.
        if (UserSharedPreferences.getInt("game_num_permission", 0) == 1) {
            itemTitles1.add(getStrings(R.string.business_title_1_12));
            resIds1.add(R.drawable.ic_business_game_num);
        }

        // 员工周报
        if(getAdminAuth()) {
            itemTitles1.add(getStrings(R.string.business_title_1_16));
            resIds1.add(R.drawable.ic_business_weekly);
        }

        // 部门周报
        if (getDepartmentAdminAuth()) {
            itemTitles1.add(getStrings(R.string.business_title_1_17));
            resIds1.add(R.drawable.ic_business_dep_weekly);
        }


        // 投资管理
        itemTitles1.add(getStrings(R.string.business_title_1_18));
        resIds1.add(R.drawable.ic_investment);

        // Loops over resIds, so a title without a matching icon would be dropped; the branches
        // above always add titles and icons in pairs.
        for (int i = 0; i < resIds1.size(); i++) {
            applicationGridDatas1.add(new ApplicationGridAdapter.ApplicationGridData(itemTitles1.get(i), resIds1.get(i)));
        }
        applicationGridAdpter1 = new ApplicationGridAdapter(mActivity);
        applicationGridAdpter1.addDatas(applicationGridDatas1);
        mGridSection1.setAdapter(applicationGridAdpter1);

        setLayoutParms(resIds1.size(), mGridSection1);

        // A tap is resolved by comparing the item's title with each string resource, so tile order
        // can change without touching this listener, but titles within one grid must stay
        // distinct.
        mGridSection1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_1))) {// 日程
                    toast(getStrings(R.string.business_develop_ing));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "日程");
                } else if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_3))) {// 项目管理
                    startActivity(new Intent(mActivity, PMHomeActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "项目管理");
                } else if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_5))) {// 制度
                    startActivity(new Intent(mActivity, RuleActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "制度");
                } else if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_6))) {// 合同
                    startActivity(new Intent(mActivity, ContractActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "合同库");
                } else if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_7))) {// 匿名反馈
                    startActivity(new Intent(mActivity, SuggestActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "匿名反馈");
                } else if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_8))) {// 公告
                    startActivity(new Intent(mActivity, NoticeActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "公告");
                } else if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_12))) {

                    startActivity(new Intent(mActivity, GameNumActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "游戏版号");

                } else if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_16))) {// 周报管理

                    startActivity(new Intent(mActivity, WeeklyHomeActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "周报管理");

                } else if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_17))) {// 部门周报

                    startActivity(new Intent(mActivity, DepartmentWeeklyHomeActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "部门周报");


                } else if (applicationGridDatas1.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_18))) {// 投资管理

                    startActivity(new Intent(mActivity, InvestmentListActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "投资管理");


                }
            }
        });

    }

    /**
     * 是否有普通周报管理员权限
     */
    private boolean getAdminAuth(){
        // Parses the stored login user JSON on each call and returns true only when
        // special_priv.work_report.is_has_view_pri is 1; an empty string, any null level or a
        // parse exception gives false.
        try {
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO,"");
            if(!TextUtils.isEmpty(us)){
                User_info uu = GsonSingle.stringToObject(us,User_info.class);
                if(uu!=null){
                    if(uu.special_priv!=null){
                        if(uu.special_priv.work_report!=null){
                            if(uu.special_priv.work_report.is_has_view_pri==1){
                                return true;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有部门周报管理员权限
     */
    private boolean getDepartmentAdminAuth(){
        // Same lookup as getAdminAuth but on special_priv.dep_work_report, so the staff and
        // department weekly tiles are granted independently.
        try {
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO,"");
            if(!TextUtils.isEmpty(us)){
                User_info uu = GsonSingle.stringToObject(us,User_info.class);
                if(uu!=null){
                    if(uu.special_priv!=null){
                        if(uu.special_priv.dep_work_report!=null){
                            if(uu.special_priv.dep_work_report.is_has_view_pri==1){
                                return true;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private void setGridSection2() {
        List<String> itemTitles2 = new ArrayList<>();
        List<Integer> resIds2 = new ArrayList<>();

        // With the empty default, a user with no stored identity gets no vehicle tile.
        String userIdentity = UserSharedPreferences.getString("userIdentity", "");
        // The four identity cases fall through to one body, so each of them adds the vehicle tile
        // as item 0; any other value adds nothing.
        switch (userIdentity) {
            case "useman":

            case "driver":

            case "drivermanager":

            case "manager":
                itemTitles2.add(getStrings(R.string.business_title_2_1)); // 车辆预约
                resIds2.add(R.drawable.ic_business_7);
                break;
        }

        //拍卖系统
        itemTitles2.add(getStrings(R.string.business_title_auction));

        itemTitles2.add(getStrings(R.string.business_title_2_3)); // 订餐
        itemTitles2.add(getStrings(R.string.business_title_2_4)); // 快递
        itemTitles2.add(getStrings(R.string.business_title_gold)); // 金币
        itemTitles2.add(getStrings(R.string.business_title_cr)); // 公司圈: its click branch below was never given an item


        resIds2.add(R.drawable.ic_business_auction);
        resIds2.add(R.drawable.ic_business_9);
        resIds2.add(R.drawable.ic_business_10);
        resIds2.add(R.drawable.ic_business_gold);
        resIds2.add(R.drawable.ic_business_cr);

        // Drivers and driver managers also get the fuel record tile last. Example: identity
        // "driver" gives vehicle, auction, meal, express, gold, circle and fuel, seven tiles in
        // two rows; identity "" gives five tiles, still two rows.
        if (userIdentity.equals("driver") || userIdentity.equals("drivermanager")) {
            itemTitles2.add(getStrings(R.string.business_title_1_15)); // 油费记录
            resIds2.add(R.drawable.ic_business_15);
        }

        for (int i = 0; i < resIds2.size(); i++) {
            // Only the vehicle tile is built with the extra ic_ecar drawable as a third argument.
            if (itemTitles2.get(i).equals(getStrings(R.string.business_title_2_1))) {
                applicationGridDatas2.add(new ApplicationGridAdapter.ApplicationGridData(itemTitles2.get(i), resIds2.get(i), R.drawable.ic_ecar));
            } else {
                applicationGridDatas2.add(new ApplicationGridAdapter.ApplicationGridData(itemTitles2.get(i), resIds2.get(i)));
            }
        }
        ApplicationGridAdapter applicationGridAdpter2 = new ApplicationGridAdapter(getActivity());
        applicationGridAdpter2.addDatas(applicationGridDatas2);
        mGridSection2.setAdapter(applicationGridAdpter2);

        setLayoutParms(resIds2.size(), mGridSection2);

        mGridSection2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_2_1))) {// 车辆

                    startActivity(new Intent(mActivity, ECarActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "eCar");
                } else if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_2_2))) {// 物品
                    toast(getStrings(R.string.business_develop_ing));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "物品管理");
                } else if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_2_3))) {//订餐
                    mActivity.tencentEvent("ButtonClick", "应用主页", "订餐");
                    // getLaunchIntentForPackage returns null when the package is not installed;
                    // starting a null intent throws, and the catch then shows the message and
                    // opens that package's detail page through APPUtil.
                    try {
                        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.meican.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "没有安装美餐app，请前往安装", Toast.LENGTH_LONG).show();
                        APPUtil.launchAppDetail(mActivity, "com.meican.android", "");
                    }
                } else if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_2_4))) {//快递
                    mActivity.tencentEvent("ButtonClick", "应用主页", "快递");
                    startActivity(new Intent(mActivity, ExpressActivity.class));
                } else if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_2_5))) {// 租房
                    mActivity.tencentEvent("ButtonClick", "应用主页", "租房");
                    toast(getStrings(R.string.business_develop_ing));
                } else if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_2_6))) {// 家具维修
                    mActivity.tencentEvent("ButtonClick", "应用主页", "家具维修");
                    toast(getStrings(R.string.business_develop_ing));
                } else if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_auction))) {// 拍卖系统
                    startActivity(new Intent(mActivity, AuctionActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "拍卖系统");
                } else if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_1_15))) {// 油费记录

                    startActivity(new Intent(mActivity, FuelRecord2Activity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "油费记录");

                } else if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_gold))) {// 金币系统
                    startActivity(new Intent(mActivity, GoldMainActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "金币系统");

                } else if (applicationGridDatas2.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_cr))) {// 圈子
                    startActivity(new Intent(mActivity, FriendsCircleMainActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "公司圈");

                }
            }
        });

    }

    /**
     * Builds the management grid from three independent permissions and hides the grid when none
     * of them grants a tile.
     */
    private void setGridSection3() {
        List<String> itemTitles = new ArrayList<>();
        List<Integer> resIds = new ArrayList<>();
        // Read once and captured by the click listener, so a later change to the stored value does
        // not affect taps until the grid is built again.
        final int permission = UserSharedPreferences.getInt("kpi_manager_permission", 0);
        // The KPI entry is hidden for 1, which the login gives a user without KPI access, and for
        // the default 0 used when the key is absent.
        if (permission != 0 && permission != 1) {
            itemTitles.add(getStrings(R.string.business_title_1_13));
            resIds.add(R.drawable.ic_business_kpi);
        }


        if (UserSharedPreferences.getBoolean("recruit_permission", false)) {//是否有招聘权限
            itemTitles.add(getStrings(R.string.business_title_3_5));
            resIds.add(R.drawable.ic_business_interview);
        }

        // Shown for any stored value other than 0 and 8; unlike the KPI value, the click handler
        // reads this one again at tap time.
        if (UserSharedPreferences.getInt("departure_permission", 0) != 0
                && UserSharedPreferences.getInt("departure_permission", 0) != 8) {
            itemTitles.add(getStrings(R.string.business_title_3_2));
            resIds.add(R.drawable.ic_business_depart);
        }

        // Only the grid is set to GONE; no adapter or listener is created in this case.
        if (itemTitles.size() == 0) {
            mGridSection3.setVisibility(View.GONE);
        } else {

            for (int i = 0; i < resIds.size(); i++) {
                applicationGridDatas3.add(new ApplicationGridAdapter.ApplicationGridData(itemTitles.get(i), resIds.get(i)));
            }

            final ApplicationGridAdapter applicationGridAdpter3 = new ApplicationGridAdapter(getActivity());
            applicationGridAdpter3.addDatas(applicationGridDatas3);
            mGridSection3.setAdapter(applicationGridAdpter3);

            setLayoutParms(resIds.size(), mGridSection3);

            mGridSection3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (applicationGridDatas3.get(position).getTitle()
                            .equals(getStrings(R.string.business_title_3_2))) { // 入离职
                        mActivity.tencentEvent("ButtonClick", "应用主页", "离职率");
                        // Values 1 and 3 open the boss view; 2, 5 and 7 the VP view; 4 and 6 the
                        // department view; 8 and any other value only show the no-permission
                        // message.
                        switch (UserSharedPreferences.getInt("departure_permission", 0)){
                            case 1:
                            case 3:
                                startActivity(new Intent(mActivity, DepartureBossActivity.class));
                                break;
                            case 2:
                            case 5:
                            case 7:
                                startActivity(new Intent(mActivity, DepartureVpActivity.class));
                            	
                                break;
                            case 4:
                            case 6:
                                startActivity(new Intent(mActivity, DepartureDepartActivity.class));
                            	
                                break;
                            case 8:
                                toast(getStrings(R.string.business_no_permission));
                                break;
                            default:
                                toast(getStrings(R.string.business_no_permission));
                        }
                    }else if (applicationGridDatas3.get(position).getTitle()
                            .equals(getStrings(R.string.business_title_3_3))) {// 人员信息
                        startActivity(new Intent(mActivity, AttendanceCalActivity.class));
                        mActivity.tencentEvent("ButtonClick", "应用主页", "人员信息");
                    } else if (applicationGridDatas3.get(position).getTitle()
                            .equals(getStrings(R.string.business_title_3_5))) {// 招聘

                        startActivity(new Intent(mActivity, RecruitMainActivity.class));
                        mActivity.tencentEvent("ButtonClick", "应用主页", "招聘管理");

                    } else if (applicationGridDatas3.get(position).getTitle()
                            .equals(getStrings(R.string.business_title_1_13))) {// 绩效
                        mActivity.tencentEvent("ButtonClick", "应用主页", "绩效管理");
                        // Values 2, 3 and 34 open the selection screen and 4 and 5 decide by
                        // kpiRole; a value with no case here leaves the tap with only the event
                        // logged.
                        switch (permission) {
                            case 1:

                                toast(getStrings(R.string.business_develop_ing));

                                break;
                            case 2:
                            case 3:
                            case 34:
                                startActivity(new Intent(mActivity, KpiSelectionActivity.class));

                                break;
                            case 4:
                            case 5:
                                // The selection screen is opened only when the user is VP together
                                // with staff manager or supervisor. Otherwise the department list
                                // is opened, as it is when kpiRole is null.
                                if (kpiRole != null && ((kpiRole.vp && kpiRole.staff_manager) || (kpiRole.vp && kpiRole.supervisor))) {
                                    startActivity(new Intent(mActivity, KpiSelectionActivity.class));
                                } else {
                                    startActivity(new Intent(mActivity, KpiDepartListActivity.class));
                                }


                                break;
                        }
                    }
                }
            });
        }
    }

    private void getRoles() {
        // Copies kpiRole from the stored login user when present; on an empty string, a null level
        // or a parse error kpiRole keeps its previous value, which is null on the first call.
        try {
            String s = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(s)) {
                User_info uu = GsonSingle.stringToObject(s, User_info.class);
                if (uu != null) {
                    if (uu.special_priv != null) {
                        if (uu.special_priv.kpiRole != null) {
                            kpiRole = uu.special_priv.kpiRole;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the attendance grid: five tiles for every user, approval tiles chosen by
     * attendance_permission_ii, and a statistics tile decided by the stored login user.
     */
    private void setGridSection4() {
        List<String> itemTitles = new ArrayList<>();
        List<Integer> resIds = new ArrayList<>();

        // The default 1 gives only the five base tiles; 2 adds approval, 3 adds HR approval and 4
        // adds both. Example: value 4 with is_has_pri 1 gives eight tiles, 8 / 4 = 2 rows.
        int attendancePermission = UserSharedPreferences.getInt("attendance_permission_ii", 1);

        itemTitles.add(getStrings(R.string.business_title_4_1));// 考勤月历
        resIds.add(R.drawable.ic_home_business_calendar);
        itemTitles.add(getStrings(R.string.business_title_4_2));// 考勤打卡
        resIds.add(R.drawable.ic_home_business_sign);
        itemTitles.add(getStrings(R.string.business_title_4_3));// 请假申请
        resIds.add(R.drawable.ic_home_business_leave);
        itemTitles.add(getStrings(R.string.business_title_4_4));// 外出申请
        resIds.add(R.drawable.ic_home_business_go_out);
        itemTitles.add(getStrings(R.string.business_title_4_6));// 出差申请
        resIds.add(R.drawable.ic_home_business_trip);
        if (attendancePermission == 2 || attendancePermission == 4) {
            // 考勤审批
            itemTitles.add(getStrings(R.string.business_title_4_5));
            resIds.add(R.drawable.ic_home_business_deal);
        }
        if (attendancePermission == 3 || attendancePermission == 4) {
            // hr 考勤审批
            itemTitles.add(getStrings(R.string.business_title_4_7));
            resIds.add(R.drawable.ic_home_business_hr_deal);
        }

        // A parse failure here only skips the statistics tile; the tiles added before it remain.
        try {
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(us)) {
                User_info uu = GsonSingle.stringToObject(us, User_info.class);
                if (uu != null) {
                    if (uu.special_priv != null) {
                        if (uu.special_priv.attendance_statistics != null) {
                            Attendance_statistics attendance_statistics = uu.special_priv.attendance_statistics;
                            // The statistics tile needs
                            // special_priv.attendance_statistics.is_has_pri to be exactly 1, and
                            // it reuses the calendar icon.
                            int is_has_pri = attendance_statistics.is_has_pri;
                            if (is_has_pri == 1) {
                                itemTitles.add(getStrings(R.string.business_title_3_1));// 查看统计
                                resIds.add(R.drawable.ic_home_business_calendar);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < resIds.size(); i++) {
            applicationGridDatas4.add(new ApplicationGridAdapter.ApplicationGridData(itemTitles.get(i), resIds.get(i)));
        }

        ApplicationGridAdapter applicationGridAdpter4 = new ApplicationGridAdapter(getActivity());
        applicationGridAdpter4.addDatas(applicationGridDatas4);
        mGridSection4.setAdapter(applicationGridAdpter4);

        setLayoutParms(resIds.size(), mGridSection4);


        mGridSection4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on calendar, sign-in, leave, going-out and trip are also reported through
                // mStatisticPresenter under the tile's name; approval and statistics taps are not.
                if (applicationGridDatas4.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_4_1))) {// 考勤月历
                    if (mStatisticPresenter != null) {
                        mStatisticPresenter.statistic("考勤月历");
                    }
                    startActivity(new Intent(mActivity, AttendanceCalActivity.class));
                    mActivity.tencentEvent("ButtonClick", "应用主页", "考勤月历");
                } else if (applicationGridDatas4.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_4_2))) {// 考勤打卡
                    mActivity.tencentEvent("ButtonClick", "应用主页", "考勤打卡");
                    startActivity(new Intent(mActivity, AttendanceSignActivity.class));
                    if (mStatisticPresenter != null) {
                        mStatisticPresenter.statistic("考勤打卡");
                    }

                } else if (applicationGridDatas4.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_4_3))) {// 请假申请
                    mActivity.tencentEvent("ButtonClick", "应用主页", "请假申请");
                    // Leave, going-out and trip screens are opened through each activity's
                    // companion showClass with the current time rather than a plain intent.
                    AttendanceLeaveActivity.Companion.showClass(mActivity, DateUtil.getCurrentTime());
                    if (mStatisticPresenter != null) {
                        mStatisticPresenter.statistic("请假申请");
                    }
                } else if (applicationGridDatas4.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_4_4))) {// 外出申请
                    mActivity.tencentEvent("ButtonClick", "应用主页", "外出申请");
                    AttendanceGoOutActivity.Companion.showClass(mActivity, DateUtil.getCurrentTime(), "");
                    if (mStatisticPresenter != null) {
                        mStatisticPresenter.statistic("外出申请");
                    }
                } else if (applicationGridDatas4.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_4_5))) {// 考勤审批
                    mActivity.tencentEvent("ButtonClick", "应用主页", "考勤审批");
                    // Both approval tiles open the same list activity; the boolean argument is
                    // false here and true for the HR tile.
                    AttendanceDealListActivity.Companion.showClass(mActivity, false);
                } else if (applicationGridDatas4.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_4_6))) {// 出差申请
                    mActivity.tencentEvent("ButtonClick", "应用主页", "出差申请");

                    AttendanceTripActivity.Companion.showClass(mActivity, DateUtil.getCurrentTime());
                    if (mStatisticPresenter != null) {
                        mStatisticPresenter.statistic("出差申请");
                    }
                } else if (applicationGridDatas4.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_4_7))) {// hr 考勤审批
                    mActivity.tencentEvent("ButtonClick", "应用主页", "HR考勤审批");
                    AttendanceDealListActivity.Companion.showClass(mActivity, true);
                } else if (applicationGridDatas4.get(position).getTitle()
                        .equals(getStrings(R.string.business_title_3_1))) {// 查看统计
                    mActivity.tencentEvent("ButtonClick", "应用主页", "考勤统计");

                    startActivity(new Intent(mActivity, AttendanceHomeFinalActivity.class));

                }
            }
        });
    }


    /**
     * Sets the grid height to whole rows of four 86dp cells so every item fits. Rows are asd / 4
     * rounded up: 9 items give 2 + 1 = 3 rows, a height of 3 × 86dp in pixels; 0 items give height
     * 0.
     */
    public void setLayoutParms(int asd, GridView gv) {
        int HEIGHT = UIHelper.dip2px(mActivity, 86);
        int mnumColumus = 4;
        int lascalHe = asd / mnumColumus + ((asd % mnumColumus > 0) ? 1 : 0);

        int mnumHe = HEIGHT * lascalHe;

        // The cast requires the grid's parent to be a LinearLayout; any other layout params type
        // throws ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gv.getLayoutParams();

        // Assigning only when the height differs avoids a redundant layout request for an
        // unchanged grid.
        if (linearParams.height != mnumHe) {
            linearParams.height = mnumHe;
            gv.setLayoutParams(linearParams);
        }

    }

    @Override
    public void setSuggestPresenter(SuggestContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setAttendanceStatisticPresenter(@NotNull AttendanceStatisticContract.Presenter presenter) {
        mStatisticPresenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public void isShowSuggestRedPoint(boolean isShow) {
        // Replaces the feedback tile with a new item carrying the red point flag, then hands the
        // whole list to the adapter. If there is no feedback tile, or section 1 is not built and
        // the list is empty, the index is -1 and nothing happens, so the adapter is never touched
        // before it exists.
        if (getSuggestIndex() != -1) {
            ApplicationGridAdapter.ApplicationGridData data = new ApplicationGridAdapter.ApplicationGridData(getStrings(R.string.business_title_1_7), R.drawable.ic_business_screct);
            data.setRedPoint(isShow);
            applicationGridDatas1.set(getSuggestIndex(), data);
            applicationGridAdpter1.upateDatas(applicationGridDatas1);
        }
    }

    private int getSuggestIndex() {
        // Linear search by title that returns the first match; isShowSuggestRedPoint calls it
        // twice per update.
        for (int i = 0; i < applicationGridDatas1.size(); i++) {
            if (applicationGridDatas1.get(i).getTitle().equals(getStrings(R.string.business_title_1_7))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setPresenter(FriendsCircleAuthContract.Presenter presenter) {
        this.mFCPresenter = presenter;
    }

    @Override
    public void getFCAuth(FCircleAdminBean data){
        // Stores is_fc_admin as true only when info.isadmin equals "1"; "1".equals treats a null
        // isadmin as false, while a null data or info leaves any earlier stored value unchanged.
        if(data!=null){
            if(data.info!=null){
                UserSharedPreferences.saveBoolean("is_fc_admin", "1".equals(data.info.isadmin));
            }
        }

    }

    @Override
    public void processFailure(String err) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens once per instance in onCreateView, so unregistering in onDestroy
        // rather than onDestroyView matches the lifetime of the cached root view.
        EventBus.getDefault().unregister(this);
    }

    //事件接收 [开始]
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuggestEventBus event) {

        // Only events with opt 21 start a new red point query; ThreadMode.MAIN delivers the event
        // on the main thread.
        if (event.opt == 21 && mPresenter != null) {
            mPresenter.isShowRedSuggest();
        }

    }
    //事件接收 [结束]


    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the status bar colour is set again when the user returns
        // from any screen opened here.
        mActivity.setStatusBar("#FF7B40");
    }
}
