/*
 * Shows a bottom-anchored text-entry dialog for KpiDepartDetailActivity and passes what the user
 * types back through that activity's methods. newInstance packs the arguments, and onViewCreated
 * reads them back. The position/order pair picks one of three modes: -1/-1 is a rejection, -2/-2
 * is an approval, and any other pair edits one cell. The host is captured in onAttach only if it
 * is a KpiDepartDetailActivity; otherwise every `activity?` call is silently skipped. Each
 * keystroke is forwarded to the host through setReject, and the save button routes to actionReject
 * or inputEdit before dismissing.
 */
package com.solmera.oa.business.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager

import com.solmera.common.util.InputFilterMinMax
import com.solmera.oa.R
import com.solmera.oa.business.presentation.kpi.KpiDepartDetailActivity

import kotlinx.android.synthetic.main.dialog_kpi_input.*

class KpiInputDialogFragment: android.app.DialogFragment() {

    // Renamed getter keeps it apart from Fragment.getActivity()
    @get:JvmName("getActivity_2")
     var activity:KpiDepartDetailActivity?=null
     // Null until onViewCreated reads the arguments; the mode checks compare against -1 and -2.
     var position :Int?=null
     var order : Int?=null
     var comment :String?=""
    var isNumber : Boolean= false

    var title : String = ""

    // Builds and returns a separate fragment and leaves this instance's fields untouched; the
    // values take effect only when the new fragment reaches onViewCreated.
    fun newInstance(position:Int,order:Int,comment:String,isNumber : Boolean = false,title : String = ""): KpiInputDialogFragment {
        val fragment = KpiInputDialogFragment()
        var bundle = Bundle()
        bundle.putInt("position", position)
        bundle.putInt("order", order)
        bundle.putString("comment", comment)
        bundle.putBoolean("isNumber",isNumber)
        bundle.putString("title",title)
        fragment.arguments =bundle
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The feature must be requested before any content is set, so it runs here, before the
        // view is returned; it throws if the dialog has no window.
        val window = dialog.window!!
        window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)

        val rootView = inflater.inflate(R.layout.dialog_kpi_input, container)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists, making it full width, pinned to the bottom and
        // dimmed to 0.3.
        val window = dialog.window
        val wlp = window.attributes
        wlp.gravity = Gravity.BOTTOM
        wlp.dimAmount = 0.3f
        wlp.width =ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = wlp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arggs = arguments
        comment = arggs?.getString("comment", "")
        // Bundle.getInt returns 0 for a missing key, so a fragment built without these keys falls
        // into edit mode.
        position = arggs?.getInt("position")
        order = arggs?.getInt("order")
        // Throws if the fragment was created without an arguments bundle.
        isNumber = arggs!!.getBoolean("isNumber", false)
        title = arggs.getString("title","")
        if(isNumber) {
            mEditComment.inputType = InputType.TYPE_CLASS_NUMBER
            // Numeric mode allows digits only and installs InputFilterMinMax with the bounds "0"
            // and "100".
            mEditComment.filters = arrayOf<InputFilter>(InputFilterMinMax("0", "100"))
        }
        // Posting defers the keyboard request until the view is attached and can take focus.
        mEditComment.post {
            val imm = getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(mEditComment, 0)

        }
        mEditComment.setText(comment)
        // Places the cursor after the prefilled text.
        if(comment != null)mEditComment.setSelection(comment!!.length)
        if(position == -1 && order==-1){//驳回 position和order都是-1
            mTextTitle.setText("驳回")
            mTextSave.setText("提交")
            mEditComment.setHint("(必填)请输入驳回意见")
        }else if(position == -2 && order==-2){//审批  position和order都是-2
            mTextTitle.setText("审批")
            mTextSave.setText("提交")
            mEditComment.setHint("请输入审批评语")
        }else {
            mTextTitle.setText(if(title.isNotEmpty()) title else "请输入内容")
            mEditComment.setHint("")
            mTextSave.setText("保存")
        }
        mTextSave.setOnClickListener {
            // In rejection mode an empty entry shows a toast and keeps the dialog open; approval
            // submits even with empty text.
            comment = mEditComment.text.toString()
            if(position == -1 && order==-1) {
                if(comment.isNullOrEmpty()){
                    activity?.showToast("请输入驳回意见")
                }else{
                    activity?.actionReject(false)
                    dismiss()
                }
            }else if(position == -2 && order==-2){
                activity?.actionReject(true)
                dismiss()
            }else{
                activity?.inputEdit(position,order,comment)
                dismiss()
            }
        }
        mEditComment.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The host receives the latest text on every change, so it holds the typed text even
            // if the user cancels.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(null != s) {
                    activity?.setReject(s.toString())
                }
            }

        })
        mTextCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // If the host is any other activity, the field stays null and no results are delivered.
        if(context is KpiDepartDetailActivity){
            activity = context
        }
    }
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
    }

}
