/*
 * Wraps the Getui push SDK's PushManager singleton in static helpers. initPush starts the SDK with
 * GePushService, and register hooks IntentService up to receive push data and switches push on or
 * off from the stored app setting. setTag, bindAlias and unBindAlias all key the device by the
 * same stored "userName" value. exitPush releases that alias and then stops the push service.
 */
package com.solmera.oa.service;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.shared.UserSharedPreferences;

public class PushUtils {
    public static void initPush(Context context) {
        PushManager.getInstance().initialize(context.getApplicationContext(), GePushService.class);
    }

    public static void register(Context context) {
        // 注册接收推送数据的IntentService
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), IntentService.class);
        // The saved switch is re-applied on every register call, so a push setting changed
        // elsewhere takes effect the next time register runs.
        boolean isChecked = AppSetSharedPreferences.getPushSet(context);
        if (isChecked) {
            PushManager.getInstance().turnOnPush(context);
        }else{
            PushManager.getInstance().turnOffPush(context);
        }
    }

    public static void setTag(Context context) {
        // The array holds one tag, the user name, but the loop turns any number of names into SDK
        // Tag objects.
        String[] tags=new String[1];
        tags[0]=UserSharedPreferences.getString("userName", "");
        Tag[] tagParam = new Tag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            Tag t = new Tag();
            t.setName(tags[i]);
            tagParam[i] = t;
        }

        // The third argument is the current time in milliseconds as a string, so each call passes
        // a different value.
        PushManager.getInstance().setTag(context.getApplicationContext(), tagParam, System.currentTimeMillis() + "");
    }

    public static void bindAlias(Context context){
        String alisa=UserSharedPreferences.getString("userName", "");

        PushManager.getInstance().bindAlias(context, alisa);
    }

    public static void unBindAlias(Context context){
        String alisa=UserSharedPreferences.getString("userName", "");
        PushManager.getInstance().unBindAlias(context, alisa, true);
    }

    /**
     * 退出
     */
    public static void  exitPush(Context context){
        PushManager.getInstance().unBindAlias(context.getApplicationContext(), UserSharedPreferences.getString("userName", ""), true);
        // The alias is unbound first, while the push service is still running, and only then is
        // the service stopped.
        PushManager.getInstance().stopService(context.getApplicationContext());
    }
}
