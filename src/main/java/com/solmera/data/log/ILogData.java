/*
 * Contract for writing log text to storage and uploading stored log files.
 */
package com.solmera.data.log;

public interface ILogData {

    /**
     * 写入日志文件到sd卡
     */
    void write(String s);

    /**
     * 检查并更新未上传日志文件
     */
    void update();
}
