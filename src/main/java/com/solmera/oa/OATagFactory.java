package com.solmera.oa;

import android.app.Activity;
import android.net.Uri;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.datanalysis.DAShowActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.process.presentation.MoreDetailWebActivity;
import com.solmera.oa.process.presentation.SelectDeptActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OATagFactory {

    /**
     * Created eagerly; the factory has no other fields, so this one shared instance serves every
     * caller.
     */
    private static OATagFactory instance = new OATagFactory();

    private OATagFactory() {
    }

    public static OATagFactory getInstance() {
        return instance;
    }

    public void deal(Activity activity,String oaString){
        //oa://newWebView!颜色!状态栏icon颜色(一般设置white或者black)!编码后的url
        if(oaString.contains("oa")) {
            if(activity instanceof MainActivity) {
                String[] arr;
                String color,statusIconColor,nextUrl;
                if(oaString.contains("oa://newWebView")){
                    // The URL must stay percent-encoded so that a "!" inside it cannot add fields;
                    // a raw "!" makes the length differ from 4, and the command is dropped.
                    arr = oaString.split("!");
                    if(arr.length == 4 && arr[0].equals("oa://newWebView")){
                        color = arr[1];
                        statusIconColor = arr[2];
                        nextUrl = decode(arr[3]);
                        // Empty means decoding failed or the encoded field was itself empty.
                        if("".equals(nextUrl)){
                            ((MainActivity)activity).showToast("url decode 为空~");
                            return;
                        }
                        // The session goes only to the dashboard's own host, the pages it links to.
                        if(!nextUrl.contains("client_id") && "oa-data.example".equals(Uri.parse(nextUrl).getHost())) {
                            nextUrl = nextUrl + "&client_id=" + CookieSpUtil.getOaSession(activity);
                        }
                        DAShowActivity.showClass(activity,nextUrl,color,statusIconColor);
                    }
                }
            }else if(activity instanceof MessageWebViewActivity){
                String[] arr;
                // The branches test with contains, so a string that names more than one command
                // takes the first branch that matches.
                if(oaString.contains("oa://openHRConDetail")){
                    //"oa://openHRConDetail!" + "urlParam"
                    arr = oaString.split("!");
                    // Unlike newWebView, the first field only has to contain the command name, not
                    // equal it.
                    if(arr.length == 2 && arr[0].contains("oa://openHRConDetail")){
                        String nextUrl = decode(arr[1]);
                        //when user click read more ,open new page
                        MoreDetailWebActivity.showClass(activity, false,nextUrl, ((MessageWebViewActivity)activity).getStrings(R.string.title_more_node));
                    }
                }else if(oaString.contains("oa://depDateCon")){
                    arr = oaString.split("!");
                    if(arr.length == 2 && arr[0].contains("depDateCon")){
                        String nextUrl  = decode(arr[1]);
                        MoreDetailWebActivity.showClass(activity, false, nextUrl, ((MessageWebViewActivity)activity).getStrings(R.string.title_more_node));
                    }
                }else if(oaString.contains("oa://slectDep")){
                    arr = oaString.split("!");
                    if(arr.length == 2 && arr[0].contains("slectDep")){
                        String nextUrl  = decode(arr[1]);
                        // Unlike the other two commands, this one passes a fixed title string
                        // instead of a string resource.
                        SelectDeptActivity.showClass(activity, nextUrl, "选择交接内容");
                    }
                }
            }
        }
    }

    /**
     * Decodes as UTF-8, turning "+" into a space and "%XX" escapes into characters; it returns ""
     * if UTF-8 is reported as unsupported.
     */
    public String decode(String arr){
        String s = "";
        try {
            s = URLDecoder.decode(arr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }
}
