/*
 * Sends workflow, menu, search and statistics requests for the process screens and hands each
 * parsed reply back through an AppCallback. Every method takes a DataBuilder from
 * AppCompatRepository, adds the caller's arguments as parameters, sets the endpoint, and calls
 * build().execute() once with an anonymous callback. All methods return void, so results reach the
 * caller only through onSuccess or onFailure. Most handlers follow one shape: a transport error
 * gives the localized load-failure text; a parsed bean gives success or its own info text; no bean
 * gives the CompatMsgBean message or the localized format-error text.
 */
package com.solmera.data.repository.datasource.process;

import android.text.TextUtils;

import com.solmera.data.R;
import com.solmera.data.builder.DataBuilder;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.callback.AppCompatUniversalCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.OpenFKDetailBean;
import com.solmera.data.model.bean.ProcessCountBean;
import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSearchBean;
import com.solmera.data.model.bean.ProcessSumbitBean;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.model.bean.ReadProcessListBean;
import com.solmera.data.model.bean.StatisticDetileBean;
import com.solmera.data.model.bean.StatisticTotalBean;
import com.solmera.data.model.bean.StatisticTotalNotcourse;
import com.solmera.data.model.bean.process.SearchMenuApi;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.shared.UserSharedPreferences;

import okhttp3.Call;

/**
 * Holds no fields, so each method depends only on its arguments, the repository builders and, for
 * the batch submit, the token read from UserSharedPreferences. Each completion of a handler calls
 * at most one of the caller's onSuccess or onFailure.
 */
public class ProcessDataSource implements IProcessDataSource {

    @Override
    public void getProcessHome(final String type, boolean showChoose, final AppCallback<ProcessHomeRsponseBean> callback) {
        DataBuilder dataBuilder = AppCompatRepository.get();
        dataBuilder.addParam("has_all", showChoose ? "1" : "0");
        if (!TextUtils.isEmpty(type)) {
            dataBuilder.addParam("type", type);
        }
        dataBuilder.url("https://oa.corp.example/workflow/todo/getTodoMenu")
                .build().execute(new AppCompatListCallback<ProcessHomeRsponseBean>() {
            // A transport failure never reaches the bean checks; the caller gets the localized
            // load-failure text, and the exception e is not passed on.
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            // Success here is judged by isSuccess() on the bean, not by a code of 1 as in most
            // other methods; a failed bean reports its public info field.
            @Override
            public void onComplete(ProcessHomeRsponseBean response, CompatMsgBean compatMsgBean) {
                // The try also wraps the caller's callbacks, so an exception thrown from onSuccess
                // or onFailure is printed and swallowed, and the caller hears nothing more about
                // this request.
                try {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.info));
                        }
                    } else {
                        // With no bean, the handler falls back to the message in compatMsgBean,
                        // and only when that is also null to the generic format-error text.
                        if (compatMsgBean != null) {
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
     * Fetches the counts with no parameters. Success is a code of exactly 1, and there is no try,
     * so an exception thrown inside onComplete, including one from the caller's callback, leaves
     * this handler.
     */
    @Override
    public void getProcessTotal(final AppCallback<ProcessCountBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/todo/count").build()
                .execute(new AppCompatListCallback<ProcessCountBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessCountBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            // Any code other than 1, such as 0 or a negative value, is reported as
                            // a failure carrying the bean's info.
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(String.valueOf(response.getInfo()));
                            }
                        } else {
                            if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }
                });
    }

