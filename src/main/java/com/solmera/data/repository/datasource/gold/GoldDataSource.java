/*
 * Wraps each gold/reward endpoint in one HTTP call through the AppCompatRepository request builder
 * and turns every outcome into a single result on the caller's AppCallback. Each method builds a
 * GET or POST with its parameters and executes it with an AppCompatListCallback typed to the bean
 * that endpoint returns. onComplete forwards a parsed bean with code 1 to onSuccess. Any other
 * code passes the server's info text to onFailure; a missing bean falls back to the error bean's
 * info, and a localized format-error string is used when both are absent. Transport failures
 * arrive in onError and always report the localized load-failure string. The methods share no
 * state except the csrf token read from UserSharedPreferences and the page-size constant in
 * UserStatusManager, so calls are independent and need no particular order.
 */
package com.solmera.data.repository.datasource.gold;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.gold.CheckInByDayBean;
import com.solmera.data.model.bean.gold.GoldCommentDetailBean;
import com.solmera.data.model.bean.gold.GoldHomeBean;
import com.solmera.data.model.bean.gold.GoldMessageLikeBean;
import com.solmera.data.model.bean.gold.GoldMessageMarkBean;
import com.solmera.data.model.bean.gold.GoldMessageReplyBean;
import com.solmera.data.model.bean.gold.GoldMessageSystemBean;
import com.solmera.data.model.bean.gold.GoldMineDetailBean;
import com.solmera.data.model.bean.gold.GoldMineExchangeBean;
import com.solmera.data.model.bean.gold.GoldMineTaskBean;
import com.solmera.data.model.bean.gold.GoldReceiveTaskBean;
import com.solmera.data.model.bean.gold.GoldSignBean;
import com.solmera.data.model.bean.gold.GoldTaskCommentBean;
import com.solmera.data.model.bean.gold.GoldTaskDetailBean;
import com.solmera.data.model.bean.gold.GoldTaskListBean;
import com.solmera.data.model.bean.gold.GoldUserBean;
import com.solmera.data.model.bean.gold.GoldUserInfoBean;
import com.solmera.data.model.bean.gold.GoodListBean;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.repository.UserStatusManager;
import com.solmera.data.shared.UserSharedPreferences;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Holds no fields: every method builds a fresh request and a fresh anonymous callback that
 * captures the caller's AppCallback, so one instance can serve any number of calls, including
 * concurrent ones.
 */
public class GoldDataSource implements IGoldDataSource {

