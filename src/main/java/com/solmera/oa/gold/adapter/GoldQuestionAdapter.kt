/*
 * Binds question strings to rows that each hold a title and an answer box. It keeps every typed
 * answer in a map keyed by position and forwards each edit to the caller's listener. On each bind
 * it detaches the watcher stored in the box's tag, refills the text, and then attaches a fresh
 * watcher that it saves back in the tag.
 */
package com.solmera.oa.gold.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

import java.util.ArrayList

/**
 * 任务接收、答题 问题填写列表
 */
class GoldQuestionAdapter(questions: ArrayList<String>,
                          private val listener: OnTextChangeListener) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gold_task_receive_question, questions) {

    /**
     * Answers are keyed by adapter position. Nothing here removes an entry, so answers persist
     * while their rows scroll off screen and are reused.
     */
    private val answers = HashMap<Int, String>()

    /**
     * Shows one question title. Typed answers go to the listener and are kept here to refill reused rows.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.mTextQuestionTitle, item)
        val edit = helper.getView<EditText>(R.id.mEditQuestionContent)
        (edit.tag as? TextWatcher)?.let { edit.removeTextChangedListener(it) }
        // The refill runs before the new watcher is attached, so restoring a stored answer does
        // not trigger onChange. A position with no entry shows an empty box.
        edit.setText(answers[helper.adapterPosition] ?: "")
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // adapterPosition is read when the text changes, not at bind time, so the key
                    // follows the holder's current position.
                    answers[helper.adapterPosition] = s.toString()
                    listener.onChange(helper.adapterPosition, s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }
        edit.addTextChangedListener(watcher)
        edit.tag = watcher
    }


    interface OnTextChangeListener {
        fun onChange(position: Int, text: String)
    }
}
