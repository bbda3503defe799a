/*
 * Implements the vehicle data operations as HTTP requests built through AppCompatRepository, and
 * turns each parsed response into an onSuccess or onFailure on the caller's AppCallback. Two
 * response styles are handled. List and summary queries use AppCompatListCallback, which yields a
 * typed bean plus a fallback CompatMsgBean, and they treat code 1 as success. Action and status
 * calls use AppCompatUniversalCallback, which yields a DataResult whose status 1 means success.
 * The class holds no fields, so nothing is shared between calls.
 */
package com.solmera.data.repository.datasource.ecar;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.callback.AppCompatUniversalCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.ECarDetailBean;
import com.solmera.data.model.bean.ECarSummaryBean;
import com.solmera.data.model.bean.ECarSummaryQuarterBean;
import com.solmera.data.model.bean.ECarWorkBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.repository.UserStatusManager;

import java.util.HashMap;

import okhttp3.Call;

public class ECarDataSource implements IECarDataSource{
    /**
     * Requests one page of detail records. The page is sent as its decimal string, so 3 becomes
     * "3", and the page size is the shared UserStatusManager.PAGE_NUM constant.
     */
    @Override
    public void getECarDetailList(int page, final AppCallback<ECarDetailBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/view")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .build().execute(new AppCompatListCallback<ECarDetailBean>() {
            // Any error delivered by the HTTP layer is reported with the localized load-failure
            // string. The exception and request id are not passed on to the caller.
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            // Decision order: a non-null typed bean wins, succeeding on code 1 and failing
            // otherwise. If the typed bean is null, the CompatMsgBean's info becomes the failure
            // message. If both are null, the localized format-error string is used.
            @Override
            public void onComplete(ECarDetailBean detailBean, CompatMsgBean msgBean) {
                if (detailBean != null) {
                    if (detailBean.getCode() == 1) {
                        callback.onSuccess(detailBean);
                    } else {
                        // For any code other than 1, the info field is reused as the error text
                        // through toString(), so the caller sees that object's string form.
                        callback.onFailure(detailBean.getInfo().toString());
                    }
                } else {
                    // With no typed bean, the fallback message bean's info is reported as a
                    // failure. This path never calls onSuccess, whatever the message bean
                    // contains.
                    if (msgBean != null) {
                        callback.onFailure(msgBean.getInfo());

                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Fetches the working records with no paging or filter parameters. Outcomes follow the same
     * bean, then message, then format-error rules as getECarDetailList.
     */
    @Override
    public void getECarWorkingDetailList(final AppCallback<ECarWorkBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/getWorkingMsg")
                .build().execute(new AppCompatListCallback<ECarWorkBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ECarWorkBean workBean, CompatMsgBean msgBean) {
                if (workBean != null) {
                    if (workBean.getCode() == 1) {
                        callback.onSuccess(workBean);
                    } else {
                        callback.onFailure(workBean.getInfo().toString());
                    }
                } else {
                    if (msgBean != null) {
                        callback.onFailure(msgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Uses the same endpoint as getECarDetailList but adds a date parameter ahead of the paging
     * ones. The date string is sent exactly as given, so any formatting must happen before the
     * call.
     */
    @Override
    public void getECarAllDetailList(String date, int page, final AppCallback<ECarDetailBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/view")
                .addParam("date", date)
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .build().execute(new AppCompatListCallback<ECarDetailBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ECarDetailBean detailBean, CompatMsgBean msgBean) {
                if (detailBean != null) {
                    if (detailBean.getCode() == 1) {
                        callback.onSuccess(detailBean);
                    } else {
                        callback.onFailure(detailBean.getInfo().toString());
                    }
                } else {
                    if (msgBean != null) {
                        callback.onFailure(msgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Pages through records from a separate endpoint, with the same PAGE_NUM page size and outcome
     * rules as getECarDetailList.
     */
    @Override
    public void getECarUnSureDetailList(int page, final AppCallback<ECarDetailBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/getCanSureMsg")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .build().execute(new AppCompatListCallback<ECarDetailBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ECarDetailBean detailBean, CompatMsgBean msgBean) {
                if (detailBean != null) {
                    if (detailBean.getCode() == 1) {
                        callback.onSuccess(detailBean);
                    } else {
                        callback.onFailure(detailBean.getInfo().toString());
                    }
                } else {
                    if (msgBean != null) {
                        callback.onFailure(msgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Confirms a single record by its ID. Only onComplete is overridden here, so the outcome
     * depends solely on result.status: 1 succeeds with the whole DataResult, and any other value
     * fails with result.message.
     */
    @Override
    public void processSure(String ID, final AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/sureDetail")
                .addParam("ID", ID)
                .build().execute(new AppCompatUniversalCallback() {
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

    /**
     * Requests the overall summary with an explicitly empty parameter map instead of adding
     * parameters.
     */
    @Override
    public void getECarSummary(final AppCallback<ECarSummaryBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/summary")
                .params(new HashMap<String, String>())
                .build().execute(new AppCompatListCallback<ECarSummaryBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ECarSummaryBean carSummaryBean, CompatMsgBean msgBean) {
                // Code 1 alone is not enough: success also needs a non-null info with non-null
                // data. This means a success handler can read getInfo().getData() without further
                // null checks. Otherwise the format-error string is reported.
                if (carSummaryBean != null) {
                    if (1 == carSummaryBean.getCode()) {
                        if (null != carSummaryBean.getInfo() && null != carSummaryBean.getInfo().getData()) {
                            callback.onSuccess(carSummaryBean);
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    } else {
                        callback.onFailure(carSummaryBean.getInfo().toString());
                    }
                } else {
                    if (msgBean != null) {
                        callback.onFailure(msgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Fetches the quarterly summary for the given year, sent under the parameter name date.
     * Success needs code 1 plus non-null info and data, the same checks as getECarSummary.
     */
    @Override
    public void getECarQuarter(String year, final AppCallback<ECarSummaryQuarterBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/quarterSummary")//季度
                .addParam("date",year)
                .build().execute(new AppCompatListCallback<ECarSummaryQuarterBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ECarSummaryQuarterBean quarterBean, CompatMsgBean msgBean) {
                if (quarterBean != null) {
                    if (1 == quarterBean.getCode()) {
                        if (null != quarterBean.getInfo() && null != quarterBean.getInfo().getData()) {
                            callback.onSuccess(quarterBean);
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    } else {
                        callback.onFailure(quarterBean.getInfo().toString());
                    }
                } else {
                    if (msgBean != null) {
                        callback.onFailure(msgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Reads sign-in information with no parameters. As in every DataResult method here, status 1
     * means success and any other status fails with result.message.
     */
    @Override
    public void getECarSignDetail(final AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/getSignInMsg")
                .build().execute(new AppCompatUniversalCallback() {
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

    /**
     * Fetches a list with no parameters. On status 1 the raw DataResult is delivered for the
     * caller to interpret.
     */
    @Override
    public void getECarServerList(final AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/useman/list")
                .build().execute(new AppCompatUniversalCallback() {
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

    /**
     * Sends km, time and uid unchanged as BEGIN_MILEAGE, BEGIN_TIME and USEMAN_UID, so any
     * validation or formatting must happen before the call.
     */
    @Override
    public void processSignIn(String uid, String km, String time, final AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/start")
                .addParam("BEGIN_MILEAGE", km)
                .addParam("BEGIN_TIME", time)
                .addParam("USEMAN_UID", uid)
                .build().execute(new AppCompatUniversalCallback() {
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

    /**
     * Counterpart to processSignIn. It sends only END_MILEAGE and END_TIME, with no uid, and
     * applies the same status-1 rule.
     */
    @Override
    public void processSignOut(String km, String time, final AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/stop")//signOut
                .addParam("END_MILEAGE", km)
                .addParam("END_TIME", time)
                .build().execute(new AppCompatUniversalCallback() {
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

    /**
     * Queries the driver status with no parameters. On status 1 the DataResult is passed through
     * untouched.
     */
    @Override
    public void getDriverStatus(final AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/detail/getDriverStatus")
                .build().execute(new AppCompatUniversalCallback() {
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

    /**
     * Calls a further endpoint with no parameters, using the same status-1 rule and passing the
     * DataResult through.
     */
    @Override
    public void getServerMan(final AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://oa.company.example/vehicle/driver/myServiceMan")
                .build().execute(new AppCompatUniversalCallback() {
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
}