    /**
     * Loads the home screen bean with a parameterless GET, apart from the constant is_move flag of
     * "1"; getMineGoldDetail sends the same flag.
     */
    @Override
    public void getHomeData(final AppCallback<GoldHomeBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/")
                .addParam("is_move", "1")
                .build()
                .execute(new AppCompatListCallback<GoldHomeBean>() {
                    @Override
                    public void onComplete(GoldHomeBean response, CompatMsgBean error) {
                        // The outcome is decided in a fixed order: first a parsed bean, then the
                        // wrapper's error bean, then a generic message. Each call to onComplete
                        // ends in exactly one onSuccess or onFailure on the caller's callback.
                        if (response != null) {
                            // Only code 1 counts as success. Any other code, such as 0 or a
                            // negative value, makes the call a failure even though the body was
                            // parsed into a bean.
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                // For the gold beans the info field is converted with toString()
                                // before it is handed on. The server must therefore supply info
                                // whenever it returns a code other than 1.
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                // Reached when the wrapper hands over neither a bean nor an error
                                // bean. The caller then receives the localized
                                // load_data_format_error text instead of a server message.
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    // Transport-level failures end here. The Call, the exception and the request
                    // id are all dropped, so callers cannot tell failure causes apart and only
                    // ever see the localized load_data_failure text.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Fetches the per-day check-in state with a bare GET carrying no parameters. It uses the same
     * success and failure dispatch as getHomeData, producing a CheckInByDayBean.
     */
    @Override
    public void checkInByDay(final AppCallback<CheckInByDayBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/checkInByDay")
                .build()
                .execute(new AppCompatListCallback<CheckInByDayBean>() {
                    @Override
                    public void onComplete(CheckInByDayBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Performs the check-in itself as a POST, unlike the read-only GET calls around it. It sends
     * the stored csrf_token under _token, so the token must already have been saved in
     * UserSharedPreferences. When none is stored, the request still goes out with the default
     * value.
     */
    @Override
    public void checkIn(final AppCallback<GoldSignBean> callback) {
        AppCompatRepository.post()
                .url("http://reward.service.example/checkin")
                .addParam("_token", UserSharedPreferences.getString("csrf_token", ""))
                .build()
                .execute(new AppCompatListCallback<GoldSignBean>() {
                    @Override
                    public void onComplete(GoldSignBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Fetches one task's detail. The caller's id is passed through unchanged as the id query
     * parameter.
     */
    @Override
    public void getGoldTaskDetail(String id, final AppCallback<GoldTaskDetailBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/getDetail")
                .addParam("id", id)
                .build()
                .execute(new AppCompatListCallback<GoldTaskDetailBean>() {
                    @Override
                    public void onComplete(GoldTaskDetailBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Loads the comments of a task, keyed by task_id. Replies nested under a comment come from
     * getTaskCommentDetail instead.
     */
    @Override
    public void getTaskComment(String taskId, final AppCallback<GoldTaskCommentBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/get_comment")
                .addParam("task_id", taskId)
                .build()
                .execute(new AppCompatListCallback<GoldTaskCommentBean>() {
                    @Override
                    public void onComplete(GoldTaskCommentBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Loads the child comments of one comment by sending its id as p_id. This is the same key that
     * addComment uses to attach a reply to a parent.
     */
    @Override
    public void getTaskCommentDetail(String cId, final AppCallback<GoldCommentDetailBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/get_child_comment")
                .addParam("p_id", cId)
                .build()
                .execute(new AppCompatListCallback<GoldCommentDetailBean>() {
                    @Override
                    public void onComplete(GoldCommentDetailBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Upvotes a comment by comment_id with a GET. The result is a plain CompatMsgBean, so the
     * success bean and the error bean have the same type.
     */
    @Override
    public void commentLike(String commentId, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/upvote")
                .addParam("comment_id", commentId)
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                // A CompatMsgBean's info goes to onFailure without toString(),
                                // exactly as the error bean's info does below. Only the typed gold
                                // beans need the conversion.
                                callback.onFailure(response.getInfo());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Posts a new comment or reply as a form. Every String argument must be non-null, because
     * isEmpty() is called on each, and is_anonymous must be non-null, because it is unboxed when
     * the flag is chosen.
     */
    @Override
    public void addComment(String taskId, String reply_comment_id, String reply_uid, String mark, String comment, String pId, Boolean is_anonymous, final AppCallback<CompatMsgBean> callback) {
        // The params map is built first so that optional fields can be left out. The single map is
        // then passed to params() in one step instead of chaining addParam calls.
        HashMap<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        // Like checkIn, this POST carries the stored csrf token under _token.
        params.put("_token", UserSharedPreferences.getString("csrf_token", ""));
        // An empty string means the field is not set and its key is omitted entirely. For example,
        // taskId "7" with only reply_comment_id "42" filled sends task_id, _token,
        // reply_comment_id and is_anonymous=1, with no reply_uid, mark, comment or p_id keys.
        if (!reply_comment_id.isEmpty()) {
            params.put("reply_comment_id", reply_comment_id);
        }
        if (!reply_uid.isEmpty()) {
            params.put("reply_uid", reply_uid);
        }
        if (!mark.isEmpty()) {
            params.put("mark", mark);
        }
        // The comment text is optional in the same way. If comment and mark are both empty, the
        // post carries no text field at all.
        if (!comment.isEmpty()) {
            params.put("comment", comment);
        }
        // A non-empty pId places the new comment under that parent, which is the grouping
        // getTaskCommentDetail reads back through its own p_id.
        if (!pId.isEmpty()) {
            params.put("p_id", pId);
        }
        // "2" marks an anonymous comment, "1" a named one
        params.put("is_anonymous", is_anonymous ? "2" : "1");
        // The map goes out as POST form parameters. HashMap order is unspecified, so the request
        // must not depend on the order of its fields.
        AppCompatRepository.post()
                .url("http://reward.service.example/task/add_comment")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Claims a task and submits its answers. taskId goes out as id, and each answer is flattened
     * into an indexed key.
     */
    @Override
    public void receiveTask(String taskId, String[] answers, final AppCallback<GoldReceiveTaskBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", taskId);
        // Indexes follow the array positions. For example, {"A", "C"} becomes answer[0]=A and
        // answer[1]=C. An empty array sends only id, and answers must not be null because its
        // length is read.
        for (int i = 0; i < answers.length; i++) {
            params.put("answer[" + i + "]", answers[i]);
        }
        // The answers travel as GET query parameters, not as a POST body.
        AppCompatRepository.get()
                .url("http://reward.service.example/task/receiveTask")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<GoldReceiveTaskBean>() {
                    @Override
                    public void onComplete(GoldReceiveTaskBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Queries the caller's status for a task by id. The reply is a bare CompatMsgBean, so its info
     * text is the only payload besides the code.
     */
    @Override
    public void getReceiveTaskStatus(String taskId, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/myTaskStatus")
                .addParam("id", taskId)
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Pages through the caller's own tasks. The page size comes from UserStatusManager.PAGE_NUM
     * and the page number from the caller. For page 3 the query is showNum=PAGE_NUM&page=3.
     */
    @Override
    public void getMineTask(int page, final AppCallback<GoldMineTaskBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/getMyTask")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .build()
                .execute(new AppCompatListCallback<GoldMineTaskBean>() {
                    @Override
                    public void onComplete(GoldMineTaskBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Performs an action on one of the caller's task records. id goes out as task_log_id, and
     * action and feedback are sent as given, even when they are empty.
     */
    @Override
    public void optionMineTask(String id, String action, String feedback, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/opMyTask")
                .addParam("task_log_id", id)
                .addParam("op", action)
                .addParam("feedback", feedback)
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Lists exchangeable goods one page at a time, optionally narrowed by category and by whether
     * the caller can currently receive them. category must be non-null because isEmpty() is called
     * on it.
     */
    @Override
    public void getGoodList(int page, String category, boolean can_receive, final AppCallback<GoodListBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("show_num", String.valueOf(UserStatusManager.PAGE_NUM));
        params.put("page", String.valueOf(page));
        // An empty category leaves the key out instead of sending a blank filter.
        if (!category.isEmpty()) {
            params.put("category", category);
        }
        // can_receive is always sent, as "1" or "0". For example, page 2, category "" and true
        // gives show_num=PAGE_NUM, page=2, can_receive=1.
        if (can_receive) {
            params.put("can_receive", "1");
        } else {
            params.put("can_receive", "0");
        }
        AppCompatRepository.get()
                .url("http://reward.service.example/goods/getList")
                .params(params)
                .build()
                .execute(new AppCompatListCallback<GoodListBean>() {
                    @Override
                    public void onComplete(GoodListBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Fetches the signed-in user's gold profile with a bare GET. Any identification therefore
     * comes from the request wrapper, not from arguments.
     */
    @Override
    public void getGoldUserInfo(final AppCallback<GoldUserInfoBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/getMyInfo")
                .build()
                .execute(new AppCompatListCallback<GoldUserInfoBean>() {
                    @Override
                    public void onComplete(GoldUserInfoBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }


    /**
     * Exchanges goods by id. num is always "1", so each call requests exactly one unit, and larger
     * quantities need repeated calls.
     */
    @Override
    public void exchange(String id, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/goods/exchange")
                .addParam("id", id)
                .addParam("num", "1")
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Pages through the caller's exchange records using the same showNum/page pair as getMineTask.
     */
    @Override
    public void getMineExchange(int page, final AppCallback<GoldMineExchangeBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/goods/getMyExchange")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .build()
                .execute(new AppCompatListCallback<GoldMineExchangeBean>() {
                    @Override
                    public void onComplete(GoldMineExchangeBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Cancels an exchange record. The caller's id goes under the upper-case key ID, unlike the
     * lower-case id that exchange sends.
     */
    @Override
    public void cancelMineExchange(String id, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/goods/cancel")
                .addParam("ID", id)
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * The four message methods all query the same list endpoint. They differ only in the
     * message_type value and in the bean the response is parsed into. This one requests "mark"
     * messages.
     */
    @Override
    public void getMessageMark(int page, final AppCallback<GoldMessageMarkBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/message/list")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .addParam("message_type", "mark")
                .build()
                .execute(new AppCompatListCallback<GoldMessageMarkBean>() {
                    @Override
                    public void onComplete(GoldMessageMarkBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Requests the reply message list. Apart from the message_type literal and
     * GoldMessageReplyBean, it is identical to getMessageMark.
     */
    @Override
    public void getMessageReply(int page, final AppCallback<GoldMessageReplyBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/message/list")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .addParam("message_type", "replay")
                .build()
                .execute(new AppCompatListCallback<GoldMessageReplyBean>() {
                    @Override
                    public void onComplete(GoldMessageReplyBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Requests the upvote messages and parses them into GoldMessageLikeBean, with the same paging
     * parameters as the other message lists.
     */
    @Override
    public void getMessageLike(int page, final AppCallback<GoldMessageLikeBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/message/list")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .addParam("message_type", "upvote")
                .build()
                .execute(new AppCompatListCallback<GoldMessageLikeBean>() {
                    @Override
                    public void onComplete(GoldMessageLikeBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Requests the system message list, the last of the four message_type variants, parsed into
     * GoldMessageSystemBean.
     */
    @Override
    public void getMessageSystem(int page, final AppCallback<GoldMessageSystemBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/message/list")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .addParam("message_type", "system")
                .build()
                .execute(new AppCompatListCallback<GoldMessageSystemBean>() {
                    @Override
                    public void onComplete(GoldMessageSystemBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Sends feedback on a task record through the same endpoint as optionMineTask, with op fixed
     * to "feedback". The taskId argument is sent under task_log_id, the key optionMineTask uses
     * for its id.
     */
    @Override
    public void taskFeedback(String taskId, String content, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/opMyTask")
                .addParam("task_log_id", taskId)
                .addParam("op", "feedback")
                .addParam("feedback", content)
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Submits general feedback text as content to the suggestion endpoint. It is not tied to any
     * task; success is reported by code 1 of a plain CompatMsgBean.
     */
    @Override
    public void feedback(String content, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/suggest/add")
                .addParam("content", content)
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Pages through the public task list. Only page is sent, with no page-size key, so the number
     * of items per page is left to the server, unlike the caller's own lists.
     */
    @Override
    public void getTaskList(int page, final AppCallback<GoldTaskListBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/list")
                .addParam("page", String.valueOf(page))
                .build()
                .execute(new AppCompatListCallback<GoldTaskListBean>() {
                    @Override
                    public void onComplete(GoldTaskListBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Searches users by a fixed org_name hard-coded here. It takes no caller input, so every call
     * returns results for the same organization.
     */
    @Override
    public void getUsers(final AppCallback<GoldUserBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/send/searchUsr")
                .addParam("org_name", "示例公司")
                .build()
                .execute(new AppCompatListCallback<GoldUserBean>() {
                    @Override
                    public void onComplete(GoldUserBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Pages through the caller's gold log, using per_page for the size and the same is_move flag
     * that getHomeData sends.
     */
    @Override
    public void getMineGoldDetail(int page, final AppCallback<GoldMineDetailBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/peoCenter/myGoldLog")
                .addParam("page", String.valueOf(page))
                .addParam("per_page", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("is_move", "1")
                .build()
                .execute(new AppCompatListCallback<GoldMineDetailBean>() {
                    @Override
                    public void onComplete(GoldMineDetailBean response, CompatMsgBean error) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Praises a task by task_id. op is always "praise", so this method cannot send any other
     * operation to the endpoint.
     */
    @Override
    public void praiseTask(String taskId, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("http://reward.service.example/task/praise")
                .addParam("task_id", taskId)
                .addParam("op", "praise")
                .build()
                .execute(new AppCompatListCallback<CompatMsgBean>() {
                    @Override
                    public void onComplete(CompatMsgBean response, CompatMsgBean error) {
                        if (response != null) {
                            // As in every method here, the code check runs only after the null
                            // check above. That order keeps a missing bean from being dereferenced
                            // and routes it to the error-bean branch instead.
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (error != null) {
                                callback.onFailure(error.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }
}
