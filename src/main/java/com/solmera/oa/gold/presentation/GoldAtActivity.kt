/*
 * Lets the user pick one user entry from a searchable list and returns it to the calling screen.
 * The presenter's user result arrives in processUserSuccess, which fills the adapter and hands the
 * same list to DataFilterHelper. Typing in the search box filters against that helper and swaps
 * the adapter's data. Tapping a row finishes the screen with that item as the result.
 */
package com.solmera.oa.gold.presentation

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.solmera.data.model.bean.gold.GoldUserBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.gold.adapter.GoldAtAdapter
import com.solmera.oa.gold.contract.GoldAtContract
import com.solmera.oa.gold.presenter.GoldAtPresenter
import com.solmera.oa.gold.util.DataFilterHelper

import kotlinx.android.synthetic.main.activity_gold_at.*

class GoldAtActivity : KnBaseActivity(), GoldAtContract.View {

    // Assigned only through setGoldAtPresenter; if that never happens it stays null and every call
    // through it is skipped.
    private var mPresenter: GoldAtContract.Presenter? = null
    var mAdapter: GoldAtAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_at)
        setSearchModel(true)
        // The created presenter is not stored here, so mPresenter is set only if it calls
        // setGoldAtPresenter back, which must happen before getUsers below.
        GoldAtPresenter(this)
        editSearch?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty query, even whitespace, is filtered; results arrive through the
                // listener, and a null result leaves the list as it was.
                if (!TextUtils.isEmpty(s?.toString())){
                    DataFilterHelper.filter(this@GoldAtActivity,s.toString(),object :DataFilterHelper.OnFindSuggestionsListener{
                        override fun onResults(results: List<GoldUserBean.InfoBean>?) {
                            if (results != null) {
                                mAdapter?.setNewData(results)
                            }
                        }
                    })
                }else{
                    // Empty query: show the full list again
                    mAdapter?.setNewData(DataFilterHelper.suggestions)
                }
            }
        })
        // The adapter is created before the user request, because mAdapter is null until then and
        // the null-safe calls would drop any data.
        initView()
        mPresenter?.getUsers()
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        mAdapter = GoldAtAdapter(object : GoldAtAdapter.onItemClickListener{
            override fun onItemClick(item: GoldUserBean.InfoBean) {
                val intent = Intent()
                intent.putExtra("item", item)
                // The caller receives RESULT_CODE with the chosen item under the "item" extra, so
                // InfoBean must be Parcelable or Serializable for putExtra to accept it.
                setResult(RESULT_CODE,intent)
                finish()
            }
        })

        mRecyclerView.adapter = mAdapter
    }

    override fun setGoldAtPresenter(presenter: GoldAtContract.Presenter) {
        mPresenter = presenter
    }

    companion object {
        val RESULT_CODE = 10086
    }


    override fun processUserSuccess(data: GoldUserBean) {
        // A null or empty list changes nothing, so the filter keeps any earlier data.
        if (data.info != null && data.info.size > 0){
            mAdapter?.setNewData(data.info)
            DataFilterHelper.initData(data.info)
        }
    }
}
