/*
 * Receives push messages through the push SDK's service callbacks and turns each one into a system
 * notification. onReceiveMessageData sends a receipt and decodes the payload. processPush parses
 * it as JSON and routes it by its numeric type to one of deal, dealNoActionPush,
 * dealDataAnalysisPush, dealProcess or dealECarSign, which all end in showNotification. Each
 * handler opens SplashActivity when ActivityStack holds no activities, and otherwise a screen
 * chosen by the type, by permission values in UserSharedPreferences, or, for vehicle messages, by
 * whether the app is in the foreground. The remaining callbacks only log or read command results.
 */
package com.solmera.oa.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.solmera.common.util.ActivityStack;
import com.solmera.data.model.bean.ECarPushAddBean;
import com.solmera.data.model.bean.ECarPushUpdateBean;
import com.solmera.data.model.bean.ECarSignInOrOutBean;
import com.solmera.data.model.bean.PushDataBean;
import com.solmera.data.model.bean.PushProcessBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.SplashActivity;
import com.solmera.oa.business.presentation.ECarActivity;
import com.solmera.oa.business.presentation.ECarEvaluationActivity;
import com.solmera.oa.business.presentation.ExpressActivity;
import com.solmera.oa.business.presentation.FuelRecord2Activity;
import com.solmera.oa.business.presentation.GameNumActivity;
import com.solmera.oa.business.presentation.InterViewDetailActivity;
import com.solmera.oa.business.presentation.NoticeDetailActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceCalActivity;
import com.solmera.oa.business.presentation.attendance.AttendanceDealListActivity;
import com.solmera.oa.business.presentation.auction.AuctionActivity;
import com.solmera.oa.business.presentation.auction.AuctionMineActivity;
import com.solmera.oa.business.presentation.kpi.KpiDepartListActivity;
import com.solmera.oa.business.presentation.kpi.KpiPersonListActivity;
import com.solmera.oa.business.presentation.recruit.RecruitMainActivity;
import com.solmera.oa.datanalysis.DAShowActivity;
import com.solmera.oa.datanalysis.PushShowActivity;
import com.solmera.oa.eventbus.MessageEventBus;
import com.solmera.oa.eventbus.ProcessEventBus;
import com.solmera.oa.gold.presentation.GoldMainActivity;
import com.solmera.oa.gold.presentation.GoldMessageActivity;
import com.solmera.oa.gold.presentation.GoldMineDetailActivity;
import com.solmera.oa.gold.presentation.GoldMineExchangeActivity;
import com.solmera.oa.gold.presentation.GoldTaskDetailActivity;
import com.solmera.oa.investment.InvestmentActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Overrides the push SDK's intent-service callbacks. It keeps no instance state, so every message
 * is handled on its own from its payload, the shared ActivityStack and the stored preferences.
 */
public class IntentService extends GTIntentService {
    /**
     * Log tag shared by every callback and handler below.
     */
    private static final String TAG = "GetuiSdkDemo";

