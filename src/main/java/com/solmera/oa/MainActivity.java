package com.solmera.oa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solmera.common.util.ActivityStack;
import com.solmera.common.util.PackageUtil;
import com.solmera.data.db.InterViewConfig;
import com.solmera.data.log.LogDataImp;
import com.solmera.data.model.bean.AllMessageBean;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.MessageBean;
import com.solmera.data.model.bean.PushDataBean;
import com.solmera.data.model.bean.VersionBean;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.data.util.WUtils;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.contract.InterViewConfigContract;
import com.solmera.oa.business.presentation.ECarActivity;
import com.solmera.oa.business.presentation.ECarEvaluationActivity;
import com.solmera.oa.business.presentation.ExpressActivity;
import com.solmera.oa.business.presentation.FuelRecord2Activity;
import com.solmera.oa.business.presentation.GameNumActivity;
import com.solmera.oa.business.presentation.H5ActivityActivity;
import com.solmera.oa.business.presentation.HRMTalentPoolActivity;
import com.solmera.oa.business.presentation.NoticeDetailActivity;
import com.solmera.oa.business.presentation.SuggestDealDetailActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceCalActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceDealListActivity;
import com.solmera.oa.business.presentation.auction.AuctionActivity;
import com.solmera.oa.business.presentation.auction.AuctionMineActivity;
import com.solmera.oa.business.presentation.fragment.BusinessFragment;
import com.solmera.oa.business.presentation.kpi.KpiDepartListActivity;
import com.solmera.oa.business.presentation.kpi.KpiPersonListActivity;
import com.solmera.oa.business.presentation.recruit.RecruitMainActivity;
import com.solmera.oa.business.presenter.InterViewConfigPresenter;
import com.solmera.oa.community.CommunityContract;
import com.solmera.oa.community.CommunityFragment;
import com.solmera.oa.community.CommunityPresenter;
import com.solmera.oa.datanalysis.DataAnalysisFragment;
import com.solmera.oa.datanalysis.PushShowActivity;
import com.solmera.oa.eventbus.MessageEventBus;
import com.solmera.oa.gold.presentation.GoldMainActivity;
import com.solmera.oa.gold.presentation.GoldMessageActivity;
import com.solmera.oa.gold.presentation.GoldMineDetailActivity;
import com.solmera.oa.gold.presentation.GoldMineExchangeActivity;
import com.solmera.oa.gold.presentation.GoldTaskDetailActivity;
import com.solmera.oa.message.contract.MessageListContract;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.message.presentation.fragment.MessageIIFragment;
import com.solmera.oa.message.presenter.MessageListPresenter;
import com.solmera.oa.mine.contract.CheckVersionContract;
import com.solmera.oa.mine.contract.PatchContract;
import com.solmera.oa.mine.presentation.SetActivity;
import com.solmera.oa.mine.presentation.VersionLogActivity;
import com.solmera.oa.mine.presenter.CheckVersionPresenter;
import com.solmera.oa.mine.presenter.PatchPresenter;
import com.solmera.oa.process.presentation.fragment.ProcessSuperFragment;
import com.solmera.oa.service.PushUtils;
import com.solmera.widget.dialgo.DialogCallBack;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**  
 * <p>客户端首页进入页面</p>
 */
public class MainActivity extends KnBaseParamActivity implements MessageListContract.View, CheckVersionContract.View, InterViewConfigContract.View, PatchContract.View, CommunityContract.View {

    private MessageListContract.Presenter mPresenter;
    private CheckVersionContract.Presenter mVersionPresenter;
    private InterViewConfigContract.Presenter mInterViewConfigPresenter;
    private PatchContract.Presenter mPatchPresenter;
    /**
     * Matched in onRequestPermissionsResult; other codes go to super.
     */
    private static final int REQUEST_PERMISSION = 0;
    /**
     * Assigned in onCreate to the latest instance.
     */
    public static MainActivity newInstance;
    public boolean isNewVersion = false;

    /**
     * Titles, icons and fragment classes are filled index by index in initView.
     */
    private List<String> mTextTitle = new ArrayList<>();
    private List<Integer> mDrawableSelector = new ArrayList<>();
    private List<Class> mFragmentArray = new ArrayList<>();

