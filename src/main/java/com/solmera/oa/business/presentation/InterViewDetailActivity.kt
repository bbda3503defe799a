/*
 * Shows one interview record: the extras from launch decide which record to fetch, the presenter
 * fetches it, and the screen is filled in when the presenter calls back. Every load goes through
 * mPresenter, which stays null until setPresenter is called, and null skips the load. The result
 * returns through processComplete or processFailure. processComplete replaces item and builds the
 * header, and the app bar listener shows the name and position title only when the bar is fully
 * collapsed. An OK result from the evaluation screen reloads the record, and a successful load
 * reports RESULT_OK to the caller.
 */
package com.solmera.oa.business.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.view.View

import com.solmera.data.model.bean.PushDataBean
import com.solmera.data.model.bean.interview.InterViewDetail
import com.solmera.data.model.bean.interview.InterViewListBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.InterViewDetailContract
import com.solmera.oa.business.presentation.recruit.RecruitEvaluationActivity
import com.solmera.oa.business.presenter.InterViewDetailPresenter
import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.activity_inter_view_detail.*

class InterViewDetailActivity : KnBaseParamActivity(), InterViewDetailContract.View{
    companion object {
        /**
         * Passes the list row under "item", the key onInitParams reads.
         */
        fun showClass(paramsActivity: Context, item: InterViewListBean.InfoBean.DataBean) {
            val intent = Intent(paramsActivity, InterViewDetailActivity::class.java)
            intent.putExtra("item", item)
            paramsActivity.startActivity(intent)
        }

        /**
         * Starts for result with request code 1001, so the fragment learns through RESULT_OK that
         * processComplete loaded the record.
         */
        fun showClass(paramsActivity: Fragment, item: InterViewListBean.InfoBean.DataBean) {
            val intent = Intent(paramsActivity.activity, InterViewDetailActivity::class.java)
            intent.putExtra("item", item)
            paramsActivity.startActivityForResult(intent, 1001)
        }

        /**
         * Payload goes under "params"; processPush only acts on it when it is a PushDataBean.
         */
        fun showClass(paramsActivity: Context, params: Parcelable) {
            val intent = Intent(paramsActivity, InterViewDetailActivity::class.java)
            intent.putExtra("params", params)
            paramsActivity.startActivity(intent)
        }

        /**
         * The value -1 is the "no id" default, so passing -1 makes onCreate fall back to item's
         * DETAIL_ID.
         */
        fun showClass(paramsActivity: Context, id: Int) {
            val intent = Intent(paramsActivity, InterViewDetailActivity::class.java)
            intent.putExtra("id", id)
            paramsActivity.startActivity(intent)
        }
    }

    // Starts as an empty bean so it is never null; processComplete replaces it.
    var item = InterViewListBean.InfoBean.DataBean()
    var id: Int = -1
    var pushParams: Parcelable? = null
    var mPresenter: InterViewDetailContract.Presenter? = null

    override fun onInitParams(bundle: Bundle) {
        if (bundle.getSerializable("item") != null) {
            item = bundle.getSerializable("item") as InterViewListBean.InfoBean.DataBean
        }
        id = bundle.getInt("id", -1)
        pushParams = bundle.getParcelable("params")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inter_view_detail)
        InterViewDetailPresenter(this)
        mLayoutToolbarBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }

        })
        // Priority is push payload, then explicit id, then the item's DETAIL_ID; for example,
        // launched with id 42 and no params, the record 42 is fetched.
        if (pushParams == null) {
            if (id == -1) {
                mPresenter?.getInterViewDetail(item.getDETAIL_ID())
            } else {
                mPresenter?.getInterViewDetail(id)
            }
        } else {
            processPush()
        }
    }

    // Only "params" is re-read here, so id and item from the first launch stay as they were.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pushParams = intent.getParcelableExtra("params")
        processPush()
    }

    private fun processPush() {
        // Any payload of another type is ignored without a message.
        if (pushParams != null && pushParams is PushDataBean) {
            val item = pushParams as PushDataBean
            mPresenter?.getInterViewDetail(item.id)
        }
    }
    // Remembers the last applied state so the listener touches views only on transitions; it
    // starts null, so the first callback always applies.
    private var state: CollapsingToolbarLayoutState? = null
    private enum class CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }
    // Runs after each successful load and fills the header from the current item.
    private fun initView() {
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // For example, with totalScrollRange 300, an offset of 0 is expanded, -300 is
                // collapsed and -150 is intermediate.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED//修改状态标记为展开
                        mTextTitles.visibility = View.INVISIBLE//展开隐藏标题
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        mTextTitles.visibility = View.VISIBLE//折叠显示标题
                        // Read at collapse time, so it shows the latest loaded record.
                        val string = item.name + " - " + item.position
                        mTextTitles.text = string
                        state = CollapsingToolbarLayoutState.COLLAPSED//修改状态标记为折叠
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        mTextTitles.visibility = View.INVISIBLE//中间隐藏标题
                        state = CollapsingToolbarLayoutState.INTERNEDIATE//修改状态标记为中间
                    }
                }
            }
        })
        mTextName.text = item.name
        val string = "应聘职位: " + item.position
        mTextPosition.text = string
        // Gender 2 gets the lady placeholder and any other value the man one, which the avatar
        // replaces if it loads.
        if (item.gender == 2) {
            mImageHeader.setImageResource(R.drawable.img_lady_header)
        } else {
            mImageHeader.setImageResource(R.drawable.img_man_header)
        }
        if (item.avatar != "") {
            val imageUrl1 = "https://files.example/file/download?name=" + item.avatar
            ImageLoader.getInstance().displayImage(imageUrl1, mImageHeader)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the evaluation screen with a nonzero id reloads; 0 is treated as
        // no id.
        if (requestCode == RecruitEvaluationActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val did = data.getIntExtra("id", 0)
            if (did != 0) {
                mPresenter?.getInterViewDetail(did)
            }
        }
    }

    override fun setPresenter(presenter: InterViewDetailContract.Presenter?) {
        mPresenter = presenter
    }

    override fun processComplete(data: InterViewDetail) {
        // Only a single record is accepted; an empty or multi-record result leaves the screen as
        // it was, with no message.
        if (data.info != null && data.info.size == 1) {
            item = data.info.get(0)
            initView()
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
        }
    }

    // The current content stays and the message is shown as a toast.
    override fun processFailure(msg: String) {
        showToast(msg)
    }
}
