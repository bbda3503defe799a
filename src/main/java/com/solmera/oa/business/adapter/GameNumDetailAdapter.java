/*
 * Binds one review step per row: node name, operator, comments and date, then styles the row by
 * its _state value. Each handled state sets the visibility, title colour and status icon itself,
 * since holders are reused. A value outside 1 to 3 changes only the four texts.
 */
package com.solmera.oa.business.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solmera.data.model.bean.gamenum.GNDetailBean;
import com.solmera.oa.R;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;

public class GameNumDetailAdapter extends BaseQuickAdapter<GNDetailBean.InfoBean.ListBean, BaseViewHolder> {

    public GameNumDetailAdapter() {
        // Only the row layout is passed to the base class; data is supplied elsewhere.
        super(R.layout.item_game_num_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, GNDetailBean.InfoBean.ListBean item) {
        helper.setText(R.id.mTextTitle, item.getNODE_NAME());
        helper.setText(R.id.mTextUser, item.getOP_MAN_NAME());
        helper.setText(R.id.mTextStatus, item.getCOMMENTS());
        helper.setText(R.id.mTextTime, item.getOP_DATE());
        //1 审核完了
        //2 审核中
        //3 等待审核
        switch (item.get_state()) {
            case 1:
                helper.getView(R.id.mLayoutStatus).setVisibility(View.VISIBLE);
                helper.getView(R.id.mTextTime).setVisibility(View.VISIBLE);
                helper.getView(R.id.mTextTitleTime).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.mTextTitle, mContext.getResources().getColor(R.color.text_999));
                helper.setImageDrawable(R.id.mImageStatus, mContext.getResources().getDrawable(R.drawable.ic_svg_gn_pass));
                // Only "y" gives the agreeing colour; any other value, null included, gives the
                // other colour.
                if ("y".equals(item.getIS_AGREE())) {
                    ((TextView) helper.getView(R.id.mTextStatus)).setTextColor(0xff43c363);
                } else {
                    ((TextView) helper.getView(R.id.mTextStatus)).setTextColor(0xffff5722);
                }
                // The duration is inserted into a format resource and parsed as HTML. When it is
                // null or empty, the view keeps its previous text.
                if(item.getTimelong()!=null && !"".equals(item.getTimelong() )){
                    helper.setText(R.id.mTextTitleTime, Html.fromHtml(String.format(mContext.getResources().getString(R.string.game_num_time), item.getTimelong())));
                }
                break;
            case 2:
                helper.getView(R.id.mLayoutStatus).setVisibility(View.GONE);
                helper.getView(R.id.mTextTime).setVisibility(View.GONE);
                helper.getView(R.id.mTextTitleTime).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.mTextTitle, mContext.getResources().getColor(R.color.text_333));
                helper.setImageDrawable(R.id.mImageStatus, mContext.getResources().getDrawable(R.drawable.ic_svg_gn_review));
                // Same as the finished state, but with the waiting-time resource; the date and
                // status block stay hidden.
                if(item.getTimelong()!=null && !"".equals(item.getTimelong() )){
                    helper.setText(R.id.mTextTitleTime, Html.fromHtml(String.format(mContext.getResources().getString(R.string.game_num_time_wait),item.getTimelong())));
                }
                break;
            case 3:
                helper.getView(R.id.mLayoutStatus).setVisibility(View.GONE);
                helper.getView(R.id.mTextTime).setVisibility(View.GONE);
                // The waiting state hides both time views, so no duration is shown at all.
                helper.getView(R.id.mTextTitleTime).setVisibility(View.GONE);
                helper.setTextColor(R.id.mTextTitle, mContext.getResources().getColor(R.color.text_999));
                helper.setImageDrawable(R.id.mImageStatus, mContext.getResources().getDrawable(R.drawable.ic_svg_gn_wait));
                break;
        }
    }
}
