/*
 * A bottom-anchored dialog for typing a comment or reply. newInstance stores the hint and the
 * reply target ids in the arguments bundle, and onViewCreated reads them back. On send, the text,
 * those ids and the checkbox state go unchanged to the registered listener. Typing "@" or tapping
 * the at-friend text asks the listener to pick a user, who then calls addAtSpan; userIds reads the
 * mentioned ids back. The keyboard opens once the edit view is laid out and closes on dismiss, and
 * onStart restyles the window each time the dialog starts.
 */
package com.solmera.oa.gold.presentation.fragment

import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.solmera.common.util.InputMethodUtils
import com.solmera.oa.R
import com.solmera.widget.editview.MsgEditText

class GoldCommentDialog : DialogFragment() {

    companion object {
        /**
         * The values go into the arguments bundle rather than fields, so a re-created fragment
         * still has them.
         */
        fun newInstance(hint: String, reply_comment_id: String, reply_uid: String): GoldCommentDialog {
            val dialogFragment = GoldCommentDialog()
            val bundle = Bundle()
            bundle.putString("hint", hint)
            bundle.putString("reply_comment_id", reply_comment_id)
            bundle.putString("reply_uid", reply_uid)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the bottom-anchored input
        // stays above it.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val hint = arguments?.getString("hint", "输入评价")
        val reply_comment_id = arguments?.getString("reply_comment_id", "")
        val reply_uid = arguments?.getString("reply_uid", "")

        val editContent = this.view.findViewById<MsgEditText>(R.id.mEditContent)
        editContent?.hint = if (hint.isNullOrEmpty()) "输入评价" else hint

        val imageSend = this.view.findViewById<ImageView>(R.id.mImageSend)
        imageSend?.setOnClickListener {

            val messageEdit = this.view.findViewById<MsgEditText>(R.id.mEditContent)
            val strContent = messageEdit.text.toString()
            // Only an empty string is refused here. A lone space, which clearEdit leaves, passes
            // the check.
            if (strContent.isEmpty()) {
                Toast.makeText(activity, "请输入评价内容", Toast.LENGTH_SHORT).show()
            } else {
                // The remember checkbox's state is passed as isAnonymous, and the dialog closes
                // only after the listener has been called.
                listener?.onSend(strContent, reply_comment_id, reply_uid,
                        this.view.findViewById<CheckBox>(R.id.mCheckBoxRemember).isChecked)
                dismiss()
            }
        }

        this.view.findViewById<MsgEditText>(R.id.mEditContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count == 1 means exactly one character was inserted, but the check reads the
                // last character of the whole text. Typing "@" after "ab" gives "ab@" and fires.
                // Pasting "@x" has count 2 and does not fire.
                if (s != null && count == 1 && s[s.length - 1] == "@"[0]) {
                    listener?.onEnterAt()
                }
            }
        })
        this.view.findViewById<TextView>(R.id.mTextAtFriend).setOnClickListener {
            listener?.onEnterAt()
        }

        // Posting defers the keyboard request until the edit view is attached and laid out.
        this.view.findViewById<MsgEditText>(R.id.mEditContent).post {
            InputMethodUtils.openSoftKeyboard(this.view.findViewById<MsgEditText>(R.id.mEditContent))
        }
    }

    fun clearEdit() {
        // Replaces the content with a single space rather than an empty string.
        view?.findViewById<MsgEditText>(R.id.mEditContent)?.setText(" ")
    }

    fun addAtSpan(showText: String, userId: String) {
        view.findViewById<MsgEditText>(R.id.mEditContent)?.addAtSpan("@", showText, userId)
    }

    /**
     * Reads the mention ids straight from the edit view, so it only works while the fragment's
     * view exists.
     */
    val userIds: String get() = view.findViewById<MsgEditText>(R.id.mEditContent)!!.userIdString

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Closing the keyboard is posted to the edit view's queue rather than run inline in
        // onDismiss.
        view.findViewById<MsgEditText>(R.id.mEditContent)?.post {
            InputMethodUtils.closeSoftKeyboard(view.findViewById<MsgEditText>(R.id.mEditContent))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_gold_comment, container)

    override fun onStart() {
        super.onStart()
        dialog.window!!.let {
            val windowParams = it.attributes
            // No dimming behind the dialog, and it is pinned full width to the bottom edge.
            windowParams.dimAmount = 0.0f
            windowParams.gravity = Gravity.BOTTOM
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = windowParams

            it.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.dialog_shape_transparent))
        }
    }

    //接口回调
    interface OnSendClickListener {
        /**
         * isAnonymous carries the checkbox state, and both reply ids are passed back exactly as
         * newInstance received them.
         */
        fun onSend(content: String, reply_comment_id: String?, reply_uid: String?, isAnonymous: Boolean)
        fun onEnterAt()
    }

    /**
     * Null until setOnSendClickListener is called. Every use is a safe call, so send and "@"
     * events before then are ignored. It is a plain field, not part of the arguments.
     */
    private var listener: OnSendClickListener? = null

    fun setOnSendClickListener(listener: OnSendClickListener) {
        this.listener = listener
    }
}
