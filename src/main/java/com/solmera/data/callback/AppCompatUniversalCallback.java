/*
 * Network callback that hands parsing to an IProcess and reports every outcome through
 * onComplete(DataResult). Cached text goes through processDiskResponse, and network bodies go
 * through processCloudResponse and then onResponse. Failures become a DataResult with status 0 and
 * a message. init must supply the processor before either parse method runs, because both use it
 * without a null check.
 */
package com.solmera.data.callback;

import com.solmera.data.log.LogDataImp;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.process.IProcess;
import com.solmera.widget.dialgo.DateUtil;

import java.net.ConnectException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AppCompatUniversalCallback extends DataCallback<DataResult> {
    private IProcess process;

    /**
     * 数据处理。
     * @param process
     */
    @Override
    public void init(IProcess process) {
        this.process = process;
    }

    /**
     * 本地数据处理，当存在本地缓存数据时触发
     * @param response
     */
    @Override
    public void parseDiskResponse(String response) {
        // Cached data is delivered at once, so onComplete can run once for the cache and again
        // when the network result arrives.
        onComplete(process.processDiskResponse(response));
    }

    /**
     * 网络数据处理，返回DataResult数据集
     * @param response
     * @param id
     * @return
     * @throws Exception
     */
    @Override
    public DataResult parseNetworkResponse(Response response, int id) throws Exception{
        writeLog(response.request().url().toString());
        return process.processCloudResponse(response);
    }

    /**
     * 请求失败处理，status = 0，message = "数据访问失败，请检查您的网络~" 或者 status = 0，message = "数据访问失败，请稍后再试~"
     * @param call
     * @param e
     * @param id
     */
    @Override
    public void onError(Call call, Exception e, int id){
        DataResult dataResult = new DataResult();
        // A ConnectException gets the check-your-network message; every other exception gets the
        // try-again-later message.
        if (e instanceof ConnectException){
            dataResult.status = 0;
            dataResult.message = "数据访问失败，请检查您的网络~";
        }else{
            dataResult.status = 0;
            dataResult.message = "数据访问失败，请稍后再试~";
        }
        onComplete(dataResult);
    }

    /**
     * 处理请求成功返回类
     * @param response
     * @param id
     */
    @Override
    public void onResponse(DataResult response, int id) {
        onComplete(response);
    }

    /**
     * 输出成功返回log。
     * @param url
     */
    private void writeLog(String url){
        new LogDataImp().write(getLogString(url));
    }

    /**
     * 获取需要写入的文本
     *
     * @param url
     * @return
     */
    private String getLogString(String url){
        // Uses the same divider, timestamp and URL layout as the list callback's log entry.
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

}
