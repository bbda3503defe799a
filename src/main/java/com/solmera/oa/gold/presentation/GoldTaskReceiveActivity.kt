/*
 * Shows a list of question texts with an input for each question and returns the typed answers to
 * the caller. showClass starts the screen for a result with the questions in the Intent, and
 * onInitParams reads them back. The adapter reports each edit by position into answerMap, and the
 * complete action returns the collected values under "answers" with RESULT_CODE.
 */
package com.solmera.oa.gold.presentation

import android.content.Intent
import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.gold.adapter.GoldQuestionAdapter
import com.solmera.oa.gold.contract.GoldTaskReceiveContract

class GoldTaskReceiveActivity : KnBaseParamActivity() {
    var questions: ArrayList<String> = arrayListOf()//问卷题目
    /**
     * Keyed by question position, so editing the same field again overwrites its earlier answer
     * instead of adding a new entry.
     */
    var answerMap: HashMap<Int, String> = hashMapOf()//问卷答案
    var mPresenter: GoldTaskReceiveContract.Presenter? = null


    override fun onInitParams(bundle: Bundle) {
        questions = bundle.getStringArrayList("questions")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_task_receive)
        title = getStrings(R.string.title_gold_task_receive)

        setRightTitle("完成")
        setOnRightClickListener(View.OnClickListener {
            // Counts the positions that have received an edit. With 3 questions, answers must
            // exist at 3 distinct positions before anything is returned.
            if (answerMap.size != questions.size) {
                showToast("请输入完整")
            } else {
                var answerArray = arrayListOf<String>()
                for (item in answerMap.values) {
                    answerArray.add(item)
                }

                val intent = Intent()
                //将数据存放在Intent对象中
                intent.putStringArrayListExtra("answers", answerArray)
                setResult(GoldTaskReceiveActivity.RESULT_CODE, intent)
                finish()
            }
        })


        val taskList = findViewById(R.id.mRecyclerView) as RecyclerView
        taskList.setLayoutManager(LinearLayoutManager(this))

        val adapter = GoldQuestionAdapter(questions, object : GoldQuestionAdapter.OnTextChangeListener {
            override fun onChange(position: Int, text: String) {
                answerMap[position] = text
            }

        })

        val mRecyclerView = findViewById(R.id.mRecyclerView) as RecyclerView
        mRecyclerView.setAdapter(adapter)
    }


    companion object {
        /**
         * Result code this screen passes to setResult when it returns the answers.
         */
        val RESULT_CODE = 5004
        fun showClass(paramActivity: Activity, questions: ArrayList<String>, requestCode: Int) {
            val intent = Intent(paramActivity, GoldTaskReceiveActivity::class.java)
            intent.putStringArrayListExtra("questions", questions)
            paramActivity.startActivityForResult(intent, requestCode)
        }
    }
}
