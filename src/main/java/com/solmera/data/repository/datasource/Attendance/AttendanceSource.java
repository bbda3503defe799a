/*
 * Fetches attendance statistics from a remote service and hands each outcome to the caller's
 * AppCallback. Each method builds a request through the AppCompatRepository builder (url,
 * addParam, build), then executes it with an AppCompatListCallback that parses the reply into the
 * method's response bean. Every handler resolves in the same order: a transport error gives a
 * generic load-failure string, a parsed bean gives success or its info text, and a missing bean
 * falls back to the CompatMsgBean info or a format-error string. Calls share no state, and
 * int2string only formats the organization ids for the home request.
 */
package com.solmera.data.repository.datasource.Attendance;

import com.solmera.data.R;
import com.solmera.data.builder.DataBuilder;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.recruit.ASAloneDetailRsponseBean;
import com.solmera.data.model.bean.recruit.ASAloneDetailUserRsponseBean;
import com.solmera.data.model.bean.recruit.ASDetailChartRsponseBean;
import com.solmera.data.model.bean.recruit.ASHomeRankMoreRsponseBean;
import com.solmera.data.model.bean.recruit.ASHomeRsponseBean;
import com.solmera.data.model.bean.recruit.KTSearchRsponseBean;
import com.solmera.data.repository.AppCompatRepository;

import okhttp3.Call;

