/*
 * Shows a gold-coin goods list with paging, two filter popups, the user's gold balance and a
 * scrolling feed of recent exchanges. On creation it builds four presenters, and each one's
 * set...Presenter callback is the only place its field is filled. Control then runs like this:
 * initView asks for user info and the home feed. A user-info reply resets page to 1 and fetches
 * the list, and list replies replace or append adapter data. A matching EventBus event after an
 * exchange repeats the user-info request, which refreshes the balance and reloads the list from
 * its first page.
 */
package com.solmera.oa.gold.presentation

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.solmera.data.model.bean.gold.GoldHomeBean
import com.solmera.data.model.bean.gold.GoldUserInfoBean
import com.solmera.data.model.bean.gold.GoodListBean
import com.solmera.data.model.bean.gold.GoodListBean.InfoBean.DataBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.gold.adapter.GoodListAdapter
import com.solmera.oa.gold.contract.GoldGoodListContract
import com.solmera.oa.gold.contract.GoldIndexContract
import com.solmera.oa.gold.contract.GoldUserInfoContract
import com.solmera.oa.gold.contract.GoodExchangeContract
import com.solmera.oa.gold.presenter.GoldGoodListPresenter
import com.solmera.oa.gold.presenter.GoldIndexPresenter
import com.solmera.oa.gold.presenter.GoldUserInfoPresenter
import com.solmera.oa.gold.presenter.GoodExchangePresenter
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.dialgo.callback.OnClickListener
import com.solmera.widget.loadingdialog.UIHelper
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.textview.SpanTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The list request always passes the shared page, type and canReceive fields, so every filter
 * handler and load-more call must update them before calling getGoodList.
 */
