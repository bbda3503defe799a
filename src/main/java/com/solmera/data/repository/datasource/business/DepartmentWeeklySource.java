/*
 * Wraps each department weekly-report server call in its own method, which sends one request
 * through AppCompatRepository and reports the outcome once through the caller's AppCallback. Read
 * calls send query parameters with GET. deleteUser, addUser, addWeeklyReport and sendIssues POST a
 * form that also carries the csrf_token stored in UserSharedPreferences, so that token must be
 * saved before these calls. Every response handler checks in the same order: a parsed bean decides
 * by its isSuccess flag; without one, the CompatMsgBean supplies the message; with neither, a
 * format-error string is reported. The class has no fields, so calls share no state besides the
 * stored token.
 */
package com.solmera.data.repository.datasource.business;

import com.solmera.data.R;
import com.solmera.data.builder.DataBuilder;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyIssuesRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.shared.UserSharedPreferences;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Each method returns at once; results reach the caller only through the callback passed in, never
 * through a return value.
 */
public class DepartmentWeeklySource implements IDepartmentWeeklySource {
    @Override
    public void getWeeklyHomeList(final AppCallback<WeeklyHomeRsponseBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/depWorkReport/list")
                .addParam("page", "1")
                .addParam("shownums", "2000")
                .build()
                .execute(new AppCompatListCallback<WeeklyHomeRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception is dropped here, and the caller sees only the localized
                        // load_data_failure text, not the library's error detail.
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyHomeRsponseBean response, CompatMsgBean compatMsgBean) {
                        // Any exception thrown in this block, including one from the caller's own
                        // onSuccess or onFailure, is printed and not rethrown, so the caller gets
                        // no further notice of it.
                        try {
                            // A non-null bean means the body parsed into the expected type, and
                            // the bean's own success flag then decides the outcome.
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    // A server-side rejection is reported with an empty message,
                                    // so a caller that shows the text needs its own fallback
                                    // wording.
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                // Neither object arrived, so the body matched no expected shape
                                // and the format-error string is reported instead.
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getWeeklyUserList(final AppCallback<WeeklyUserRsponseBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/depWorkReport/confList")
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void searchWeeklyUserList(String key_word, final AppCallback<WeeklyUserRsponseBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/depWorkReport/search")
                .addParam("key_word", key_word)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteUser(int id, final AppCallback<WeeklyUserRsponseBean> callback) {
        // When no token was stored, this falls back to an empty string and the request is still
        // sent.
        String token = UserSharedPreferences.getString("csrf_token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("_token",token);
        AppCompatRepository.post()
                .url("https://oa.corp.example/depWorkReport/deleteConf")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // A CompatMsgBean with code 1 counts as success here, so onSuccess
                                // receives null because response was null in this branch;
                                // callbacks of write calls must accept a null bean.
                                if (compatMsgBean.getCode() == 1) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(compatMsgBean.getInfo());
                                }
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addUser(String uid, String name, final AppCallback<WeeklyUserRsponseBean> callback) {
        String token = UserSharedPreferences.getString("csrf_token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("_token",token);
        AppCompatRepository.post()
                .url("https://oa.corp.example/depWorkReport/addConf")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // Same rule as deleteUser: code 1 is success, and the callback
                                // then receives a null bean.
                                if (compatMsgBean.getCode() == 1) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(compatMsgBean.getInfo());
                                }
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts every argument plus the stored token as one form. The ints are sent as decimal
     * strings, so id 0 is posted as "0" rather than left out, unlike getWeeklyDetail, which omits
     * any id that is not positive.
     */
    @Override
    public void addWeeklyReport(String uid, String name, String next_week_plan, String face_problem,
                                String this_week_summary, String need_support, int period_id, int id,
                                String operation, final AppCallback<WeeklyUserRsponseBean> callback) {
        String token = UserSharedPreferences.getString("csrf_token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("next_week_plan", next_week_plan);
        params.put("face_problem", face_problem);
        params.put("this_week_summary", this_week_summary);
        params.put("need_support", need_support);
        // String.valueOf turns the ints into plain decimal text, so a period_id of 7 is sent as
        // "7".
        params.put("period_id", String.valueOf(period_id));
        params.put("id", String.valueOf(id));
        params.put("operation", operation);
        params.put("_token",token);
        AppCompatRepository.post()
                .url("https://oa.corp.example/depWorkReport/manage")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // Code 1 from CompatMsgBean is treated as success with a null
                                // bean, as in deleteUser.
                                if (compatMsgBean.getCode() == 1) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(compatMsgBean.getInfo());
                                }
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Looks up one report by period and uid, with the report id as an optional extra key.
     */
    @Override
    public void getWeeklyDetail(int id, int period_id, String uid, final AppCallback<WeeklyDetailRsponseBean> callback) {
        // The builder is kept in a variable so that a parameter can be added conditionally before
        // build() is called.
        DataBuilder builder = AppCompatRepository.get()
                .url("https://oa.corp.example/depWorkReport/view");
        // Only a positive id is sent: an id of 0 or -1 leaves the parameter out, so the server
        // sees just period_id and uid, while an id of 12 adds id=12.
        if (id > 0) {
            builder.addParam("id", String.valueOf(id));
        }

        // period_id and uid are added after the optional id, and build() runs only once every
        // parameter is in place.
        builder.addParam("period_id", String.valueOf(period_id))
                .addParam("uid", uid)
                .build()
                .execute(new AppCompatListCallback<WeeklyDetailRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyDetailRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // This is a read call, so a CompatMsgBean never counts as success
                                // here, whatever its code.
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sent as a GET with only period_id and no token, yet it is handled like the write calls: a
     * CompatMsgBean code of 1 counts as success.
     */
    @Override
    public void sendNotice(int period_id, final AppCallback<WeeklyUserRsponseBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/depWorkReport/notice")
                .addParam("period_id", String.valueOf(period_id))
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // Code 1 means success, and the callback receives null because no
                                // bean was parsed.
                                if (compatMsgBean.getCode() == 1) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(compatMsgBean.getInfo());
                                }
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the same request shape and result handling as sendNotice and differs only in the
     * endpoint.
     */
    @Override
    public void sendEmail(int period_id, final AppCallback<WeeklyUserRsponseBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/depWorkReport/sendEmail")
                .addParam("period_id", String.valueOf(period_id))
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                if (compatMsgBean.getCode() == 1) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(compatMsgBean.getInfo());
                                }
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same request shape and result handling as sendNotice: a GET with period_id, where code 1
     * counts as success.
     */
    @Override
    public void sendLocked(int period_id, final AppCallback<WeeklyUserRsponseBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/depWorkReport/lock")
                .addParam("period_id", String.valueOf(period_id))
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                if (compatMsgBean.getCode() == 1) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(compatMsgBean.getInfo());
                                }
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts period_id, the content text unchanged, and the stored token as form fields.
     */
    @Override
    public void sendIssues(int period_id, String content, final AppCallback<WeeklyUserRsponseBean> callback) {
        String token = UserSharedPreferences.getString("csrf_token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("period_id",String.valueOf(period_id));
        params.put("content", content);
        params.put("_token", token);
        AppCompatRepository.post()
                .url("https://oa.corp.example/depWorkReport/manageKeyIssues")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // Code 1 is treated as success with a null bean, matching the
                                // other write calls.
                                if (compatMsgBean.getCode() == 1) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(compatMsgBean.getInfo());
                                }
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the key issues for one period. This is a read call, so only a parsed bean with its
     * success flag can lead to onSuccess.
     */
    @Override
    public void getIssues(int period_id, final AppCallback<WeeklyIssuesRsponseBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/depWorkReport/viewKeyIssues")
                .addParam("period_id",""+period_id)
                .build()
                .execute(new AppCompatListCallback<WeeklyIssuesRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(WeeklyIssuesRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // Any CompatMsgBean is reported as a failure here, and code 1 gets
                                // no special treatment.
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
