/*
 * Shows one exchangeable goods item that showClass passes in, alongside the user's gold balance.
 * onCreate registers with EventBus and creates the presenter. It then calls initView, which fills
 * the header views, loads the decoded HTML description into the WebView and sets the action button
 * from stock and price. An exchange goes from the button to a confirm dialog and then to
 * mExchangePresenter. A later success event on EventBus closes the screen.
 */
package com.solmera.oa.gold.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings

import com.solmera.data.model.bean.gold.GoodListBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.gold.contract.GoodExchangeContract
import com.solmera.oa.gold.presenter.GoodExchangePresenter
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.dialgo.callback.OnClickListener

import kotlinx.android.synthetic.main.activity_gold_good_detail.*

import org.apache.commons.lang3.StringEscapeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 兑换商品详情
 */
class GoldGoodDetailActivity : KnBaseParamActivity(), GoodExchangeContract.View {

    companion object {
        /**
         * The extra keys "data" and "mineGoldNum" must match the keys that onInitParams reads
         * back.
         */
        fun showClass(paramActivity: Activity, data: GoodListBean.InfoBean.DataBean, mineGoldNum: Int) {
            val localIntent = Intent(paramActivity, GoldGoodDetailActivity::class.java)
            localIntent.putExtra("data", data)
            localIntent.putExtra("mineGoldNum", mineGoldNum)
            paramActivity.startActivity(localIntent)
        }
    }

    /**
     * This stays null until setGoldExchangePresenter is called, so a confirmed exchange before
     * then does nothing because of the safe call.
     */
    private var mExchangePresenter: GoodExchangeContract.Presenter? = null
    private var data: GoodListBean.InfoBean.DataBean? = null
    private var mineGoldNum: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_good_detail)
        setTitle(getStrings(R.string.title_gold_good_detail))
        setRightTitle("兑换须知")
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // registration from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setOnRightClickListener(View.OnClickListener {
            val knDialogPlus = KnDialogPlus()
            knDialogPlus.showGoldGoodTipsDialog(fragmentManager)
        })
        // The created object is not kept here, so mExchangePresenter is set only through
        // setGoldExchangePresenter.
        GoodExchangePresenter(this)
        initView()
    }

    override fun onInitParams(bundle: Bundle?) {
        data = bundle?.getSerializable("data") as GoodListBean.InfoBean.DataBean
        mineGoldNum = bundle?.getInt("mineGoldNum", 0)!!
    }


    private fun initView() {
        // Caching is turned off so each visit loads the description fresh instead of from an
        // earlier copy.
        mWebView.settings.setAppCacheEnabled(false)
        val webSetting = mWebView.settings
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        // With no item, the text views and the action button keep their layout defaults.
        if (data == null)
            return
        ImageViewUtils.bindAuctionImageView(mImageLogo, data!!.IMG_URL)
        mTextGoodTitle.text = data!!.NAME
        mTextGoodDec.text = data!!.DESC
        val sb = StringBuilder("库存状况：")
        sb.append(data!!.STOCK_NUM).append("件")
        mTextGoodStockNum.text = sb.toString()
        // Only TYPE 2 shows the delivery note; for example, ESTIMATE_COME_LONG of 7 puts 7天 into
        // the text.
        if (data!!.TYPE == 2) {
            mTextGoodType.visibility = View.VISIBLE
            mTextGoodType.text = "（此商品为非现货商品，兑换后预计${data!!.ESTIMATE_COME_LONG}天后到货）"
        } else {
            mTextGoodType.visibility = View.GONE
        }
        mTextGoodPrice.text = "${data!!.GOLD}金币"

        val contents = data!!.CONTENT
        // CONTENT arrives HTML-escaped, so it is unescaped first to turn &lt;img into real tags
        // before the path scan.
        val htmlDecode = StringEscapeUtils.unescapeHtml4(contents)
        val sb1 = StringBuffer(htmlDecode)
        // Only one path form is rewritten: if the first form is present, the second is never
        // scanned.
        if (sb1.toString().contains("/ueditor/php/upload/image")) {
            var i = 0
            do {
                // Take the text "<img src=/ueditor/php/upload/image/a.png>" with i at 0. The match
                // is found at index 9, and the text before it does not contain the host, so the
                // host prefix is inserted at 9.
                val indexOf = sb1.toString().indexOf("/ueditor/php/upload/image", i)
                i = if (indexOf == -1) {
                    break
                } else {
                    if (!sb1.toString().substring(i, indexOf).contains("gold.example")) {//相对路径时补全域名
                        sb1.insert(indexOf, "http://gold.example")
                    }
                    // The scan start moves past the prefix plus path, so an occurrence that was
                    // just handled is not matched again.
                    indexOf + "http://gold.example/ueditor/php/upload/image".length + 1
                }
            } while (true)
        } else if (sb1.toString().contains("/upload/images")) {
            var i = 0
            do {
                val indexOf = sb1.toString().indexOf("/upload/images", i)
                i = if (indexOf == -1) {
                    break
                } else {
                    if (!sb1.toString().substring(i, indexOf).contains("gold.example")) {//相对路径时补全域名
                        sb1.insert(indexOf, "http://gold.example")
                    }
                    indexOf + "http://gold.example/upload/images".length + 1
                }
            } while (true)
        }
        // A null base URL means relative links resolve only if the prefix was added above, and the
        // max-width style fits each image to the view width.
        mWebView.loadDataWithBaseURL(null, sb1.toString().replace("<img", "<img style='max-width:100%;height:auto;'"), "text/html", "UTF-8", null)
        // For example, GOLD 100 with mineGoldNum 100 allows exchange, while 99 shows 金币不足 and adds
        // no click listener.
        if (data!!.STOCK_NUM == 0) {
            mTextAction.setBackgroundResource(R.color.text_acac)
            mTextAction.text = "已售罄"
        } else {
            if (data!!.GOLD <= mineGoldNum) {
                mTextAction.setBackgroundResource(R.color.theme_color)
                mTextAction.text = "立即兑换"
                mTextAction.setOnClickListener {
                    val knDialogPlus = KnDialogPlus()
                    knDialogPlus.showGoldExchangeDialog(fragmentManager,
                            data!!.IMG_URL,
                            data!!.NAME,
                            "${data!!.GOLD}",
                            object : OnClickListener {
                                override fun onClick() {
                                    mExchangePresenter?.exchange(data!!.ID.toString())
                                }
                            })
                }
            } else {
                mTextAction.setBackgroundResource(R.color.text_acac)
                mTextAction.text = "金币不足"
            }
        }
    }

    override fun setGoldExchangePresenter(presenter: GoodExchangeContract.Presenter) {
        mExchangePresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate, so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent) {
        // Only the exchange-success action closes the screen, and any other Intent action is
        // ignored.
        when (event.action) {
            "Event_Bus_Gold_Exchange_Success" -> {
                finish()
            }
        }
    }
}
