/*
 * Shows a centered confirmation dialog for buying an auction item at its buy-now price.
 * newInstance packs the price and item id into the arguments Bundle, and onViewCreated reads them
 * back, shows the price and wires the buttons. Confirm passes that fixed price to the optional
 * listener before closing, and the user cannot edit the price.
 */
package com.solmera.oa.business.presentation.fragment

import android.app.DialogFragment
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.solmera.oa.R

class AuctionBuyNowDialogFragment : DialogFragment() {

    /**
     * Optional receiver of the purchase; when null, confirm only closes the dialog.
     */
    var listener: onBuyNowClickListener? = null

    var highPrice: Int = 0
    var auction_goods_id: String = ""

    /**
     * 传递数据
     */
    fun newInstance(highPrice: Int, auction_goods_id: String): AuctionBuyNowDialogFragment {
        val fragment = AuctionBuyNowDialogFragment()
        val bundle = Bundle()
        bundle.putInt("highPrice", highPrice)
        bundle.putString("auction_goods_id", auction_goods_id)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * 自定义点击事件
     */
    fun setOnBuyNowClickListener(listener: onBuyNowClickListener) {
        this.listener = listener
    }

    /**
     * 点击事件处理接口
     */
    interface onBuyNowClickListener {
        fun onBuyNow(auction_goods_id: String, price: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Touching outside the dialog closes it without calling the listener.
        dialog.setCanceledOnTouchOutside(true)
        val mView = inflater.inflate(R.layout.dialog_auction_buy_now, container)
        return mView
    }

    override fun onStart() {
        super.onStart()
        //设置背景透明度
        val dialogWindow = dialog.window
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.CENTER
        // Set after super.onStart() so they act on the shown dialog's window: centered, with a
        // lighter 0.3 dim.
        lp.dimAmount = 0.3f
        dialogWindow.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys must match those written in newInstance; a missing price reads as 0 and a missing
        // id as an empty string.
        highPrice = arguments.getInt("highPrice", 0)
        auction_goods_id = arguments.getString("auction_goods_id", "")

        (view.findViewById(R.id.mTextCurrentPrice) as TextView).setText("￥" + highPrice)

        //取消按钮
        (view.findViewById(R.id.mTextCancel) as TextView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@AuctionBuyNowDialogFragment.dismiss()
            }
        })
        //确认按钮
        (view.findViewById(R.id.mTextConfirm) as TextView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (listener != null) {
                    // The price sent is the buy-now price from the arguments, never a value the
                    // user entered.
                    listener!!.onBuyNow(auction_goods_id, highPrice)
                }

                this@AuctionBuyNowDialogFragment.dismiss()
            }
        })
    }

}
