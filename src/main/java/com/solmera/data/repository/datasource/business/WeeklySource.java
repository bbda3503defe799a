/*
 * Implements the weekly-report operations as HTTP calls built through AppCompatRepository's
 * request builder. Reads and the notice, email and lock actions use GET with query parameters.
 * Adding, deleting, saving a report and adding key issues use POST forms that also carry a csrf
 * token, read from UserSharedPreferences on each call. Every request is handed an
 * AppCompatListCallback, whose onComplete receives either a parsed bean or a CompatMsgBean and
 * turns that into one onSuccess or onFailure on the caller's AppCallback. The POST and action
 * methods also accept a message bean with code 1 as success; the pure reads do not.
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
 * Holds no fields: each call builds its own request and reads the token fresh, so any instance can
 * serve any call in any order.
 */
public class WeeklySource implements IWeeklySource {
    @Override
    public void getWeeklyHomeList(final AppCallback<WeeklyHomeRsponseBean> listener) {
        String url = "https://oa.corp.example/workReport/list";
        // Asks only for page 1 with shownums fixed at 2000, and no later page is ever requested,
        // so the home list is whatever that single page holds.
        AppCompatRepository
                .get()
                .url(url)
                .addParam("page", "1")
                .addParam("shownums", "2000")
                .build()
                .execute(new AppCompatListCallback<WeeklyHomeRsponseBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport-level errors are reduced to the localized load-failure string;
                        // the exception and the callback id are dropped, so the caller never sees
                        // the cause.
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyHomeRsponseBean response, CompatMsgBean compatMsgBean) {
                        // Anything thrown inside this block, including an exception from the
                        // listener's own onSuccess or onFailure, is only printed, so the listener
                        // may end up with no callback at all.
                        try {
                            // The checks run in a fixed order: a parsed bean wins over the message
                            // bean, and only when both are null is the format-error text used.
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    // The body parsed but isSuccess is false: failure is reported
                                    // without passing on any text from the bean.
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // No bean was parsed, but the server sent a message bean, so its
                                // info text becomes the failure message regardless of its code.
                                listener.onFailure(compatMsgBean.getInfo());
                            } else {
                                // Neither a bean nor a message arrived, which is treated as a
                                // response the callback could not interpret.
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getWeeklyUserList(final AppCallback<WeeklyUserRsponseBean> listener) {
        String url = "https://oa.corp.example/workReport/confList";
        // Sends no parameters at all; the outcome is mapped exactly as for the home list, with no
        // code-1 success path.
        AppCompatRepository
                .get()
                .url(url)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                listener.onFailure(compatMsgBean.getInfo());
                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void searchWeeklyUserList(String key_word, final AppCallback<WeeklyUserRsponseBean> listener) {
        String url = "https://oa.corp.example/workReport/search";
        // key_word goes out as given, with no trimming or emptiness check here, so the server
        // decides what a blank search returns.
        AppCompatRepository
                .get()
                .url(url)
                .addParam("key_word", key_word)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                listener.onFailure(compatMsgBean.getInfo());
                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteUser(int id, final AppCallback<WeeklyUserRsponseBean> listener) {

        // The token comes from shared preferences on every call; when none is stored the empty
        // default is used and the request is still sent.
        String token = UserSharedPreferences.getString("csrf_token", "");

        String url = "https://oa.corp.example/workReport/deleteConf";
        // Form fields are all Strings, so the int id is written as its decimal text, for example
        // 42 becomes "42".
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("_token", token);
        AppCompatRepository
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    // This callback parameter named id shadows the method's id, so inside the
                    // anonymous class id is the request id passed by the callback, not the record
                    // being deleted.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // With no parsed bean, a message bean with code 1 still counts as
                                // success; response is null on this branch, so onSuccess receives
                                // null.
                                if (compatMsgBean.getCode() == 1) {
                                    listener.onSuccess(response);
                                } else {
                                    // Any other code is a failure carrying the server's info text.
                                    listener.onFailure(compatMsgBean.getInfo());
                                }

                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addUser(String uid, String name, final AppCallback<WeeklyUserRsponseBean> listener) {
        // Same token lookup as deleteUser; addUser and the other POST calls all depend on it being
        // stored before they run.
        String token = UserSharedPreferences.getString("csrf_token", "");
        String url = "https://oa.corp.example/workReport/addConf";
        HashMap<String, String> params = new HashMap<>();
        // uid and name are put into the form as given, without any empty check on this side.
        params.put("uid", uid);
        params.put("name", name);
        params.put("_token", token);
        AppCompatRepository
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    // Failure handling mirrors deleteUser, including the code-1 success that hands
                    // null to onSuccess.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                if (compatMsgBean.getCode() == 1) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure(compatMsgBean.getInfo());
                                }

                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void addWeeklyReport(
            String uid,
            String name,
            String next_week_plan,
            String face_problem,
            String this_week_summary,
            String need_support,
            int period_id,
            int operation_id,
            String operation,
            final AppCallback<WeeklyUserRsponseBean> listener) {
        // Every report field travels in one POST form together with the token; null text fields
        // are put in the map unchanged.
        String token = UserSharedPreferences.getString("csrf_token", "");
        String url = "https://oa.corp.example/workReport/manage";
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("next_week_plan", next_week_plan);
        params.put("face_problem", face_problem);
        params.put("this_week_summary", this_week_summary);
        params.put("need_support", need_support);
        // period_id ties the report to a reporting period and is sent as decimal text.
        params.put("period_id", String.valueOf(period_id));
        // operation_id is sent under the key "id", not "operation_id", so the server sees it as
        // the record id.
        params.put("id", String.valueOf(operation_id));
        // The operation string is passed through unchanged next to that id.
        params.put("operation", operation);
        params.put("_token", token);
        AppCompatRepository
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {

                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // Same rule as the other writes: code 1 on a message bean is
                                // success with a null bean, any other code is failure with its
                                // info.
                                if (compatMsgBean.getCode() == 1) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure(compatMsgBean.getInfo());
                                }

                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void getWeeklyDetail(int id, int period_id, String uid, final AppCallback<WeeklyDetailRsponseBean> listener) {
        String url = "https://oa.corp.example/workReport/view";
        // The builder is held in a variable so that id can be added conditionally before the
        // remaining parameters are chained on.
        DataBuilder builder = AppCompatRepository.get().url(url);
        // id is sent only when positive; for example, id 0 with period_id 12 and uid "u1" sends
        // just period_id=12 and uid=u1.
        if (id > 0) {
            builder.addParam("id", String.valueOf(id));
        }
        // period_id and uid are always sent, whether or not id was added.
        builder.addParam("period_id", String.valueOf(period_id))
                .addParam("uid", uid)
                .build()
                .execute(new AppCompatListCallback<WeeklyDetailRsponseBean>() {
                    // Here too the callback's id shadows the method's id parameter.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyDetailRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // Unlike the write calls, a message bean is always a failure here,
                                // whatever its code.
                                listener.onFailure(compatMsgBean.getInfo());
                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void sendNotice(int period_id, final AppCallback<WeeklyUserRsponseBean> listener) {

        String url = "https://oa.corp.example/workReport/notice";
        // The notice is triggered by a GET that carries only period_id, with no csrf token.
        AppCompatRepository
                .get()
                .url(url)
                .addParam("period_id", String.valueOf(period_id))
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // The notice is accepted as sent when the server answers with a
                                // code-1 message instead of a parsed bean.
                                if (compatMsgBean.getCode() == 1) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure(compatMsgBean.getInfo());
                                }

                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void sendEmail(int period_id, final AppCallback<WeeklyUserRsponseBean> listener) {
        //发送邮件
        String url = "https://oa.corp.example/workReport/sendEmail";
        // Built the same way as sendNotice: a GET with period_id as the only parameter, and the
        // same code-1 success rule.
        AppCompatRepository
                .get()
                .url(url)
                .addParam("period_id", String.valueOf(period_id))
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                if (compatMsgBean.getCode() == 1) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure(compatMsgBean.getInfo());
                                }

                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void sendLocked(int period_id, final AppCallback<WeeklyUserRsponseBean> listener) {
        //周报锁定
        String url = "https://oa.corp.example/workReport/lock";
        // Locking also uses a GET with only period_id, so it sends no token, unlike the POST
        // actions.
        AppCompatRepository
                .get()
                .url(url)
                .addParam("period_id", String.valueOf(period_id))
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // A code-1 message confirms the lock; onSuccess then receives a
                                // null bean.
                                if (compatMsgBean.getCode() == 1) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure(compatMsgBean.getInfo());
                                }

                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void sendIssues(int period_id, String content, final AppCallback<WeeklyUserRsponseBean> listener) {
        //添加关键点
        String token = UserSharedPreferences.getString("csrf_token", "");
        // The token lookup comes first so it can join the form; period_id is written as decimal
        // text and content is sent as given.
        HashMap<String, String> params = new HashMap<>();
        params.put("period_id", String.valueOf(period_id));
        params.put("content", content);
        params.put("_token", token);
        String url = "https://oa.corp.example/workReport/manageKeyIssues";
        // POSTed as a form, like the other token-bearing calls.
        AppCompatRepository.post()
                .url(url)
                .params(params)
                .build()
                .execute(new AppCompatListCallback<WeeklyUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // Code 1 on a message bean counts as success with a null bean,
                                // matching the other POST calls.
                                if (compatMsgBean.getCode() == 1) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure(compatMsgBean.getInfo());
                                }

                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getIssues(int period_id, final AppCallback<WeeklyIssuesRsponseBean> listener) {
        //查询周报关键点
        String url = "https://oa.corp.example/workReport/viewKeyIssues";
        // period_id + "" gives the same decimal text as String.valueOf used elsewhere, for example
        // 7 becomes "7".
        AppCompatRepository.get()
                .url(url)
                .addParam("period_id", period_id + "")
                .build()
                .execute(new AppCompatListCallback<WeeklyIssuesRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(AppCompatRepository.getString(R.string.load_data_failure));

                    }

                    @Override
                    public void onComplete(WeeklyIssuesRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    listener.onSuccess(response);
                                } else {
                                    listener.onFailure("");
                                }
                            } else if (compatMsgBean != null) {
                                // A message bean is reported as a failure even when its code is 1,
                                // since this read has no code check.
                                listener.onFailure(compatMsgBean.getInfo());
                            } else {
                                listener.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
