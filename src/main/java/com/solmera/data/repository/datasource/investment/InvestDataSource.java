/*
 * Implements the investment project operations as remote requests. Each method builds one request
 * through AppCompatRepository.get(), adds its arguments as string parameters, and parses the reply
 * into the bean type of its AppCompatListCallback. Every callback maps the outcome the same way: a
 * parsed bean with code 1 succeeds, and any other code fails with the bean's info text. A missing
 * bean fails with compatMsgBean's info or the format-error string, and a transport error fails
 * with the generic load-failure string. The class holds no state, so it imposes no order on its
 * calls.
 */
package com.solmera.data.repository.datasource.investment;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.investment.InvestmentBean;
import com.solmera.data.model.bean.investment.InvestmentInfoBean;
import com.solmera.data.model.bean.investment.InvestmentListBean;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.repository.UserStatusManager;

import okhttp3.Call;

/**
 * 公共接口的远程数据仓库实现
 */
public class InvestDataSource implements IInvestmentDataSource {

    @Override
    public void getInfoData(String proID,AppCallback<InvestmentInfoBean> appCallback) {
        // Fetches one project's detail by pro_id and parses the reply as an InvestmentInfoBean.
        AppCompatRepository.get()
                .url("https://office.example/investment_manage/project/get_detail")
                .addParam("pro_id", proID)
                .build()
                .execute(new AppCompatListCallback<InvestmentInfoBean>() {
                    // Unlike the upload callbacks, nothing here catches an exception thrown by the
                    // caller's onSuccess or onFailure.
                    @Override
                    public void onComplete(InvestmentInfoBean response, CompatMsgBean compatMsgBean) {
                        // Success is judged by getCode() == 1 rather than by a success flag. For
                        // example, a bean with code 0 goes to onFailure with getInfo() converted
                        // by toString().
                        if (response != null) {
                            if (response.getCode() == 1) {
                                appCallback.onSuccess(response);
                            } else {
                                appCallback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            // compatMsgBean is consulted only when no bean was parsed, so its info
                            // is the fallback message before the packaged format-error string.
                            if (compatMsgBean != null) {
                                appCallback.onFailure(compatMsgBean.getInfo());
                            } else {
                                appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The call and the exception are dropped, and callers see only the generic
                        // load-failure string.
                        appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void getInvestmentListData(int page, String projectName, String stage,final AppCallback<InvestmentListBean> appCallback) {
        // showNum is the fixed page size UserStatusManager.PAGE_NUM, and page is sent as decimal
        // text, so page 3 becomes the string 3. projectName is sent as search and stage as
        // project_stage.
        AppCompatRepository.get()
                .url("https://office.example/investment_manage/project/get_list")
                .addParam("showNum", String.valueOf(UserStatusManager.PAGE_NUM))
                .addParam("page", String.valueOf(page))
                .addParam("search", projectName)
                .addParam("project_stage", stage)
                .build()
                .execute(new AppCompatListCallback<InvestmentListBean>() {
                    // Uses the same outcome mapping as getInfoData, with InvestmentListBean as the
                    // parsed type.
                    @Override
                    public void onComplete(InvestmentListBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                appCallback.onSuccess(response);
                            } else {
                                appCallback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (compatMsgBean != null) {
                                appCallback.onFailure(compatMsgBean.getInfo());
                            } else {
                                appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    /**
     * Sends pro_id, action, meeting_id and uid in one request. The reply is an InvestmentBean, the
     * same type the vote and confirm calls return, so callers can handle all three alike.
     */
    @Override
    public void sendNoticeOrVoteData(String proID, String action, final String meetingID, String uid, final AppCallback<InvestmentBean> appCallback) {
        AppCompatRepository.get()
                .url("https://office.example/investment_manage/operate/sendNoticeOrVote")
                .addParam("pro_id", proID)
                .addParam("action", action)
                .addParam("meeting_id", meetingID)
                .addParam("uid", uid)
                .build()
                .execute(new AppCompatListCallback<InvestmentBean>() {
                    @Override
                    public void onComplete(InvestmentBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {

                            // Code 1 is the only success value; any other code, even with a parsed
                            // bean, reports getInfo() as the failure text.
                            if (response.getCode() == 1) {

                                appCallback.onSuccess(response);
                            } else {
                                appCallback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (compatMsgBean != null) {
                                appCallback.onFailure(compatMsgBean.getInfo());
                            } else {
                                appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void sendVoteData(String proID, String remarks, String opinion, final AppCallback<InvestmentBean> appCallback) {
        // Sends the caller's remarks and opinion with pro_id exactly as given, with no checking or
        // trimming.
        AppCompatRepository.get()
                .url("https://office.example/investment_manage/operate/vote")
                .addParam("pro_id", proID)
                .addParam("remarks", remarks)
                .addParam("opinion", opinion)
                .build()
                .execute(new AppCompatListCallback<InvestmentBean>() {
                    @Override
                    public void onComplete(InvestmentBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {

                            if (response.getCode() == 1) {

                                appCallback.onSuccess(response);
                            } else {
                                appCallback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (compatMsgBean != null) {
                                appCallback.onFailure(compatMsgBean.getInfo());
                            } else {
                                appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }

    @Override
    public void sendFFConfirm(String proID, String remarks, String opinion, String opType, final AppCallback<InvestmentBean> appCallback) {
        // Sends the same fields as the vote call plus op_type, and maps the outcome the same way
        // as the other calls.
        AppCompatRepository.get()
                .url("https://office.example/investment_manage/operate/confirm")
                .addParam("pro_id", proID)
                .addParam("remarks", remarks)
                .addParam("opinion", opinion)
                .addParam("op_type", opType)
                .build()
                .execute(new AppCompatListCallback<InvestmentBean>() {
                    @Override
                    public void onComplete(InvestmentBean response, CompatMsgBean compatMsgBean) {
                        if (response != null) {

                            if (response.getCode() == 1) {

                                appCallback.onSuccess(response);
                            } else {
                                appCallback.onFailure(response.getInfo().toString());
                            }
                        } else {
                            if (compatMsgBean != null) {
                                appCallback.onFailure(compatMsgBean.getInfo());
                            } else {
                                appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        appCallback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
                    }
                });
    }
}
