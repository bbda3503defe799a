/*
 * Opens other apps from a Context: a store details page for a package, or a package's launcher
 * activity, and swallows any failure.
 */
package com.solmera.data.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class APPUtil {
    public static void launchAppDetail(Context mc, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With no store package any handler of the link may answer; with one, only that app is
            // asked.
            if(!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // A new task is required when the Context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mc.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startApp(Context mc, String appPkg){
        try {
            Intent intent = mc.getPackageManager().getLaunchIntentForPackage(appPkg); //获取输入的包名的意图
            mc.startActivity(intent); //开启意图
        } catch (Exception e) {
        }
    }
}
