/*
 * Shows the detail screen for one investment project and lets the user cast a review vote on it.
 * The project id comes from launch extras read in onInitParams, and a push payload's id takes
 * priority over the plain one. onCreate builds the presenters and asks for project info.
 * processInfoComplete copies the header fields and calls initView, which fills the header, shows
 * the vote panel only when the user holds the "vote" right, and rebuilds the three tab fragments.
 * After a successful vote the same info request runs again, so the whole screen is rebuilt from
 * fresh data.
 */
package com.solmera.oa.investment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.widget.CardView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.PushDataBean
import com.solmera.data.model.bean.investment.InvestmentBean
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus
import kotlinx.android.synthetic.main.activity_investment.*

/**
 * 项目投资评审
 */
class InvestmentActivity : KnBaseParamActivity(), InvestmentContract.View, InvestmentSendContract.View {

    // Stores the presenter that sends votes; the vote buttons call it with a null-safe call, so
    // without it a confirmed vote does nothing.
    override fun setInvestmentSendPresenter(presenter: InvestmentSendContract.Presenter) {
        mSendPresenter = presenter
    }

    override fun processSendNoticeOrVoteComplete(data: InvestmentBean) {
    }

    // Reloads the project info after a vote, so initView runs again and rebuilds the header, the
    // vote panel and the pages from the server's new state.
    override fun processSendVoteComplete(data: InvestmentBean) {
        dismissLoadingView()
        showToast("投票成功")
        mPresenter?.getInfo(proID.toString())
    }

    override fun processSendFFConfirmComplete(data: InvestmentBean) {
    }

    override fun processFailNoView() {
        dismissLoadingView()
    }

    override fun setInvestmentPresenter(presenter: InvestmentContract.Presenter) {
        mPresenter = presenter
    }

    override fun processInfoComplete(data: InvestmentInfoBean) {
        // Both info and its base record must be present; otherwise the empty view replaces the
        // content and initView is never reached.
        if (data.info != null&&data.info!!.project_info.base!=null) {
            dismissEmptyView()
            dismissLoadingView()
            projectName=data.info!!.project_info.base.project_name
            projectStage=data.info!!.project_info.base.project_stage
            projectStageName=data.info!!.project_info.base.project_stage_name
            companyName=data.info!!.project_info.base.company_name
            // Keeps only the text before the first space of the creation time; a value with no
            // space is kept whole.
            createTime=data.info!!.project_info.base.create_time.split(" ")[0]
            // Saved so initView can pass it to setVoteView.
            mProjectPrivList=data.info!!.project_priv
            initView(data)
        } else {
            dismissLoadingView()
            showEmptyView()
        }
    }

    override fun processFail() {
        dismissLoadingView()
        showEmptyView()
    }

