/*
 * Shows the personal "mine" screen, with a user header, an agent count badge and navigation rows
 * to other screens. onCreate inflates the layout, registers on the default EventBus and builds a
 * SimpleInfoPresenter. It then runs initView, which wires the rows and asks for the user summary.
 * Results come back through processComplete, processAgentNum and processFailure. An AgentEventBus
 * event with opt 3002 triggers a fresh fetch. The registration made in onCreate is undone in
 * onDestroy.
 */
package com.solmera.oa.mine.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solmera.data.db.User
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.eventbus.AgentEventBus
import com.solmera.oa.mine.contract.SimpleInfoContract
import com.solmera.oa.mine.presenter.SimpleInfoPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineActivity : KnBaseParamActivity(), SimpleInfoContract.View {
    /**
     * Filled only through setPresenter; every use is a safe call, so nothing is requested while it
     * is null.
     */
    private var mPresenter: SimpleInfoContract.Presenter? = null
    override fun onInitParams(bundle: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_mine)
        // Must stay paired with the unregister in onDestroy, or a destroyed activity would keep
        // receiving events.
        EventBus.getDefault().register(this)
        // The instance is not stored here; the activity only reaches it if setPresenter hands it
        // over.
        SimpleInfoPresenter(this)
        // Runs after the presenter is built so that the getUserSimple call at the end of initView
        // can find it.
        initView()
    }

    private fun initView() {
        mToolbar.setBackgroundColor(resources.getColor(R.color.color_solmera))
        title = getStrings(R.string.title_mine)
        (findViewById(R.id.mLayoutHeader) as LinearLayout).setOnClickListener {

        }
        (findViewById(R.id.mLayoutUserInfo) as LinearLayout).setOnClickListener {
            startActivity(Intent(this, UserInfoListActivity::class.java))
        }
        (findViewById(R.id.mLayoutSet) as LinearLayout).setOnClickListener {
            SetActivity.showClass(this, false)
        }
        (findViewById(R.id.mLayoutVersionLog) as LinearLayout).setOnClickListener {
            startActivity(Intent(this, VersionLogActivity::class.java))
        }
        (findViewById(R.id.mLayoutAbout) as LinearLayout).setOnClickListener {
            startActivity(Intent(this, AboutAppActivity::class.java))
        }
        (findViewById(R.id.mLayoutHelpSuggest) as LinearLayout).setOnClickListener {
            startActivity(Intent(this, HelpAndSuggestActivity::class.java))
        }
        (findViewById(R.id.mLayoutAgent) as LinearLayout).setOnClickListener {
            startActivity(Intent(this, AgentHomeActivity::class.java))
        }
        // The first load of header data and agent count; the same call is repeated on the matching
        // event bus event.
        mPresenter?.getUserSimple()
    }

    override fun processComplete(user: User) {
        // Fills the avatar, name and department from the returned user; the text views are looked
        // up with nullable casts.
        ImageViewUtils.bindCircleImageView(findViewById(R.id.mImageHeader) as ImageView, user.user_pic)
        (findViewById(R.id.mTextName) as TextView?)?.text = user.user_name
        (findViewById(R.id.mTextDepName) as TextView?)?.text = user.user_dep_name
    }

    override fun processAgentNum(num: Int) {
        // Zero hides the badge; any other value shows it with a suffix, so 5 is shown as "5条".
        if(num !=0){
            (findViewById(R.id.mTextAgentNum) as TextView?)?.visibility = View.VISIBLE
            val numStr = num.toString()+"条"
            (findViewById(R.id.mTextAgentNum) as TextView?)?.text = numStr
        }else{
            (findViewById(R.id.mTextAgentNum) as TextView?)?.visibility = View.GONE
        }
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }

    override fun setPresenter(presenter: SimpleInfoContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the presenter call and any view updates it causes happen
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AgentEventBus) {
        // Only events whose opt equals 3002 refetch the summary; any other AgentEventBus event is
        // ignored.
        if (event.opt == 3002) {
            mPresenter?.getUserSimple()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the colour is applied again when returning from the screens
        // opened here.
        setStatusBar("#FF7B40")
    }

}
