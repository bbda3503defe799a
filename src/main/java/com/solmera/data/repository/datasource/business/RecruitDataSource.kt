/*
 * Implements IRecruitDataSource. Each method builds one request through the shared
 * AppCompatRepository builder, adds the form parameters for its operation and passes an
 * AppCompatListCallback that maps the result onto the caller's AppCallback. Every method uses the
 * same mapping. A response with code 1 goes to onSuccess, a response with another code fails with
 * its info text, a lone CompatMsgBean fails with its info, no object at all fails with the
 * localized format-error string, and a transport error fails with the localized load-failure
 * string. The class holds no fields, so calls do not depend on each other or on their order.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.R
import com.solmera.data.callback.AppCallback
import com.solmera.data.callback.AppCompatListCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.recruit.MeetRoomBean
import com.solmera.data.model.bean.recruit.RecruitCountBean
import com.solmera.data.model.bean.recruit.RecruitFbHistoryBean
import com.solmera.data.model.bean.recruit.RecruitListBean
import com.solmera.data.model.bean.recruit.RecruitNoticeBean
import com.solmera.data.repository.AppCompatRepository
import java.util.HashMap
import okhttp3.Call

class RecruitDataSource : IRecruitDataSource {

    /**
     * Sends a request with no parameters; the whole result comes back in one RecruitListBean, with
     * no page argument to walk through.
     */
    override fun getRecruitList(callback: AppCallback<RecruitListBean>) {

        AppCompatRepository.get().url("https://hrm.corp.example/jobs/mgr/app_calendar")
                .build()
                .execute(object : AppCompatListCallback<RecruitListBean>() {
                    // Both arguments are nullable and response is checked first, so when both are
                    // present the CompatMsgBean is ignored.
                    override fun onComplete(response: RecruitListBean?, bean: CompatMsgBean?) {
                        if (response != null) {
                            // Only code 1 counts as success; for example, a RecruitListBean with
                            // code 0 goes to onFailure carrying its info converted with
                            // toString().
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            // Reached only when no typed response exists but a plain message bean
                            // does, so its info becomes the failure text.
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    // The exception is not inspected, so every kind of error surfaces as the same
                    // localized load-failure message.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })

    }
    /**
     * Same parameterless request pattern as getRecruitList; only the endpoint and the
     * RecruitCountBean result type differ.
     */
    override fun getRecruitCount(  callback: AppCallback<RecruitCountBean>) {

        AppCompatRepository.get().url("https://hrm.corp.example/jobs/mgr/app_get_count")
                .build()
                .execute(object : AppCompatListCallback<RecruitCountBean>() {
                    override fun onComplete(response: RecruitCountBean?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            // This string resource is the fallback when neither a typed response
                            // nor a message bean was produced.
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })

    }

    /**
     * The id argument is sent as resume_id, and get_feedback is fixed at "1"; callers cannot
     * change that flag.
     */
    override fun getRecruitFbHistory(id: String, callback: AppCallback<RecruitFbHistoryBean>) {
        AppCompatRepository.get().url("https://hrm.corp.example/jobs/mgr/app_get_by_resume_id")
                .addParam("resume_id", id)
                .addParam("get_feedback", "1")
                .build()
                .execute(object : AppCompatListCallback<RecruitFbHistoryBean>() {
                    override fun onComplete(response: RecruitFbHistoryBean?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * The id is forwarded unchanged as meeting_id, and no check happens here, so an empty id still
     * produces a request.
     */
    override fun getMeetRoomDetail(id: String, callback: AppCallback<MeetRoomBean>) {
        AppCompatRepository.get().url("https://hrm.corp.example/jobs/mgr/app_get_meeting_room")
                .addParam("meeting_id",id)
                .build()
                .execute(object : AppCompatListCallback<MeetRoomBean>() {
                    override fun onComplete(response: MeetRoomBean?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * The id is sent as interview_detail_id and meetRoom as meeting_room; the reply is a bare
     * CompatMsgBean, so onSuccess receives that message bean itself.
     */
    override fun sign(id: String, meetRoom: String, time: String, callback: AppCallback<CompatMsgBean>) {
        AppCompatRepository.get().url("https://hrm.corp.example/jobs/mgr/app_sign")
                .addParam("interview_detail_id",id)
                .addParam("meeting_room",meetRoom)
                .build()
                .execute(object : AppCompatListCallback<CompatMsgBean>() {
                    // Here response and bean share the CompatMsgBean type, yet response is still
                    // preferred and must carry code 1 to count as success.
                    override fun onComplete(response: CompatMsgBean?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * The Int id is sent as its decimal text under interview_id; for example, 42 becomes "42".
     */
    override fun getNoticeConfig(id: Int, callback: AppCallback<RecruitNoticeBean>) {
        AppCompatRepository.get().url("https://hrm.corp.example/jobs/mgr/get_interview_arrangement")
                .addParam("interview_id", id.toString())
                .build()
                .execute(object : AppCompatListCallback<RecruitNoticeBean>() {
                    override fun onComplete(response: RecruitNoticeBean?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })

    }

    /**
     * Unlike the other methods, parameters are gathered in a HashMap first so that agent_uid can
     * be left out; the map is then handed to the builder in one params() call.
     */
    override fun notice(id: String, agentId: String, time: String, callback: AppCallback<CompatMsgBean>) {

        var params = HashMap<String, String>()
        // interview_detail_id and notice_time are always sent, whatever their contents.
        params.put("interview_detail_id", id)
        params.put("notice_time", time)
        // An empty agentId omits agent_uid entirely instead of sending an empty value. For
        // example, notice("7", "", t) sends two keys and notice("7", "9", t) sends three.
        if (agentId.isNotEmpty()) {
            params.put("agent_uid", agentId)
        }

        AppCompatRepository.get().url("https://hrm.corp.example/jobs/mgr/interview_notice")
                .params(params)
                .build()
                .execute(object : AppCompatListCallback<CompatMsgBean>() {
                    // A code other than 1 fails with response.info, so the caller sees the reply's
                    // own text for a rejected notice.
                    override fun onComplete(response: CompatMsgBean?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    // Same generic load-failure text as every other method in this class, whatever
                    // the exception was.
                    override fun onError(call: Call?, e: Exception, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })

    }


}