public class AttendanceSource implements IAttendanceDataStatisticsSource {
    /**
     * 搜索接口
     */
    @Override
    public void getTalentPoolList(String keyWord, final AppCallback<KTSearchRsponseBean> callback) {
        // Sends the keyword unchanged as key_word; the reply is parsed into KTSearchRsponseBean
        // and resolved by the handler below.
        AppCompatRepository.get()
                .url("http://gold.attendance.example/workStatis/search")
                .addParam("key_word", keyWord)
                .build()
                .execute(new AppCompatListCallback<KTSearchRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport or parse error reports only the localized generic failure
                        // text; the exception itself is not passed to the caller.
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(KTSearchRsponseBean response, CompatMsgBean compatMsgBean) {
                        // Exceptions thrown here, including ones from the caller's onSuccess or
                        // onFailure, are printed and swallowed, so the caller may never hear back.
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    // info is turned into text with toString, and a null info
                                    // becomes an empty failure message rather than null.
                                    callback.onFailure((null == response.info) ? "" : response.info.toString());
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    // No bean was parsed, so the message bean's info is used when
                                    // present, and the format-error string only when it is absent
                                    // too.
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            // Swallowing keeps the exception from leaving the network callback, at
                            // the cost of the caller getting no result.
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Formats ids as one bracketed text value, for example {3, 7} gives "[ 3 ,7 ]" and {5} gives
     * "[ 5 ]"; a null array gives an empty string.
     */
    private String int2string(int[] list) {
        String tx = "[ ";
        if (null == list) {
            tx = "";
        } else {
            for (int i = 0; i < list.length; i++) {
                // Every element but the last is followed by " ,", and the last one closes the
                // bracket instead.
                if (i != (list.length - 1))
                    tx = tx + list[i] + " ,";
                else
                    tx = tx + list[i] + " ]";
            }
        }

        return tx;
    }

    /**
     * 获取考勤统计首页数据
     */
    @Override
    public void getASHomeDetal(int[] list, final AppCallback<ASHomeRsponseBean> callback) {
        // All organization ids go in a single org_ids parameter as the text from int2string, not
        // as separate indexed keys.
        AppCompatRepository.get()
                .url("http://gold.attendance.example/workStatis/index")
                .addParam("org_ids", int2string(list))
                .build()
                .execute(new AppCompatListCallback<ASHomeRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ASHomeRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure((null == response.info) ? "" : response.info.toString());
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
     * 排行榜的接口
     */
    @Override
    public void getRankList(int type, int[] org_bus_type, final AppCallback<ASHomeRankMoreRsponseBean> callback) {
        // The builder is kept in a local so the org_bus_type keys can be added conditionally
        // before build.
        DataBuilder tt = AppCompatRepository.get()
                .url("http://gold.attendance.example/workStatis/moreRankList")
                .addParam("type", String.valueOf(type));
        // org_bus_type 按下标逐个传参 【更多排行数据】
        if (org_bus_type.length == 1) {
            // Indexed keys such as org_bus_type[0] carry each array entry; a null array throws
            // NullPointerException on length before any request is made.
            tt.addParam("org_bus_type[0]", String.valueOf(org_bus_type[0]));
        } else if (org_bus_type.length == 2) {
            // Only arrays of length 1 or 2 add these keys; an empty array or one of three or more
            // entries sends only type.
            tt.addParam("org_bus_type[0]", String.valueOf(org_bus_type[0]));
            tt.addParam("org_bus_type[1]", String.valueOf(org_bus_type[1]));
        }
        // Build happens only after all parameters are added, since keys added later would not be
        // part of the request.
        tt.build()
                .execute(new AppCompatListCallback<ASHomeRankMoreRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ASHomeRankMoreRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure((null == response.info) ? "" : response.info.toString());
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

    @Override
    public void getAttendanceTrend(int type, String org_id, final AppCallback<ASDetailChartRsponseBean> callback) {
        String url = "http://gold.attendance.example/workStatis/detail/getDepTrend";
        String par = "org_id";
        // type 2 keeps the department trend endpoint keyed by org_id; any other value, for example
        // 1, switches to the staff detail endpoint and sends the same value as uid.
        if (type != 2) {
            url = "http://gold.attendance.example/workStatis/detail/staffDetail";
            par = "uid";
        }
        // String.valueOf on a String sends a null id as the text "null" rather than omitting the
        // parameter.
        AppCompatRepository.get()
                .url(url)
                .addParam(par, String.valueOf(org_id))  // 当 type==2 时传组织ID——> org_id ; 其他为uid
                .build()
                .execute(new AppCompatListCallback<ASDetailChartRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ASDetailChartRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure((null == response.info) ? "" : response.info.toString());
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

    @Override
    public void getAttendanceStaffRank(int org_id, int type, String start, String end, int conf_id, final AppCallback<ASAloneDetailRsponseBean> callback) {
        // The integer ids and type are sent as decimal text; start and end are passed through
        // exactly as the caller formatted them.
        AppCompatRepository.get()
                .url("http://gold.attendance.example/workStatis/detail/staffRank")
                .addParam("org_id", String.valueOf(org_id))
                .addParam("type", String.valueOf(type))
                .addParam("start", start)
                .addParam("end", end)
                .addParam("conf_id", String.valueOf(conf_id))
                .build()
                .execute(new AppCompatListCallback<ASAloneDetailRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ASAloneDetailRsponseBean response, CompatMsgBean compatMsgBean) {
                        // Result mapping matches the search handler: success, the bean's info, the
                        // message bean's info, then the format-error string.
                        try {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure((null == response.info) ? "" : response.info.toString());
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

    @Override
    public void getAttendanceStaffRecord(String uid, String start, String end, final AppCallback<ASAloneDetailUserRsponseBean> callback) {
        // A null uid is sent as the text "null" because String.valueOf is applied to it.
        AppCompatRepository.get()
                .url("http://gold.attendance.example/workStatis/detail/getStaffRecord")
                .addParam("uid", String.valueOf(uid))
                .addParam("start", start)
                .addParam("end", end)
                .build()
                .execute(new AppCompatListCallback<ASAloneDetailUserRsponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }

                    @Override
                    public void onComplete(ASAloneDetailUserRsponseBean response, CompatMsgBean compatMsgBean) {
                        try {
                            // A non-null bean always ends in onSuccess or onFailure unless a
                            // callback throws, which the catch below absorbs.
                            if (response != null) {
                                if (response.isSuccess()) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure((null == response.info) ? "" : response.info.toString());
                                }
                            } else {
                                if (null != compatMsgBean) {
                                    callback.onFailure(compatMsgBean.getInfo());
                                } else {
                                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception here leaves the caller's callback uncalled for this
                            // request.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