    /**
     * Only logs the pid of the SDK's service process; nothing is stored.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * Handles one pass-through message: it sends a receipt, logs the message identifiers, then
     * hands the decoded payload to processPush. A null payload is only logged and produces no
     * notification.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // new String(byte[]) decodes with the platform default charset, so the payload text
            // comes through intact only if the sender encoded it the same way.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            processPush(data);
        }
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    /**
     * Parses the payload into a PushDataBean and dispatches on its type. Any Throwable thrown
     * while parsing or handling is caught here and dropped, so malformed JSON ends with no
     * notification and no log line. This includes errors from dealNoActionPush, which has no catch
     * of its own.
     */
    private void processPush(String data) {
        //{"data":"","msg":"hello,777","type":11}
        try {
            Gson gson = new Gson();
            PushDataBean pushDataBean = gson.fromJson(data, PushDataBean.class);
            // Posted after a successful parse but before the null check and the switch, so
            // subscribers are told of every parsed message, including types that show nothing. A
            // parse exception skips this post.
            EventBus.getDefault().post(new MessageEventBus(3, "-1"));
            // Gson's fromJson returns null for an empty payload, so an empty body reaches this
            // check and is ignored, not dispatched.
            if (pushDataBean != null) {
                // Every type leads to one of three outcomes: a log line only, a notification to a
                // fixed screen via deal, or a notification to MainActivity via dealNoActionPush.
                // For example, {"data":"","msg":"hello,777","type":11} goes to dealNoActionPush
                // with the suggestion title and opens MainActivity, or SplashActivity if no
                // activity is alive. Types with no case, such as 15, 18 or 33, do nothing after
                // the event post.
                switch (pushDataBean.getType()) {
                    // Types -1, 3, 4, 5, 6 and 8 only write an error-level log line and show no
                    // notification.
                    case -1:
                        Log.e(TAG, "新版本升级更新");
                        break;
                    case 1:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_express_title), ExpressActivity.class);
                        break;
                    case 2:
                        // Type 2 passes the raw JSON rather than the bean, because dealProcess
                        // builds a PushProcessBean from a JSONObject.
                        dealProcess(data, pushDataBean.getType());
                        break;
                    case 3:
                        Log.e(TAG, "日程通知（未上线）");
                        break;
                    case 4:
                        Log.e(TAG, "其他通知（后台需要）");
                        break;
                    case 5:
                        Log.e(TAG, "老合同流程通知");
                        break;
                    case 6:
                        Log.e(TAG, "流程超时通知（未上线）");
                        break;
                    case 7:
                        // Type 7 needs both forms: the bean supplies the msgDetail type, and the
                        // raw string builds the vehicle bean.
                        dealECarSign(pushDataBean, data, pushDataBean.getType());
                        break;
                    case 8:
                        Log.e(TAG, "车辆-确认提醒");
                        break;
                    case 9:
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_meeting_room_title));
                        break;
                    case 10:
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_suggest_title));
                        break;
                    case 11:
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_suggest_title));
                        break;
                    case 12:
                        // Only this type takes its title from the payload itself rather than from
                        // a string resource.
                        dealDataAnalysisPush(pushDataBean, pushDataBean.getType(), pushDataBean.getTitle());
                        break;
                    case 13:
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_visit_notice));
                        break;
                    case 14:
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_talent_pool));
                        break;
                    case 16:
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_talent_pool));
                        break;
                    case 17://HR反馈面试结果
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_interview_hr_complete));
                        break;
                    case 19:
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_interview_hr_complete));
                        break;
                    case 20:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_interview_hr_complete), InterViewDetailActivity.class);
                        break;
                    case 21:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_interview_hr_complete), InterViewDetailActivity.class);
                        break;

                    // These recruitment types open RecruitMainActivity only when the stored
                    // recruit_permission flag is true. If the flag was never stored it reads as
                    // false, and the user gets a notification that opens MainActivity instead.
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
                        //招聘
                        if (UserSharedPreferences.getBoolean("recruit_permission", false)) {
                            deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_recruit_title), RecruitMainActivity.class);
                        } else {
                            dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_recruit_title));
                        }
                        break;
                    case 23://绩效
                    case 24://绩效
                        // Reads the stored KPI permission, which defaults to 0 when missing and so
                        // falls to the no-action branch. Values 3, 4, 5 and 34 open the department
                        // list.
                        int permission = UserSharedPreferences.getInt("kpi_manager_permission", 0);
                        switch (permission) {
                            case 3:
                            case 4:
                            case 5:
                            case 34:
                                deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_kpi_title), KpiDepartListActivity.class);
                                break;
                            default:
                                dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_kpi_title));
                                break;
                        }
                        break;
                    case 25://绩效
                        // Type 25 checks a different set of values, 2, 3 and 34, and opens the
                        // person list. For example, a stored 4 opens KpiDepartListActivity for
                        // types 23 and 24, but gives only a MainActivity notification for type 25.
                        int permission2 = UserSharedPreferences.getInt("kpi_manager_permission", 0);
                        switch (permission2) {
                            case 2:
                            case 3:
                            case 34:
                                deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_kpi_title), KpiPersonListActivity.class);
                                break;
                            default:
                                dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_kpi_title));
                                break;
                        }
                        break;
                    case 37:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_ecar_kpi_tips), ECarEvaluationActivity.class);
                        break;
                    case 38:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_game_num), GameNumActivity.class);
                        break;
                    case 40://填报提醒
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_fuel_record), FuelRecord2Activity.class);
                        break;
                    case 43://拍卖
                    case 44://拍卖
                    case 45://拍卖
                    case 46://拍卖
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_auction), AuctionMineActivity.class);
                        break;
                    case 47://拍卖
                    case 48://拍卖
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_auction), AuctionActivity.class);
                        break;


                    // Attendance types are split three ways: these four open the calendar, 52, 53,
                    // 57, 60, 61 and 62 open MainActivity, and 55 and 56 open the pending list.
                    case 50://考勤
                    case 54://考勤
                    case 58://考勤
                    case 59://考勤
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_attendance), AttendanceCalActivity.class);
                        break;

                    case 52://考勤
                    case 53://考勤
                    case 57://考勤
                    case 60://考勤
                    case 61://考勤
                    case 62://考勤
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_attendance));
                        break;
                    case 55://考勤
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_attendance), AttendanceDealListActivity.class);
                        break;
                    case 56://考勤
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_attendance), AttendanceDealListActivity.class);
                        break;

                    case 66:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_notice), NoticeDetailActivity.class);
                        break;
                    case 67:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_gold), GoldTaskDetailActivity.class);
                        break;
                    case 68:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_gold), GoldMineDetailActivity.class);
                        break;
                    case 69:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_gold), GoldMainActivity.class);
                        break;
                    case 70:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_gold), GoldMineExchangeActivity.class);
                        break;
                    case 71:
                        dealNoActionPush(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_gold));
                        break;
                    case 72:
                    case 73:
                    case 74:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_gold), GoldMessageActivity.class);
                        break;
                    case 83:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_investment), InvestmentActivity.class);
                        break;
                    case 84:
                        deal(pushDataBean, pushDataBean.getType(), getResources().getString(R.string.app_push_investment), InvestmentActivity.class);
                        break;
                }
            }
        } catch (Throwable e) {

        }

    }

    /**
     * Shows a notification whose tap opens mActivity, or SplashActivity when ActivityStack is
     * empty. The whole bean travels as the "params" extra, so the target screen reads the message
     * from there. Its own catch keeps a failure here from reaching processPush.
     */
    private void deal(PushDataBean pushDataBean, int type, String title, Class mActivity) {
        try {
            String content = pushDataBean.getMsg();
            // An empty activity list is taken as the app having no live screen, so the tap starts
            // from the splash screen instead of opening a deep screen directly.
            if (ActivityStack.getInstanse().activityList.size() == 0) {
                showNotification(title, content, SplashActivity.class, pushDataBean, type);
            } else {
                showNotification(title, content, mActivity, pushDataBean, type);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Routes a data-analysis push by its url. An exactly empty url opens PushShowActivity. Any
     * other value, null included, opens DAShowActivity, because "".equals(null) is false.
     */
    private void dealDataAnalysisPush(PushDataBean pushDataBean, int type, String title) {
        try {
            String content = pushDataBean.getMsg();
            if (ActivityStack.getInstanse().activityList.size() == 0) {
                showNotification(title, content, SplashActivity.class, pushDataBean, type);
            } else if ("".equals(pushDataBean.getUrl())) {
                showNotification(title, content, PushShowActivity.class, pushDataBean, type);
            } else {
                showNotification(title, content, DAShowActivity.class, pushDataBean, type);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 没有任何操作的推送
     */
    private void dealNoActionPush(PushDataBean pushDataBean, int type, String title) {
        //{"data":"","msg":"hello,777","type":11}
        String content = pushDataBean.getMsg();
        // dealNoActionPush has no try block, so an exception here, for example from a null
        // ActivityStack list, propagates to the catch in processPush.
        if (ActivityStack.getInstanse().activityList.size() == 0) {
            showNotification(title, content, SplashActivity.class, pushDataBean, type);
        } else {
            showNotification(title, content, MainActivity.class, pushDataBean, type);
        }
    }


    /**
     * Handles type 2. ProcessEventBus(11) is posted before the JSON is parsed, so subscribers are
     * notified even when parsing or building the notification fails afterwards. The title is
     * always the generic push title, and the text comes from the PushProcessBean.
     */
    private void dealProcess(String data, int type) {
        try {
            EventBus.getDefault().post(new ProcessEventBus(11));
            JSONObject jsonObject = new JSONObject(data);
            PushProcessBean item = new PushProcessBean(jsonObject);
            String title = getResources().getString(R.string.app_push_title);
            String content = item.getMsg();
            if (ActivityStack.getInstanse().activityList.size() == 0) {
                showNotification(title, content, SplashActivity.class, item, type);
            } else {
                showNotification(title, content, MessageWebViewActivity.class, item, type);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Builds the vehicle message bean whose class matches msgDetail's type. "update" and "add"
     * each have their own bean, and "signIn" and "signOut" share one. A missing msgDetail, a null
     * or unknown type, a JSON error or a failing getMsg leaves item null, and then nothing is
     * shown. content stays empty unless getMsg succeeds.
     */
    private void dealECarSign(PushDataBean pushDataBean, String data, int type) {
        Parcelable item = null;
        String title = getResources().getString(R.string.app_push_title);
        String content = "";
        try {
            // The raw string is parsed again because the vehicle beans are built from a
            // JSONObject, not from the Gson bean.
            JSONObject jsonObj = new JSONObject(data);
            PushDataBean.MsgDetail msgDetail = pushDataBean.getMsgDetail();
            // The null check on the type matters: a switch on a null String throws
            // NullPointerException.
            if (msgDetail != null && msgDetail.getType() != null) {
                switch (msgDetail.getType()) {
                    case "update":
                        item = new ECarPushUpdateBean(jsonObj);
                        try {
                            content = ((ECarPushUpdateBean) item).getMsg();
                        } catch (Throwable throwable) {
                            item = null;
                        }
                        break;
                    case "add":
                        item = new ECarPushAddBean(jsonObj);
                        try {
                            content = ((ECarPushAddBean) item).getMsg();
                        } catch (Throwable throwable) {
                            item = null;
                        }
                        break;
                    case "signIn":
                    case "signOut":
                        item = new ECarSignInOrOutBean(jsonObj);
                        try {
                            content = ((ECarSignInOrOutBean) item).getMsg();
                        } catch (Throwable throwable) {
                            item = null;
                        }
                        break;
                }
            }
        } catch (Throwable e) {
            item = null;
        }
        // There are three outcomes for a valid item: no live activity gives a notification that
        // opens the splash screen; an app in the foreground opens ECarActivity at once without any
        // notification; an app in the background gets a notification that opens ECarActivity.
        if (item != null) {
            if (ActivityStack.getInstanse().activityList.size() == 0) {
                showNotification(title, content, SplashActivity.class, item, type);
            } else if (isAppOnForeground()) {
                ECarActivity.showClass(this, item);
            } else {
                showNotification(title, content, ECarActivity.class, item, type);
            }
        }
    }

    /**
     * Posts one notification whose tap starts activity with the extras "params" (item) and "type".
     * Both the notification id and the PendingIntent request code are the push type. So a second
     * push of the same type replaces the first one while it is still shown. For example, two
     * type-43 pushes leave one notification with the newer text, while a type 43 and a type 44
     * push show side by side.
     */
    private void showNotification(String title, String content, Class activity, Parcelable item, int type) {
        NotificationManager manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker(title);
        builder.setContentTitle(title);//设置通知栏标题
        builder.setContentText(content);//设置通知栏内容
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setNumber(2);
        builder.setSmallIcon(R.mipmap.ic_launcher_ny);//设置通知栏小图标
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_ny));
        Intent intent = new Intent(this, activity);
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", item);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        // If the target activity is already in the task, CLEAR_TOP finishes the activities above
        // it, so the tap does not stack a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the push type, and PendingIntent matching ignores extras. So only
        // notifications of the same type aimed at the same activity share one PendingIntent, and
        // FLAG_UPDATE_CURRENT gives it the newest "params" and "type".
        PendingIntent pIntent = PendingIntent.getActivity(this, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);
        // DEFAULT_ALL turns on the system's default sound, vibration and lights for each
        // notification.
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // Using type as the id is what makes same-type pushes replace each other rather than pile
        // up.
        manger.notify(type, notification);
    }

    /**
     * The client id is only logged here; it is not stored or sent anywhere.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    /**
     * Online and offline changes are only logged.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    /**
     * Dispatches a command result by its action code and casts it to the matching message
     * subclass. It relies on the SDK delivering that subclass for those two codes. Results with
     * any other action are only logged.
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        // The serial number is read but not kept.
        setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // the result code is only parsed, no result is handled
        switch (Integer.valueOf(code)) {
            default:
                break;
        }
    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        feedbackCmdMsg.getAppid();
        feedbackCmdMsg.getTaskId();
        feedbackCmdMsg.getActionId();
        feedbackCmdMsg.getResult();
        feedbackCmdMsg.getTimeStamp();
        feedbackCmdMsg.getClientId();
    }

    /**
     * Reports whether a running process named exactly like the app's package has foreground
     * importance. dealECarSign uses it to open ECarActivity directly instead of posting a
     * notification.
     */
    public boolean isAppOnForeground() {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case counts as not in the foreground.
        if (appProcesses == null)
            return false;
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process whose name equals the package name counts, so a foreground process
            // with a suffixed name for this app does not make this return true.
            if (appProcess.processName.equals(packageName) && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
