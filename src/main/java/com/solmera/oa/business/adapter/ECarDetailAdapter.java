/*
 * Lists vehicle-use records of four kinds, chosen by each item's type. Type 1 is a trip in
 * progress, 2 a header with filter and time pickers, 3 a finished trip with sign-in and sign-out
 * times and mileage, and anything else an empty placeholder. convert and getItemViewLayoutId
 * branch on the same type values, so a row's binding matches its layout. Which names, panels and
 * confirm buttons appear depends on the "userIdentity" string read from UserSharedPreferences on
 * every bind. User actions return through a single OnTitleListener set with setOnTitleListener.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmera.data.model.bean.ECarDetailBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ECarDetailAdapter extends SuperBaseAdapter<ECarDetailBean.ListBean.DataBean> {
    /**
     * Null until setOnTitleListener is called. Confirm buttons check it at tap time, but the
     * header attaches its picker handlers only if it is already set when the header is bound.
     */
    private OnTitleListener listener = null;

    public ECarDetailAdapter(Context context, List<ECarDetailBean.ListBean.DataBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, ECarDetailBean.ListBean.DataBean t, int position) {
        // These type values must agree with getItemViewLayoutId. For example, a type 3 item is
        // inflated from item_ecar_detail, whose views setDataOuted looks up.
        if (t.type == 1) {
            setDataIng(holder, t);
        } else if (t.type == 2) {
            setTitle(holder, t);
        } else if (t.type == 3) {
            setDataOuted(holder, t, position);
        } else {
            // Any other type gets the empty layout, and its placeholder is made visible.
            holder.getView(R.id.mLayoutEmpty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, ECarDetailBean.ListBean.DataBean item) {
        return item.type == 1 ? R.layout.item_ecar_detail_work : item.type == 2 ? R.layout.item_ecar_detail_title :
                item.type == 3 ? R.layout.item_ecar_detail : R.layout.layout_empty_ecar_detail;
    }

    private void setDataOuted(BaseViewHolder holder, final ECarDetailBean.ListBean.DataBean item, final int position) {
        // Identities are matched exactly. An empty or unknown value falls to default and leaves
        // the identity-dependent views as the layout or a recycled row last left them.
        String userIdentity = UserSharedPreferences.getString("userIdentity", "");
        switch (userIdentity) {
            // A driver sees the user's name in the use-person panel, and the top block holding the
            // confirm button is hidden.
            case "driver":
                holder.getView(R.id.rlUsePersonParent).setVisibility(View.VISIBLE);
                holder.getView(R.id.rlDriverParent).setVisibility(View.GONE);

                ((TextView) holder.getView(R.id.mTextDriverNameB)).setText(item.getUSE_MAN_NAME());

                //top
                holder.getView(R.id.mLayoutTop).setVisibility(View.GONE);
                holder.getView(R.id.mLayoutTopLine).setVisibility(View.GONE);
                break;
            // Ordinary users and usemen see the driver's name in the top block. Both side panels
            // end up hidden, because rlDriverParent is shown first and then set to GONE.
            case "ordinary":
            case "useman":
                holder.getView(R.id.rlDriverParent).setVisibility(View.VISIBLE);
                holder.setText(R.id.mTextDriverNameTop, item.getDRIVER_NAME());
                //top
                holder.getView(R.id.mLayoutTop).setVisibility(View.VISIBLE);
                holder.getView(R.id.mLayoutTopLine).setVisibility(View.VISIBLE);

                holder.getView(R.id.rlDriverParent).setVisibility(View.GONE);
                holder.getView(R.id.rlUsePersonParent).setVisibility(View.GONE);

                //0，未确认，1已确认
                if (item.getSURE_STATUS() == 0) {
                    //CAN_SURE 是否可确认，0不可,0的时候显示未确认，not click
                    if (item.getCAN_SURE() == 0) {
                        // When the record is unconfirmed and cannot be confirmed, the button shows
                        // a grey "unsure" label. The confirmable state below shows an orange
                        // button that calls onSure, and the confirmed state shows an orange
                        // "sured" label.
                        holder.setText(R.id.mTextSureTop, getResString(R.string.app_ecar_detail_btn_unsure));
                        holder.setTextColor(R.id.mTextSureTop, 0xFF999999);
                        holder.setBackgroundResource(R.id.mTextSureTop, R.drawable.drawable_mine_background);
                        // An empty listener is still set so that a recycled view cannot keep an
                        // earlier row's active confirm handler.
                        holder.getView(R.id.mTextSureTop).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        //CAN_SURE 是否可确认，1可,1 的时候显示确认
                        holder.setText(R.id.mTextSureTop, getResString(R.string.app_ecar_detail_btn_sure));
                        holder.setTextColor(R.id.mTextSureTop, 0xFFFF7B40);
                        holder.setBackgroundResource(R.id.mTextSureTop, R.drawable.drawable_default_btn);
                        holder.getView(R.id.mTextSureTop).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // Passes the record ID as a string along with this row's
                                    // adapter position as captured at bind time.
                                    listener.onSure(String.valueOf(item.getID()), position);
                                }
                            }
                        });
                    }
                } else {
                    //已确认
                    holder.setText(R.id.mTextSureTop, getResString(R.string.app_ecar_detail_btn_sured));
                    holder.setTextColor(R.id.mTextSureTop, 0xFFFF7B40);
                    holder.setBackgroundResource(R.id.mTextSureTop, R.drawable.drawable_mine_background);
                    holder.getView(R.id.mTextSureTop).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                break;
            // Managers see both names and the confirm block. rlDriverParent ends hidden and
            // rlUsePersonParent visible, and the confirm states below behave as in the ordinary
            // branch.
            case "manager":
            case "drivermanager":
                holder.getView(R.id.rlUsePersonParent).setVisibility(View.VISIBLE);
                holder.getView(R.id.rlDriverParent).setVisibility(View.VISIBLE);

                ((TextView) holder.getView(R.id.mTextDriverNameB)).setText(item.getUSE_MAN_NAME());

                holder.setText(R.id.mTextDriverNameTop, item.getDRIVER_NAME());
                //top
                holder.getView(R.id.mLayoutTop).setVisibility(View.VISIBLE);
                holder.getView(R.id.mLayoutTopLine).setVisibility(View.VISIBLE);

                holder.getView(R.id.rlDriverParent).setVisibility(View.GONE);

                //0，未确认，1已确认
                if (item.getSURE_STATUS() == 0) {
                    //CAN_SURE 是否可确认，0不可,0的时候显示未确认，not click
                    if (item.getCAN_SURE() == 0) {
                        holder.setText(R.id.mTextSureTop, getResString(R.string.app_ecar_detail_btn_unsure));
                        holder.setTextColor(R.id.mTextSureTop, 0xFF999999);
                        holder.setBackgroundResource(R.id.mTextSureTop, R.drawable.drawable_mine_background);
                        holder.getView(R.id.mTextSureTop).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        //CAN_SURE 是否可确认，1可,1 的时候显示确认
                        holder.setText(R.id.mTextSureTop, getResString(R.string.app_ecar_detail_btn_sure));
                        holder.setTextColor(R.id.mTextSureTop, 0xFFFF7B40);
                        holder.setBackgroundResource(R.id.mTextSureTop, R.drawable.drawable_default_btn);
                        holder.getView(R.id.mTextSureTop).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onSure(String.valueOf(item.getID()), position);
                                }
                            }
                        });
                    }
                } else {
                    //已确认
                    holder.setText(R.id.mTextSureTop, getResString(R.string.app_ecar_detail_btn_sured));
                    holder.setTextColor(R.id.mTextSureTop, 0xFFFF7B40);
                    holder.setBackgroundResource(R.id.mTextSureTop, R.drawable.drawable_mine_background);
                    holder.getView(R.id.mTextSureTop).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                break;
            default:
                break;
        }
        //bottom
        ((TextView) holder.getView(R.id.mTextSignInTimeB)).setText(item.getBEGIN_TIME());
        ((TextView) holder.getView(R.id.mTextSignOutTimeB)).setText(item.getEND_TIME());

        // Status 2 turns the time red; any other value resets it to dark grey, so a recycled row
        // loses an earlier red.
        if (item.getBEGIN_TIME_STATUS() == 2) {
            ((TextView) holder.getView(R.id.mTextSignInTimeB)).setTextColor(0xFFE51C23);
        } else {
            ((TextView) holder.getView(R.id.mTextSignInTimeB)).setTextColor(0xFF333333);
        }

        if (item.getEND_TIME_STATUS() == 2) {
            ((TextView) holder.getView(R.id.mTextSignOutTimeB)).setTextColor(0xFFE51C23);
        } else {
            ((TextView) holder.getView(R.id.mTextSignOutTimeB)).setTextColor(0xFF333333);
        }

        //点点
        if (item.getDETAIL_TYPE() == 1) {
            // Only DETAIL_TYPE 2 shows the tag dot; 1 and every other value hide it.
            holder.setVisible(R.id.mViewTag, false);
        } else if (item.getDETAIL_TYPE() == 2) {
            holder.setVisible(R.id.mViewTag, true);
        } else {
            holder.setVisible(R.id.mViewTag, false);
        }
        // Both mileages must be numeric text. parseDouble throws on null or non-numeric input, and
        // nothing here catches it.
        double startKm = Double.parseDouble(item.getBEGIN_MILEAGE());
        double endKn = Double.parseDouble(item.getEND_MILEAGE());
        // The pattern keeps at least one integer digit and at most two decimals. A start of 1200
        // and an end of 1250.5 show as "1200km", "1250.5km" and a distance of "50.5km".
        DecimalFormat decimalFormat = new DecimalFormat("#0.##");
        ((TextView) holder.getView(R.id.mTextSignOutStartKmB)).setText(decimalFormat.format(startKm) + "km");
        ((TextView) holder.getView(R.id.mTextSignOutEndKmB)).setText(decimalFormat.format(endKn) + "km");
        ((TextView) holder.getView(R.id.mTextSignOutBetweenKmB)).setText(decimalFormat.format(endKn - startKm) + "km");
    }

    /**
     * 设置进行中样式
     */
    private void setDataIng(BaseViewHolder holder, ECarDetailBean.ListBean.DataBean t) {
        // Drivers see the user's name with the user label. Ordinary users and usemen see the
        // driver's name, with the separator and second text hidden. Both manager roles see the
        // driver's name and the user's name side by side.
        String userIdentity = UserSharedPreferences.getString("userIdentity", "");
        switch (userIdentity) {
            case "driver":
                ((TextView) holder.getView(R.id.mTextDriverNameT)).setText(t.getUSE_MAN_NAME());
                holder.getView(R.id.mImageLineT).setVisibility(View.VISIBLE);
                holder.getView(R.id.mTextDriverIngT).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.mTextDriverIngT)).setText(getResString(R.string.ecar_item_user));
                break;
            case "ordinary":
            case "useman":
                ((TextView) holder.getView(R.id.mTextDriverNameT)).setText(t.getDRIVER_NAME());
                holder.getView(R.id.mImageLineT).setVisibility(View.GONE);
                holder.getView(R.id.mTextDriverIngT).setVisibility(View.GONE);
                break;
            case "manager":
            case "drivermanager":
                holder.getView(R.id.mImageLineT).setVisibility(View.VISIBLE);
                holder.getView(R.id.mTextDriverIngT).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.mTextDriverNameT)).setText(t.getDRIVER_NAME());
                ((TextView) holder.getView(R.id.mTextDriverIngT)).setText(t.getUSE_MAN_NAME());
                break;
            default:
                break;
        }

        ((TextView) holder.getView(R.id.mTextSignInTimeIngT)).setText(t.getBEGIN_TIME());
        //计算时间
        try {
            // Any parse failure, including a null BEGIN_TIME, lands in the empty catch and leaves
            // the passed-time view with its previous text.
            String timeStartStr = t.getBEGIN_TIME();
            // BEGIN_TIME is read at minute precision in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            long timeStartLong = sdf.parse(timeStartStr).getTime();
            long currentTimeLong = System.currentTimeMillis();
            // For a start of 08:00 and a current time of 09:30:15 this is 5415 seconds, which
            // getHMS turns into "1:30:15".
            long passedSecond = (currentTimeLong - timeStartLong) / 1000;
            // The value is computed only when the row is bound, so it does not advance on its own.
            String passedTimeStr = getHMS((int) passedSecond);
            ((TextView) holder.getView(R.id.mTextPassedTimeIngT)).setText(passedTimeStr);
        } catch (Exception e) {

        }

    }

    /**
     * Must be called before the header row is bound for its pickers to respond; confirm buttons
     * pick up the listener whenever it is set.
     */
    public void setOnTitleListener(OnTitleListener listener) {
        this.listener = listener;
    }

    /**
     * 设置title
     */
    private void setTitle(BaseViewHolder holder, ECarDetailBean.ListBean.DataBean t) {
        //1，全部，0 未确认
        if (t.status == 1) {
            // Status 1 means all records are shown, so the "all" label and the time picker are
            // visible. Any other status shows the "unsure" label and hides the time picker.
            holder.setText(R.id.mLayoutCheckPickerTop, getResString(R.string.app_ecar_detail_all));
            holder.setVisible(R.id.mLayoutTimePickerTop, true);
            // Drivers get the check picker INVISIBLE, so it keeps its space in the layout;
            // everyone else sees it.
            if (UserSharedPreferences.getString("userIdentity", "").equals("driver")) {
                //司机隐藏
                holder.getView(R.id.mLayoutCheckPicker).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.mLayoutCheckPicker).setVisibility(View.VISIBLE);
            }
        } else {
            holder.setText(R.id.mLayoutCheckPickerTop, getResString(R.string.app_ecar_detail_unsure));
            holder.setVisible(R.id.mLayoutTimePickerTop, false);
        }
        holder.setText(R.id.mTextTimeTop, t.time);
        // This identity check runs for every status, so the check picker's final visibility
        // depends only on whether the user is a driver.
        String userIdentity = UserSharedPreferences.getString("userIdentity", "");
        //userIdentity 判断是否作为司机显示
        if (userIdentity.equals("driver")) {
            //司机隐藏
            holder.getView(R.id.mLayoutCheckPicker).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.mLayoutCheckPicker).setVisibility(View.VISIBLE);
        }
        // Handlers are attached only if a listener exists at this moment. Otherwise the pickers do
        // nothing until this row is rebound after setOnTitleListener.
        if (listener != null) {
            holder.setOnClickListener(R.id.mLayoutCheckPickerTop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFit();
                }
            });
            holder.setOnClickListener(R.id.mLayoutTimePickerTop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTimePicker();
                }
            });
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, zero-padding minutes and seconds
     * but not hours. Hours wrap modulo 24, so 90061 seconds (one day, one hour, one minute and one
     * second) becomes "1:01:01".
     */
    private String getHMS(int passedSecond) {
        int sec = passedSecond % 60;
        int min = (passedSecond / 60) % 60;
        int hour = (passedSecond / 60 / 60) % 24;
        StringBuilder sb = new StringBuilder();
        sb.append(hour).append(':');
        if (min < 10) {
            sb.append(0);
        }
        sb.append(min).append(':');
        if (sec < 10) {
            sb.append(0);
        }
        sb.append(sec);
        return sb.toString();
    }

    /**
     * Callbacks for the confirm button (record ID and position), the header's filter picker and
     * its time picker.
     */
    public interface OnTitleListener {
        void onSure(String id, int postion);

        void onFit();

        void onTimePicker();
    }

}