class GoldMallActivity : KnBaseActivity(), GoldGoodListContract.View, BaseQuickAdapter.RequestLoadMoreListener, GoldUserInfoContract.View, GoodExchangeContract.View, GoldIndexContract.View {
    private var mGoodListPresenter: GoldGoodListContract.Presenter? = null
    private var mUserPresenter: GoldUserInfoContract.Presenter? = null
    internal var mExchangePresenter: GoodExchangeContract.Presenter? = null
    private var mIndexPresenter: GoldIndexContract.Presenter? = null
    private var adapter: GoodListAdapter? = null
    /**
     * One-based page of the next list reply: value 1 replaces the adapter data and any higher
     * value appends to it.
     */
    private var page = 1
    /**
     * True restricts the list to goods that can be exchanged; set only by the left popup.
     */
    private var canReceive = false
    /**
     * Category filter sent with each list request; the empty string is what the "全部" choice sends,
     * and the other choices send "1" to "4".
     */
    private var type: String = ""
    /**
     * Latest balance from processUserInfoSuccess, handed to the detail screen; stays 0 until user
     * info arrives.
     */
    internal var mineGoldNum = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_mall)
        // The isRegistered check keeps a second register call on the same instance from happening,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The returned presenters are dropped here, so the fields get set only through the
        // set...Presenter callbacks. These lines must run before initView, whose calls go through
        // those fields.
        GoldGoodListPresenter(this)
        GoldUserInfoPresenter(this)
        GoodExchangePresenter(this)
        GoldIndexPresenter(this)
        initView()
    }

    private fun initView() {
        (findViewById(R.id.mLayoutToolbarBack) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        val mRecyclerView = findViewById(R.id.mRecyclerView) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        (findViewById(R.id.mSpanTextView) as SpanTextView).setMarquee(true)
        // The adapter calls back into this activity. A row tap opens the detail screen with the
        // current balance, and the exchange action asks for confirmation first.
        adapter = GoodListAdapter(object : GoodListAdapter.OnItemClickListener {
            override fun onItemClick(data: DataBean) {
                GoldGoodDetailActivity.showClass(this@GoldMallActivity, data, mineGoldNum)
            }

            override fun exchange(data: DataBean) {
                var dialog = KnDialogPlus()
                // The exchange request goes out only when the dialog's confirm callback runs, and
                // it carries the item id as a string.
                dialog.showGoldExchangeDialog(fragmentManager, data.img_url, data.name, data.gold.toString(), object : OnClickListener {
                    override fun onClick() {
                        mExchangePresenter?.exchange(data.id.toString())
                    }
                })
            }
        })
        // Scrolling to the end calls onLoadMoreRequested, which moves page forward.
        adapter?.setOnLoadMoreListener(this)
        (findViewById(R.id.mRecyclerView) as RecyclerView).adapter = adapter
        // No list request is made here. The first list load comes from processUserInfoSuccess, so
        // the balance is known before rows are shown.
        mUserPresenter?.getUserInfo()
        mIndexPresenter?.getGoldHome()
        (findViewById(R.id.mLayoutScreenLeft) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showLeftPopWindow()
            }
        })

        (findViewById(R.id.mLayoutScreenRight) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showRightPopWindow()
            }
        })
        (findViewById(R.id.mTextPosition) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@GoldMallActivity, GoldTaskListActivity::class.java))
            }
        })
    }

    override fun setGoldGoodListPresenter(presenter: GoldGoodListContract.Presenter) {
        this.mGoodListPresenter = presenter
    }

    /**
     * Empty later pages end paging with loadMoreEnd. An empty first page is set as the data, so
     * the empty view appears.
     */
    override fun processGoodListComplete(data: GoodListBean) {
        // A reply without info or data leaves the adapter as it was, but the empty-view check
        // below still runs.
        if (data.info != null && data.info.data != null) {
            if (page == 1) {
                adapter?.setNewData(data.info.data)
                adapter?.loadMoreComplete()
            } else {
                // Example: on page 3 a reply with 0 items calls loadMoreEnd and the adapter keeps
                // pages 1 and 2; a reply with 5 items appends them.
                if (data.info.data.size > 0) {
                    adapter?.addData(data.info.data)
                    adapter?.loadMoreComplete()
                } else {
                    adapter?.loadMoreEnd()
                }
            }
        }
        // Runs for every reply, so the empty view tracks the adapter's total contents, not just
        // the latest page.
        if (adapter?.data == null || adapter?.data?.size == 0) {
            showEmptyView()
        } else {
            dismissEmptyView()
        }
    }

    override fun onLoadMoreRequested() {
        // Increments page before requesting it; the reply then takes the append branch of
        // processGoodListComplete.
        page++
        mGoodListPresenter?.getGoodList(page, type, canReceive)
    }

    override fun setGoldUserInfoPresenter(presenter: GoldUserInfoContract.Presenter) {
        this.mUserPresenter = presenter
    }

    /**
     * Pushes the balance to the adapter and to the header text. Whether or not data is present, it
     * then reloads the list from page 1.
     */
    override fun processUserInfoSuccess(data: GoldUserInfoBean?) {
        if (data != null && data.info != null) {
            adapter?.refreshMineGoldNum(data.info.gold)
            mineGoldNum = data.info.gold
            var mineGold = "我的金币:" + data.info.gold
            (findViewById(R.id.mTextMineGold) as TextView).text = mineGold
        }
        // Resets to page 1 so the reply replaces the list. After an exchange this shows rows built
        // against the new balance.
        page = 1
        mGoodListPresenter?.getGoodList(page, type, canReceive)
    }

    override fun setGoldExchangePresenter(presenter: GoodExchangeContract.Presenter) {
        this.mExchangePresenter = presenter
    }

    /**
     * Category popup, shown full width under mLayoutScreen. Each choice resets page to 1, sets
     * type, requests the list, updates the label and icon, and closes the popup.
     */
    private fun showRightPopWindow() {
        var inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var mPopView = inflater.inflate(R.layout.pop_gold_mall, null)
        // Focusable content together with a focusable, outside-touchable window that has a
        // background drawable lets an outside tap or the back key close the popup.
        mPopView.isFocusable = true
        mPopView.isFocusableInTouchMode = true
        var popupWindow = PopupWindow(this)
        popupWindow.contentView = mPopView
        popupWindow.setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown((findViewById(R.id.mLayoutScreen) as RelativeLayout), 0, 0)
        // Empty type is the "全部" choice and keeps canReceive as it is.
        mPopView.findViewById<View>(R.id.mLayoutAll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                page = 1
                type = ""
                mGoodListPresenter?.getGoodList(page, type, canReceive)
                (findViewById(R.id.mTextScreenRight) as TextView).text = "全部"
                (findViewById(R.id.mImageMenu) as ImageView).setImageResource(R.drawable.ic_gold_mall_all_grey)
                popupWindow.dismiss()
            }
        })
        mPopView.findViewById<View>(R.id.mLayoutStudy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                page = 1
                type = "3"
                mGoodListPresenter?.getGoodList(page, type, canReceive)
                (findViewById(R.id.mTextScreenRight) as TextView).text = "学习"
                (findViewById(R.id.mImageMenu) as ImageView).setImageResource(R.drawable.ic_gold_mall_study_grey)
                popupWindow.dismiss()
            }
        })
        mPopView.findViewById<View>(R.id.mLayoutDz).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                page = 1
                type = "2"
                mGoodListPresenter?.getGoodList(page, type, canReceive)
                (findViewById(R.id.mTextScreenRight) as TextView).text = "电子"
                (findViewById(R.id.mImageMenu) as ImageView).setImageResource(R.drawable.ic_gold_mall_dianzi_grey)
                popupWindow.dismiss()
            }
        })
        mPopView.findViewById<View>(R.id.mLayoutTs).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                page = 1
                type = "4"
                mGoodListPresenter?.getGoodList(page, type, canReceive)
                (findViewById(R.id.mTextScreenRight) as TextView).text = "特色"
                (findViewById(R.id.mImageMenu) as ImageView).setImageResource(R.drawable.ic_gold_mall_tese_grey)
                popupWindow.dismiss()
            }
        })
        mPopView.findViewById<View>(R.id.mLayoutKing).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                page = 1
                type = "1"
                mGoodListPresenter?.getGoodList(page, type, canReceive)
                (findViewById(R.id.mTextScreenRight) as TextView).text = "国王"
                (findViewById(R.id.mImageMenu) as ImageView).setImageResource(R.drawable.ic_gold_mall_king_grey)
                popupWindow.dismiss()
            }
        })
    }

    /**
     * Popup for the exchangeable-only filter, 120 dp wide via UIHelper.dip2px. It keeps the
     * current type and only switches canReceive before reloading from page 1.
     */
    private fun showLeftPopWindow() {
        var inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var mPopView = inflater.inflate(R.layout.pop_gold_mall_screen, null)
        mPopView.isFocusable = true
        mPopView.isFocusableInTouchMode = true
        var popupWindow = PopupWindow(this)
        popupWindow.contentView = mPopView
        popupWindow.setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
        popupWindow.width = UIHelper.dip2px(this, 120f)
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown((findViewById(R.id.mLayoutScreen) as RelativeLayout), 0, 0)
        // Shows all goods: resets canReceive and reloads page 1 with the current type.
        mPopView.findViewById<View>(R.id.mViewAll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                page = 1
                canReceive = false
                (findViewById(R.id.mTextScreenLeft) as TextView).text = "全部商品"
                mGoodListPresenter?.getGoodList(page, type, canReceive)
                popupWindow.dismiss()
            }
        })
        // Shows only exchangeable goods: sets canReceive to true and reloads page 1.
        mPopView.findViewById<View>(R.id.mViewCanReceive).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                page = 1
                canReceive = true
                (findViewById(R.id.mTextScreenLeft) as TextView).text = "可兑换商品"
                mGoodListPresenter?.getGoodList(page, type, canReceive)
                popupWindow.dismiss()
            }
        })
    }

    override fun setGoldIndexPresenter(presenter: GoldIndexContract.Presenter) {
        this.mIndexPresenter = presenter
    }

    /**
     * Builds the marquee text from the exchange entries and shows it. With no entries it hides the
     * bar as INVISIBLE, so its space in the layout is kept.
     */
    override fun getGoldHome(data: GoldHomeBean) {
        if (data.info != null && data.info.dynamic != null && data.info.dynamic.exchange != null && data.info.dynamic.exchange.size > 0) {
            (findViewById(R.id.mLayoutSpan) as LinearLayout).visibility = View.VISIBLE
            var span = StringBuffer()
            // Each entry adds name, "兑换了", count, "个", item name and four spaces. For example,
            // u_NAME "A", num 2 and name "pen" give "A兑换了2个pen    ".
            for (item in data.info.dynamic.exchange) {
                span.append(item.u_NAME)
                span.append("兑换了")
                span.append(item.num.toString())
                span.append("个")
                span.append(item.name)
                span.append("    ")
            }
            (findViewById(R.id.mSpanTextView) as SpanTextView).text = span.toString()
        } else {
            (findViewById(R.id.mLayoutSpan) as LinearLayout).visibility = View.INVISIBLE
        }

    }

    public override fun onDestroy() {
        super.onDestroy()
        // Unregisters to match the register in onCreate, so no more events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the presenter call and the UI updates it leads to run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent) {
        if (event.action === "Event_Bus_Gold_Exchange_Success") {
            // A fresh user-info request refreshes the balance, and through processUserInfoSuccess
            // it also reloads the list from page 1.
            mUserPresenter?.getUserInfo()
        }
    }

}
