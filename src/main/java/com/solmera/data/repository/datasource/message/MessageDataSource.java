/*
 * Reads and changes the user's message center over HTTP using AppCompatRepository's request
 * builder, and turns each reply into an onSuccess or onFailure call on the caller's callback. The
 * two paged list methods send a csrf token read from UserSharedPreferences and call onState(false)
 * on every outcome, so a loading indicator can be ended. The other methods use only onSuccess and
 * onFailure. Mark and delete post to the same edit endpoint and differ only in the "type"
 * parameter. setTopEnable sends nothing and only writes a per-type flag to app settings
 * preferences.
 */
package com.solmera.data.repository.datasource.message;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.callback.AppCompatUniversalCallback;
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
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.repository.UserStatusManager;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.shared.UserSharedPreferences;

import java.util.HashMap;

import okhttp3.Call;

public class MessageDataSource implements IMessageDataSource {

    @Override
    public void getUnReadMessageList(int page, AppDbCallback<MessageBean> callback) {
        // The token is read again on every call and falls back to an empty string when none is
        // stored; the request is sent either way.
        final String token = UserSharedPreferences.getString("csrf_token", "");
        // "status" = "1" is the only parameter that separates this request from getAllMessageList.
        // The page size is UserStatusManager.PAGE_NUM and page is sent as given.
        AppCompatRepository.post().url("https://oa.corp.example/messageCenter/listByMove")
                .addParam("status", "1")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .addParam("_token", token)
                .build()
                .execute(new AppCompatListCallback<MessageBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport or network failure: a localized load-failure string is
                        // reported and then the state flag is cleared, so the caller's loading
                        // state ends even though no data arrived.
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                        callback.onState(false);
                    }

                    @Override
                    public void onComplete(MessageBean response, CompatMsgBean compatMsgBean) {
                        // Resolution used by every AppCompatListCallback in this class. A parsed
                        // bean with code 1 is passed on as success. A parsed bean with any other
                        // code fails with its info text. No bean but a fallback CompatMsgBean
                        // fails with the fallback's info. Neither present fails with the localized
                        // format-error string.
                        if (response != null) {
                            if (1 == response.getCode()) {
                                // onState(false) runs before onSuccess, so a caller that hides its
                                // progress view in onState has it hidden before the data is
                                // handled.
                                callback.onState(false);
                                callback.onSuccess(response);
                            } else {
                                callback.onState(false);
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onState(false);
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onState(false);
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }
                });
    }

