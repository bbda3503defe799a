/*
 * Serves the app's office and recruiting screens by sending HTTP requests through
 * AppCompatRepository's builders and turning each reply into AppCallback success or failure calls,
 * with some data kept in GreenDao tables. Most requests go through the same reply handling: code 1
 * means success, another code passes the reply's info text, a null reply falls back to the
 * CompatMsgBean message or a format-error string, and a transport error gives a load-failure
 * string. Several requests send the csrf token read from UserSharedPreferences. The express list
 * reads and rewrites a local cache around its request. Searches record history rows before they go
 * out. Interview scoring config comes from a versioned download that must have filled its tables
 * before the local config lookups can succeed.
 */
package com.solmera.data.repository.datasource.business;

import android.util.Log;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.callback.AppCompatUniversalCallback;
import com.solmera.data.callback.AppDbCallback;
import com.solmera.data.db.ExpressDataBean;
import com.solmera.data.db.ExpressDataBeanDao;
import com.solmera.data.db.GMHistory;
import com.solmera.data.db.GMHistoryDao;
import com.solmera.data.db.GreenDaoHelper;
import com.solmera.data.db.InterViewConfig;
import com.solmera.data.db.InterViewConfigDao;
import com.solmera.data.db.InterViewConfigList;
import com.solmera.data.db.InterViewConfigListDao;
import com.solmera.data.model.bean.AttendanceDaysValidBean;
import com.solmera.data.model.bean.AttendanceHomeBean;
import com.solmera.data.model.bean.AttendanceTimeScope;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.ContractBean;
import com.solmera.data.model.bean.DeptBean;
import com.solmera.data.model.bean.ExpressBean;
import com.solmera.data.model.bean.HistoryListBean;
import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.data.model.bean.RuleBean;
import com.solmera.data.model.bean.attendance.BusinessBean;
import com.solmera.data.model.bean.attendance.BusinessMonthBean;
import com.solmera.data.model.bean.attendance.DeptDetailBean;
import com.solmera.data.model.bean.attendance.DeptMonthBean;
import com.solmera.data.model.bean.attendance.PersonalDetailBean;
import com.solmera.data.model.bean.attendance.PersonalMonthBean;
import com.solmera.data.model.bean.attendance.SearchBean;
import com.solmera.data.model.bean.departure.DepartureHomeBean;
import com.solmera.data.model.bean.gamenum.GNDetailBean;
import com.solmera.data.model.bean.gamenum.GNListBean;
import com.solmera.data.model.bean.interview.InterViewDetail;
import com.solmera.data.model.bean.interview.InterViewListBean;
import com.solmera.data.model.bean.recruit.RecruitCommentListBean;
import com.solmera.data.model.bean.recruit.RecruitFeedbackListBean;
import com.solmera.data.model.bean.talentpool.TalentPoolDetailBean;
import com.solmera.data.model.bean.talentpool.TalentPoolListBean;
import com.solmera.data.model.model.DataItem;
import com.solmera.data.model.model.DataItemArray;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.repository.UserStatusManager;
import com.solmera.data.shared.UserSharedPreferences;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no fields, so one instance can serve all three interfaces. The only shared state is the
 * preference store and the GreenDao session, reached through static helpers in each method. Every
 * result arrives through the supplied callback, and all network methods return before the reply
 * comes back.
 */
public class BusinessDataSource implements IBusinessDataSource, ITalentPoolDataSource, IInterViewDataSource {