    //推送：指定tab和进入到的具体界面
    private int type = 0;
    private Parcelable params = null;
    /**
     * Both grants are captured in initPush before the delayed check reads them.
     */
    boolean phoneSatePermission;
    boolean sdCardWritePermission;
    private boolean isExit = false;
    private CommunityContract.Presenter mCommunityPresenter;

    /*
     * 使得返回的尾部显示（消息、流程、数据、应用、同事圈）
     * */
    protected FragmentTabHost fragmentTabHost;
    /**
     * Badge of the 同事圈 tab, cached together with noteTabView.
     */
    private TextView mViewRedPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        EventBus.getDefault().register(this);
        newInstance = this;

        // Each presenter is built with this view and hands itself back through the matching
        // set*Presenter method, which fills the m*Presenter fields; the instances are not kept
        // here.
        new MessageListPresenter(this);
        new CheckVersionPresenter(this);
        new InterViewConfigPresenter(this);
        new PatchPresenter(this);
        new CommunityPresenter(this);

        String userName = UserSharedPreferences.getString("userName", "");
        // mCommunityPresenter is assigned only through setCommunityPresenter, so this call relies
        // on the CommunityPresenter constructor above having called it back. This call sits
        // outside the try, so an exception here ends onCreate.
        mCommunityPresenter.getCommunityMsgCount(userName);
        // [start] 进行销毁，并重新初始化推送
        try {
            // Push is torn down before initPush sets it up again. A failure is only printed so
            // that startup continues.
            PushUtils.unBindAlias(getApplicationContext());
            PushUtils.exitPush(getApplicationContext());
            PushUtils.unBindAlias(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // [end] 进行销毁，并重新初始化推送
        try {
            // initView must precede processPushEvent so that the tab switches find the tab host.
            // All five steps share one try, so a throw skips the remaining ones.
            initPush();
            //初始化视图和数据
            initView();
            initData();

            initFinger();
            processPushEvent();

            new LogDataImp().update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPush() {
        PackageManager pkgManager = getPackageManager();

        sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        phoneSatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Because && binds tighter than ||, this reads as (API 23 or later and no storage
                // grant) or no phone-state grant, so a missing phone-state grant requests
                // permissions on any API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission || !phoneSatePermission) {
                    // 如果没有写sd卡权限
                    requestPermission();
                } else {
                    PushUtils.initPush(getApplicationContext());
                }

                // This runs in both branches, so when permissions were requested, register runs
                // here now and again in onRequestPermissionsResult.
                PushUtils.register(getApplicationContext());
            }
        }, 1000);

        // The alias is bound one second after the 1000 ms init/register runnable. Both are posted
        // to this thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushUtils.bindAlias(getApplicationContext());
            }
        }, 2000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces both values before routing. A missing "type" extra gives 0, which
        // does nothing.
        type = intent.getIntExtra("type", 0);
        params = intent.getParcelableExtra("params");
        processPushEvent();
    }

    /**
     * The extra keys "type" and "params" must match onNewIntent and onInitParams.
     */
    public static void showClass(Activity paramsActivity, int type, Parcelable params) {
        Intent intent = new Intent(paramsActivity, MainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("params", params);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        type = bundle.getInt("type", 0);
        params = bundle.getParcelable("params");
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
    }

    private void initView() {
        // The three lists are parallel, so entries at the same index must match. With data
        // permission the tabs are 0 消息, 1 流程, 2 数据, 3 应用, 4 同事圈; without it, 0 消息, 1 流程, 2 应用, 3
        // 同事圈. processPushEvent, setMessageReadPoint and setCommunityMsgPoint use these indexes.
        boolean permission = UserSharedPreferences.getBoolean("data_center_permission", false);
        if (permission) {
            mTextTitle.add("消息");
            mTextTitle.add("流程");
            mTextTitle.add("数据");
            mTextTitle.add("应用");
            mTextTitle.add("同事圈");

            mDrawableSelector.add(R.drawable.main_tab_message_selector);
            mDrawableSelector.add(R.drawable.main_tab_process_selector);
            mDrawableSelector.add(R.drawable.main_tab_data_selector);
            mDrawableSelector.add(R.drawable.main_tab_business_selector);
            mDrawableSelector.add(R.drawable.main_tab_community_selector);

            mFragmentArray.add(MessageIIFragment.class);
            mFragmentArray.add(ProcessSuperFragment.class);
            mFragmentArray.add(DataAnalysisFragment.class);
            mFragmentArray.add(BusinessFragment.class);
            mFragmentArray.add(CommunityFragment.class);

        } else {
            mTextTitle.add("消息");
            mTextTitle.add("流程");
            mTextTitle.add("应用");
            mTextTitle.add("同事圈");

            mDrawableSelector.add(R.drawable.main_tab_message_selector);
            mDrawableSelector.add(R.drawable.main_tab_process_selector);
            mDrawableSelector.add(R.drawable.main_tab_business_selector);
            mDrawableSelector.add(R.drawable.main_tab_community_selector);

            mFragmentArray.add(MessageIIFragment.class);
            mFragmentArray.add(ProcessSuperFragment.class);
            mFragmentArray.add(BusinessFragment.class);
            mFragmentArray.add(CommunityFragment.class);
        }

        fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.mLayoutContent);

        // The loop bound comes from mTextTitle, so the other two lists need at least as many
        // entries.
        for (int i = 0; i < mTextTitle.size(); i++) {
            // The title is the tab tag, so titles must stay unique.
            TabHost.TabSpec spec = fragmentTabHost.newTabSpec(mTextTitle.get(i)).setIndicator(getView(i));
            fragmentTabHost.addTab(spec, mFragmentArray.get(i), null);
        }

        fragmentTabHost.getTabWidget().setDividerDrawable(null);
        // The app opens on tab 1, 流程, in both layouts.
        fragmentTabHost.setCurrentTab(1);

        View mImageActivity = findViewById(R.id.mImageActivity);
        int activityPermission = UserSharedPreferences.getInt("activity_permission", 0);
        // The activity entry shows only when the preference is exactly 1; otherwise the view keeps
        // its layout visibility.
        if (activityPermission == 1) {
            mImageActivity.setVisibility(View.VISIBLE);
            mImageActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, H5ActivityActivity.class));
                }
            });
        }
    }

    private void initFinger() {
        // The fingerprint prompt appears only on API 23 or later and while the fingerprint setting
        // is off. A SecurityException from FingerprintManager is swallowed, so the prompt is just
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppSetSharedPreferences.getFingerprint(this)) {
            FingerprintManager mFingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            try {
                //判断设备是否支持指纹识别
                if (mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints()) {
                    IDialog dialog = new KnDialogPlus();
                    dialog.showDialog(MainActivity.this, "", "是否启用Touch ID指纹解锁?", getStrings(R.string.to_set), getStrings(R.string.cancel), new DialogCallBack() {
                        @Override
                        public void onClick(int what) {
                            if (what == DialogInterface.BUTTON_POSITIVE) {
                                SetActivity.showClass(MainActivity.this, true);
                            }
                        }
                    });
                }

            } catch (SecurityException ex) {
            }
        }

    }

    /**
     * Routes a push by type: most codes switch to tab 0 or open one screen, and 0 or any unlisted
     * code does nothing. It runs from onCreate and again from onNewIntent. Tab switches are
     * guarded because fragmentTabHost is null until initView has run.
     */
    private void processPushEvent() {
        switch (type) {
            case -2:
                if (fragmentTabHost != null) {
                    // Tab 2 is 数据 when data permission is granted and 应用 when it is not.
                    fragmentTabHost.setCurrentTab(2);
                }
                break;
            case 1:
                // 快递单子
                startActivity(new Intent(this, ExpressActivity.class));
                break;
            case 2:
                MessageWebViewActivity.showClass(this, params);
                break;
            case 7:
                // 车辆申请
                ECarActivity.showClass(this, params);
                break;
            case 9:
            case 13:
                if (fragmentTabHost != null) {
                    fragmentTabHost.setCurrentTab(0);
                }
                break;
            case 10:
                // 合理化建议人的审批
                SuggestDealDetailActivity.showClass(this, getStrings(R.string.title_title_anonymous_fb_detail), false, params);
                break;
            case 11:
                // 匿名审批
                SuggestDealDetailActivity.showClass(this, getStrings(R.string.title_title_anonymous_fb_detail), true, params);
                break;
            case 12:
                // instanceof is already false for null. An empty url opens PushShowActivity; a
                // null url goes to OATagFactory because "".equals(null) is false.
                if (params != null && params instanceof PushDataBean) {
                    PushDataBean item = (PushDataBean) params;
                    if ("".equals(item.getUrl())) {
                        startActivity(new Intent(this, PushShowActivity.class));
                    } else {
                        OATagFactory.getInstance().deal(this, item.getUrl());
                    }
                }
                break;
            case 14:
                //慧人才
                HRMTalentPoolActivity.showClass(this, params);
                break;
            case 16:
                if (fragmentTabHost != null) {
                    fragmentTabHost.setCurrentTab(0);
                }
                break;
            case 17:
            case 19:
                if (fragmentTabHost != null) {
                    fragmentTabHost.setCurrentTab(0);
                }
                break;
            case 22:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 41:
            case 42:
                // Without recruit permission these recruit pushes only land on tab 0.
                if (UserSharedPreferences.getBoolean("recruit_permission", false)) {
                    RecruitMainActivity.Companion.showClass(this, params,type);
                }
                else {
                    if (fragmentTabHost != null) {
                        fragmentTabHost.setCurrentTab(0);
                    }
                }
                break;
            // Case 23 falls through to 24, so both use the same kpi_manager_permission check.
            case 23:
                //绩效跟个人相关
            case 24:
                // Values 3, 4, 5 and 34 open the department list; 1, 2, the default 0 and every
                // other value fall back to tab 0.
                int permission = UserSharedPreferences.getInt("kpi_manager_permission", 0);
                switch (permission) {
                    case 1:
                    case 2:
                    default:
                        if (fragmentTabHost != null) {
                            fragmentTabHost.setCurrentTab(0);
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 34:
                        Intent intent = new Intent(this, KpiDepartListActivity.class);
                        startActivity(intent);
                        break;
                }
                break;
            case 25:
                // The same preference is read with a different split: 2, 3 and 34 open the
                // personal list, and everything else, including 4 and 5, falls back to tab 0.
                int teamMg = UserSharedPreferences.getInt("kpi_manager_permission", 0);
                switch (teamMg) {
                    case 1:
                    case 4:
                    case 5:
                    case 6:
                    default:
                        if (fragmentTabHost != null) {
                            fragmentTabHost.setCurrentTab(0);
                        }
                        break;
                    case 2:
                    case 3:
                    case 34:
                        Intent intent = new Intent(this, KpiPersonListActivity.class);
                        startActivity(intent);
                        break;
                }
                break;
            case 37:
                //车辆考评
                startActivity(new Intent(this, ECarEvaluationActivity.class));
                break;
            case 38:
                // 游戏号审批
                GameNumActivity.showClass(this, params, type);
                break;
            case 40:
                //加油记录
                startActivity(new Intent(this, FuelRecord2Activity.class));
                break;
            case 43:
            case 44:
            case 45:
            case 46:
                //工作竞价
                AuctionMineActivity.Companion.showClass(this, type);
                break;
            case 47:
            case 48:
                //工作竞价
                startActivity(new Intent(this, AuctionActivity.class));
                break;
            case 50:
            case 54:
                startActivity(new Intent(this, AttendanceCalActivity.class));
                break;
            case 52:
            case 53:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
                if (fragmentTabHost != null) {
                    fragmentTabHost.setCurrentTab(0);
                }
                break;
            case 55:
                //特殊排班线下展示审批考勤
                AttendanceDealListActivity.Companion.showClass(this, false);

                break;
            case 56:
                //系统自动排版
                AttendanceDealListActivity.Companion.showClass(this, true);

                break;
            case 66:
                NoticeDetailActivity.showClass(this, params);
                break;
            case 67:
                GoldTaskDetailActivity.Companion.showClass(this, params);
                break;
            case 68:
                //gold status
                startActivity(new Intent(this, GoldMineDetailActivity.class));

                break;
            case 69:
                //gold publish
                startActivity(new Intent(this, GoldMainActivity.class));

                break;
            case 70:
                //gold exchange publish
                startActivity(new Intent(this, GoldMineExchangeActivity.class));
                break;
            case 72:
            case 73:
            case 74:
                GoldMessageActivity.Companion.showClass(this, params);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the indicator for tab i from the parallel lists. The local mTextTitle is the view;
     * this.mTextTitle is the list.
     */
    private View getView(int i) {
        View convertView = View.inflate(this, R.layout.tab_bottom_menu, null);
        ImageView mImageIcon = (ImageView) convertView.findViewById(R.id.mImageIcon);
        TextView mTextTitle = (TextView) convertView.findViewById(com.solmera.data.R.id.mTextTitle);

        mImageIcon.setImageResource(mDrawableSelector.get(i));
        mTextTitle.setText(this.mTextTitle.get(i));
        return convertView;
    }

    private void initData() {
        // The image loader gets the stored session cookie before any data loads.
        BaseImageDownloader.setCookie(CookieSpUtil.getCookieString(this, null));
        mPresenter.getUnReadNum();
        mInterViewConfigPresenter.initInterViewConfig();
        // Version and patch checks run 1000 ms after start, each only if its presenter has been
        // set. The ignore-update time is stored before checking.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVersionPresenter != null) {
                    AppSetSharedPreferences.setIgnoreUpdateTime(MainActivity.this.getApplicationContext());
                    mVersionPresenter.checkVersion();
                }
                if (mPatchPresenter != null) {
                    mPatchPresenter.checkPatch(WUtils.getSystemVersionName(MainActivity.this));
                }

            }
        }, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Results follow the order of the request array: storage, then phone state. A
            // cancelled request gives an empty array and takes the else branch. Both branches
            // initialise and register push; only the log differs.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 权限已申请,初始化sdk
                PushUtils.initPush(getApplicationContext());
                PushUtils.register(getApplicationContext());
            } else {
                Log.e("MainActivity", "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
                        + "functions will not work");
                PushUtils.initPush(getApplicationContext());

                PushUtils.register(getApplicationContext());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the two-press exit. super.onKeyDown is not called, and false is returned
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first Back press arms isExit and shows a hint. A Timer thread clears the flag 2000 ms
     * later, and a second press within that window finishes and exits every activity on the stack.
     * Each first press creates a new Timer.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            showToast(getStrings(R.string.main_exit_tips));
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
            ActivityStack.getInstanse().exit();
        }
    }

    /**
     * 刷新消息接口
     */
    public void refreshReadPoint() {
        if (mPresenter != null) {
            mPresenter.getUnReadNum();
        }
    }

    /**
     * 设置消息小红点
     *
     * @param num int
     */
    public void setMessageReadPoint(int num) {
        if (fragmentTabHost != null) {

            // Child tab 0 is 消息 in both tab layouts.
            TextView mViewRedPoint = (TextView) fragmentTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.mTextRedPoint);
            if (mViewRedPoint != null) {
                if (num == 0) {
                    mViewRedPoint.setVisibility(View.GONE);
                } else {
                    mViewRedPoint.setVisibility(View.VISIBLE);
                    // The badge is capped, for example 150 shows "99+" and 99 shows "99". Only 0
                    // hides it.
                    String text = num > 99 ? "99+" : String.valueOf(num);
                    mViewRedPoint.setText(text);
                }
            }
        }
    }


    /**
     * 获得未读数量完成
     *
     * @param data int 未读数量
     */
    @Override
    public void processUnReadNumComplete(int data) {
        setMessageReadPoint(data);
    }

    /**
     * 获得信息消息完成
     *
     * @param data AllMessageBean 数据
     */
    @Override
    @Deprecated
    public void processAllMessageComplete(AllMessageBean data) {
    }

    @Override
    public void processUnReadComplete(MessageBean data) {
    }

    /**
     * 设置p Presenter对象
     *
     * @param presenter Presenter 数据
     */
    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * 设置版本Presenter对象
     *
     * @param presenter Presenter 数据
     */
    @Override
    public void setVersionPresenter(CheckVersionContract.Presenter presenter) {
        mVersionPresenter = presenter;
    }

    /*
     * 检测更新回调函数
     * */
    @Override
    public void processComplete(final VersionBean user) {
        // update == 2 means a new version is offered. isNewVersion is only ever set to true.
        if (user.getInfo() != null) {
            if (user.getInfo().getUpdate() == 2) {
                isNewVersion = true;
                IDialog dialog = new KnDialogPlus();
                // forced == 2 shows a dialog where either button finishes and exits the app; the
                // positive button opens the download url first.
                if (user.getInfo().getForced() == 2) {
                    dialog.showDialogNoCancel(MainActivity.this, "", getStrings(R.string.version_new), getStrings(R.string.dialog_confirm), getStrings(R
                            .string.dialog_exit), new DialogCallBack() {
                        @Override
                        public void onClick(int what) {
                            if (what == DialogInterface.BUTTON_POSITIVE) {
                                openBrowser(user.getInfo().getUrl());
                            }
                            finish();
                            ActivityStack.getInstanse().exit();
                        }
                    }).show();

                } else {
                    dialog.showDialogNoCancel(MainActivity.this, "", getStrings(R.string.version_new), getStrings(R.string.dialog_confirm), getStrings(R
                            .string.dialog_cancel), new DialogCallBack() {
                        @Override
                        public void onClick(int what) {
                            if (what == DialogInterface.BUTTON_POSITIVE) {
                                openBrowser(user.getInfo().getUrl());
                            }
                        }
                    }).show();
                }
            } else if (AppSetSharedPreferences.getAppVersionCode(this) != PackageUtil.getAppPackageInfo(this).versionCode) {
                // 转到版本更新日志
                AppSetSharedPreferences.setAppVersionCode(this, PackageUtil.getAppPackageInfo(this).versionCode);
                startActivity(new Intent(this, VersionLogActivity.class));
            }
        }
    }

    /**
     * 打开浏览器
     *
     * @param url String
     */
    private void openBrowser(String url) {
        // With no app able to handle the URI, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * EventBus 事件推送
     *
     * @param event MessageEventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventBus event) {
        // opt 0, 3 and 4 reload the first page of the message list.
        if (event.opt == 3 || event.opt == 4 || event.opt == 0) {
            mPresenter.getMessageList(false, 1);
        }
    }


    /**
     * 设置InterViewConfigPresenter对象
     *
     * @param presenter 连接Model和View
     */
    @Override
    public void setInterViewConfigPresenter(@NotNull InterViewConfigContract.Presenter presenter) {
        mInterViewConfigPresenter = presenter;
    }


    /**
     * 获取Context对象
     *
     * @return Context
     */
    @NotNull
    @Override
    public Context provideContext() {
        // The application context is returned, not the activity.
        return getApplication();
    }

    /**
     * 获取补丁包路径
     *
     * @return String
     */
    @NotNull
    @Override
    public String providePatchPath() {
        // Patches go under the app's internal files directory.
        return getFilesDir().getAbsolutePath();
    }

    /**
     * @param presenter 连接Model和View
     */
    @Override
    public void setPatchPresenter(@NotNull PatchContract.Presenter presenter) {
        mPatchPresenter = presenter;
    }


    /**
     * 设置是否等待弹框
     *
     * @param isLoading
     */
    @Override
    @Deprecated
    public void setLoading(boolean isLoading) {

    }

    @Override
    @Deprecated
    public void processInterViewConfig(InterViewConfig config) {

    }

    @Override
    @Deprecated
    public void actionInterViewComplete() {

    }

    @Override
    @Deprecated
    public void processAddressComplete(@NotNull String address) {

    }

    @Override
    @Deprecated
    public void processFailure(@NotNull String msg) {

    }

    @Override
    public void setCommunityPresenter(@NotNull CommunityContract.Presenter presenter) {
        mCommunityPresenter = presenter;
    }

    @Override
    public void processCommunityMsgComplete(@NotNull CompatMsgBean data) {
        // Integer.valueOf throws NumberFormatException when getMsg() is not a decimal integer.
        setCommunityMsgPoint(Integer.valueOf(data.getMsg()));
    }

    /**
     * 设置消息小红点
     *
     * @param num int
     */
    public void setCommunityMsgPoint(int num) {
        if (fragmentTabHost != null) {
            // The community tab view and its badge are looked up once and cached. Index 4 or 3 is
            // the 同事圈 tab only while this preference still has the value initView read.
            if (noteTabView == null) {
                boolean permission = UserSharedPreferences.getBoolean("data_center_permission", false);
                if (permission) {
                    noteTabView = fragmentTabHost.getTabWidget().getChildTabViewAt(4);
                } else {
                    noteTabView = fragmentTabHost.getTabWidget().getChildTabViewAt(3);
                }
                mViewRedPoint = (TextView) noteTabView.findViewById(R.id.mTextRedPoint);
            }

            if (mViewRedPoint != null) {
                if (num == 0) {
                    mViewRedPoint.setVisibility(View.GONE);
                } else {
                    mViewRedPoint.setVisibility(View.VISIBLE);
                    String text = num > 99 ? "99+" : String.valueOf(num);
                    mViewRedPoint.setText(text);
                }
            }
        }
    }

    View noteTabView = null;
}
