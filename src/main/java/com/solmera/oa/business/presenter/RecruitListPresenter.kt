/*
 * Presenter for the recruitment progress page. It loads the recruit list and the recruit counts
 * from the recruit data source, and both results and any failures go to the view. getDate flattens
 * the grouped list into adapter sections. getSignPeopleList reuses the same list request but keeps
 * only items whose button value is "sign".
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.recruit.RecruitCountBean
import com.solmera.data.model.bean.recruit.RecruitListBean
import com.solmera.data.repository.datasource.business.IRecruitDataSource
import com.solmera.data.repository.datasource.business.RecruitDataSource
import com.solmera.oa.business.adapter.RecruitScheduleAdapter
import com.solmera.oa.business.contract.RecruitListContract

/**
 * 招聘进度页面
 */
class RecruitListPresenter(private val mView: RecruitListContract.View) : RecruitListContract.Presenter {

    private val dataSource: IRecruitDataSource

    init {
        dataSource = RecruitDataSource()
        mView.setRecruitListPresenter(this)
    }

    override fun start() {

    }

    override fun getDate() {
        // The list is flattened in order. Each info group adds a header section built from its
        // time and type, followed by one section per item. If a group has no items, one
        // placeholder ListBean(true) is added instead. For example, groups with 2 items and 0
        // items give header, item, item, header, placeholder, for 5 sections.
        dataSource.getRecruitList(object : AppCallback<RecruitListBean>() {
            override fun onSuccess(data: RecruitListBean?) {
                val dataArray = ArrayList<RecruitScheduleAdapter.RecruitScheduleSection>()
                // A null response throws here. An empty info list still delivers an empty section
                // list to the view.
                if (data!!.info.isNotEmpty()) {
                    data.info.forEach {
                        val time = it.time
                        val type = it.type
                        dataArray.add(RecruitScheduleAdapter.RecruitScheduleSection(true, time, type))
                        if (it.list.size > 0) {
                            it.list.forEach {
                                dataArray.add(RecruitScheduleAdapter.RecruitScheduleSection(it))
                            }
                        } else {
                            dataArray.add(RecruitScheduleAdapter.RecruitScheduleSection(RecruitListBean.InfoBean.ListBean(true)))
                        }
                    }

                }
                mView.processListComplete(dataArray)
            }


            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
        // getCount starts right after the list request without waiting for it. The two responses
        // may arrive in either order, and a count failure also reaches processFailure.
        getCount()

    }

    override fun getSignPeopleList() {
        // The same list request is fetched again and the groups are dropped. For example, a group
        // holding items marked "sign", "view" and "sign" adds two entries.
        dataSource.getRecruitList(object : AppCallback<RecruitListBean>() {
            override fun onSuccess(data: RecruitListBean?) {
                val dataArray = ArrayList<RecruitListBean.InfoBean.ListBean>()
                if (data!!.info.isNotEmpty()) {
                    data.info.forEach {
                        // Groups whose list is null are skipped rather than dereferenced.
                        if (it.list != null) {
                            it.list.forEach {
                                if (it.getBUTTON() == "sign") {
                                    dataArray.add(it)
                                }
                            }
                        }
                    }

                }
                mView.processSignListComplete(dataArray)
            }


            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })

    }


    /**
     * Fetches the counts shown with the progress list. getDate is its only caller here.
     */
    private fun getCount() {
        dataSource.getRecruitCount(object : AppCallback<RecruitCountBean>() {

            override fun onSuccess(data: RecruitCountBean?) {
                mView.processCountComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }

        })
    }

}
