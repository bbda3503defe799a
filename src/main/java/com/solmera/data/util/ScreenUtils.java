/*
 * Reads the display metrics of a Context's resources for sizes and dp conversion, and builds
 * coloured text for TextViews. initHighLight hands its work to HighLightTextView, while
 * initHighLightForFC turns HTML into a Spanned and marks each occurrence of the author and of
 * every topic with a ForegroundColorSpan.
 */
package com.solmera.data.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.solmera.widget.textview.HighLightTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen size, dp conversion and highlighted text.
 */
public class ScreenUtils {

    /**
     * dp to pixels at the screen's density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so adding 0.5 first rounds positive values: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Shows param with every match of key highlighted (see HighLightTextView).
     */
    public static void initHighLight(TextView textView, String key, String param) {
        HighLightTextView.initHighLight(textView, key, param);
    }

    /**
     * Shows a friends-circle post (HTML text) with the quoted author (e.g. "@A", "" for none) and
     * each topic ("#name#", topics may be null) highlighted wherever they occur.
     */
    public static void initHighLightForFC(TextView textView, String author, String html, List<String> topics) {
        // A null html becomes empty text, so the view is cleared rather than the call failing.
        Spanned text = Html.fromHtml(html == null ? "" : html);
        SpannableString sp = new SpannableString(text);
        List<String> keys = new ArrayList<>();
        if (!TextUtils.isEmpty(author)) {
            keys.add(author);
        }
        if (topics != null) {
            keys.addAll(topics);
        }
        // Keys are searched in the plain text of the Spanned, whose offsets match the
        // SpannableString; after Html.fromHtml the tags are gone, so offsets found in the raw HTML
        // would point to the wrong characters.
        String plain = text.toString();
        for (String key : keys) {
            // An empty key would match at every position without advancing start, so the loop
            // below would never end.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            int start = plain.indexOf(key);
            while (start >= 0) {
                sp.setSpan(new ForegroundColorSpan(Color.rgb(232, 133, 13)), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts after the match, so matches of one key never overlap:
                // "aa" in "aaa" colours only the first two characters, while matches of different
                // keys may overlap and each gets a span.
                start = plain.indexOf(key, start + key.length());
            }
        }
        textView.setText(sp);
    }
}
