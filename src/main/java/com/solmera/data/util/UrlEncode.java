/*
 * URL-encodes and decodes text as UTF-8, returning "" for empty input or any failure.
 */
package com.solmera.data.util;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlEncode {

	public static String encode(String data) {
		String s = "";
		if (TextUtils.isEmpty(data))
			return s;
		try {
			s = URLEncoder.encode(data, "UTF-8");
		} catch (Throwable e) {
		}
		return s;
	}
	
	public static String decode(String data) {
		String s = "";
		if (TextUtils.isEmpty(data))
			return s;
		try {
			s = URLDecoder.decode(data, "UTF-8");
		} catch (Throwable e) {
		}
		return s;
	}

}
