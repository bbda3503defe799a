/*
 * Shows toasts through one shared Toast so that a new message replaces the visible one instead of
 * queueing behind it.
 */
package com.solmera.data.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast封装类
 */
public class ToastUtil {
	private static Toast intance; 
	private static long showTime = 0;
	/**
	 * 显示Toast
	 * @param context
	 * @param txt
	 * @param duration
	 */
	public static void showToast(Context context,String txt,int duration) {
		try {
			if (intance == null) {
				intance = Toast.makeText(context, txt, duration);
			} else {
				// Cancelling first removes the old toast at once.
				intance.cancel();
				intance = Toast.makeText(context, txt, duration);
				intance.setDuration(duration);
				intance.setText(txt);
			}
			intance.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 3秒内显示一次
	 * @param context
	 * @param txt
	 * @param duration
	 */
	public static void showToast3M(Context context,String txt,int duration) {
		// showTime starts at 0, so the first call always shows; later calls within 3000 ms are
		// dropped, not delayed.
		if(showTime+3000<=System.currentTimeMillis()){
			showTime = System.currentTimeMillis();
			showToast(context, txt, duration);
		}
	}

}