    @Override
    public void getAppWorkflowUrl(String wfid, AppCallback<ProcessNewBean> callback) {
        // Plain GET with the workflow id as "wf_id". No csrf token is attached, unlike the paged
        // list methods.
        AppCompatRepository.get().url("https://oa.corp.example/common/getAppWorkflowUrl")
                .addParam("wf_id", wfid)
                .build()
                .execute(new AppCompatListCallback<ProcessNewBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessNewBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            // Success here is judged by the bean's isSuccess() instead of the
                            // numeric code the other lookups compare with 1.
                            if (response.isSuccess()) {
                                callback.onSuccess(response);
                            } else {
                                // String.valueOf turns a null info into the text "null" instead of
                                // throwing.
                                callback.onFailure(String.valueOf(response.info));
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }
                });

    }

    @Override
    public void getAllMessageList(int page, AppDbCallback<AllMessageBean> callback) {
        final String token = UserSharedPreferences.getString("csrf_token", "");
        // Same endpoint, page size, page and token as getUnReadMessageList, but without the
        // "status" parameter.
        AppCompatRepository.post().url("https://oa.corp.example/messageCenter/listByMove")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .addParam("_token", token)
                .build()
                .execute(new AppCompatListCallback<AllMessageBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                        callback.onState(false);
                    }

                    @Override
                    public void onComplete(AllMessageBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (1 == response.getCode()) {
                                callback.onState(false);
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                                callback.onState(false);
                            }
                        } else if (compatMsgBean != null) {
                            callback.onState(false);
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onState(false);
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }
                });

    }

    @Override
    public void processMark(boolean isRead, String messageId, AppCallback<DataResult> callback) {
        final String token = UserSharedPreferences.getString("csrf_token", "");
        // The parameters are collected in a map and passed whole through params(). "post[]"
        // carries the single given message id in array-style form.
        HashMap<String, String> params = new HashMap<>();
        // isRead true sends type "unread" and false sends type "update". No other parameter
        // changes between the two cases.
        if (isRead) {
            params.put("type", "unread");
        } else {
            params.put("type", "update");
        }
        params.put("_token", token);
        params.put("post[]", messageId);
        AppCompatRepository.post().url("https://oa.corp.example/messageCenter/edit")
                .params(params)
                .build()
                .execute(new AppCompatUniversalCallback() {
                    @Override
                    public void onComplete(DataResult result) {
                        if (1 == result.status) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result.message);
                        }
                    }
                });
    }

    @Override
    public void processDelete(String messageId, AppCallback<DataResult> callback) {
        final String token = UserSharedPreferences.getString("csrf_token", "");
        HashMap<String, String> params = new HashMap<>();
        // Builds the same request as processMark, but with "type" fixed to "delete". The token and
        // "post[]" message id are sent the same way.
        params.put("type", "delete");
        params.put("_token", token);
        params.put("post[]", messageId);
        AppCompatRepository.post().url("https://oa.corp.example/messageCenter/edit")
                .params(params)
                .build()
                .execute(new AppCompatUniversalCallback() {
                    @Override
                    public void onComplete(DataResult result) {
                        if (1 == result.status) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result.message);
                        }
                    }
                });
    }

    @Override
    public void getWebViewDetail(String wf_id, AppCallback<BtnAllControlBean> callback) {
        // The workflow id goes out as "___WF_ID", with three leading underscores, which differs
        // from the "wf_id" name used by getAppWorkflowUrl.
        AppCompatRepository.get().url("https://oa.corp.example/workflow/app")
                .addParam("___WF_ID", wf_id)
                .build()
                .execute(new AppCompatListCallback<BtnAllControlBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(BtnAllControlBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }
                });

    }

    @Override
    public void getMessageTypeList(AppCallback<MessageTypeBean> callback) {
        // Takes no parameters and no token. The reply is resolved by checking for code 1, then the
        // fallback bean, then the format error.
        AppCompatRepository.get().url("https://oa.corp.example/messageCenter/tlist")
                .build()
                .execute(new AppCompatListCallback<MessageTypeBean>() {
                    @Override
                    public void onComplete(MessageTypeBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getMessageListFromType(int type, String title, int page, AppCallback<MessageDetailBean> callback) {
        // type and page are sent as decimal strings, title as "typename", and the page size comes
        // from UserStatusManager.PAGE_NUM, as in the paged lists. Unlike those lists, this
        // callback has no onState to report.
        AppCompatRepository.get().url("https://oa.corp.example/messageCenter/getListDetail")
                .addParam("type", String.valueOf(type))
                .addParam("typename", title)
                .addParam("page", String.valueOf(page))
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .build()
                .execute(new AppCompatListCallback<MessageDetailBean>() {
                    @Override
                    public void onComplete(MessageDetailBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });

    }

    @Override
    public void searchMessage(String search, int page, AppCallback<MessageSearchBean> callback) {
        // The search text is saved to local history through a new BusinessDataSource with the
        // fixed value 1006. This happens before the request, so the text is recorded even if the
        // lookup later fails.
        new BusinessDataSource().saveSearchHistory(1006, search);
        // GET with "search" and "page" only. No page size is sent here, unlike
        // getMessageListFromType.
        AppCompatRepository.get().url("https://oa.corp.example/messageCenter/tlist")
                .addParam("search", search)
                .addParam("page", String.valueOf(page))
                .build()
                .execute(new AppCompatListCallback<MessageSearchBean>() {
                    @Override
                    public void onComplete(MessageSearchBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }
                });
    }

    @Override
    public void readAll(int type, String typeName, AppCallback<CompatMsgBean> callback) {
        // The reply is parsed as CompatMsgBean, so the same type serves as both the parsed bean
        // and the fallback. A parsed bean with a code other than 1 fails with its info text before
        // the fallback is looked at.
        AppCompatRepository.get().url("https://oa.corp.example/messageCenter/modifyStatus")
                .addParam("type", String.valueOf(type))
                .addParam("typename", typeName)
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void setTopEnable(int type, boolean enable) {

        // Runs synchronously with the application context and passes the type as its decimal
        // string (type 3 becomes "3") together with enable. Nothing is sent to the server and no
        // result is reported.
        AppSetSharedPreferences.setMessageTopSet(AppCompatRepository.getContext(), String.valueOf(type), enable);
    }

    @Override
    public void getUnReadNum(AppCallback<MessageUnReadNum> callback) {
        // GET with no parameters. The unread count arrives in a MessageUnReadNum and goes through
        // the usual check for code 1, then the fallback info, then the format-error string.
        AppCompatRepository.get().url("https://oa.corp.example/messageCenter/count")
                .build()
                .execute(new AppCompatListCallback<MessageUnReadNum>() {
                    @Override
                    public void onComplete(MessageUnReadNum response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failure reports only the localized load-failure string. The
                        // callback has no state method to clear.
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }
}
