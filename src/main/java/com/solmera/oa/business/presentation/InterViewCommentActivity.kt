/*
 * Shows interview comments in a vertical list for one interview id. onCreate builds the presenter
 * with this activity as its view and then asks it for all configuration entries. Results come back
 * through the process callbacks, and a failure message is shown as a toast.
 */
package com.solmera.oa.business.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.solmera.data.db.InterViewConfig
import com.solmera.data.model.bean.recruit.RecruitCommentListBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.adapter.InterViewCommentAdapter
import com.solmera.oa.business.contract.InterViewCommentContract
import com.solmera.oa.business.presenter.InterViewCommentPresenter

class InterViewCommentActivity : KnBaseParamActivity(), InterViewCommentContract.View {

    companion object {
        /**
         * Starts the screen with the id stored under the key "id", the same key that onInitParams
         * reads.
         */
        fun showClass(paramsActivity: Activity,id : Int){
            val intent = Intent(paramsActivity, InterViewCommentActivity::class.java)
            intent.putExtra("id",id)
            paramsActivity.startActivity(intent)
        }
    }

    /**
     * Stays 0 when the bundle has no "id" entry.
     */
    var id = 0

    /**
     * Set only through setCommentPresenter. While it is still null, the calls made with ?. do
     * nothing.
     */
    var mPresenter: InterViewCommentContract.Presenter? = null

    var adapter : InterViewCommentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inter_view_comment)
        // Runs before getAllConfig below. mPresenter is filled only through setCommentPresenter,
        // and the ?. call skips the request if it is still null at that point.
        InterViewCommentPresenter(this)
        setTitle(getStrings(R.string.title_interview_commnet))

        val mRecyclerView = (findViewById(R.id.mRecyclerView) as RecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        mPresenter?.getAllConfig()
    }

    override fun onInitParams(bundle: Bundle) {
        id = bundle.getInt("id",0)
    }

    override fun setCommentPresenter(presenter: InterViewCommentContract.Presenter?) {
        this.mPresenter = presenter
    }

    override fun processListComplete(data: RecruitCommentListBean) {
        TODO("not implemented")
    }

    override fun processConfigListComplete(data: List<InterViewConfig>) {

    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

}
