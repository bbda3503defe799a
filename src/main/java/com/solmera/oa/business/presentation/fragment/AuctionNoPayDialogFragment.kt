/*
 * Shows a centered, lightly dimmed dialog asking the user to confirm giving up an auction item.
 * newInstance packs the goods id and category name into arguments, and onViewCreated reads them
 * back and builds the warning text. Confirm passes the goods id to the listener and then
 * dismisses; cancel only dismisses. Because newInstance is a member function, it is called on an
 * existing instance and returns a separate fragment, so the listener must be set on that returned
 * fragment.
 */
package com.solmera.oa.business.presentation.fragment

import android.app.DialogFragment
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.solmera.oa.R
import kotlinx.android.synthetic.main.dialog_auction_no_pay.*

class AuctionNoPayDialogFragment : DialogFragment() {

    var auction_goods_id = ""
    var type_name = ""
    var listener: onNoPayClickListener? = null

    fun newInstance(auction_goods_id: String, type_name: String): AuctionNoPayDialogFragment {

        val fragment = AuctionNoPayDialogFragment()
        val bundle = Bundle()
        bundle.putString("auction_goods_id", auction_goods_id)
        bundle.putString("type_name", type_name)
        fragment.arguments = bundle

        return fragment
    }

    fun setOnNoPayClickListener(listener: AuctionNoPayDialogFragment.onNoPayClickListener) {
        this.listener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it only takes effect before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog) //设置style样式

    }


    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog.window
        // Window attributes are changed in onStart, once the dialog and its window exist; a
        // dimAmount of 0.3 darkens the screen behind only lightly.
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.3f
        dialogWindow.attributes = lp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val window = dialog.window!!
        // requestFeature has to run before the dialog's content is set, which is why it sits in
        // onCreateView.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)

        return inflater.inflate(R.layout.dialog_auction_no_pay, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        auction_goods_id = arguments.getString("auction_goods_id", "")
        type_name = arguments.getString("type_name", "")

        mTextDetail.text = "为保证我们的竞拍的严谨性，您一旦放弃该宝贝拍卖的所有权，您将失去本期竞拍的" + type_name + "(分类)”" + "产品的权利。请三思而行。"

        mTextCancel.setOnClickListener {
            dismiss()
        }

        mTextConfirm.setOnClickListener {
            // With no listener set, confirming only dismisses the dialog.
            listener?.onNoPay(auction_goods_id)
            dismiss()
        }


    }

    interface onNoPayClickListener {
        fun onNoPay(auction_goods_id: String)
    }

}
