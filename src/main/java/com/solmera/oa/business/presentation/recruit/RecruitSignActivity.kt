/*
 * Lets a user sign in for a recruitment interview by confirming a room address and sending it
 * through the sign presenter. Opened with an id, it signs for that id directly; opened with an
 * address id and the fromAll flag, it also shows a person picker. In that mode it loads the room
 * name and the list of people, and choosing a person supplies the id that is signed. The three
 * presenters reach this screen only through the set…Presenter callbacks, and each call goes
 * through a nullable field.
 */
package com.solmera.oa.business.presentation.recruit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.model.IPickerViewData
import com.solmera.data.model.bean.recruit.MeetRoomBean
import com.solmera.data.model.bean.recruit.RecruitCountBean
import com.solmera.data.model.bean.recruit.RecruitListBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.adapter.RecruitScheduleAdapter
import com.solmera.oa.business.contract.MeetRoomContract
import com.solmera.oa.business.contract.RecruitListContract
import com.solmera.oa.business.contract.RecruitSignContract
import com.solmera.oa.business.presenter.MeetRoomPresenter
import com.solmera.oa.business.presenter.RecruitListPresenter
import com.solmera.oa.business.presenter.RecruitSignPresenter
import com.solmera.oa.zxing.view.CaptureActivity
import com.solmera.widget.dialgo.KnDialogPlus
import kotlinx.android.synthetic.main.activity_recruit_sign.*

/**
 *@Description 签到控制器
 */

class RecruitSignActivity : KnBaseParamActivity(), MeetRoomContract.View, RecruitSignContract.View, RecruitListContract.View {

    // Id sent to sign. It comes from the "id" extra, or from the picked person in fromAll mode,
    // where it stays empty until someone is chosen.
    var mId: String = ""
    var mAddressId: String = ""
    // Filled only from the sign list, so every item is a RecruitListBean.InfoBean.ListBean.
    var mPersonList = ArrayList<IPickerViewData>()
    var isFromAll: Boolean = false
    var mPresenter: MeetRoomContract.Presenter? = null
    var mSignPresenter: RecruitSignContract.Presenter? = null
    var mListPresenter: RecruitListContract.Presenter? = null

    // The two launchers set different extras: the first passes only "id", and the second passes
    // "addressId" and "fromAll" without an id.
    companion object {
        fun showClass(paramsActivity: Activity, id: String) {
            val bundle: Intent = Intent(paramsActivity, RecruitSignActivity::class.java)
            bundle.putExtra("id", id)
            paramsActivity.startActivity(bundle)
        }

        fun showClass(paramsActivity: Activity, addressId: String, fromAll: Boolean) {
            val bundle: Intent = Intent(paramsActivity, RecruitSignActivity::class.java)
            bundle.putExtra("addressId", addressId)
            bundle.putExtra("fromAll", fromAll)
            paramsActivity.startActivity(bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recruit_sign)
        MeetRoomPresenter(this)
        RecruitSignPresenter(this)
        RecruitListPresenter(this)
        setTitle(getStrings(R.string.title_recruit_sign))
        setRightTitle(getStrings(R.string.confirm))
        // Relies on onInitParams having already filled the fields; otherwise the check sees the
        // default false and the picker stays hidden.
        if (isFromAll) {
            mLayoutPeople.visibility = View.VISIBLE
            mPresenter?.getMeetRoom(mAddressId)
            mListPresenter?.getSignPeopleList()
        } else {
            mLayoutPeople.visibility = View.GONE
        }
        // Scanning leads back to onActivityResult, which looks up the scanned room.
        mImageQrCode.setOnClickListener { CaptureActivity.showClass(this, 2) }
        setOnRightClickListener {
            // The address is whatever text is in the field, so the user may edit it after it has
            // been filled.
            mSignPresenter?.sign(mId, mEditSignAddress.text.toString(), "")
        }
    }

    override fun onInitParams(bundle: Bundle) {
        mId = bundle.getString("id", "")
        mAddressId = bundle.getString("addressId", "")
        isFromAll = bundle.getBoolean("fromAll", false)
    }

    override fun setMRPresenter(presenter: MeetRoomContract.Presenter) {
        mPresenter = presenter
    }

    override fun processDetailComplete(data: MeetRoomBean?) {
        // Shows the room as "Chinese name(English name)".
        mEditSignAddress.setText("${data?.info?.getROOM_NAME_CN()}(${data?.info?.getROOM_NAME_EN()})")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any OK result that carries data is treated as a scanned
        // room id.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("id")
            mPresenter?.getMeetRoom(result)
        }
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

    override fun processSignComplete(data: String) {
        // The screen closes only after a successful sign; failures just show a toast.
        showToastSuccess(data)
        finish()
    }

    override fun setSignPresenter(presenter: RecruitSignContract.Presenter) {
        mSignPresenter = presenter
    }

    override fun setRecruitListPresenter(presenter: RecruitListContract.Presenter) {
        mListPresenter = presenter
    }

    override fun processSignListComplete(data: ArrayList<RecruitListBean.InfoBean.ListBean>) {
        mPersonList.clear()
        mPersonList.addAll(data)
        // The listener is replaced on each load, and it checks the list from that load.
        mLayoutPeople.setOnClickListener {
            if (data.size>0){
                showPersonDialog()
            }else{
                showToast("暂无可选面试人员")
            }
        }
    }

    private fun showPersonDialog() {
        KnDialogPlus().showListEntityPickerView(this, mPersonList, OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, view ->
            mTextSignPeople.text = mPersonList[options1].pickerViewText
            // The cast holds because mPersonList is filled only from the sign list, so later signs
            // use the interview detail id.
            mId=(mPersonList[options1] as RecruitListBean.InfoBean.ListBean).getINTERVIEW_DETAIL_ID().toString()
        }).show()
    }

    // Counts are not shown on this screen.
    override fun processCountComplete(data: RecruitCountBean?) {

    }

    // Schedule sections are not shown on this screen.
    override fun processListComplete(data: ArrayList<RecruitScheduleAdapter.RecruitScheduleSection>) {

    }
}