    private var mPresenter: InvestmentContract.Presenter? = null
    private var mSendPresenter: InvestmentSendContract.Presenter? = null
    private var projectStage: Int? = null
    // Rights granted to the current user on this project; setVoteView looks for the "vote" entry.
    private var mProjectPrivList: List<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_investment)
        showLoadingView()
        InvestmentPresenter(this)
        InvestmentSendPresenter(this)
        // Runs only if mPresenter has been set through setInvestmentPresenter by this point; the
        // loading view stays up until processInfoComplete or processFail dismisses it.
        mPresenter?.getInfo(proID.toString())
        setTitle("项目详情")

    }


    //点击进入 项目id proid 项目名字 projectName
    //推送进入 params 项目id params.id
    var mPushParam: Parcelable? = null
    // Reads the extras written by showClass. When a PushDataBean arrives under "params", its id
    // replaces the "proid" value, so push launches need no "proid" extra.
    override fun onInitParams(bundle: Bundle) {
        projectName=bundle.getString("name")
        proID=bundle.getInt("proid")
        mPushParam=bundle.getParcelable("params")
        if (mPushParam!=null&& mPushParam is PushDataBean){
            val params = mPushParam as PushDataBean
            proID=params.id
        }
    }

    private var proID: Int? = null
    private var projectName: String = ""
    private var projectStageName: String = ""
    private var companyName: String = ""
    private var createTime: String = ""


    // Can run more than once, once per info response, so every step here must tolerate being
    // repeated on the same views.
    private fun initView(data: InvestmentInfoBean) {

        //投票View isShow
       setVoteView(mProjectPrivList)


        val projectNameView = findViewById(R.id.tv_project_name) as TextView
        val projectCompanyView = findViewById(R.id.tv_project_company) as TextView
        val projectCreattimeView = findViewById(R.id.tv_project_creattime) as TextView
        val projectStageView = findViewById(R.id.cv_project_stage) as CardView
        val projectStageTextView = findViewById(R.id.tv_project_stage_name) as TextView
        projectNameView.text = projectName
        projectCompanyView.text = companyName
        projectCreattimeView.text = createTime
        projectStageTextView.text = projectStageName


        // Picks the badge colour from the stage; a stage that matches none of the six constants
        // leaves the card's current colour unchanged.
        when(projectStage){
            InvestmentHelper.STAGE_PROJECT_SETUP->projectStageView.setCardBackgroundColor(resources.getColor(R.color.color_2a96fc))
            InvestmentHelper.STAGE_INVESTMENT_WAIT->projectStageView.setCardBackgroundColor(resources.getColor(R.color.color_ffae13))
            InvestmentHelper.STAGE_DECISION->projectStageView.setCardBackgroundColor(resources.getColor(R.color.color_13bfff))
            InvestmentHelper.STAGE_ACTION->projectStageView.setCardBackgroundColor(resources.getColor(R.color.color_ff6a2f))
            InvestmentHelper.STAGE_FILE_ALREADY->projectStageView.setCardBackgroundColor(resources.getColor(R.color.color_029f50))
            InvestmentHelper.STAGE_OUT_CANCEL->projectStageView.setCardBackgroundColor(resources.getColor(R.color.color_b3b3b3))
        }

        // Each fragment gets the same data and differs only by its type constant, which decides
        // what page it shows.
        val mInfoFragment: InvestmentFragment = InvestmentFragment.instance(TYPE_INFO, data)
        val mMaterialFragment: InvestmentFragment = InvestmentFragment.instance(TYPE_MATERIAL, data)
        val mDecisionFragment: InvestmentFragment = InvestmentFragment.instance(TYPE_DECISION, data)

        // The old fragments are dropped and the generation is raised before the new ones are
        // added, so getItemId returns ids the pager has not seen before.
        mFragments.clear()
        mPageGeneration++
        mFragments.add(mInfoFragment)
        mFragments.add(mMaterialFragment)
        mFragments.add(mDecisionFragment)

        //实例化
        InvestmentPresenter(mInfoFragment)
        InvestmentPresenter(mMaterialFragment)
        InvestmentPresenter(mDecisionFragment)

        // setupWithViewPager below fills the tabs again from the adapter's getPageTitle, so the
        // adapter is what sets the tab labels.
        mTabLayout.tabMode=TabLayout.MODE_FIXED
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]))
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[1]))
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[2]))
        mViewPager.adapter= TabAdapter(supportFragmentManager)
        // A limit of 3 keeps all pages attached while the user switches tabs, so none is rebuilt
        // on the way.
        mViewPager.offscreenPageLimit=3
        mTabLayout.setupWithViewPager(mViewPager)
        mViewPager.currentItem = currentIndex

    }

    // Shows the panel only if the list holds the exact string "vote"; an empty list hides it.
    private fun setVoteView(mProjectPrivList: List<String>) {
        var isShowVoteView = false
        for (s in mProjectPrivList) {
            if (s == "vote")
                isShowVoteView = true
        }
        if (isShowVoteView) {
            ll_vote.visibility = View.VISIBLE
            // voteIdea is captured by the watcher and by the three click handlers, so each click
            // sees the latest trimmed text.
            var voteIdea = et_vote_idea.text.toString().trim()
            et_vote_idea.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    voteIdea = et_vote_idea.text.toString().trim()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })

            // One dialog object is shared by all three vote buttons.
            val dialog=KnDialogPlus()
            tv_vote_agree.setOnClickListener {
                // The trimmed opinion must not be empty; a text made only of spaces is rejected as
                // empty.
                if (TextUtils.isEmpty(voteIdea)) {
                    showToast("意见不能为空哦~！")
                    return@setOnClickListener
                }

                dialog.showDialog(this,"投票提示：", "您的选择为“通过”，确定提交？", getStrings(R.string.confirm),
                        getStrings(R.string.cancel), object : DialogCallBack {
                    override fun onClick(what: Int) {
                        // Only the value -1 from the dialog sends the vote; any other value just
                        // closes the dialog without sending.
                        when(what){
                            -1->{
                                showLoadingView()
                                // The agree button sends "1", the disagree button sends "3" and
                                // the return button sends "2", all with the same project id and
                                // opinion.
                                mSendPresenter?.sendVote(proID.toString(),voteIdea,"1")
                                InputMethodUtils.closeSoftKeyboard(et_vote_idea)
                            }
                        }
                    }

                }).show()
            }

            tv_vote_disagree.setOnClickListener {
                if (TextUtils.isEmpty(voteIdea)) {
                    showToast("意见不能为空哦~！")
                    return@setOnClickListener
                }
                dialog.showDialog(this,"投票提示：", "您的选择为“淘汰”，确定提交？", getStrings(R.string.confirm),
                        getStrings(R.string.cancel), object : DialogCallBack {
                    override fun onClick(what: Int) {
                        when(what){
                            -1->{
                                showLoadingView()
                                // Sends the choice the dialog text calls "淘汰"; the loading view
                                // stays until processSendVoteComplete or processFailNoView
                                // dismisses it.
                                mSendPresenter?.sendVote(proID.toString(),voteIdea,"3")
                                InputMethodUtils.closeSoftKeyboard(et_vote_idea)
                            }
                        }
                    }

                }).show()
            }

            tv_vote_return.setOnClickListener {
                if (TextUtils.isEmpty(voteIdea)) {
                    showToast("意见不能为空哦~！")
                    return@setOnClickListener
                }
                dialog.showDialog(this,"投票提示：", "您的选择为“退回”，确定提交？", getStrings(R.string.confirm),
                        getStrings(R.string.cancel), object : DialogCallBack {
                    override fun onClick(what: Int) {
                        when(what){
                            -1->{
                                showLoadingView()
                                // Sends the choice the dialog text calls "退回"; on success the
                                // screen reloads through getInfo.
                                mSendPresenter?.sendVote(proID.toString(),voteIdea,"2")
                                InputMethodUtils.closeSoftKeyboard(et_vote_idea)
                            }
                        }
                    }

                }).show()
            }
        } else {
            ll_vote.visibility = View.GONE

        }
    }


    // Page order here must match the order of mFragments; getCount also takes the page count from
    // this array.
    val titles = arrayOf("项目信息", "项目资料", "决策过程")
    // Never changed here, so the pager always opens on the first page after each rebuild.
    private var currentIndex: Int = 0
    // Bumped on each initView so the pager asks for the newly built fragments.
    private var mPageGeneration: Int = 0
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItemId(position: Int): Long {
            // FragmentPagerAdapter names its cached fragments by item id. Multiplying by the page
            // count keeps ids unique across generations: generation 2, position 1 gives 2 * 3 + 1
            // = 7, while generation 1 only used 3 to 5.
            return mPageGeneration.toLong() * titles.size + position
        }

        override fun getItem(position: Int): Fragment {
            // Relies on mFragments holding three entries before the adapter is set; initView fills
            // it first.
            return mFragments[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The modulo keeps any position inside the three titles.
            return titles[position % titles.size]
        }

    }



    // Filled and cleared only by initView; the adapter reads it by position.
    val mFragments = ArrayList<Fragment>()




    // The type values are passed to InvestmentFragment.instance to choose each page's content.
    companion object {

        //项目信息
        val TYPE_INFO: Int = 1
        //项目资料
        val TYPE_MATERIAL: Int = 2
        //决策过程
        val TYPE_DECISION: Int = 3

        // Writes the "name" and "proid" extras that onInitParams reads; this path carries no push
        // payload.
        fun showClass(paramsActivity: Activity, projectName: String, proID: Int) {
            val intent = Intent(paramsActivity, InvestmentActivity::class.java)
            intent.putExtra("name", projectName)
            intent.putExtra("proid", proID)
            paramsActivity.startActivity(intent)

        }
    }


}
