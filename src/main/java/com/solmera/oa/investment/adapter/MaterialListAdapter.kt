/*
 * Binds one material entry as a label/value pair and opens the value as a file in
 * PDFViewerActivity when it is tapped. The left label is shown only on entries flagged isFirst. An
 * empty value is replaced by a dash placeholder, which the click handler treats as having no file.
 * The file URL is the base set through setFileDownloadApi followed by the entry's data_key.
 */
package com.solmera.oa.investment.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.PDFViewerActivity
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class MaterialListAdapter :
        BaseQuickAdapter<InvestmentInfoBean.InfoBean.ProjectDataBean.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_investment_material_list) {

    private var mApi: String = ""
    override fun convert(helper: BaseViewHolder,
                         item: InvestmentInfoBean.InfoBean.ProjectDataBean.DataBeanX.DataBean) {
        if (item.isFirst) {
            helper.getView<TextView>(R.id.tv_item_left).visibility = View.VISIBLE
        } else {
            // Unlike GONE, INVISIBLE keeps the label's space in the layout.
            helper.getView<TextView>(R.id.tv_item_left).visibility = View.INVISIBLE
        }
        helper.setText(R.id.tv_item_left, item.parentName)
        helper.setText(R.id.tv_item_right, item.data_value)
        if (TextUtils.isEmpty(item.data_value)) {
            helper.getView<TextView>(R.id.tv_item_right).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            helper.setText(R.id.tv_item_right, "—")
            helper.getView<TextView>(R.id.tv_item_right).setTextColor(mContext.resources.getColor(R.color.text_333))
        }
        helper.getView<TextView>(R.id.tv_item_right).setOnClickListener {
            // Reads the text currently on screen rather than data_value, so the dash placeholder
            // set above stops the file from opening.
            val fileText = helper.getView<TextView>(R.id.tv_item_right).text
            if (!TextUtils.isEmpty(fileText) && fileText != "—") {
                // While mApi is still empty, the URL is data_key alone.
                val url = mApi + item.data_key
                PDFViewerActivity.showClass(
                        mContext,
                        item.data_value,
                        url
                )
            }
        }
    }


    fun setFileDownloadApi(api: String) {
        mApi = api
    }
}
