/*
 * Shows a list of either dates or business departments from a KpiDepartConfig passed in its
 * arguments, and hands the picked entry back to the KpiFilterFragment. newInstance packs the
 * FilterEnum and config into a Bundle, and initView reads them back. initView then wires a back
 * button that pops the back stack and attaches ItemAdapter. The adapter counts rows from the list
 * that matches the fragment's type, but binds text by the config's own type field, so the two must
 * agree. Tapping a row looks up the filter fragment by its tag and calls onMoreClick with an id
 * and a label.
 */
package com.solmera.oa.business.presentation.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solmera.data.model.bean.kpi.FilterEnum
import com.solmera.data.model.bean.kpi.KpiDepartConfig
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import kotlinx.android.synthetic.main.fragment_patrol_filter_more.*

class KpiFilterMoreFragment : KnBaseFragment(){

    companion object {

        val Fragment_Tag = "Filter_More"
        /**
         * Stores the arguments under "type" and "data", the same keys initView reads, so both
         * values must be Serializable.
         */
        fun newInstance(type: FilterEnum, kpiDepartConfig: KpiDepartConfig): KpiFilterMoreFragment {
            val fragment = KpiFilterMoreFragment()
            val bundle = Bundle()
            bundle.putSerializable("type", type)
            bundle.putSerializable("data", kpiDepartConfig)
            fragment.arguments = bundle
            return fragment
        }
    }

    var type: FilterEnum? = null
    var kpiDepartConfig: KpiDepartConfig? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_patrol_filter_more,null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        kpiDepartConfig = arguments?.getSerializable("data") as KpiDepartConfig
        type = arguments?.getSerializable("type") as FilterEnum
        // Returning early leaves the back button without a listener and the list without an
        // adapter.
        if (kpiDepartConfig == null || type == null){
            return
        }
        mImageBack.setOnClickListener{
            activity.supportFragmentManager.popBackStackImmediate()
        }
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        mRecyclerView.adapter = ItemAdapter()
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>(){
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            try {
                // Branches on the config's type field, not the fragment's type. Any exception from
                // a null list or a bad index is caught and printed, and the row's text is left as
                // it was.
                when(kpiDepartConfig!!.type!!){
                    FilterEnum.FILTER_DATE->{
                        // A date row shows the year, a dash, then the quarter, so year Y and
                        // quarter 3 show as "Y-3".
                        holder.mTextChecked.text = kpiDepartConfig!!.kpiDepartConfigDate.info[position].year.toString()+"-"+kpiDepartConfig!!.kpiDepartConfigDate.info[position].quarter.toString()
                    }
                    FilterEnum.FILTER_BUSINESS->{
                        holder.mTextChecked.text = kpiDepartConfig!!.kpiDepartConfigBusiness.info.OWN_BUS[position].deP_NAME
                    }else->{

                }
                }

            }catch (e:Exception){
                e.printStackTrace()
            }

        }

        override fun getItemCount(): Int {
            // Takes the row count from the list that matches the fragment's type. A null anywhere
            // in the chain, or any other type, gives zero rows.
            return if (type == FilterEnum.FILTER_DATE) {
                if (kpiDepartConfig != null &&
                        kpiDepartConfig!!.kpiDepartConfigDate != null &&
                        kpiDepartConfig!!.kpiDepartConfigDate!!.info != null){
                    kpiDepartConfig?.kpiDepartConfigDate?.info!!.size
                } else{
                    0
                }

            } else if(type == FilterEnum.FILTER_BUSINESS){
                if (kpiDepartConfig != null &&
                        kpiDepartConfig!!.kpiDepartConfigBusiness != null &&
                        kpiDepartConfig!!.kpiDepartConfigBusiness!!.info != null){
                    kpiDepartConfig?.kpiDepartConfigBusiness?.info?.OWN_BUS!!.size
                }else{
                    0
                }
            }else{
                0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
            // Inflates with the parent but with attachToRoot false, so the parent's layout params
            // apply and the RecyclerView attaches the view itself.
            val view = LayoutInflater.from(context).inflate(R.layout.item_kpi_filter_more,parent,false)
            return ItemViewHolder(view)
        }
        inner class ItemViewHolder(view : View) : RecyclerView.ViewHolder(view){
            var mTextChecked : TextView = view.findViewById(R.id.mTextChecked) as TextView
            init {
                // Hands the picked entry back to the filter fragment
                mTextChecked.setOnClickListener {
                    // The cast needs a KpiFilterFragment registered under its tag in this
                    // fragment's manager, or it fails.
                    val filterFragment = fragmentManager.findFragmentByTag(KpiFilterFragment.Fragment_Tag) as KpiFilterFragment
                    when(type){
                        FilterEnum.FILTER_DATE->{
                            // For dates, the shown "year-quarter" text is passed as both the id
                            // and the label.
                            filterFragment.onMoreClick(type!!,mTextChecked.text.toString(),mTextChecked.text.toString())
                        }
                        FilterEnum.FILTER_BUSINESS->{
                            // For businesses, the department uid is the id and its name is the
                            // label. Both are read at adapterPosition when the row is tapped.
                            filterFragment.onMoreClick(type!!,kpiDepartConfig!!.kpiDepartConfigBusiness.info.OWN_BUS[adapterPosition].deP_UID,kpiDepartConfig!!.kpiDepartConfigBusiness.info.OWN_BUS[adapterPosition].deP_NAME)
                        }
                        else->{
                        }
                    }
                }
            }
        }

    }
}
