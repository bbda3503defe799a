/*
 * Sends the OA server's login, profile, password and workflow-agent requests through
 * AppCompatRepository's builders. Each answer becomes exactly one onSuccess or onFailure call on
 * the caller's AppCallback. Both login paths share loginCallback, which on status 1 copies the
 * listed keys of the answer into UserSharedPreferences and sets UserStatusManager.mUserModel to
 * LOGIN before reporting success. The state-changing POSTs read KEY_TOKEN from those preferences
 * as their _token, so they rely on a login having stored it; before that they send an empty
 * string. The agent lookups parse typed beans and map missing or malformed answers to resource
 * strings.
 */
package com.solmera.data.repository.datasource.user;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.callback.AppCompatUniversalCallback;
import com.solmera.data.db.User;
import com.solmera.data.model.bean.AgentHomeBean;
import com.solmera.data.model.bean.AgentNumBean;
import com.solmera.data.model.bean.AgentProcessBean;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.model.DataItem;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.repository.UserStatusManager;
import com.solmera.data.repository.datasource.UserModel;
import com.solmera.data.shared.UserSharedPreferences;

import okhttp3.Call;

/**
 * The OA user: login, the session's user record and permissions, password, profile and workflow
 * agents. DataResult requests succeed on status 1 and otherwise fail with the server message;
 * typed requests succeed on code 1.
 * <p>
 * A login (by password, or splashLogin by the kept account and pin) fills user_config with what
 * the screens read: csrf_token, the user's names, the permission keys and user_info_login.
 */
public class UserDataSource implements IUserDataSource {

    /**
     * ROOT ends with a slash, so every path is appended without a leading one, as in ROOT +
     * "login".
     */
    private static final String ROOT = "https://oa.company.example/";

    /**
     * Keys of the login answer stored as they come: text, numbers and flags.
     */
    private static final String[] USER_STRINGS = {
            UserSharedPreferences.KEY_TOKEN, UserSharedPreferences.KEY_USER_NAME,
            UserSharedPreferences.KEY_ACCOUNT_NAME, UserSharedPreferences.KEY_USER_HEADER,
            UserSharedPreferences.KEY_USER_DEPT, UserSharedPreferences.KEY_USER_DEPT_PARENT,
            UserSharedPreferences.KEY_USER_IDENTITY, UserSharedPreferences.KEY_YW_EMAIL,
            UserSharedPreferences.KEY_YW_PIN};
    /**
     * Each key is read with DataItem.getInt and written with saveInt under the same name, so
     * readers of these preferences must use the int getter.
     */
    private static final String[] USER_INTS = {
            UserSharedPreferences.KEY_KPI_MANAGER_PERMISSION, UserSharedPreferences.KEY_GAME_NUM_PERMISSION,
            UserSharedPreferences.KEY_DEPARTURE_PERMISSION, UserSharedPreferences.KEY_ATTENDANCE_II_PERMISSION,
            UserSharedPreferences.PROCESS_PERMISSION_SEARCH, UserSharedPreferences.ACTIVITY_PERMISSION};
    /**
     * Read with getBoolean and written with saveBoolean. Moving a key to another array changes the
     * type it is saved as, and its readers would then need the matching getter.
     */
    private static final String[] USER_FLAGS = {
            UserSharedPreferences.KEY_RECRUIT_PERMISSION, UserSharedPreferences.KEY_CONTRACT_PERMISSIONS,
            UserSharedPreferences.KEY_ATTENDANCE_BUSINESS_PERMISSION, UserSharedPreferences.KEY_DATA_CENTER_PERMISSION};

    @Override
    public void login(String userName, String password, final AppCallback<DataResult> callback) {
        // The answer goes to the same loginCallback as splashLogin's, so both logins leave the
        // preferences in the same shape.
        AppCompatRepository.post()
                .url(ROOT + "login")
                .addParam("username", userName)
                .addParam("password", password)
                .build().execute(loginCallback(callback));
    }

