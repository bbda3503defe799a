/*
 * Holds the detail view for one department-level KPI record, identified by an id and a date.
 * instance stores both in the arguments. onViewCreated reads them back, sets up the list layout
 * and asks the presenter for the detail. EventBus registration follows the view's lifetime. Most
 * of the contract and adapter callbacks have empty bodies here.
 */
package com.solmera.oa.business.presentation.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.adapter.KpiDepartDetailInputAdapter
import com.solmera.oa.business.contract.KpiDepartDetailContract
import com.solmera.oa.business.presenter.KpiDepartDetailPresenter
import kotlinx.android.synthetic.main.activity_kpi_depart_detail.*

import org.greenrobot.eventbus.EventBus

/*
*
* 部门级 kpi 详情Fragment
* */
class KpiDepartDetailFragment : KnBaseFragment(), KpiDepartDetailContract.View,
        KpiDepartDetailInputAdapter.OnItemInputListener {
    companion object {
        fun instance(id: Int, date: String): KpiDepartDetailFragment {
            val kpiDepartDetailFragment = KpiDepartDetailFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putString("date", date)
            kpiDepartDetailFragment.arguments = bundle
            return kpiDepartDetailFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.activity_kpi_depart_detail, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so each view registers once; EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
        // Creates the presenter with this fragment as its view; the returned object is not kept
        // here.
        KpiDepartDetailPresenter(this)

        // If the arguments are missing, the id falls back to 0 and the date to an empty string.
        mId = arguments.getInt("id", 0)
        date = arguments.getString("date", "")

        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        // The request uses mId and date, so it must come after the argument reads above; it is
        // skipped while mPresenter is null.
        mPresenter?.getDepartDetail(mId, date)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    var mId: Int = 0
    var nextId: Int = 0
    var isReView: Boolean = true
    var adapter: KpiDepartDetailInputAdapter? = null
    var rejectString: String = ""

    var date: String = ""

    var mPresenter: KpiDepartDetailContract.Presenter? = null

    override fun setDetailPresenter(presenter: KpiDepartDetailContract.Presenter) {
    }

    override fun processSubmitComplete(type: Int) {
    }

    override fun processLimit(msg: String, position: Int) {
    }


    override fun processDeptComplete(data: KpiDepartDetailBean) {
    }

    override fun processFailure(msg: String) {
    }

    override fun onItemInput(position: Int, order: Int, comment: String, isNumber: Boolean, title: String) {
        TODO("not implemented")
    }

    override fun onInsertManager(position: Int) {
    }

    override fun onRejectMore(rejects: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>) {
    }


}
