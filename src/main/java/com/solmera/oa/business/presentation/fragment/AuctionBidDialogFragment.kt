/*
 * Shows a centered bid dialog for one auction item, where the user types or steps a price and the
 * chosen price goes to a caller-supplied listener. A caller builds it through newInstance, which
 * packs the prices, item id and first-bid flag into the arguments Bundle. onViewCreated reads them
 * back, fills the price field with the minimum allowed bid and wires the editor and buttons. Typed
 * and stepped values both pass through one text watcher that resets or clamps them, and confirm
 * hands the parsed value to onBid before closing.
 */
package com.solmera.oa.business.presentation.fragment

import android.app.DialogFragment
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.solmera.oa.R

class AuctionBidDialogFragment : DialogFragment() {

    /**
     * Optional receiver of the confirmed bid; when null, confirm only closes the dialog.
     */
    var listener: onBidClickListener? = null

    var currentPrice: Int = 0
    var highPrice: Int = 0
    var auction_goods_id: String = ""
    var isFirst: Boolean = true

    /**
     * 传递数据
     */
    fun newInstance(currentPrice: Int, highPrice: Int, auction_goods_id: String, isFirst: Boolean): AuctionBidDialogFragment {
        // The Bundle keys match those read in onViewCreated, so renaming one side alone makes that
        // value fall back to its default.
        val fragment = AuctionBidDialogFragment()
        val bundle = Bundle()
        bundle.putInt("currentPrice", currentPrice)
        bundle.putInt("highPrice", highPrice)
        bundle.putString("auction_goods_id", auction_goods_id)
        bundle.putBoolean("isFirst", isFirst)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * 自定义点击事件
     */
    fun setOnBidClickListener(listener: onBidClickListener) {
        this.listener = listener
    }

    /**
     * 点击事件处理接口
     */
    interface onBidClickListener {
        fun onBid(auction_goods_id: String, price: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Touches outside the dialog do not close it, so it is meant to end through the cancel or
        // confirm buttons.
        dialog.setCanceledOnTouchOutside(false)
        val mView = inflater.inflate(R.layout.dialog_auction_bid, container)
        return mView
    }

    override fun onStart() {
        super.onStart()
        //设置背景透明度
        val dialogWindow = dialog.window
        // Applied after super.onStart() so the shown dialog's window is updated: centered, with a
        // 0.4 dim behind it.
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.4f
        dialogWindow.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentPrice = arguments.getInt("currentPrice", 0)
        highPrice = arguments.getInt("highPrice", 0)
        auction_goods_id = arguments.getString("auction_goods_id", "")
        // A missing flag reads as false here, unlike the field's initial true, so the floor then
        // includes the +1 step.
        isFirst = arguments.getBoolean("isFirst", false)

        (view.findViewById(R.id.mTextCurrentPrice) as TextView).setText("￥" + currentPrice + "( 一口价: " + highPrice + " )")

        // The lowest allowed bid is the current price itself for a first bid, otherwise one above
        // it; currentPrice 100 gives 100 or 101.
        val minPrice = if (isFirst) {
            currentPrice
        } else {
            currentPrice + 1
        }.toString()
        (view.findViewById(R.id.mEditPrice) as EditText).setText(minPrice)

        (view.findViewById(R.id.mEditPrice) as EditText).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An emptied field is refilled with the minimum bid, so deleting the text does not
                // leave the editor blank.
                if (s == null || s.isEmpty()){
                    (view.findViewById(R.id.mEditPrice) as EditText).setText(minPrice)
                }else{
                    val inputNumeber = Integer.parseInt(s.toString())
                    // Caps the bid at the buy-now price when it is not below the floor, so with
                    // highPrice 500 an entry of 600 becomes 500.
                    if (inputNumeber > highPrice && highPrice >= minPrice.toInt()) {
                        (view.findViewById(R.id.mEditPrice) as EditText).setText(highPrice.toString())
                    }
                    // Any value under the floor is replaced by the minimum bid; with currentPrice
                    // 100 and isFirst false, typing 99 shows 101.
                    if (inputNumeber < if (isFirst) currentPrice else currentPrice + 1) {
                        (view.findViewById(R.id.mEditPrice) as EditText).setText(minPrice)

                    }
                }
            }
        })
        //取消按钮
        (view.findViewById(R.id.mTextCancel) as TextView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@AuctionBidDialogFragment.dismiss()
            }
        })
        //确认按钮
        (view.findViewById(R.id.mTextConfirm) as TextView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // Stays 0 when the field is empty, so the listener then receives 0.
                var price =0
                val edit = view.findViewById(R.id.mEditPrice) as EditText
                if (edit.text != null && edit.text.length != 0){
                    price = Integer.parseInt(edit.text.toString())
                }
                if (listener != null) {
                    listener!!.onBid(auction_goods_id, price)
                }

                this@AuctionBidDialogFragment.dismiss()
            }
        })
        //减号
        (view.findViewById(R.id.mImageSub) as ImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val edit = view.findViewById(R.id.mEditPrice) as EditText
                // Stepping down can go below the floor; the text watcher then restores the
                // minimum, so 101 with floor 101 becomes 100 and then 101 again.
                if (edit.text.length > 0){
                    val price = Integer.parseInt(edit.text.toString())
                    (view.findViewById(R.id.mEditPrice) as EditText).setText((price - 1).toString())
                }
            }
        })
        //加号
        (view.findViewById(R.id.mImageAdd) as ImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val edit = view.findViewById(R.id.mEditPrice) as EditText
                // Stepping up past highPrice is capped back by the text watcher when highPrice is
                // not below the floor.
                if (edit.text.length > 0){
                    val price = Integer.parseInt(edit.text.toString())
                    (view.findViewById(R.id.mEditPrice) as EditText).setText((price + 1).toString())
                }
            }
        })
    }

}
