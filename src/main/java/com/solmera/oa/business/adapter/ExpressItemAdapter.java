/*
 * Lists express records with company name, code, date and a circular company icon, in one of two
 * modes. In normal mode, the state icon of a STATUS_CHECKED item calls onSign with that single ID.
 * In edit mode, tapping a row toggles its ID in mHashSet and reports the whole set through
 * onItemClick. enterEditModel and finishEditModel switch the mode, drop the selection and rebind
 * all rows.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solmera.data.db.ExpressDataBean;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.HashSet;
import java.util.List;

public class ExpressItemAdapter extends SuperBaseAdapter<ExpressDataBean> {

    /**
     * The constructor's state argument is compared against STATE_NORMAL, and any other value
     * behaves as edit mode.
     */
    public final static int STATE_NORMAL = 1;
    private static final int STATE_EDIT = 2;

    private int state = 1;
    /**
     * Holds the IDs of selected items as strings. It is cleared on every mode change, so a
     * selection never carries over between modes.
     */
    private HashSet<String> mHashSet = new HashSet<>();
    private ExpressItemAdapter.OnItemClickListener listener;

    public ExpressItemAdapter(Context context, List<ExpressDataBean> data, int state, ExpressItemAdapter.OnItemClickListener listener) {
        super(context, data);
        this.state = state;
        this.listener = listener;
    }

    public void enterEditModel() {
        this.state = STATE_EDIT;
        mHashSet.clear();
        notifyDataSetChanged();
    }

    public void finishEditModel() {
        this.state = STATE_NORMAL;
        mHashSet.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final ExpressDataBean item, int position) {
        holder.setText(R.id.tv_item_express_title, item.getCOM_NAME());
        holder.setText(R.id.mTextNum, "(" + item.getEXP_CODE() + ")");
        holder.setText(R.id.tv_item_express_time, item.getEXP_CREATE_DATE());
        ImageView iv_item_express_icon = holder.getView(R.id.iv_item_express_icon);
        // The icon address is a fixed base address followed by COM_IMG_PATH.
        ImageViewUtils.bindCircleImageView(iv_item_express_icon, "https://oa.example" + item.getCOM_IMG_PATH());
        if (state == STATE_NORMAL) {
            // Recycled holders may still carry edit-mode state, so the checkbox is hidden and the
            // row tap is removed.
            holder.getView(R.id.ivCheckedIcon).setVisibility(View.GONE);
            holder.getView(R.id.mLayoutParent).setOnClickListener(null);
            if (item.getEXP_SIGN_STATUS() == OnItemClickListener.STATUS_CHECKED) {
                holder.setOnClickListener(R.id.iv_item_express_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSign(new String[]{String.valueOf(item.getID())});
                    }
                });
            } else if (item.getEXP_SIGN_STATUS() == OnItemClickListener.STATUS_UN_CHECKED) {
                // An empty listener replaces any sign action that a recycled holder still has.
                holder.setOnClickListener(R.id.iv_item_express_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else {
            holder.setVisible(R.id.ivCheckedIcon,true);
            holder.getView(R.id.iv_item_express_state).setOnClickListener(null);
            // The checkbox drawable follows current membership, so rebinding keeps the selection
            // visible.
            holder.setBackgroundResource(R.id.ivCheckedIcon, mHashSet.contains(String.valueOf(item.getID()))
                    ? R.drawable.ic_express_check_checked : R.drawable.ic_express_check_normal);
            holder.setOnClickListener(R.id.mLayoutParent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the ID and updates the drawable in place without a rebind. The
                    // listener receives the live set, not a copy.
                    if (mHashSet.contains(String.valueOf(item.getID()))) {
                        mHashSet.remove(String.valueOf(item.getID()));
                        holder.setBackgroundResource(R.id.ivCheckedIcon, R.drawable.ic_express_check_normal);
                    } else {
                        mHashSet.add(String.valueOf(item.getID()));
                        holder.setBackgroundResource(R.id.ivCheckedIcon, R.drawable.ic_express_check_checked);
                    }
                    listener.onItemClick(mHashSet);
                }
            });
        }

        // Any status other than the two constants leaves the state image as it was.
        if (item.getEXP_SIGN_STATUS() == OnItemClickListener.STATUS_CHECKED) {
            holder.setImageResource(R.id.iv_item_express_state, R.drawable.image_btn_express_sign);
        } else if (item.getEXP_SIGN_STATUS() == OnItemClickListener.STATUS_UN_CHECKED) {
            holder.setImageResource(R.id.iv_item_express_state, R.drawable.image_btn_express_un_sign);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, ExpressDataBean item) {
        return R.layout.item_express;
    }

    public interface OnItemClickListener {

        int STATUS_CHECKED = 1;
        int STATUS_UN_CHECKED = 2;

        void onSign(String[] id);

        void onItemClick(HashSet<String> mHashSet);
    }
}
