/*
 * Turns pages of interviews into adapter rows, inserting a header row each time the formatted
 * interview date changes. The date field keeps the last header date between calls, so a page that
 * continues the same day does not repeat that day's header, and requesting page 1 clears it.
 * Search results are returned as plain item rows without headers and leave the date untouched.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.interview.InterViewListBean
import com.solmera.data.repository.datasource.business.BusinessDataSource
import com.solmera.data.repository.datasource.business.IInterViewDataSource
import com.solmera.oa.business.adapter.InterViewListAdapter
import com.solmera.oa.business.contract.InterViewListContract
import com.solmera.oa.format_yyyy_MM_dd

class InterViewListPresenter(private val mView: InterViewListContract.View) : InterViewListContract.Presenter {

    private val dataSource: IInterViewDataSource = BusinessDataSource()

    /**
     * Holds the date of the last header emitted, carried across pages until page 1 is requested
     * again.
     */
    var date: String? = null

    init {
        this.mView.setPresenter(this)
        this.date = ""
    }


    override fun start() {

    }

    override fun getInterViewList(page: Int, type: Int) {
        // Clearing the date makes the first page always start with a header.
        if (page == 1) {
            date = ""
        }
        dataSource.getInterViewList(page, type, object : AppCallback<InterViewListBean>() {
            override fun onSuccess(data: InterViewListBean?) {
                // A missing body or info is reported as a failure with a fixed message, and no
                // rows are produced.
                if (data == null || data.info == null) {
                    mView?.processFailure("\u6570\u636e\u89e3\u6790\u5931\u8d25")
                    return
                }
                val list = ArrayList<InterViewListAdapter.InterViewSection>()

                // With no previous date, the first item's date becomes the opening header. The
                // loop below then matches that date and adds no second header. Example: for days
                // A, A, B the rows are header A, item, item, header B, item. If the next page
                // starts with B, it adds no header.
                if (date.equals("")) {
                    if ((data.info!!.data?.size ?: 0) > 0) {
                        date = data.info!!.data?.get(0)?.INTERVIEW_TIME?.format_yyyy_MM_dd()
                        list.add(InterViewListAdapter.InterViewSection(true, date))
                    }
                }
                data.info!!.data?.forEach { bean ->
                    if (!date.equals(bean.INTERVIEW_TIME?.format_yyyy_MM_dd())) {
                        date = bean.INTERVIEW_TIME?.format_yyyy_MM_dd()
                        list.add(InterViewListAdapter.InterViewSection(true, date))
                    }
                    list.add(InterViewListAdapter.InterViewSection(bean))
                }
                mView?.processComplete(list)
            }

            override fun onFailure(data: String) {
                mView?.processFailure(data)
            }
        })
    }

    /**
     * Search produces no headers and does not read or change date.
     */
    override fun searchInterViewList(page: Int, search: String) {
        dataSource.searchInterView(page, search, object : AppCallback<InterViewListBean>() {
            override fun onSuccess(data: InterViewListBean?) {
                if (data == null || data.info == null) {
                    mView.processFailure("\u6570\u636e\u89e3\u6790\u5931\u8d25")
                    return
                }
                val list = ArrayList<InterViewListAdapter.InterViewSection>()
                data.info!!.data?.forEach { bean ->
                    list.add(InterViewListAdapter.InterViewSection(bean))
                }
                mView.processComplete(list)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        });
    }

}
