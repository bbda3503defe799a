/*
 * Shows a pop-up dialog for an e-car push message whose layout and text depend on the runtime
 * class of the Parcelable passed in under the "params" argument. onViewCreated reads that argument
 * and shows one of three blocks: update, insert or sign. It highlights names inside the message
 * text according to the user identity stored in UserSharedPreferences. It then fills the block's
 * fields and posts a task that closes the dialog after five seconds. The TextView fields are bound
 * in onViewCreated, and the helper methods read them, so the helpers must only run after that
 * binding.
 */
package com.solmera.oa.business.presentation.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.solmera.data.model.bean.ECarPushAddBean;
import com.solmera.data.model.bean.ECarPushUpdateBean;
import com.solmera.data.model.bean.ECarSignInOrOutBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;

public class ECarDialogFragment extends DialogFragment {
    /**
     * Three sibling blocks of the same layout; onViewCreated makes only the one matching the
     * params type visible and leaves the others as the layout file declares them.
     */
    View mLayoutECarDialogSign;
    View mLayoutECarDialogUpdate;
    View mLayoutECarDialogInsert;
    TextView mTextStatus;
    TextView mTextContent;
    TextView mTextSignContent;
    Parcelable params;

    /**
     * Wraps params in a new instance's argument Bundle under the key "params", which onViewCreated
     * reads back; the receiving instance itself is left untouched.
     */
    public ECarDialogFragment newInstance(Parcelable params) {
        ECarDialogFragment instance = new ECarDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("params", params);
        instance.setArguments(mBundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the two-argument form, so whether it is attached to
        // container depends on container being non-null.
        View rootView = inflater.inflate(R.layout.dialog_ecar_push, container);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog and its window exist; dimAmount 0.3 lightens the
        // backdrop behind the dialog compared with a full dim.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Branch choice is by instanceof order; a params of any other class, or a missing argument
        // that yields null, matches no branch, so no block is shown and only the auto-dismiss
        // below runs.
        params = getArguments().getParcelable("params");
        mLayoutECarDialogSign = view.findViewById(R.id.mLayoutECarDialogSign);
        mLayoutECarDialogUpdate = view.findViewById(R.id.mLayoutECarDialogUpdate);
        mLayoutECarDialogInsert = view.findViewById(R.id.mLayoutECarDialogInsert);
        mTextStatus = (TextView) view.findViewById(R.id.mTextStatus);
        mTextContent = (TextView) view.findViewById(com.solmera.data.R.id.mTextContent);
        mTextSignContent = (TextView)view.findViewById(R.id.mTextSignContent);

        if (params instanceof ECarPushUpdateBean) {
            mTextStatus.setText(getResources().getString(R.string.ecar_dialog_update));
            // The message, driver name and manager name must all be non-null, because
            // updateTextSpan calls indexOf and length on them.
            updateTextSpan(((ECarPushUpdateBean) params).getMsg(),((ECarPushUpdateBean) params).getMsgDetail().getDRIVER_NAME(),((ECarPushUpdateBean) params).getMsgDetail().getMANAGER());
            mLayoutECarDialogUpdate.setVisibility(View.VISIBLE);
            initUpdate(view, (ECarPushUpdateBean) params);
        } else if (params instanceof ECarPushAddBean) {
            mTextStatus.setText(getResources().getString(R.string.ecar_dialog_insert));
            insertTextSpan(((ECarPushAddBean) params).getMsg(),((ECarPushAddBean) params).getMsgDetail().getDRIVER_NAME(),((ECarPushAddBean) params).getMsgDetail().getMANAGER());
            mLayoutECarDialogInsert.setVisibility(View.VISIBLE);
            initInsert(view, (ECarPushAddBean) params);
        } else if (params instanceof ECarSignInOrOutBean) {
            // For sign messages the highlighted content view is hidden and mTextSignContent is
            // shown instead; initSign later puts the driver field into it and overwrites
            // mTextStatus with a sign-in or sign-out title.
            mLayoutECarDialogSign.setVisibility(View.VISIBLE);
            mTextContent.setVisibility(View.GONE);
            mTextSignContent.setVisibility(View.VISIBLE);
            mTextContent.setText(((ECarSignInOrOutBean) params).getMsg());
            initSign(view, (ECarSignInOrOutBean) params);
        }

        // Close the dialog automatically after five seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created on the thread running onViewCreated, so dismiss runs on
                // that thread 5000 ms later, when the screen may be in the background or the dialog
                // already gone with a rebuilt screen.
                if (isAdded()) {
                    // The state-loss variant avoids the exception a plain dismiss throws once the
                    // host has saved its instance state.
                    dismissAllowingStateLoss();
                }
            }
        }, 5000);
    }

    /**
     * Picks which names to colour from the stored "userIdentity"; a missing preference yields "",
     * which falls to the plain-text branch. Each colour is a separate span object because
     * re-setting one span object on a Spannable only moves its range.
     */
    private void updateTextSpan(String msg, String DRIVER_NAME, String MANAGER) {
        String mUserIdentity = UserSharedPreferences.getString("userIdentity", "");
        if (mUserIdentity.equals("useman")||mUserIdentity.equals("manager")) {
            SpannableStringBuilder style = new SpannableStringBuilder(msg);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF7B40);

            // The span covers [begin, begin + length), end exclusive; for a 3-character driver
            // name found at index 5 it spans 5 to 8. A name at index 0, or not found (-1), gets no
            // highlight.
            int beginYies = msg.indexOf(DRIVER_NAME);
            int endYies = beginYies + DRIVER_NAME.length();

            if (beginYies > 0 && endYies > 0 && beginYies < endYies) {
                style.setSpan(redSpan, beginYies, endYies, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ForegroundColorSpan yesSpan = new ForegroundColorSpan(0xFFFF7B40);
            // The manager match uses lastIndexOf, so if the name appears twice only the later
            // occurrence is coloured.
            int beginToday = msg.lastIndexOf(MANAGER);
            int endToday = beginToday + MANAGER.length();

            // If the manager name is absent, the plain msg is shown and the driver highlight
            // already built in style is dropped too.
            if (beginToday < 0 || endToday < 0 || beginToday > endToday) {
                mTextContent.setText(msg);
                return;
            }
            style.setSpan(yesSpan, beginToday, endToday, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextContent.setText(style);
        } else if (mUserIdentity.equals("driver")||mUserIdentity.equals("drivermanager")) {
            SpannableStringBuilder style = new SpannableStringBuilder(msg);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF7B40);
            // Driver-side identities see only the first occurrence of the manager name coloured;
            // when it is not found, the text stays plain.
            int beginToday = msg.indexOf(MANAGER);
            int endToday = beginToday + MANAGER.length();
            if (beginToday < 0 || endToday < 0 || beginToday > endToday) {
                mTextContent.setText(msg);
                return;
            }
            style.setSpan(redSpan, beginToday, endToday, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextContent.setText(style);
        } else {
            mTextContent.setText(msg);
        }
    }

    /**
     * Like updateTextSpan, but the roles swap: the first MANAGER match is colour-optional and the
     * last DRIVER_NAME match is required for "useman". Every other identity, including "", gets
     * the reverse requirement.
     */
    private void insertTextSpan(String msg, String DRIVER_NAME, String MANAGER) {
        String mUserIdentity = UserSharedPreferences.getString("userIdentity", "");
        if (mUserIdentity.equals("useman")) {
            SpannableStringBuilder style = new SpannableStringBuilder(msg);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF7B40);
            ForegroundColorSpan yesSpan = new ForegroundColorSpan(0xFFFF7B40);

            // An optional highlight that needs a start index above 0; the driver check below
            // decides whether any styling is shown at all.
            int beginYies = msg.indexOf(MANAGER);
            int endYies = beginYies + MANAGER.length();
            if (beginYies > 0 && endYies > 0 && endYies > beginYies) {
                style.setSpan(redSpan, beginYies, endYies, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int beginToday = msg.lastIndexOf(DRIVER_NAME);
            int endToday = beginToday + DRIVER_NAME.length();
            if (endToday < 0 || beginToday < 0 || beginToday > endToday) {
                mTextContent.setText(msg);
                return;
            }
            style.setSpan(yesSpan, beginToday, endToday, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextContent.setText(style);
        } else {
            // For non-"useman" identities the driver name is the optional highlight, and a missing
            // manager name falls back to plain msg.
            SpannableStringBuilder style = new SpannableStringBuilder(msg);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF7B40);
            int beginYies = msg.indexOf(MANAGER);
            int endYies = beginYies + MANAGER.length();
            ForegroundColorSpan yesSpan = new ForegroundColorSpan(0xFFFF7B40);
            int beginToday = msg.lastIndexOf(DRIVER_NAME);
            int endToday = beginToday + DRIVER_NAME.length();

            if (beginToday > 0 && endToday > 0 && endToday > beginToday) {
                style.setSpan(yesSpan, beginToday, endToday, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (beginYies < 0 || endYies < 0 || beginYies > endYies) {
                mTextContent.setText(msg);
                return;
            }
            style.setSpan(redSpan, beginYies, endYies, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextContent.setText(style);
        }
    }

    /**
     * Each "old" and "new" value gets its unit label appended, e.g. mileage "120" becomes "120km "
     * followed by the old label string.
     */
    private void initUpdate(View view, ECarPushUpdateBean params) {
        TextView mTextKmOld = (TextView) view.findViewById(R.id.mTextKmOld);
        TextView mTextKmNew = (TextView) view.findViewById(R.id.mTextKmNew);
        TextView mTextSignTimeOld = (TextView) view.findViewById(R.id.mTextSignTimeOld);
        TextView mTextSignTimeNew = (TextView) view.findViewById(R.id.mTextSignTimeNew);
        TextView mTextEndTimeOld = (TextView) view.findViewById(R.id.mTextEndTimeOld);
        TextView mTextEndTimeNew = (TextView) view.findViewById(R.id.mTextEndTimeNew);
        String kmOld = params.getMsgDetail().get_old().getTOTAL_MEILAGE() + "km " + getString(R.string.ecar_dialog_unit_old);
        String signTimeOld = params.getMsgDetail().get_old().getBEGIN_TIME() + " " + getString(R.string.ecar_dialog_unit_old);
        String endTimeOld = params.getMsgDetail().get_old().getEND_TIME() + " " + getString(R.string.ecar_dialog_unit_old);
        String kmNew = params.getMsgDetail().get_new().getTOTAL_MEILAGE() + "km " + getString(R.string.ecar_dialog_unit_new);
        String signTimeNew = params.getMsgDetail().get_new().getBEGIN_TIME() + " " + getString(R.string.ecar_dialog_unit_new);
        String endTimeNew = params.getMsgDetail().get_new().getEND_TIME() + " " + getString(R.string.ecar_dialog_unit_new);
        mTextKmOld.setText(kmOld);
        mTextKmNew.setText(kmNew);
        mTextSignTimeOld.setText(signTimeOld);
        mTextSignTimeNew.setText(signTimeNew);
        mTextEndTimeOld.setText(endTimeOld);
        mTextEndTimeNew.setText(endTimeNew);

        // A new-value row is shown only when it differs from the old one. For example, old and new
        // mileage both "120" hides mTextKmNew and leaves only the old row visible. The old getters
        // must return non-null values, since equals is called on them.
        if (params.getMsgDetail().get_old().getTOTAL_MEILAGE().equals(params.getMsgDetail().get_new().getTOTAL_MEILAGE())) {
            mTextKmNew.setVisibility(View.GONE);
        } else {
            mTextKmNew.setVisibility(View.VISIBLE);
        }

        if (params.getMsgDetail().get_old().getBEGIN_TIME().equals(params.getMsgDetail().get_new().getBEGIN_TIME())) {
            mTextSignTimeNew.setVisibility(View.GONE);
        } else {
            mTextSignTimeNew.setVisibility(View.VISIBLE);
        }

        if (params.getMsgDetail().get_old().getEND_TIME().equals(params.getMsgDetail().get_new().getEND_TIME())) {
            mTextEndTimeNew.setVisibility(View.GONE);
        } else {
            mTextEndTimeNew.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the insert block straight from the message detail; only mileage gets a suffix, "km"
     * with no space, and times are shown as received.
     */
    private void initInsert(View view, ECarPushAddBean params) {
        TextView mTextName = (TextView) view.findViewById(com.solmera.data.R.id.mTextName);
        TextView mTextKm = (TextView) view.findViewById(R.id.mTextKm);
        TextView mTextSignTime = (TextView) view.findViewById(R.id.mTextSignTime);
        TextView mTextEndTime = (TextView) view.findViewById(R.id.mTextEndTime);
        String kmNew = params.getMsgDetail().getTOTAL_MEILAGE() + "km";
        mTextName.setText(params.getMsgDetail().getUSE_MAN_NAME());

        mTextKm.setText(kmNew);
        mTextSignTime.setText(params.getMsgDetail().getBEGIN_TIME());
        mTextEndTime.setText(params.getMsgDetail().getEND_TIME());
    }

    private void initSign(View view, ECarSignInOrOutBean params) {
        TextView mTextName = (TextView) view.findViewById(R.id.mTextSignName);
        TextView mTextKm = (TextView) view.findViewById(R.id.mTextSignKm);
        TextView mTextTime = (TextView) view.findViewById(R.id.mTextSignEndTime);
        TextView mTextKmTitle = (TextView) view.findViewById(R.id.mTextKmTitle);
        TextView mTextTimeTitle = (TextView) view.findViewById(R.id.mTextTimeTitle);

        // Only the exact string "signIn" selects sign-in titles. Any other type value, including
        // an unexpected one, gets the sign-out status and titles; a null type would throw here.
        if (params.getMsgDetail().getType().equals("signIn")) {
            mTextStatus.setText(getResources().getString(R.string.ecar_driver_status_sign_in));
            mTextKmTitle.setText(getResources().getString(R.string.ecar_item_start_km));
            mTextTimeTitle.setText(getResources().getString(R.string.ecar_item_sign_in_time));
        } else {
            mTextStatus.setText(getResources().getString(R.string.ecar_driver_status_sign_out));
            mTextKmTitle.setText(getResources().getString(R.string.ecar_item_end_km));
            mTextTimeTitle.setText(getResources().getString(R.string.ecar_item_end_time));
        }

        String kmNew = params.getMsgDetail().getMILEAGE() + "km";
        mTextName.setText(params.getMsgDetail().getUSE_MAN());
        mTextKm.setText(kmNew);
        mTextTime.setText(params.getMsgDetail().getTIME());
        // The driver field goes into mTextSignContent, the view made visible for sign messages in
        // place of the highlighted message text.
        mTextSignContent.setText(params.getMsgDetail().getDRIVE_MAN());
    }

}
