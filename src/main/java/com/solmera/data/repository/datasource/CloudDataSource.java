/*
 * Sends one HTTP request through OkHttpUtils and delivers the outcome to a DataCallback. The
 * method code from AppCompatRepository picks the verb, the IProcess is handed to the callback
 * before sending, and a text log entry is written after the request is started. Any exception
 * while building or starting the request is routed to the callback's error path.
 */
package com.solmera.data.repository.datasource;

import com.solmera.common.util.NetUtil;
import com.solmera.data.callback.DataCallback;
import com.solmera.data.log.ILogData;
import com.solmera.data.log.LogDataImp;
import com.solmera.data.process.IProcess;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.widget.dialgo.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class CloudDataSource implements DataSource {

    private final int type;
    private final IProcess mProcessResponse;
    private final String url;
    private final ILogData logData;

    public CloudDataSource(String url, IProcess processResponse, int type) {
        this.mProcessResponse = processResponse;
        this.url = url;
        this.type = type;

        logData = new LogDataImp();
    }

    @Override
    public void execute(DataCallback dataCallback) {
        try {
            // The callback receives the processor before the request is started, so it is set
            // before any asynchronous response can arrive.
            dataCallback.init(mProcessResponse);
            String type_string = "";
            // A code outside the listed cases sends nothing, yet the log line below is still
            // written with an empty method.
            switch (type) {
                // Form posts fall through to the plain POST branch, so both codes produce the same
                // request.
                case AppCompatRepository.HTTP_TYPE_POST_FORM:
                case AppCompatRepository.HTTP_TYPE_POST:
                    type_string="POST";
                    OkHttpUtils.post().url(url).build().execute(dataCallback);
                    break;
                case AppCompatRepository.HTTP_TYPE_GET:
                    type_string="GET";
                    OkHttpUtils.get().url(url).build().execute(dataCallback);
                    break;
                case AppCompatRepository.HTTP_TYPE_DELETE:
                    type_string="DELETE";
                    OkHttpUtils.delete().url(url).build().execute(dataCallback);
                    break;
                case AppCompatRepository.HTTP_TYPE_PUT:
                    type_string="PUT";
                    OkHttpUtils.put().url(url).build().execute(dataCallback);
                    break;
            }
            // Written right after the request is queued, so the log records the attempt, not
            // whether it succeeded.
            logData.write(getLogString(type_string, url));
        } catch (Exception e) {
            e.printStackTrace();
            // A request that could not be built or sent fails like one the network refused.
            dataCallback.onError(null, e, 0);
        }
    }

    /**
     * Builds a dashed block holding the current time, method, URL and the network state read
     * through the shared context.
     */
    private String getLogString(String type, String url) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("-----------------------------\n");
        stringBuffer.append("访问时间:");
        stringBuffer.append(DateUtil.getCurrentTime_yyyy_MM_dd_HH_mm_ss());
        stringBuffer.append("\n");
        stringBuffer.append("访问方式：");
        stringBuffer.append(type);
        stringBuffer.append("\n");
        stringBuffer.append("访问url:");
        stringBuffer.append(url);
        stringBuffer.append("\n");
        stringBuffer.append("网络信息:");
        stringBuffer.append(NetUtil.getNetworkState(AppCompatRepository.getContext()));
        stringBuffer.append("\n");
        stringBuffer.append("-----------------------------\n\n");
        return stringBuffer.toString();
    }

}
