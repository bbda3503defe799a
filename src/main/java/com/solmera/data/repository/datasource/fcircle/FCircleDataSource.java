/*
 * Sends each friend-circle request through one shared pattern. A method takes a DataBuilder from
 * AppCompatRepository.get() and adds form parameters, leaving out optional ones that are null or
 * empty. It then sets the endpoint, builds the request and executes it with an
 * AppCompatListCallback typed to the expected bean. Every method maps the reply into the caller's
 * AppCallback the same way: a transport error, a parsed bean that reports failure, a missing bean
 * with or without a CompatMsgBean, or success each lead to exactly one callback. No state is kept
 * between calls, and results reach the caller only through that callback.
 */
package com.solmera.data.repository.datasource.fcircle;

import android.text.TextUtils;

import com.solmera.data.R;
import com.solmera.data.builder.DataBuilder;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.bean.FCircleBooleanBean;
import com.solmera.data.model.bean.FCircleBooleanTBean;
import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.model.bean.FCircleHotTopicListAttBean;
import com.solmera.data.model.bean.FCircleHotTopicListBean;
import com.solmera.data.model.bean.FCircleNoticeBean;
import com.solmera.data.model.bean.FCircleUserInfoBean;
import com.solmera.data.model.bean.FCircleZanBean;
import com.solmera.data.repository.AppCompatRepository;

import okhttp3.Call;

/**
 * 交友圈相关接口
 */


public class FCircleDataSource implements IFcircleDataSource {

