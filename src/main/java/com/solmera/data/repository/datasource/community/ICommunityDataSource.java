/*
 * Declares the contract for asynchronously fetching a user's community message count through an
 * AppCallback.
 */
package com.solmera.data.repository.datasource.community;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.CompatMsgBean;

public interface ICommunityDataSource {
    void getCommunityMsgCount(String username, AppCallback<CompatMsgBean> callback);
}
