/*
 * Sets a TextView's text and colors each case-insensitive match of a pattern built from the key
 * with one fixed foreground color; an empty key leaves the text plain.
 */
package com.solmera.widget.textview;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighLightTextView {
    /**
     * 设置临字体亮显
     *
     * @param highLightTv
     * @param key
     * @param param
     */
    public static void initHighLight(TextView highLightTv, String key, String param) {
        try {
            // TextUtils.isEmpty treats null as empty, so a null key also gives plain, uncolored
            // text.
            if (TextUtils.isEmpty(key)) {
                highLightTv.setText(param);
            } else {
                SpannableString sp = new SpannableString(param);

                Pattern p = Pattern.compile(StrUtils.replacePattern(key), Pattern.CASE_INSENSITIVE);

                Matcher m = p.matcher(sp);
                // find() walks non-overlapping matches from left to right, and each match gets its
                // own span over [start, end).
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    sp.setSpan(new ForegroundColorSpan(Color.rgb(232, 133, 13)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                highLightTv.setText(sp);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, for example a null param with a non-empty
            // key, and the view keeps its previous text.
            e.printStackTrace();
        }
    }
}