    //获取首页通知
    @Override
    public void getExpressList(int page, int mode, final AppDbCallback<ExpressBean> callback) {
        // The DAO is final because the anonymous network callback below uses it to rewrite the
        // cache once the server answers.
        final ExpressDataBeanDao dataBeanDao = GreenDaoHelper.getDaoSession().getExpressDataBeanDao();
        // Filled from the local cache before any network traffic, so the caller can draw the page
        // at once.
        List<ExpressDataBean> beans;
        // Mode 0 means no sign-status filter. Any other mode also requires EXP_SIGN_STATUS to
        // equal the mode. Both branches match on the page number that onComplete stores on each
        // row.
        if (mode == 0) {
            beans = dataBeanDao.queryBuilder().where(ExpressDataBeanDao.Properties.Page.eq(page))
                    .list();
        } else {
            beans = dataBeanDao.queryBuilder().where(ExpressDataBeanDao.Properties.EXP_SIGN_STATUS.eq(mode))
                    .where(ExpressDataBeanDao.Properties.Page.eq(page))
                    .list();
        }
        // The cached rows, even an empty list, are wrapped in a synthetic ExpressBean with code 1
        // and sent at once. onState(true) tells the caller a network refresh is still pending.
        // When the request then succeeds, the same callback receives onSuccess a second time with
        // the server data, so callers must accept two deliveries per call.
        if (beans != null && beans.size() >= 0) {
            ExpressBean bean = new ExpressBean();
            bean.setCode(1);
            ExpressBean.InfoBean infoBean = new ExpressBean.InfoBean();
            infoBean.setData(beans);
            bean.setInfo(infoBean);
            callback.onState(true);
            callback.onSuccess(bean);
        }

        // An absent token is sent as an empty string instead of being left out.
        String token = UserSharedPreferences.getString("csrf_token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("_token", token);
        params.put("page", String.valueOf(page));
        // baseToday is always sent as "0" by both express list requests in this class.
        params.put("baseToday", "0");
        // The column/columnValue pair asks the server for the same sign-status filter the cache
        // query used, so cached and fresh rows describe the same subset. Example: mode 2 adds
        // column=EXP_SIGN_STATUS and columnValue=2.
        if (mode != 0) {
            params.put("column", "EXP_SIGN_STATUS");
            params.put("columnValue", String.valueOf(mode));
        }
        AppCompatRepository.post()
                .url("https://office.example/express/getExpress/getListByMove")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<ExpressBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // onState(false) ends the loading state. Any cached rows already delivered
                        // stay with the caller, and the failure message is the localized
                        // load_data_failure string.
                        callback.onState(false);
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ExpressBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                try {
                                    if (response.getInfo() != null && response.getInfo().getData() != null &&
                                            response.getInfo().getData().size() >= 0) {
                                        // Loading page 1 empties the whole express table, across
                                        // every sign status, before inserting. Later pages append.
                                        // Example: page 1 brings 10 rows and page 2 brings 10, so
                                        // the table holds 20 rows tagged 1 and 2. Loading page 1
                                        // again deletes all 20 and keeps only the new first page.
                                        if (page == 1) {
                                            dataBeanDao.deleteAll();
                                        }
                                        for (ExpressDataBean bean : response.getInfo().getData()) {
                                            // The page tag is written onto each server row so the
                                            // next cached query for this page can find it.
                                            bean.setPage(page);
                                            dataBeanDao.insert(bean);
                                        }
                                    }
                                } catch (Throwable e) {
                                    // A database failure is only logged under tag "DB". The reply
                                    // is still delivered below, so the caller sees fresh data even
                                    // if the cache was not updated.
                                    Log.e("DB", e.toString());
                                }
                                // Cache writes finish before the callback runs, so a caller that
                                // re-queries the cache from onSuccess sees the new rows.
                                callback.onState(false);
                                callback.onSuccess(response);

                            } else {
                                callback.onState(false);
                                // For a non-1 code, the failure message is whatever the info
                                // object's toString produces.
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            // With no parsed reply, this handler has no CompatMsgBean fallback,
                            // unlike the other list requests, and reports the generic format-error
                            // string.
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }
                });
    }

    //搜索通知
    @Override
    public void searchExpress(int page, String search, final AppCallback<ExpressBean> callback) {
        // Uses the same list endpoint as getExpressList but adds free-text search. It neither
        // reads nor writes the local cache, and it sends no sign-status filter.
        String token = UserSharedPreferences.getString("csrf_token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("_token", token);
        params.put("page", String.valueOf(page));
        params.put("baseToday", "0");
        // The search text is sent unchanged, without trimming.
        params.put("search", search);

        AppCompatRepository.post()
                .url("https://office.example/express/getExpress/getListByMove")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<ExpressBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ExpressBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            // When the body could not be parsed as an ExpressBean but a plain
                            // message object was, that message's info text becomes the failure
                            // reason.
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }
                });
    }

    @Override
    public void signExpress(String[] expIds, final AppCallback<DataResult> callback) {
        String token = UserSharedPreferences.getString("csrf_token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("_token", token);
        // The form field type=POST is sent as data in addition to the request itself using POST.
        params.put("type", "POST");
        // Ids go into indexed keys in array order. Example: {"12", "15"} becomes post[0]=12 and
        // post[1]=15. An empty array sends only the token and type fields.
        for (int i = 0; i < expIds.length; i++) {
            params.put("post[" + i + "]", expIds[i]);
        }

        AppCompatRepository.post()
                .url("https://office.example/express/getExpress/sign")
                .params(params)
                .build()
                .execute(new AppCompatUniversalCallback() {
                    // Only onComplete is overridden here; the result status alone decides between
                    // success and failure.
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
    public void deleteExpress(String[] expIds, final AppCallback<DataResult> callback) {
        String token = UserSharedPreferences.getString("csrf_token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("_token", token);
        params.put("type", "POST");
        for (int i = 0; i < expIds.length; i++) {
            params.put("post[" + i + "]", expIds[i]);
        }

        AppCompatRepository.post()
                .url("https://office.example/express/getExpress/delete")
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

    //搜索合同
    @Override
    public void searchContract(int page, String search, String type, final AppCallback<ContractBean> callback) {
        String token = UserSharedPreferences.getString("csrf_token", "");
        AppCompatRepository.get()
                .url("https://office.example/justice/cantract/list")
                .addParam("_token", token)
                .addParam("page", String.valueOf(page))
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("search", search)
                .addParam("dept", type)
                .build()
                .execute(new AppCompatListCallback<ContractBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ContractBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }
                });
    }

    @Override
    public void getRuleList(final AppCallback<RuleBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/rule/ruleList")
                .build()
                .execute(new AppCompatListCallback<RuleBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(RuleBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }
                });
    }

    @Override
    public void getRuleDetail(String cid, final AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://office.example/rule/ruleDetail")
                .addParam("id", cid)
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
    public void getSuggestPermission(final AppCallback<Integer> callback) {
        isSuggestManager(callback);
    }

    private void isSuggestManager(final AppCallback<Integer> callback) {
        // First step of the chain. Its answer decides whether the second request is needed at all.
        AppCompatRepository.post()
                .url("https://office.example/suggest/getPowerMan")
                .addParam("_token", UserSharedPreferences.getString("csrf_token", ""))
                .build()
                .execute(new AppCompatUniversalCallback() {
                    @Override
                    public void onComplete(DataResult result) {
                        if (result.status == 1) {
                            // The message text, not the status, carries the yes/no answer. Status
                            // 1 with message "1" grants level 1 and ends the chain.
                            if (result.message.equals("1")) {
                                callback.onSuccess(1);
                                // The preference is saved after onSuccess runs. Code inside the
                                // callback that reads suggest_permission therefore still sees the
                                // previous value.
                                UserSharedPreferences.saveInt("suggest_permission", 1);
                            } else {
                                // Any other message runs the second check, passing the same
                                // callback through so the caller gets a single final answer.
                                isSuggestDeal(callback);
                            }
                        } else {
                            // A status other than 1 in either request reports the suggest_error
                            // string, and no level is saved.
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.suggest_error));
                        }
                    }
                });
    }

    private void isSuggestDeal(final AppCallback<Integer> callback) {
        // Second step, sent without the csrf token. It only separates level 3 from level 2.
        AppCompatRepository.get()
                .url("https://office.example/suggest/isHandleMan")
                .build()
                .execute(new AppCompatUniversalCallback() {
                    @Override
                    public void onComplete(DataResult result) {
                        if (result.status == 1) {
                            if (result.message.equals("1")) {
                                callback.onSuccess(3);
                                UserSharedPreferences.saveInt("suggest_permission", 3);
                            } else {
                                // Reaching level 2 means both checks answered with something other
                                // than "1" while both returned status 1.
                                callback.onSuccess(2);
                                UserSharedPreferences.saveInt("suggest_permission", 2);
                            }
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.suggest_error));
                        }
                    }
                });
    }

    /**
     * Fetches attendance statistics for one view. type and time are sent unchanged as type and
     * date.
     */
    @Override
    public void getAttendanceHomeData(String type, String time, final AppCallback<AttendanceHomeBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/realtime/statistics")
                .addParam("type", type)
                .addParam("date", time)
                .build()
                .execute(new AppCompatListCallback<AttendanceHomeBean>() {
                    @Override
                    public void onComplete(AttendanceHomeBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getAttendanceTimeScope(final AppCallback<AttendanceTimeScope> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/realtime/datelist")
                .build()
                .execute(new AppCompatListCallback<AttendanceTimeScope>() {
                    @Override
                    public void onComplete(AttendanceTimeScope response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getAttendanceDaysValid(String start, String end, final AppCallback<AttendanceDaysValidBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/common/get_day_type")
                .addParam("begin", start)
                .addParam("end", end)
                .build()
                .execute(new AppCompatListCallback<AttendanceDaysValidBean>() {
                    @Override
                    public void onComplete(AttendanceDaysValidBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void isShowRedSuggest(final AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://office.example/suggest/hasDelMsg")
                .build()
                .execute(new AppCompatUniversalCallback() {
                    @Override
                    public void onComplete(DataResult result) {
                        if (result.status == 1) {
                            if (result.message.equals("1")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onFailure(result.message);
                            }
                        } else {
                            callback.onFailure("");
                        }
                    }
                });
    }

    @Override
    public void getOrganizational(String type, final AppCallback<OrganizationalBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getSearchCondition")
                .addParam("type", "user")
                .addParam("search", type)
                .addParam("requireType", "app")
                .build()
                .execute(new AppCompatListCallback<OrganizationalBean>() {
                    @Override
                    public void onComplete(OrganizationalBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void searchOrganizational(String keyWord, final AppCallback<SearchBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getSearchCondition")
                .addParam("type", "user")
                .addParam("search", keyWord)
                .addParam("requireType", "app")
                .build()
                .execute(new AppCompatListCallback<SearchBean>() {
                    @Override
                    public void onComplete(SearchBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getDept(final AppCallback<DeptBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getSearchCondition")
                .addParam("type", "dept")
                .addParam("search", "")
                .addParam("requireType", "app")
                .build()
                .execute(new AppCompatListCallback<DeptBean>() {
                    @Override
                    public void onComplete(DeptBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void searchDept(String keyWord, final AppCallback<SearchBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getSearchCondition")
                .addParam("type", "dept")
                .addParam("search", keyWord)
                .addParam("requireType", "app")
                .build()
                .execute(new AppCompatListCallback<SearchBean>() {
                    @Override
                    public void onComplete(SearchBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getAttendancePersonal(String uid, String time, final AppCallback<PersonalMonthBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getKQData")
                .addParam("type", "user")
                .addParam("uid", uid)
                .addParam("date", time)
                .build()
                .execute(new AppCompatListCallback<PersonalMonthBean>() {
                    @Override
                    public void onComplete(PersonalMonthBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getAttendancePersonalDetail(String uid, String time, final AppCallback<PersonalDetailBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getUserDetail")
                .addParam("date", time)
                .addParam("uid", uid)
                .build()
                .execute(new AppCompatListCallback<PersonalDetailBean>() {
                    @Override
                    public void onComplete(PersonalDetailBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getAttendanceDeptMonth(String dept, String time, final AppCallback<DeptMonthBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getKQData")
                .addParam("type", "dept")
                .addParam("uid", dept)
                .addParam("date", time)
                .build()
                .execute(new AppCompatListCallback<DeptMonthBean>() {
                    @Override
                    public void onComplete(DeptMonthBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getAttendanceBusinessMonth(String project, String time, final AppCallback<BusinessMonthBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getKQData")
                .addParam("type", "business")
                .addParam("uid", project)
                .addParam("date", time)
                .build()
                .execute(new AppCompatListCallback<BusinessMonthBean>() {
                    @Override
                    public void onComplete(BusinessMonthBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getBusiness(final AppCallback<BusinessBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getSearchCondition")
                .addParam("type", "business")
                .addParam("search", "")
                .addParam("requireType", "app")
                .build()
                .execute(new AppCompatListCallback<BusinessBean>() {
                    @Override
                    public void onComplete(BusinessBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void searchBusiness(String keyWord, final AppCallback<SearchBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/getSearchCondition")
                .addParam("type", "business")
                .addParam("search", keyWord)
                .addParam("requireType", "app")
                .build()
                .execute(new AppCompatListCallback<SearchBean>() {
                    @Override
                    public void onComplete(SearchBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getAllOrganizational(final AppCallback<OrganizationalBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/common/get_dept_users")
                .build()
                .execute(new AppCompatListCallback<OrganizationalBean>() {
                    @Override
                    public void onComplete(OrganizationalBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void searchCommonPerson(String keyWord, final AppCallback<SearchBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/common/search_users")
                .addParam("keyword", keyWord)
                .build()
                .execute(new AppCompatListCallback<SearchBean>() {
                    @Override
                    public void onComplete(SearchBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getAttendanceDeptDetail(String uid, String time, int page, final AppCallback<DeptDetailBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/kaoqin/search/deptUserStatis")
                .addParam("date", time)
                .addParam("dep_uid", uid)
                .addParam("page", String.valueOf(page))
                .build()
                .execute(new AppCompatListCallback<DeptDetailBean>() {
                    @Override
                    public void onComplete(DeptDetailBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getDepartureBossHome(String time, final AppCallback<DepartureHomeBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/seprate/getPieByPro")
                .addParam("date", time)
                .addParam("lzType", "0")
                .addParam("stafType", "0")
                .addParam("perpage", "1")
                .addParam("page", "0")
                .build()
                .execute(new AppCompatListCallback<DepartureHomeBean>() {
                    @Override
                    public void onComplete(DepartureHomeBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getDepartureVpHome(String time, String uid, final AppCallback<DepartureHomeBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/seprate/getPieByPro")
                .addParam("date", time)
                .addParam("lzType", "0")
                .addParam("stafType", "0")
                .addParam("perpage", "1")
                .addParam("page", "0")
                .addParam("proId", uid)
                .build()
                .execute(new AppCompatListCallback<DepartureHomeBean>() {
                    @Override
                    public void onComplete(DepartureHomeBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getDepartureDepartHome(String time, String uid, int jobStatus, int workStatus, final AppCallback<DepartureHomeBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/seprate/getPieByPro")
                .addParam("date", time)
                .addParam("lzType", String.valueOf(jobStatus))
                .addParam("stafType", String.valueOf(workStatus))
                .addParam("perpage", "100")
                .addParam("page", "1")
                .addParam("depId", uid)
                .build()
                .execute(new AppCompatListCallback<DepartureHomeBean>() {
                    @Override
                    public void onComplete(DepartureHomeBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    /**
     * **********************************游戏账号管理***************************************
     */

    @Override
    public void getGameNumList(int page, int pId, String type, final AppCallback<GNListBean> callback) {
        // Plain listing with an empty keyword and a fixed page size of 20. Example: page 3, pId 1,
        // type "" sends only keywords="", perpage=20 and page=3.
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", "");
        params.put("perpage", "20");
        params.put("page", String.valueOf(page));
        // A pId of 1 leaves pid out of the request; any other value filters by it.
        if (pId != 1) {
            params.put("pid", String.valueOf(pId));
        }
        // An empty type leaves out the state filter entirely instead of sending an empty state.
        if (!"".equals(type)) {
            params.put("state", type);
        }

        AppCompatRepository.get()
                .url("https://office.example/numberstatic/getList")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<GNListBean>() {
                    @Override
                    public void onComplete(GNListBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getGameNumDetail(String wf_id, final AppCallback<GNDetailBean> callback) {
        AppCompatRepository.get()
                .url("https://office.example/numberstatic/flow_data")
                .addParam("wfid", wf_id)
                .build()
                .execute(new AppCompatListCallback<GNDetailBean>() {
                    @Override
                    public void onComplete(GNDetailBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }


    @Override
    public void searchGameNum(String content, int page, final AppCallback<GNListBean> callback) {
        // The search text is recorded as history type 1001 before the request goes out, so it is
        // saved even if the request later fails.
        saveSearchHistory(1001, content);

        // Same list endpoint as getGameNumList, but only keyword, page size 20 and page are sent;
        // no pid or state filter applies during search.
        AppCompatRepository.get()
                .url("https://office.example/numberstatic/getList")
                .addParam("keywords", content)
                .addParam("perpage", "20")
                .addParam("page", String.valueOf(page))
                .build()
                .execute(new AppCompatListCallback<GNListBean>() {
                    @Override
                    public void onComplete(GNListBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    /**
     * Keeps one history entry per content and type. The mode codes used in this class are 1001 for
     * game accounts, 1002 for the talent pool and 1003 for interviews.
     */
    public void saveSearchHistory(int mode, String search) {
        final GMHistoryDao dao = GreenDaoHelper.getDaoSession().getGMHistoryDao();
        // Matches on both content and type, so the same text searched in two features keeps two
        // separate rows.
        List<GMHistory> list = dao.queryBuilder().where(GMHistoryDao.Properties.Content.eq(search), GMHistoryDao.Properties.Type.eq(mode)).list();
        // Existing matches only get their time refreshed, which moves them to the top of the
        // newest-first list in getSearchHistory.
        if (list.size() > 0) {
            for (GMHistory history : list) {
                history.setTime(new Date());
                // insertOrReplace writes the existing entity back under its key, updating the row
                // instead of adding a duplicate.
                dao.insertOrReplace(history);
            }
        } else {
            GMHistory history = new GMHistory();
            history.setContent(search);
            history.setTime(new Date());
            history.setType(mode);
            dao.insertOrReplace(history);
        }
    }

    @Override
    public void getSearchHistory(int mode, final AppCallback<HistoryListBean> callback) {
        final GMHistoryDao dao = GreenDaoHelper.getDaoSession().getGMHistoryDao();
        // Ordered by time descending, so the most recently saved or refreshed search comes first.
        List<GMHistory> list = dao.queryBuilder().where(GMHistoryDao.Properties.Type.eq(mode))
                .orderDesc(GMHistoryDao.Properties.Time).list();
        HistoryListBean<GMHistory> bean = new HistoryListBean<>();
        bean.setList(list);
        callback.onSuccess(bean);
    }

    @Override
    public void removeGNHistory(int mode, String searchItem) {
        final GMHistoryDao dao = GreenDaoHelper.getDaoSession().getGMHistoryDao();
        List<GMHistory> list = dao.queryBuilder().where(GMHistoryDao.Properties.Content.eq(searchItem), GMHistoryDao.Properties.Type.eq(mode)).list();
        for (GMHistory item : list) {
            dao.delete(item);
        }

    }

    @Override
    public void clearAllGNHistory(int mode) {
        final GMHistoryDao dao = GreenDaoHelper.getDaoSession().getGMHistoryDao();
        List<GMHistory> list = dao.queryBuilder().where(GMHistoryDao.Properties.Type.eq(mode)).list();
        for (GMHistory item : list) {
            dao.delete(item);
        }
    }

    /**
     * ********************************人才库**************************************
     */

    @Override
    public void getTalentPoolList(int page, int pId, final AppCallback<RecruitFeedbackListBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        if (pId == 0) {
            params.put("type", "todo");
        } else {
            params.put("type", "done");
        }
        // The page size comes from UserStatusManager.PAGE_NUM, the same constant the other paged
        // recruiting lists use.
        params.put("perpage", String.valueOf(UserStatusManager.PAGE_NUM));
        params.put("page", String.valueOf(page));

        AppCompatRepository.get()
                .url("https://recruit.example/jobs/mgr/app_get_feedback_list")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<RecruitFeedbackListBean>() {
                    @Override
                    public void onComplete(RecruitFeedbackListBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void searchTalentPoolList(int page, String content, final AppCallback<TalentPoolListBean> callback) {
        // Recorded as history type 1002 before the request is sent.
        saveSearchHistory(1002, content);

        AppCompatRepository.get()
                .url("https://recruit.example/resumebox/listData")
                .addParam("state", "-1")
                .addParam("keyword", content)
                .addParam("perpage", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .build()
                .execute(new AppCompatListCallback<TalentPoolListBean>() {
                    @Override
                    public void onComplete(TalentPoolListBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getTalentPoolDetal(String resumeId, final AppCallback<TalentPoolDetailBean> callback) {
        AppCompatRepository.get()
                .url("https://recruit.example/jobs/mgr/app_get_by_resume_id")
                .addParam("resume_id", resumeId)
                .addParam("get_base", "1")
                .addParam("get_interview", "1")
                .build()
                .execute(new AppCompatListCallback<TalentPoolDetailBean>() {
                    @Override
                    public void onComplete(TalentPoolDetailBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getResumeDetail(String resumeId, final AppCallback<TalentPoolDetailBean> callback) {
        AppCompatRepository.get()
                .url("https://recruit.example/talent/view_resume")
                .addParam("id", resumeId)
                .addParam("base", "1")
                .build()
                .execute(new AppCompatListCallback<TalentPoolDetailBean>() {
                    @Override
                    public void onComplete(TalentPoolDetailBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void feedbackTalent(String feedbackId, int status, String comment, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("https://recruit.example/jobs/mgr/feedback")
                .addParam("feedback_id", feedbackId)
                .addParam("feedback_state", String.valueOf(status))
                .addParam("feedback_comment", comment)
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                // The reply is itself a CompatMsgBean, so its info is already text
                                // and is used without toString.
                                callback.onFailure(response.getInfo());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    /**
     * ********************************面试**************************************
     */

    @Override
    public void initInterViewConfig() {
        // Downloads the interview scoring config and mirrors it into two local tables, returning
        // nothing to any caller. The data object holds a version under key V and one item array
        // per config type. Callers find out about a failed sync only when getInterViewConfig or
        // getAllInterViewConfig later reports failure.
        AppCompatRepository.get()
                .url("https://recruit.example/interview/eval/score")
                .build()
                .execute(new AppCompatUniversalCallback() {
                    @Override
                    public void onComplete(DataResult result) {
                        // A status other than 1 leaves the local tables exactly as they were.
                        if (1 == result.status) {
                            InterViewConfigDao dao = GreenDaoHelper.getDaoSession().getInterViewConfigDao();
                            InterViewConfigListDao listDao = GreenDaoHelper.getDaoSession().getInterViewConfigListDao();
                            // Only the first stored row's version is compared, so all rows are
                            // expected to share one version.
                            List<InterViewConfig> bean = dao.queryBuilder().list();
                            if (bean.size() == 0) {
                                try {
                                    // Any exception during the first fill is swallowed, so a
                                    // partly inserted config can remain until a later download
                                    // finds a different version.
                                    insertInterViewConfig(result, result.data.getInt("V"));
                                } catch (Throwable e) {
                                }
                            } else if (bean.get(0).getVersion() != result.data.getInt("V")) { //版本不一致更新数据库
                                // Runs only when the stored and downloaded versions differ. An
                                // equal version skips all database work.
                                try {
                                    // Both tables are emptied before reinserting so that list rows
                                    // from the old version cannot remain attached to the new
                                    // config.
                                    dao.deleteAll();
                                    listDao.deleteAll();
                                    insertInterViewConfig(result, result.data.getInt("V"));
                                } catch (Throwable e) {
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Succeeds only when exactly one stored config row matches id. Zero matches, for example
     * before initInterViewConfig has filled the table, or several matches, give the same fixed
     * failure message.
     */
    @Override
    public void getInterViewConfig(int id, @NotNull final AppCallback<InterViewConfig> callback) {
        InterViewConfigDao dao = GreenDaoHelper.getDaoSession().getInterViewConfigDao();
        List<InterViewConfig> data = dao.queryBuilder().where(InterViewConfigDao.Properties.ImId.eq(id)).list();
        if (data.size() == 1) {
            callback.onSuccess(data.get(0));
        } else {
            callback.onFailure("获取评论配置信息失败");
        }
    }

    @Override
    public void getAllInterViewConfig(@NotNull final AppCallback<List<InterViewConfig>> callback) {
        InterViewConfigDao dao = GreenDaoHelper.getDaoSession().getInterViewConfigDao();
        List<InterViewConfig> data = dao.queryBuilder().list();
        if (data.size() > 0) {
            callback.onSuccess(data);
        } else {
            callback.onFailure("获取评论配置信息失败");
        }
    }

    @Override
    public void getInterViewList(int page, int mode, @NotNull final AppCallback<InterViewListBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        if (mode == 1) { //未评论
            params.put("type", "todo");
        } else if (mode == 2) { //已评论
            params.put("type", "done");
        }
        // The page size comes from UserStatusManager.PAGE_NUM.
        params.put("perpage", String.valueOf(UserStatusManager.PAGE_NUM));
        params.put("page", String.valueOf(page));

        AppCompatRepository.get()
                .url("https://recruit.example/jobs/mgr/app_get_interview_list")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<InterViewListBean>() {
                    @Override
                    public void onComplete(InterViewListBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getInterViewDetail(int id, @NotNull final AppCallback<InterViewDetail> callback) {
        AppCompatRepository.get()
                .url("https://recruit.example/interview/ivmanage/ivdetail")
                .addParam("detail_id", String.valueOf(id))
                .build()
                .execute(new AppCompatListCallback<InterViewDetail>() {
                    @Override
                    public void onComplete(InterViewDetail response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void searchInterView(int page, @NotNull String content, @NotNull final AppCallback<InterViewListBean> callback) {
        // Recorded as history type 1003 before the request.
        saveSearchHistory(1003, content);

        AppCompatRepository.get()
                .url("https://recruit.example/jobs/mgr/app_get_interview_list")
                .addParam("INTERVIEW_STATE", "0")
                .addParam("keyword", content)
                .addParam("perpage", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .build()
                .execute(new AppCompatListCallback<InterViewListBean>() {
                    @Override
                    public void onComplete(InterViewListBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    /**
     * Every key except V becomes one config row holding the given version. That key's item array
     * becomes list rows tagged with the same numeric key, which links them to the config row.
     * Exceptions propagate to initInterViewConfig, which discards them; rows inserted before the
     * failure are not rolled back here.
     */
    private void insertInterViewConfig(DataResult result, int version) throws Throwable {
        InterViewConfigDao dao = GreenDaoHelper.getDaoSession().getInterViewConfigDao();
        InterViewConfigListDao listDao = GreenDaoHelper.getDaoSession().getInterViewConfigListDao();
        Set<String> keys = result.data.keySet();
        for (String key : keys) {
            if (!key.equals("V")) {
                // Long.valueOf throws for a key that is not a decimal number, which ends the whole
                // insert at that point.
                InterViewConfig config = new InterViewConfig(Long.valueOf(key), version); //区分评论配置类型
                dao.insert(config);
                DataItemArray items = result.data.getDataItemArray(key);
                for (DataItem item : items.getItems()) {
                    InterViewConfigList bean = new InterViewConfigList();
                    // The list row carries the numeric type key so that its items can be grouped
                    // back under the config type they came from.
                    bean.setListId(Long.valueOf(key));
                    // Each item keeps its KEY and VALUE strings exactly as the server sent them.
                    bean.setKey(item.getString("KEY"));
                    bean.setValue(item.getString("VALUE"));
                    listDao.insert(bean);
                }
            }
        }
    }

    @Override
    public void actionInterViewScore(int did, @NotNull String score, @NotNull String comment,
                                     @NotNull String state, @NotNull String addr, @NotNull String time,
                                     int workState, @NotNull String workResult, @NotNull String salary, @NotNull String salaryRange, @NotNull final AppCallback<DataResult> callback) {
        // Required fields are always sent. Optional ones are left out when empty. Example: did 7,
        // state "2", workState 2, workResult "ok", empty addr, time, salary and salaryRange sends
        // interview_detail_id=7, IV_BACKGROUND_STATE=2, BG_CHECK=ok, COMMENT, SCORE, CONCLUSION=2
        // and _token.
        HashMap<String, String> params = new HashMap<>();
        params.put("interview_detail_id", String.valueOf(did));
        if (!addr.isEmpty()) {
            params.put("IV_ADDRESS", addr);
        }
        if (!time.isEmpty()) {
            params.put("IV_TIME", time);
        }
        // Background-check fields are sent only when the conclusion state is exactly "2"; with any
        // other state, workState and workResult are ignored.
        if (state.equals("2")) { //背调参数
            params.put("IV_BACKGROUND_STATE", String.valueOf(workState));
            // BG_CHECK is added only when workState is 2. Other workState values send just
            // IV_BACKGROUND_STATE.
            if (workState == 2) {
                params.put("BG_CHECK", workResult);
            }
        }
        if (!salary.equals("")) {
            params.put("SALARY", salary);
        }
        if (!salaryRange.equals("")) {
            params.put("SALARY_RANGE", salaryRange);
        }
        // COMMENT, SCORE and CONCLUSION are sent even when empty, unlike the optional fields
        // above.
        params.put("COMMENT", comment);
        params.put("SCORE", score);
        params.put("CONCLUSION", state);
        params.put("_token", UserSharedPreferences.getString("csrf_token", ""));
        AppCompatRepository.post()
                .url("https://recruit.example/jobs/mgr/add_evaluate")
                .params(params)
                .build()
                .execute(new AppCompatUniversalCallback() {
                    @Override
                    public void onComplete(DataResult result) {
                        // Status 1 passes the whole DataResult to the caller; any other status
                        // fails with the server's message.
                        if (1 == result.status) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result.message);
                        }
                    }
                });
    }

    @Override
    public void getInterViewCommentList(@NotNull String resumeId, @NotNull final AppCallback<RecruitCommentListBean> callback) {
        AppCompatRepository.get()
                .url("https://recruit.example/jobs/mgr/app_get_by_resume_id")
                .addParam("resume_id", resumeId)
                .addParam("get_interview", "1")
                .build()
                .execute(new AppCompatListCallback<RecruitCommentListBean>() {
                    @Override
                    public void onComplete(RecruitCommentListBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getInterViewAddress(int did, @NotNull final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("https://recruit.example/interview/eval/room")
                .addParam("DID", String.valueOf(did))
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo());
                            }
                        } else if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_format_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(com.solmera.data.R.string.load_data_failure));
                    }
                });
    }
}