    /**
     * Logs in again without the user typing: the account and pin kept from the last login
     * (fingerprint unlock).
     */
    @Override
    public void splashLogin(final AppCallback<DataResult> callback) {
        // Both values default to an empty string when nothing is stored, so the request is still
        // sent with an empty username and pin. The pin goes as a pin param where login sends
        // password.
        AppCompatRepository.post()
                .url(ROOT + "login")
                .addParam("username", UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_EMAIL, ""))
                .addParam("pin", UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_PIN, ""))
                .build().execute(loginCallback(callback));
    }

    /**
     * A login answers with the new session's csrf token and the user record. Its names, the pin
     * login's account and pin, and the permission keys go to user_config one by one, and the record
     * proper (uid, special_priv) as JSON under user_info_login.
     */
    private static AppCompatUniversalCallback loginCallback(final AppCallback<DataResult> callback) {
        return new AppCompatUniversalCallback() {
            @Override
            public void onComplete(DataResult result) {
                // Only status 1 writes anything. On any other status the preferences and
                // mUserModel keep their old values and the server message goes to onFailure.
                if (1 == result.status) {
                    DataItem user = result.data;
                    // Each key is looked up in the answer under the same name it is stored under.
                    // Every successful login therefore overwrites the token, names, department and
                    // the yw account and pin with whatever the answer holds for them.
                    for (String key : USER_STRINGS) {
                        UserSharedPreferences.saveString(key, user.getString(key));
                    }
                    for (String key : USER_INTS) {
                        UserSharedPreferences.saveInt(key, user.getInt(key));
                    }
                    for (String key : USER_FLAGS) {
                        UserSharedPreferences.saveBoolean(key, user.getBoolean(key));
                    }
                    // The nested user_info value is kept as the single string getString returns
                    // for it, under SPKEY_LOGIN_USERINFO.
                    UserSharedPreferences.saveString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, user.getString("user_info"));
                    // Set before onSuccess, so code run from the callback already sees the
                    // logged-in state.
                    UserStatusManager.mUserModel = UserModel.LOGIN;
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result.message);
                }
            }
        };
    }

    /**
     * userName, password and confirmPassword carry the old password, the new one and its repeat.
     */
    @Override
    public void updatePassword(String userName, String password, String confirmPassword, AppCallback<DataResult> callback) {
        // _token is the KEY_TOKEN the last login stored. statusCallback treats only status 1 as
        // success and passes the whole DataResult on.
        AppCompatRepository.post()
                .url(ROOT + "change_pwd")
                .addParam("old_password", userName)
                .addParam("password", password)
                .addParam("confirm_password", confirmPassword)
                .addParam("_token", UserSharedPreferences.getString(UserSharedPreferences.KEY_TOKEN, ""))
                .build().execute(statusCallback(callback));
    }

    @Override
    public void getUserInfoBase(AppCallback<DataResult> callback) {
        // getUserInfoBase, getUserInfoPerson and getUserWorkInfo are GETs without parameters that
        // differ only in their path. Unlike the POSTs, none of them adds a _token param.
        AppCompatRepository.get()
                .url(ROOT + "hr/myCard/basicInfo")
                .build().execute(statusCallback(callback));
    }

    @Override
    public void getUserInfoPerson(AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url(ROOT + "hr/myCard/personalInfo")
                .build().execute(statusCallback(callback));
    }

    @Override
    public void getUserWorkInfo(AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url(ROOT + "hr/myCard/jobInfo")
                .build().execute(statusCallback(callback));
    }

    @Override
    public void getUserInfoSimple(final AppCallback<User> callback) {
        // On status 1, builds a User from the answer's user_pic, user_name and user_dep_name
        // fields, with null as the first constructor argument.
        AppCompatRepository.get()
                .url(ROOT + "hr/myCard/userPic")
                .build().execute(new AppCompatUniversalCallback() {
            @Override
            public void onComplete(DataResult result) {
                if (1 == result.status) {
                    callback.onSuccess(new User(null, result.data.getString("user_pic"),
                            result.data.getString("user_name"), result.data.getString("user_dep_name")));
                } else {
                    callback.onFailure(result.message);
                }
            }
        });
    }

    @Override
    public void getAgentList(int mode, final AppCallback<AgentHomeBean> callback) {
        // mode is sent as the page query param, so mode 2 gives page=2.
        AppCompatRepository.get()
                .url(ROOT + "workflow/agent/data")
                .addParam("page", String.valueOf(mode))
                .build().execute(new AppCompatListCallback<AgentHomeBean>() {
            @Override
            public void onComplete(AgentHomeBean response, CompatMsgBean compatMsgBean) {
                // There are three failure sources, checked in order. The first is a bean whose
                // code is not 1: its info goes through String.valueOf, so a null info becomes the
                // text "null". Next comes CompatMsgBean's info when no bean was parsed. Last is
                // the format-error string when neither exists.
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else if (compatMsgBean != null) {
                    callback.onFailure(compatMsgBean.getInfo());
                } else {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors drop the exception and report only the generic load-failure
                // string.
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }
        });
    }

    @Override
    public void getAgentNum(final AppCallback<AgentNumBean> callback) {
        // Result handling matches getAgentList: code 1 succeeds, and failures use the bean's info,
        // then CompatMsgBean, then the format-error text.
        AppCompatRepository.get()
                .url(ROOT + "workflow/agent/count")
                .build().execute(new AppCompatListCallback<AgentNumBean>() {
            @Override
            public void onComplete(AgentNumBean response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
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

    /**
     * name and img carry the process id (P_ID) and the agent's uid, as AgentSubmitPresenter passes
     * them.
     */
    @Override
    public void addAgent(String name, String img, String startTime, String endTime, AppCallback<DataResult> callback) {
        // The four arguments go out as P_ID, AGENT_UID, S_TIME and E_TIME in that order. The times
        // are passed on as given, with no formatting here.
        AppCompatRepository.post()
                .url(ROOT + "workflow/agent/add")
                .addParam("P_ID", name)
                .addParam("AGENT_UID", img)
                .addParam("S_TIME", startTime)
                .addParam("E_TIME", endTime)
                .addParam("_token", UserSharedPreferences.getString(UserSharedPreferences.KEY_TOKEN, ""))
                .build().execute(statusCallback(callback));
    }

    @Override
    public void stopAgent(String id, AppCallback<DataResult> callback) {
        // stopAgent and startAgent post the same ID and _token and differ only in the last segment
        // of the path.
        AppCompatRepository.post()
                .url(ROOT + "workflow/agent/stop")
                .addParam("ID", id)
                .addParam("_token", UserSharedPreferences.getString(UserSharedPreferences.KEY_TOKEN, ""))
                .build().execute(statusCallback(callback));
    }

    @Override
    public void startAgent(String id, AppCallback<DataResult> callback) {
        AppCompatRepository.post()
                .url(ROOT + "workflow/agent/start")
                .addParam("ID", id)
                .addParam("_token", UserSharedPreferences.getString(UserSharedPreferences.KEY_TOKEN, ""))
                .build().execute(statusCallback(callback));
    }

    @Override
    public void getAgentProcessList(final AppCallback<AgentProcessBean> callback) {
        // Takes no parameters. Its bean handling repeats getAgentList's.
        AppCompatRepository.get()
                .url(ROOT + "workflow/agent/all_type")
                .build().execute(new AppCompatListCallback<AgentProcessBean>() {
            @Override
            public void onComplete(AgentProcessBean response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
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

    /**
     * Status 1 succeeds with the whole result, anything else fails with its message.
     */
    private static AppCompatUniversalCallback statusCallback(final AppCallback<DataResult> callback) {
        return new AppCompatUniversalCallback() {
            @Override
            public void onComplete(DataResult result) {
                // Unlike loginCallback, nothing is stored here; the caller gets the full result,
                // including data.
                if (1 == result.status) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result.message);
                }
            }
        };
    }
}
