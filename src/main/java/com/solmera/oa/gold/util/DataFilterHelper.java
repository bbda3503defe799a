/*
 * Filters a shared in-memory list of user records against a typed query and passes the matches to
 * a callback. initData stores the list in a static field that every later filter call reads, so it
 * has to run first. filter builds an Android Filter: its performFiltering scans the list off the
 * main thread, and its publishResults hands the match list to the listener on the main thread.
 */
package com.solmera.oa.gold.util;

import android.content.Context;
import android.util.Log;
import android.widget.Filter;

import com.solmera.data.model.bean.gold.GoldUserBean;

import java.util.ArrayList;
import java.util.List;

public class DataFilterHelper {

    /**
     * Shared by all callers. Each search reads whatever list was stored last, and a null list
     * yields no matches.
     */
    public static List<GoldUserBean.InfoBean> suggestions = new ArrayList<>();

    public static void initData(List<GoldUserBean.InfoBean> data) {
        // Stores the caller's own list reference, so later changes to that list show up in later
        // searches.
        suggestions = data;
    }

    /**
     * 根据指定字符串过滤原数据（拼音全拼、拼音首字母、中文）
     */
    public static void filter(Context context, String query, final OnFindSuggestionsListener listener) {
        Filter suggestionFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<GoldUserBean.InfoBean> suggestionList = new ArrayList<>();
                // A null or empty query skips matching and publishes an empty list, not the whole
                // data set.
                if (!(constraint == null || constraint.length() == 0)) {
                    if (suggestions != null) {
                        Log.e("FilterResults", "suggestions.size:" + suggestions.size());
                        for (int i = 0; i < suggestions.size(); i++) {
                            GoldUserBean.InfoBean mData = suggestions.get(i);
                            // Case-insensitive tests run in order: full pinyin prefix, then
                            // pinyin-initials prefix, then the Chinese name containing the query
                            // anywhere. The else-if chain adds each record at most once. For
                            // example, query "zs" matches a record whose initials are "ZSF".
                            if (mData.getmPinYin().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                                // 匹配全拼
                                suggestionList.add(mData);
                            } else if (mData.getmSZMPinyin().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                                // 匹配拼音首字母
                                suggestionList.add(mData);
                            } else if (mData.getUSR_CN().toUpperCase().startsWith(constraint.toString().toUpperCase()) || mData.getUSR_CN().toUpperCase().contains(constraint.toString().toUpperCase())) {
                                // 匹配中文
                                suggestionList.add(mData);
                            }
                        }
                    }
                }
                Log.e("FilterResults", "suggestionList.size:" + suggestionList.size());
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestionList;
                filterResults.count = suggestionList.size();
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (listener != null) {
                    // values is always the list built in performFiltering, so the cast holds.
                    List<GoldUserBean.InfoBean> newList = (List<GoldUserBean.InfoBean>) results.values;
                    listener.onResults(newList);
                }
            }
        };
        // Returns at once; the results reach the listener later.
        suggestionFilter.filter(query);
    }


    /**
     * description  拼音搜索结果监听器
     */
    public interface OnFindSuggestionsListener {
        void onResults(List<GoldUserBean.InfoBean> suggestionResults);
    }
}
