/*
 * Shows a paged, pull-to-refresh list of pending attendance approvals and lets the user select
 * items of type 1001 and approve the selection in one batch. The list presenter delivers pages to
 * processDealListSuccess or processDealListFail. The adapter reports selection counts back through
 * onCheckNumber, and the deal presenter sends the batch. The page number, the selected count and
 * the all-checked flag are shared state that refresh, load-more and the broadcast event reset or
 * advance together. Arguments must come from newInstance, since onViewCreated reads them with
 * non-null assertions.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solmera.data.model.bean.attendance.AttendanceDealDetailApi
import com.solmera.data.model.bean.attendance.DealListApi.InfoBean.DataBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceDealContract
import com.solmera.oa.business.contract.AttendanceDealListContract
import com.solmera.oa.business.presentation.attendance.AttendanceDealDetailActivity
import com.solmera.oa.business.presentation.attendance.adapter.DealWaitItemAdapter
import com.solmera.oa.business.presenter.AttendanceDealListPresenter
import com.solmera.oa.business.presenter.AttendanceDealPresenter
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.recyclerview.BaseQuickAdapter

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.fragment_attendance_deal_wait_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DealWaitListFragment : KnBaseFragment(), AttendanceDealListContract.View, BaseQuickAdapter.RequestLoadMoreListener, AttendanceDealContract.View {

    private var rootView: View? = null

    private var type: Int? = null

    private var isHrDeal: Boolean? = null

    var page = 1

    /**
     * Stays null until setAttendanceDealListPresenter is called; every request goes through a safe
     * call, so requests made before then are silently skipped.
     */
    private var mPresenter: AttendanceDealListContract.Presenter? = null

    var mDealPresenter: AttendanceDealContract.Presenter? = null

    /**
     * Becomes false once the cached root view is reused, so onViewCreated does not rebuild
     * listeners or refetch the first page.
     */
    private var isFirst = true

    var adapter: DealWaitItemAdapter? = null

    /**
     * Only redraws the select-all icon; the adapter's actual selection is changed by
     * operateCheckAllClick, not by this flag.
     */
    private var isCheck: Boolean by Delegates.observable(false) { prop, old, new ->
        if (new) {
            mImageChecked.setImageResource(R.drawable.ic_process_check_s)
        } else {
            mImageChecked.setImageResource(R.drawable.ic_process_check_n)
        }
    }

    /**
     * Drives the counter label, greys the batch button at zero and derives the all-checked flag:
     * with 5 items of type 1001 loaded, a count of 5 sets the flag true and a count of 4 sets it
     * false.
     */
    var checkNumber: Int by Delegates.observable(0) { prop, old, new ->
        mTextCheckNum.text = "$new"
        if (new == 0){
            mTextCheckButton.setBackgroundResource(R.color.grey_ccc)
        } else {
            mTextCheckButton.setBackgroundResource(R.color.theme_color)
        }
        adapter?.let {
            // "all checked" when every item of type 1001 is selected
            val size = it.data.filter { it.itemType == 1001 }
            setCheck(new == size.size)
        }
    }
        private set

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated, the presenters created and the EventBus subscription made only
        // once; later calls reuse the same view.
        if (rootView == null) {
            rootView = inflater!!.inflate(R.layout.fragment_attendance_deal_wait_list, container, false)
            AttendanceDealListPresenter(this)
            AttendanceDealPresenter(this)
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } else {
            isFirst = false
        }
        // Detach the cached root view from its previous parent before reusing it
        val parent = rootView?.parent as ViewGroup?
        parent?.removeView(rootView)
        return rootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFirst) {
            type = arguments!!.getInt("type")
            isHrDeal = arguments!!.getBoolean("isHrDeal")
            if (type != null && isHrDeal != null) {
                initView()
            }
        }
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)

        adapter = DealWaitItemAdapter(object : DealWaitItemAdapter.OnItemClickListener {
            override fun onItemClick(item: DataBean?) {
                if (item != null) {
                    // The detail screen is opened in HR or supervisor mode depending on the
                    // isHrDeal argument.
                    AttendanceDealDetailActivity.showClass(mActivity, item.id.toString(), if (isHrDeal!!) AttendanceDealDetailActivity.From_HR else AttendanceDealDetailActivity.From_Supervisor)
                }
            }

            override fun onCheckNumber(number: Int) {
                checkNumber = number
            }
        })

        mRecyclerView.adapter = adapter
        adapter?.setOnLoadMoreListener(this)
        adapter?.openLoadAnimation(1)

        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        // A refresh clears the selection count and flag before reloading page 1, because page 1
        // replaces all adapter data.
        mSwipeRefreshLayout.setOnRefreshListener {
            checkNumber = 0
            setCheck(false)
            page = 1
            mPresenter?.getDealList(type!!, page,isHrDeal!!)
        }

        // Both the icon and the label request the opposite of the current flag; the counter and
        // flag change only when the adapter calls onCheckNumber.
        mImageChecked.setOnClickListener {
            adapter?.let {
                it.operateCheckAllClick(!isCheck)
            }
        }

        mTextCheckedAll.setOnClickListener {
            adapter?.let {
                it.operateCheckAllClick(!isCheck)
            }
        }

        mTextCheckButton.setOnClickListener {
            // With nothing selected, only a toast is shown; otherwise the batch is sent only after
            // the positive dialog button is pressed.
            if (checkNumber == 0){
                showToast("请选择批量审批")
            } else {
                val dialog = KnDialogPlus()
                dialog.showDialog(mActivity, "提示", "确定批量审批么?", getStrings(R.string.dialog_confirm), getStrings(R.string.dialog_cancel), DialogCallBack {
                    if (it == DialogInterface.BUTTON_POSITIVE) {
                        adapter?.let {
                            mDealPresenter?.dealAll(it.getCheckArray())
                        }
                    }
                })
            }
        }

        // Initial load of the first page.
        mPresenter?.getDealList(type!!, page,isHrDeal!!)
    }

    override fun setAttendanceDealListPresenter(presenter: AttendanceDealListContract.Presenter) {
        mPresenter = presenter
    }



    override fun processDealListSuccess(data: List<DataBean>) {
        mSwipeRefreshLayout?.isRefreshing = false

        // Page 1 replaces the list; later pages are appended, and an empty later page ends
        // load-more.
        if (page == 1) {
            adapter?.setNewData(data)
            adapter?.loadMoreComplete()
        } else {
            if (data.size > 0) {
                // While all-checked, new type-1001 items arrive pre-selected so the flag stays
                // true: a page of 4 items, 2 of them type 1001, raises checkNumber by 2.
                if (isCheck) {
                    for (i in 0 until data.size) {
                        if (data[i].itemType == 1001) {
                            data[i].setChecked(true)
                        }
                    }
                }
                adapter?.addData(data)
                adapter?.loadMoreComplete()
                if (isCheck) {
                    val size = data.filter { it.itemType == 1001 }
                    checkNumber += size.size
                }
            } else {
                adapter?.loadMoreEnd()
            }
        }

        // The empty view reflects the adapter's whole list, not just the page just received.
        if (adapter?.data == null || adapter?.data!!.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }
    }

    override fun processDealListFail() {
        mSwipeRefreshLayout?.isRefreshing = false
        // A failed later page rolls the counter back so the next load-more retries the same page;
        // a failed first page shows the empty view.
        if (page > 1) {
            page -= 1
            adapter?.loadMoreFail()
        } else {
            showEmptyView()
        }
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before the request, and processDealListFail undoes the step on
        // failure.
        page += 1
        mPresenter?.getDealList(type!!, page,isHrDeal!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered in onDestroy rather than onDestroyView, matching the single registration
        // made when the root view was first inflated.
        EventBus.getDefault().unregister(this)
    }

    override fun setAttendanceDealPresenter(presenter: AttendanceDealContract.Presenter) {
        mDealPresenter = presenter
    }

    /**
     * Only a toast is shown; the list is not reloaded here.
     */
    override fun processDealSuccess(op: String) {
        showToast("审批成功")
    }

    override fun processDealFail() {

    }

    override fun processDetailSuccess(data: AttendanceDealDetailApi) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent){
        // Any posted Intent with this action resets paging and selection and reloads page 1, the
        // same as a pull-to-refresh.
        if (event.action == "com.solmera.oa.attendance.action"){
            page = 1
            checkNumber = 0
            setCheck(false)
            mPresenter?.getDealList(type!!, page,isHrDeal!!)
        }
    }

    override fun isApplyMan(): Boolean {
        return false
    }

    internal fun setCheck(z: Boolean) {
        isCheck = z

    }

    companion object {

        /**
         * Supplies the type and isHrDeal arguments that onViewCreated reads with non-null
         * assertions.
         */
        fun newInstance(type: Int, isHrDeal: Boolean): DealWaitListFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putBoolean("isHrDeal", isHrDeal)
            val fragment = DealWaitListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