    /**
     * 交友圈首页
     */
    @Override
    public void getFCircleHome(int page, String username, String topic_name, String search, String order_type, final AppCallback<FCircleHomeListBean> callback) {
        // Page is turned into text by string concatenation, and the page size is fixed at 20 here,
        // so callers cannot change it; for example, page 3 sends page=3 and shownums=20.
        DataBuilder dataBuilder = AppCompatRepository
                .get()
                .addParam("page", page + "")
                .addParam("shownums", 20 + "");
        // order_type is added unconditionally, unlike the filters below, so a null or empty value
        // is handed straight to addParam.
        dataBuilder.addParam("order_type", order_type);
        // TextUtils.isEmpty is true for both null and "", so each of these three filters is left
        // out of the request rather than sent blank; for example, username "" with search "tea"
        // sends only search besides page, shownums and order_type.
        if (!TextUtils.isEmpty(username)) {
            dataBuilder.addParam("username", username);
        }
        if (!TextUtils.isEmpty(topic_name)) {
            dataBuilder.addParam("topic_name", topic_name);
        }
        if (!TextUtils.isEmpty(search)) {
            dataBuilder.addParam("search", search);
        }
        // All parameters have to be on the builder before build() is called, because execute runs
        // on what build() returned.
        dataBuilder.url("http://fcircle.example:8080/kyhome/data/list")
                .build()
                .execute(new AppCompatListCallback<FCircleHomeListBean>() {
                    // Any transport-level error collapses into the generic load_data_failure
                    // string; the Call and the Exception are dropped, so the caller cannot tell
                    // one kind of failure from another.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    // Receives the parsed bean and a separate CompatMsgBean; the nesting below
                    // picks exactly one AppCallback outcome from the four possible cases.
                    @Override
                    public void onComplete(FCircleHomeListBean response, CompatMsgBean compatMsgBean) {
                        // Because of this try, an exception thrown from the caller's onSuccess or
                        // onFailure is printed and stops here instead of propagating, and no
                        // second callback is made.
                        try {
                            if (null != response) {
                                // A bean that parsed but reports isSuccess false is still a
                                // failure; its own info becomes the message instead of the generic
                                // strings.
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    // String.valueOf turns info into text whatever its declared
                                    // type, so onFailure always receives a String.
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                // When no typed bean came back, the CompatMsgBean is the fallback
                                // source of a message; only when both are null does the caller see
                                // load_data_format_error.
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 点赞，取消赞
     *
     * @param id     微博id
     * @param action 操作类型 add 点赞 delete 取消赞
     */
    @Override
    public void feedThumbUps(String id, String action, final AppCallback<FCircleZanBean> callback) {

        // id and action are sent exactly as given, with no emptiness check, unlike the optional
        // filters in getFCircleHome; the reply is read as an FCircleZanBean.
        AppCompatRepository
                .get()
                .addParam("id", id)
                .addParam("action", action)
                .url("http://fcircle.example:8080/kyhome/data/feedThumbUp")
                .build()
                .execute(new AppCompatListCallback<FCircleZanBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    // A successful FCircleZanBean goes to onSuccess unchanged, and every other
                    // case falls through the same failure chain as the home list.
                    @Override
                    public void onComplete(FCircleZanBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (null != response) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 关注，取消关注话题
     *
     * @param username   交友圈用户账号
     * @param topic_id   话题id
     * @param operation: follow 添加关注，cancel 取消关注
     */
    @Override
    public void followTopic(String username, String topic_id, String operation, final AppCallback<FCircleBooleanBean> callback) {
        // None of the three values is checked, so a null username, topic_id or operation still
        // reaches addParam and is part of the request.
        AppCompatRepository
                .get()
                .addParam("username", username)
                .addParam("topic_id", topic_id)
                .addParam("operation", operation)
                .url("http://fcircle.example:8080/kyhome/data/followTopic")
                .build()
                .execute(new AppCompatListCallback<FCircleBooleanBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    // A failed FCircleBooleanBean reports through its info field, so the text the
                    // caller shows comes from the reply itself.
                    @Override
                    public void onComplete(FCircleBooleanBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (null != response) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 删除微博或评论
     *
     * @param id     微博id
     * @param action = feed 删除微博；= comment 删除评论
     * @param source 评论id用户删除评论时候用到
     */
    @Override
    public void feedOperation(int id, String action, String source, final AppCallback<FCircleBooleanBean> callback) {
        // The int id becomes its decimal text through String.valueOf (42 becomes "42"); source is
        // always added, even when action asks to delete a feed rather than a comment.
        AppCompatRepository
                .get()
                .addParam("id", String.valueOf(id))
                .addParam("action", action)
                .addParam("source", source)
                .url("http://fcircle.example:8080/kyhome/data/feedOperation")
                .build()
                .execute(new AppCompatListCallback<FCircleBooleanBean>() {
                    // Inside this anonymous class the onError parameter named id hides the
                    // method's own id argument, so any use of id in this body means the callback's
                    // int, not the feed id.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(FCircleBooleanBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (null != response) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 发微博
     *
     * @param type           微博类型 1 文字，2 图片，3 转发
     * @param content        微博内容
     * @param img_arr        图片地址集合用逗号（英文逗号）隔开，可为空
     * @param is_anonymous:  是否匿名 1开启匿名，0不开启匿名
     * @param repost_id      要转发的微博ID转发类型时需传
     */
    @Override
    public void addWB(String type, String content, String img_arr, String is_anonymous, String repost_id, final AppCallback<FCircleBooleanTBean> callback) {
        // type, content, img_arr and is_anonymous are always sent, so an empty img_arr for a text
        // post still appears in the request as given.
        DataBuilder builder = AppCompatRepository
                .get()
                .addParam("type", type)
                .addParam("content", content)
                .addParam("img_arr", img_arr)
                .addParam("is_anonymous", is_anonymous);
        // repost_id is included only when non-empty; for example, type "1" with repost_id null
        // sends four parameters, while a repost with repost_id "88" sends five.
        if (!TextUtils.isEmpty(repost_id)) {
            builder.addParam("repost_id", repost_id);
        }
        // url is called on builder for its effect, and build() is then called on that same builder
        // on the next line, so the URL has to be set before that call.
        builder.url("http://fcircle.example:8080/kyhome/data/put");

        builder.build().execute(new AppCompatListCallback<FCircleBooleanTBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            // The reply bean here is FCircleBooleanTBean, which differs from the
            // FCircleBooleanBean used by follow and delete; the outcome mapping is otherwise the
            // same.
            @Override
            public void onComplete(FCircleBooleanTBean response, CompatMsgBean compatMsgBean) {
                try {
                    if (null != response) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.info));
                        }
                    } else {
                        if (null != compatMsgBean) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 热门话题
     */
    @Override
    public void hotTopic(String showNums, final AppCallback<FCircleHotTopicListBean> callback) {
        // The key here is showNums with a capital N, unlike shownums in getFCircleHome; the value
        // is forwarded unchecked, so a null or empty count is passed to addParam as it is.
        AppCompatRepository
                .get()
                .addParam("showNums", showNums)
                .url("http://fcircle.example:8080/kyhome/data/hotTopic")
                .build()
                .execute(new AppCompatListCallback<FCircleHotTopicListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    // Only a parsed hot-topic bean with isSuccess true reaches onSuccess; a null
                    // bean falls back to the CompatMsgBean message.
                    @Override
                    public void onComplete(FCircleHotTopicListBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (null != response) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 交友圈话题列表
     */
    @Override
    public void hotTopicList(int page, String showNums, String search, String username, String topic_name, final AppCallback<FCircleHotTopicListAttBean> callback) {
        // page is converted with String.valueOf, which gives the same text as the concatenation
        // used in getFCircleHome.
        DataBuilder builder = AppCompatRepository
                .get()
                .addParam("page", String.valueOf(page));
        // A null or empty showNums falls back to "20", so the page-size parameter is always
        // present; showNums "" sends showNums=20, and showNums "50" sends 50.
        if (!TextUtils.isEmpty(showNums)) {
            builder.addParam("showNums", showNums);
        } else {
            builder.addParam("showNums", "20");
        }
        // The three filters are independent: any combination of them may be sent, and none is sent
        // when all three are empty.
        if (!TextUtils.isEmpty(username)) {
            builder.addParam("username", username);
        }
        if (!TextUtils.isEmpty(topic_name)) {
            builder.addParam("topic_name", topic_name);
        }
        if (!TextUtils.isEmpty(search)) {
            builder.addParam("search", search);
        }
        builder
                .url("http://fcircle.example:8080/kyhome/data/topicList")
                .build()
                .execute(new AppCompatListCallback<FCircleHotTopicListAttBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    // Topic list results arrive as FCircleHotTopicListAttBean, a different bean
                    // from the one hotTopic uses, although both go through the same failure chain.
                    @Override
                    public void onComplete(FCircleHotTopicListAttBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (null != response) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取通知列表和通知详情
     *
     * @param topic_name    话题名称用于模糊搜索
     * @param operator_type : 可选值，默认全部e全部 1回复2点赞3留言4关注话题5关注用户6所有关注
     */
    @Override
    public void getNoticeFirst(String topic_name, int operator_type, final AppCallback<FCircleNoticeBean> callback) {
        // operator_type is always sent as its decimal text, so 0 is sent as "0"; an int argument
        // has no value that leaves the parameter out.
        DataBuilder builder = AppCompatRepository
                .get()
                .addParam("operator_type", String.valueOf(operator_type));
        // topic_name is added only when non-empty, so a blank search sends just operator_type.
        if (!TextUtils.isEmpty(topic_name)) {
            builder
                    .addParam("topic_name", topic_name);
        }
        builder
                .url("http://fcircle.example:8080/kyhome/data/getNoticeFirst")
                .build()
                .execute(new AppCompatListCallback<FCircleNoticeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(FCircleNoticeBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (null != response) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo(String username, final AppCallback<FCircleUserInfoBean> callback) {
        // With a null or empty username this method adds no parameters at all before setting the
        // URL.
        DataBuilder builder = AppCompatRepository
                .get();
        if (!TextUtils.isEmpty(username)) {
            builder.addParam("username", username);

        }
        builder
                .url("http://fcircle.example:8080/kyhome/data/getUserInfo")
                .build()
                .execute(new AppCompatListCallback<FCircleUserInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(FCircleUserInfoBean response, CompatMsgBean compatMsgBean) {
                        try {
                            // The user info bean is passed to onSuccess only when it parsed and
                            // isSuccess is true; every other outcome becomes a message string.
                            if (null != response) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            // Printing is the only handling here; the caller gets no further
                            // notice if its own callback threw.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 是否是管理员
     */


    @Override
    public void isAdminApi(String username, final AppCallback<FCircleAdminBean> callback) {
        // Uses the same optional-username rule as getUserInfo, so an empty name sends a request
        // without a username parameter.
        DataBuilder builder = AppCompatRepository
                .get();
        if (!TextUtils.isEmpty(username)) {
            builder
                    .addParam("username", username);
        }
        builder
                .url("http://fcircle.example:8080/kyhome/data/isAdminApi")
                .build()
                .execute(new AppCompatListCallback<FCircleAdminBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(FCircleAdminBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (null != response) {
                                // The admin answer is handed over as the whole FCircleAdminBean,
                                // and the caller reads what it needs from it.
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 添加评论
     *
     * @param username 不会随请求发送
     */
    @Override
    public void addComment(String content, String is_anonymous, int id, String to_comment_id, String to_user_uid, String to_pre_comment_id, String username, final AppCallback<FCircleAdminBean> callback) {
        // content, is_anonymous and the int id as decimal text are always sent; the three reply
        // targets below are each added only when non-empty, so a top-level comment sends just
        // these three.
        DataBuilder builder = AppCompatRepository
                .get();
        builder.addParam("content", content);
        builder.addParam("is_anonymous", is_anonymous);
        builder.addParam("id", String.valueOf(id));
        // For example, replying to comment "7" by user "u1" with an empty to_pre_comment_id sends
        // content, is_anonymous, id, to_comment_id and to_user_uid, five parameters in all.
        if (!TextUtils.isEmpty(to_comment_id)) {
            builder.addParam("to_comment_id", to_comment_id);
        }
        if (!TextUtils.isEmpty(to_user_uid)) {
            builder.addParam("to_user_uid", to_user_uid);
        }
        if (!TextUtils.isEmpty(to_pre_comment_id)) {
            builder.addParam("to_pre_comment_id", to_pre_comment_id);
        }
        builder
                .url("http://fcircle.example:8080/kyhome/data/addComment")
                .build()
                .execute(new AppCompatListCallback<FCircleAdminBean>() {
                    // Here too the onError parameter id hides the int id argument of addComment
                    // inside this body.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    // The reply is parsed as FCircleAdminBean, the same bean type isAdminApi uses,
                    // and mapped to a single AppCallback outcome as the other methods do.
                    @Override
                    public void onComplete(FCircleAdminBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (null != response) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.info));
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the user name under the key username and the new text under introduce_str; both are
     * always added, even when null or empty, and the reply is read as an FCircleBooleanBean.
     */
    @Override
    public void setIntroduce(String userName, String introduce_str, final AppCallback<FCircleBooleanBean> callback) {
        DataBuilder builder = AppCompatRepository
                .get();
        builder.addParam("username", userName);
        builder.addParam("introduce_str", introduce_str);
        // URL, build and execute are chained in one statement here, with the same order as
        // elsewhere: parameters first, then URL, then build and execute.
        builder.url("http://fcircle.example:8080/kyhome/data/setIntroduce").build().execute(new AppCompatListCallback<FCircleBooleanBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(FCircleBooleanBean response, CompatMsgBean compatMsgBean) {
                try {
                    // A null reply with no CompatMsgBean ends in load_data_format_error, just as
                    // in every other request of this class.
                    if (null != response) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.info));
                        }
                    } else {
                        if (null != compatMsgBean) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }
                } catch (Exception e) {
                    // An exception from the caller's own callback ends here after printing and is
                    // not passed back.
                    e.printStackTrace();
                }
            }
        });
    }
}
