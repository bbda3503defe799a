/*
 * Declares the asynchronous message-center operations: paged message lists, search, per-type
 * lists, marking, deleting, read-all, the unread count and workflow lookups. Each operation
 * delivers its result through a callback instead of a return value. setTopEnable is the only
 * method without a callback.
 */
package com.solmera.data.repository.datasource.message;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppDbCallback;
import com.solmera.data.model.bean.AllMessageBean;
import com.solmera.data.model.bean.BtnAllControlBean;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.MessageBean;
import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.message.MessageDetailBean;
import com.solmera.data.model.bean.message.MessageSearchBean;
import com.solmera.data.model.bean.message.MessageTypeBean;
import com.solmera.data.model.bean.message.MessageUnReadNum;
import com.solmera.data.model.model.DataResult;

public interface IMessageDataSource {
    /**
     * The page number is sent with a fixed page size. AppDbCallback also receives onState, which
     * the implementation always ends with false.
     */
    void getUnReadMessageList(int page, AppDbCallback<MessageBean> callback);

    void getAppWorkflowUrl(String wfid, AppCallback<ProcessNewBean> callback);

    void getAllMessageList(int page, AppDbCallback<AllMessageBean> callback);

    /**
     * isRead selects which "type" value the edit request carries.
     */
    void processMark(boolean isRead, String messageId, AppCallback<DataResult> callback);

    void processDelete(String messageId, AppCallback<DataResult> callback);

    void getWebViewDetail(String wf_id, AppCallback<BtnAllControlBean> callback);

    void getMessageTypeList(AppCallback<MessageTypeBean> callback);

     void getMessageListFromType(int type, String title, int page, AppCallback<MessageDetailBean> callback);

     void searchMessage(String search, int page, AppCallback<MessageSearchBean> callback);

     void readAll(int type, String typeName, AppCallback<CompatMsgBean> callback);

     /**
      * Only stores a local preference, so there is nothing to call back with.
      */
     void setTopEnable(int type, boolean enable);

     void getUnReadNum(AppCallback<MessageUnReadNum> callback);
}
