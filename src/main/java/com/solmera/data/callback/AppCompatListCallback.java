/*
 * Network callback for the OkHttp utility library. It logs the request URL with a timestamp, then
 * parses the response body twice: once into CompatMsgBean and once into the subclass's type
 * argument T. The bean is kept in a field so that the later onResponse can check its code. A code
 * of -100 shows a one-button dialog on the current activity; confirming it clears user data, opens
 * the login screen and exits the activity stack. onComplete(T, CompatMsgBean) is then called in
 * every case, and the disk-cache and processor hooks do nothing.
 */
package com.solmera.data.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.solmera.common.util.ActivityStack;
import com.solmera.data.R;
import com.solmera.data.log.LogDataImp;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.process.IProcess;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.widget.dialgo.DateUtil;
import com.solmera.widget.dialgo.DialogCallBack;
import com.solmera.widget.dialgo.KnDialogPlus;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class AppCompatListCallback<T> extends DataCallback<T> {

    /**
     * Written by parseNetworkResponse and read by onResponse, so it carries state between the two
     * calls; a failed parse leaves the earlier value, which is null on a new instance.
     */
    private CompatMsgBean compatMsgBean = null;

    /**
     * 网络数据解析，输出log，解析CompatMsgBean和T
     *
     * @param response
     * @param id
     * @return
     * @throws Exception
     */
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        writeLog(response.request().url().toString());
        // The body is read once into a string because an OkHttp response body can be consumed only
        // once, and both Gson parses reuse that string.
        String string = response.body().string();
        T t = null;
        // Requires an anonymous or direct subclass with a concrete class argument, such as
        // AppCompatListCallback<Foo>; a raw subclass or a generic argument like List<Foo> makes
        // these casts throw out of this method.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Class<T> aClass = (Class<T>) type.getActualTypeArguments()[0];
        try {
            compatMsgBean = (CompatMsgBean) new Gson().fromJson(string, CompatMsgBean.class);
        } catch (Throwable e) {
        }
        try {
            t = (T) new Gson().fromJson(string, aClass);
        } catch (Throwable e) {
            Log.e("AppCompatListCallback", e.toString());
        }
        return t;
    }

    /**
     * 写入文本
     *
     * @param url
     */
    private void writeLog(String url) {
        new LogDataImp().write(getLogString(url));
    }

    /**
     * 获取需要写入的文本
     *
     * @param url
     * @return
     */
    private String getLogString(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("-----------------------------\n");
        stringBuffer.append("返回时间:");
        stringBuffer.append(DateUtil.getCurrentTime_yyyy_MM_dd_HH_mm_ss());
        stringBuffer.append("\n");
        stringBuffer.append("访问url:");
        stringBuffer.append(url);
        stringBuffer.append("\n");
        stringBuffer.append("-----------------------------\n\n");
        return stringBuffer.toString();
    }

    /**
     * 不关注解析结果
     *
     * @param process
     */
    @Override
    public void init(IProcess process) {
    }

    /**
     * 不关注磁盘结果
     *
     * @param response
     */
    @Override
    public void parseDiskResponse(String response) {

    }

    /**
     * 废弃该方法，由onComplete(T data,CompatMsgBean compatMsgBean)代替
     *
     * @param data 对象
     */
    @Override
    public void onComplete(T data) {
    }

    /**
     * 继承onComplete，返回最终解析实体数据
     *
     * @param data
     * @param compatMsgBean
     */
    public abstract void onComplete(T data, CompatMsgBean compatMsgBean);

    /**
     * code为-100时提示并跳转登录页，之后回调onComplete
     *
     * @param response
     * @param id
     */
    @Override
    public void onResponse(T response, int id) {
        if (null != compatMsgBean) {
            if (compatMsgBean.getCode() == -100) {
                final Activity currentActivity = ActivityStack.getInstanse().getCurrentActivity();
                if (null != currentActivity) {
                    KnDialogPlus knDialogPlus = new KnDialogPlus();
                    // The dialog text is the bean's info field; onComplete below runs right after
                    // show and does not wait for the button.
                    Dialog dialog = knDialogPlus.showDialogSingleBtn(currentActivity, "提示", compatMsgBean.getInfo(),
                            AppCompatRepository.getString(R.string.confirm), new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            UserSharedPreferences.clearUserInfo();
                                            Intent intent = new Intent();
                                            intent.setClass(AppCompatRepository.getContext(), ActivityStack.getInstanse().getLoginClass());
                                            // CLEAR_TOP together with SINGLE_TOP brings an
                                            // existing login activity forward and clears the
                                            // activities above it, rather than starting another
                                            // copy.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            currentActivity.startActivity(intent);
                                            currentActivity.finish();
                                            ActivityStack.getInstanse().exit();
                                            break;
                                    }
                                }
                            });
                    dialog.show();
                }
            }
        }
        onComplete(response, compatMsgBean);
    }
}