    /**
     * Asks for the app workflow URL of one workflow id, sent under the key wf_id. No empty check
     * is made, so an empty or null wfid goes to addParam unchanged.
     */
    @Override
    public void getAppWorkflowUrl(final String wfid, final AppCallback<ProcessNewBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/common/getAppWorkflowUrl")
                .addParam("wf_id", wfid).build()
                .execute(new AppCompatListCallback<ProcessNewBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessNewBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            // Like getProcessHome, this bean reports success through isSuccess()
                            // and its message through the public info field rather than getCode()
                            // and getInfo().
                            if (response.isSuccess()) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(String.valueOf(response.info));
                            }
                        } else {
                            if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }
                });
    }

    /**
     * Loads a type menu for search with no parameters. It uses the code-1 test of the other menu
     * loaders but, unlike most of them, wraps the handler in a try, so exceptions from the
     * caller's callbacks are printed and dropped.
     */
    @Override
    public void getProcessLevelType(final AppCallback<ProcessMenuBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/todo/searchByTypeMenu").build()
                .execute(new AppCompatListCallback<ProcessMenuBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessMenuBean response, CompatMsgBean compatMsgBean) {
                        try {
                            // The checks run in the same order as everywhere else: bean first,
                            // then compatMsgBean, then the fixed format-error text.
                            if (response != null) {
                                if (response.getCode() == 1) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(String.valueOf(response.getInfo()));
                                }
                            } else {
                                if (compatMsgBean != null) {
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
     * Requests the same endpoint as searchMenuList but with no parameters, and parses the reply
     * into ProcessMenuBean instead of SearchMenuApi, so the two methods hand back different bean
     * types for that endpoint. No try here, so callback exceptions propagate out of onComplete.
     */
    @Override
    public void getSearchProcessMenu(final AppCallback<ProcessMenuBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/finance/manage/app_menu").build()
                .execute(new AppCompatListCallback<ProcessMenuBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessMenuBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(String.valueOf(response.getInfo()));
                            }
                        } else {
                            if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }
                });
    }

    /**
     * Builds a filtered menu request: menu_type is fixed to "2" and each of the three filters is
     * added only when non-empty. The checks call String.isEmpty(), so every filter argument must
     * be non-null; pass "" to leave one out. Example: search "abc", current_man_name "" and
     * wf_state "3" send menu_type, search and wf_state[0], but no current_man_name.
     */
    @Override
    public void searchMenuList(String search, String current_man_name, String wf_state, final AppCallback<SearchMenuApi> callback) {
        DataBuilder dataBuilder = AppCompatRepository.get();
        dataBuilder.addParam("menu_type", "2");
        if (!search.isEmpty()) {
            dataBuilder.addParam("search", search);
        }
        if (!current_man_name.isEmpty()) {
            dataBuilder.addParam("current_man_name", current_man_name);
        }
        if (!wf_state.isEmpty()) {
            // The bracketed key sends the single state as the first element of an array-style
            // parameter, so one call can filter by only one state.
            dataBuilder.addParam("wf_state[0]", wf_state);
        }
        // The URL is set after the filters; nothing is sent until build().execute() on the next
        // line, so any further parameter must be added before that call.
        dataBuilder.url("https://oa.corp.example/finance/manage/app_menu");
        dataBuilder.build().execute(new AppCompatListCallback<SearchMenuApi>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(SearchMenuApi response, CompatMsgBean compatMsgBean) {
                // Exceptions inside this handler, including those from the caller's callbacks, are
                // printed and swallowed.
                try {
                    if (response != null) {
                        if (response.getCode() == 1) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.getInfo()));
                        }
                    } else {
                        if (compatMsgBean != null) {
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
     * Loads a menu with no parameters, using the code-1 success test and no try around the
     * handler.
     */
    @Override
    public void getWaitProcessMenu(final AppCallback<ProcessMenuBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/todo/menu").build()
                .execute(new AppCompatListCallback<ProcessMenuBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessMenuBean response, CompatMsgBean compatMsgBean) {
                        // A non-null bean is decided by its code alone; compatMsgBean is consulted
                        // only when the bean is null.
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(String.valueOf(response.getInfo()));
                            }
                        } else {
                            if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));

                            }
                        }
                    }
                });
    }

    /**
     * Requests one page of a list. page is sent as decimal text, so 2 becomes "2"; pid is always
     * added, even when empty or null, while tid is added only when TextUtils.isEmpty says it has
     * text. No per_page is sent, unlike the paged done and search requests.
     */
    @Override
    public void getWaitProcessList(int page, String pid, String tid, final AppCallback<ProcessWaitListBean> callback) {
        DataBuilder dataBuilder = AppCompatRepository.get();
        dataBuilder.url("https://oa.corp.example/workflow/todo/list")
                .addParam("page", String.valueOf(page));
        dataBuilder.addParam("pid", pid);
        if (!TextUtils.isEmpty(tid)) {
            dataBuilder.addParam("tid", tid);
        }

        dataBuilder.build().execute(new AppCompatListCallback<ProcessWaitListBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ProcessWaitListBean response, CompatMsgBean compatMsgBean) {
                // The try covers the whole handler, so a callback that throws leaves the request
                // with no further report.
                try {
                    if (response != null) {
                        if (response.getCode() == 1) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.getInfo()));
                        }
                    } else {
                        if (compatMsgBean != null) {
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
     * The callback-only overload loads a menu with no parameters into ProcessMenuBean. It shares
     * its name with the paged overload below, which takes pid, page and apply and returns
     * ProcessWaitListBean.
     */
    @Override
    public void getMineProcessMenu(final AppCallback<ProcessMenuBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/my/menu").build()
                .execute(new AppCompatListCallback<ProcessMenuBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessMenuBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(String.valueOf(response.getInfo()));
                            }
                        } else {
                            if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }
                });
    }

    /**
     * Requests one page of done items, 20 per page, with pid added only when TextUtils.isEmpty
     * reports text. The endpoint is fixed here, unlike the paged getMineProcessMenu overload,
     * which picks its endpoint from apply.
     */
    @Override
    public void getMineProcessMenuNEW(String pid, int page, boolean apply, final AppCallback<ProcessWaitListBean> callback) {
        DataBuilder dataBuilder = AppCompatRepository.get();
        dataBuilder.addParam("page", String.valueOf(page));
        // The page size of 20 is also sent by getSearchItem and the paged getMineProcessMenu;
        // searchProcess sends its size under showNum instead.
        dataBuilder.addParam("per_page", "20");
        if (!TextUtils.isEmpty(pid)) {
            dataBuilder.addParam("pid", pid);
        }
        dataBuilder.url("https://oa.corp.example/workflow/todo/getAppDoneList");
        dataBuilder.build().execute(new AppCompatListCallback<ProcessWaitListBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ProcessWaitListBean response, CompatMsgBean compatMsgBean) {
                // Errors thrown while handling the reply, including from the caller's callbacks,
                // are printed rather than reported.
                try {
                    if (response != null) {
                        if (response.getCode() == 1) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.getInfo()));
                        }
                    } else {
                        if (compatMsgBean != null) {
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
     * Paged search with the filters of searchMenuList, but menu_type comes from the caller and is
     * always added. pid is checked with TextUtils, so null is allowed, while search,
     * current_man_name and wf_state use String.isEmpty and must be non-null. Example: page 1, pid
     * null, search "x" and the rest "" send page "1", per_page "20", menu_type and search only.
     */
    @Override
    public void getSearchItem(String search, String current_man_name, String wf_state, String menu_type, String pid, int page, final AppCallback<ProcessWaitListBean> callback) {
        DataBuilder dataBuilder = AppCompatRepository.get();
        dataBuilder.addParam("page", String.valueOf(page));
        dataBuilder.addParam("per_page", "20");
        dataBuilder.addParam("menu_type", menu_type);
        if (!TextUtils.isEmpty(pid)) {
            dataBuilder.addParam("pid", pid);
        }
        if (!search.isEmpty()) {
            dataBuilder.addParam("search", search);
        }
        if (!current_man_name.isEmpty()) {
            dataBuilder.addParam("current_man_name", current_man_name);
        }
        if (!wf_state.isEmpty()) {
            // Uses the same single-element array key as searchMenuList, so both requests filter by
            // state in the same way.
            dataBuilder.addParam("wf_state[0]", wf_state);
        }
        dataBuilder.url("https://oa.corp.example/finance/manage/app_list");
        dataBuilder.build().execute(new AppCompatListCallback<ProcessWaitListBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ProcessWaitListBean response, CompatMsgBean compatMsgBean) {
                try {
                    if (response != null) {
                        if (response.getCode() == 1) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.getInfo()));
                        }
                    } else {
                        if (compatMsgBean != null) {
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
     * apply picks the endpoint: true selects one list, false the same endpoint getMineProcessList
     * uses. Paging at 20 per page and the optional pid are the same in both cases, so only the URL
     * changes with the flag.
     */
    @Override
    public void getMineProcessMenu(String pid, int page, boolean apply, final AppCallback<ProcessWaitListBean> callback) {
        DataBuilder dataBuilder = AppCompatRepository.get();
        dataBuilder.addParam("page", String.valueOf(page));
        dataBuilder.addParam("per_page", "20");
        if (!TextUtils.isEmpty(pid)) {
            dataBuilder.addParam("pid", pid);
        }
        // Both branches set a URL, so the request built below has an endpoint whatever apply is.
        if (apply) {
            dataBuilder.url("https://oa.corp.example/workflow/todo/getMyApprove");
        } else {
            dataBuilder.url("https://oa.corp.example/workflow/my/list");
        }
        dataBuilder.build().execute(new AppCompatListCallback<ProcessWaitListBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ProcessWaitListBean response, CompatMsgBean compatMsgBean) {
                // The handler body is wrapped in a try, so a failure inside the caller's callbacks
                // is printed and not reported back.
                try {
                    if (response != null) {
                        if (response.getCode() == 1) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.getInfo()));
                        }
                    } else {
                        if (compatMsgBean != null) {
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
     * Chains page, pid and tid unconditionally, so null or empty pid and tid reach addParam as
     * given, unlike getWaitProcessList, which drops an empty tid. No per_page is sent and there is
     * no try around the handler.
     */
    @Override
    public void getMineProcessList(int page, String pid, String tid, final AppCallback<ProcessWaitListBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/my/list").addParam("page", String.valueOf(page)).addParam("pid", pid).addParam("tid", tid)
                .build().execute(new AppCompatListCallback<ProcessWaitListBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ProcessWaitListBean response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else {
                    if (compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Submits through the post() builder rather than get(), sending the workflow id under ___WF_ID
     * and the token stored under csrf_token. ProcessSumbitBean reports success through isSuccess()
     * and its message through the info field.
     */
    @Override
    public void todoProcessMenuList(String wfid, final AppCallback<ProcessSumbitBean> callback) {
        AppCompatRepository.post()
                .url("https://oa.corp.example/new_workflow/handle/batsubmit")
                .addParam("___WF_ID", wfid)
                .addParam("_token", UserSharedPreferences.getString("csrf_token", ""))
                .build().execute(new AppCompatListCallback<ProcessSumbitBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ProcessSumbitBean response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.info));
                    }
                } else {
                    if (compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Loads a menu with no parameters into ProcessMenuBean, with the code-1 test and no try;
     * getAppDoneMenu below does the same against another endpoint.
     */
    @Override
    public void getAlreadyProcessMenu(final AppCallback<ProcessMenuBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/done/menu").build()
                .execute(new AppCompatListCallback<ProcessMenuBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessMenuBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(String.valueOf(response.getInfo()));
                            }
                        } else {
                            if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));

                            }
                        }
                    }
                });
    }

    /**
     * Loads a menu with no parameters into ProcessMenuBean; exceptions thrown by the caller's
     * callbacks propagate out of onComplete, as in getAlreadyProcessMenu.
     */
    @Override
    public void getAppDoneMenu(final AppCallback<ProcessMenuBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/todo/getAppDoneMenu").build()
                .execute(new AppCompatListCallback<ProcessMenuBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessMenuBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(String.valueOf(response.getInfo()));
                            }
                        } else {
                            if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));

                            }
                        }
                    }
                });
    }

    /**
     * Same unconditional page, pid and tid chain as getMineProcessList against another endpoint;
     * no per_page, no try, and success only on code 1.
     */
    @Override
    public void getAlreadyProcessList(int page, String pid, String tid, final AppCallback<ProcessWaitListBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/done/list").addParam("page", String.valueOf(page)).addParam("pid", pid).addParam("tid", tid)
                .build().execute(new AppCompatListCallback<ProcessWaitListBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ProcessWaitListBean response, CompatMsgBean compatMsgBean) {
                // A code other than 1 yields the bean's info even when the list inside may hold
                // data, so callers see only a failure message in that case.
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else {
                    if (compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Loads a menu with no parameters; handling matches the other no-argument menu loaders, with
     * the code-1 test and no try.
     */
    @Override
    public void getReadProcessMenu(final AppCallback<ProcessMenuBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/viewed/menu").build()
                .execute(new AppCompatListCallback<ProcessMenuBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ProcessMenuBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(String.valueOf(response.getInfo()));
                            }
                        } else {
                            if (compatMsgBean != null) {
                                callback.onFailure(compatMsgBean.getInfo());
                            } else {
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }
                });
    }

    /**
     * Built like getAlreadyProcessList, but the reply is parsed into ReadProcessListBean instead
     * of ProcessWaitListBean, so callers of this method must handle that other bean type.
     */
    @Override
    public void getReadProcessList(int page, String pid, String tid, final AppCallback<ReadProcessListBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/workflow/viewed/list").addParam("page", String.valueOf(page)).addParam("pid", pid).addParam("tid", tid)
                .build().execute(new AppCompatListCallback<ReadProcessListBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ReadProcessListBean response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else {
                    if (compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Free-text search: search and page are always added, with a fixed page size of 20 under the
     * key showNum rather than per_page. Example: page 3 and search "abc" send search "abc", page
     * "3" and showNum "20". There is no empty check, so an empty search string is sent as it is.
     */
    @Override
    public void searchProcess(int page, String search, final AppCallback<ProcessSearchBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/common/workflow_search").addParam("search", search).addParam("page", String.valueOf(page)).addParam("showNum", "20")
                .build().execute(new AppCompatListCallback<ProcessSearchBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(ProcessSearchBean response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else {
                    if (compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Uses AppCompatUniversalCallback, which hands over one DataResult with status and message
     * instead of a typed bean and a CompatMsgBean. Only onComplete is overridden here, so the
     * caller's callback is reached only from that method; a path that does not call onComplete
     * leaves the caller without a report.
     */
    @Override
    public void getMoreDetailNav(String wfId, final AppCallback<DataResult> callback) {

        AppCompatRepository.get().url("https://oa.corp.example/workflow/app").addParam("___WF_ID", wfId).build().execute(new AppCompatUniversalCallback() {
            @Override
            public void onComplete(DataResult result) {
                // Status 1 means success; any other value forwards result.message as given. result
                // is read without a null check, so this relies on onComplete always receiving a
                // DataResult.
                if (result.status == 1) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result.message);
                }
            }
        });

    }

    /**
     * Statistics request whose five filters are all sent unconditionally, with dates as strings in
     * whatever form the caller passes; nothing is parsed or checked here. The reply is parsed into
     * StatisticTotalNotcourse and judged by the code-1 test.
     */
    @Override
    public void getCustomerTotalWave(String p_id, String stat_code, String start_date, String end_date, String type,
                                     final AppCallback<StatisticTotalNotcourse> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/financial/stat/customer_dept_total_notcourse")
                .addParam("p_id", p_id)
                .addParam("stat_code", stat_code)
                .addParam("start_date", start_date)
                .addParam("end_date", end_date)
                .addParam("type", type)
                .build().execute(new AppCompatListCallback<StatisticTotalNotcourse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(StatisticTotalNotcourse response, CompatMsgBean compatMsgBean) {
                // With a bean present, only its code matters; the info text is turned into a
                // String for onFailure.
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else {
                    if (compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Takes the same five parameters as getCustomerTotalWave but targets a different endpoint and
     * parses into StatisticTotalBean, so both views can be loaded with identical arguments.
     */
    @Override
    public void getCustomerTotalBar(String p_id, String stat_code, String start_date, String end_date, String type,
                                    final AppCallback<StatisticTotalBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/financial/stat/customer_dept_total")
                .addParam("p_id", p_id)
                .addParam("stat_code", stat_code)
                .addParam("start_date", start_date)
                .addParam("end_date", end_date)
                .addParam("type", type)
                .build().execute(new AppCompatListCallback<StatisticTotalBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(StatisticTotalBean response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else {
                    if (compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Detail rows for one detail_code, which takes the place of stat_code in the total methods,
     * with the same date and type parameters. The page is fixed to "1", so only the first page of
     * details is ever requested by this method.
     */
    @Override
    public void getCustomerDetail(String p_id, String detail_code, String start_date, String end_date, String type,
                                  final AppCallback<StatisticDetileBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/financial/stat/customer_dept_detail")
                .addParam("p_id", p_id)
                .addParam("detail_code", detail_code)
                .addParam("start_date", start_date)
                .addParam("end_date", end_date)
                .addParam("type", type)
                .addParam("page", "1")//页码
                .build().execute(new AppCompatListCallback<StatisticDetileBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(StatisticDetileBean response, CompatMsgBean compatMsgBean) {
                // Handling matches the two total methods: code 1 is success, anything else or a
                // missing bean is a failure message.
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else {
                    if (compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

    /**
     * Sends the workflow id under the key wfid, unlike the wf_id and ___WF_ID keys used by
     * getAppWorkflowUrl and getMoreDetailNav; each request must keep the key its own endpoint
     * reads. The reply handling matches the other code-1 loaders, without a try.
     */
    @Override
    public void getOpenFKDetail(String wf_id, final AppCallback<OpenFKDetailBean> callback) {
        AppCompatRepository.get()
                .url("https://oa.corp.example/common/get_installment_detail")
                .addParam("wfid", wf_id)
                .build().execute(new AppCompatListCallback<OpenFKDetailBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }

            @Override
            public void onComplete(OpenFKDetailBean response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else {
                    if (compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.getInfo());
                    } else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                    }
                }
            }
        });
    }

}
