/*
 * Shows a dialog in which the user picks one of two survey states and may type a comment, then
 * reports the choice to an OnDialogListener and dismisses itself. The type argument selects the
 * hint text and, for type 4, hides the top layout. The state starts as SURVEY_STATE_N, which shows
 * the comment box, and confirming in that state is refused while the comment is empty. Cancel
 * tells the listener and dismisses without checking anything.
 */
package com.solmera.oa.business.presentation.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmera.oa.R;

public class RecruitEvaDialogFragment extends DialogFragment {

    /**
     * These values are the state passed to onConfirmClick.
     */
    public static final int SURVEY_STATE_Y = 1;
    public static final int SURVEY_STATE_N = 2;
    private int type = 0;
    /**
     * Starting in N means a comment is required until the user picks the other option.
     */
    private int state = SURVEY_STATE_N;
    private OnDialogListener listener;
    private TextView mTextConfirm;
    private TextView mTextCancel;
    private TextView mSurveyText;
    private TextView mNotSurveyText;
    private EditText mEditComment;
    private LinearLayout mLayoutTop;

    /**
     * Stores the type in the arguments; onViewCreated reads it with a default of 0.
     */
    public static RecruitEvaDialogFragment instance(int type) {
        RecruitEvaDialogFragment fragment = new RecruitEvaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_recruit_eva, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dims the background to 0.3 and sets the width to 95% of the screen width, for example
        // 1026 px on a 1080 px wide screen. This is done in onStart because the dialog's window
        // exists by then.
        windowParams.dimAmount = 0.3f;
        window.setAttributes(windowParams);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touching outside does not close the dialog, so it closes through the confirm or cancel
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
        type = getArguments().getInt("type", 0);
        initView(view);
    }

    private void initView(View view) {
        mSurveyText = (TextView) view.findViewById(R.id.mSurveyText);
        mNotSurveyText = (TextView) view.findViewById(R.id.mNotSurveyText);
        mTextConfirm = (TextView) view.findViewById(com.solmera.data.R.id.mTextConfirm);
        mTextCancel = (TextView) view.findViewById(com.solmera.data.R.id.mTextCancel);
        mEditComment = (EditText) view.findViewById(R.id.mEditComment);
        mLayoutTop = (LinearLayout) view.findViewById(R.id.mLayoutTop);
        // Type 4 hides the top layout and asks for a suggested salary; every other type shows it
        // and asks for a reason. The same split picks the toast text on confirm.
        if(type == 4){
            mLayoutTop.setVisibility(View.GONE);
            mEditComment.setHint("请输入建议薪资");
        }else {
            mLayoutTop.setVisibility(View.VISIBLE);
            mEditComment.setHint("请输入原因");
        }
        mSurveyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-selecting the current option does nothing. Choosing Y hides the comment box,
                // but any text already typed stays and is still sent on confirm.
                if(state != SURVEY_STATE_Y){
                    state = SURVEY_STATE_Y;
                    mEditComment.setVisibility(View.GONE);
                    refreshSurveyView();
                }
            }
        });
        mNotSurveyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state != SURVEY_STATE_N){
                    state = SURVEY_STATE_N;
                    mEditComment.setVisibility(View.VISIBLE);
                    refreshSurveyView();
                }

            }
        });
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation only applies in state N. For example, state Y with an empty box
                // passes and reports (1, ""), and text made only of spaces counts as filled.
                if(mEditComment.getText().toString().isEmpty() &&
                        state == SURVEY_STATE_N){
                    if(type == 4){
                        Toast.makeText(getActivity(),"请输入建议薪资", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getActivity(),"请输入原因", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onConfirmClick(state, mEditComment.getText().toString());
                }
                // The listener is notified before dismissal; with no listener set, the dialog
                // still closes.
                dismiss();
            }
        });
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        // Paints the initial state N selection before any click.
        refreshSurveyView();
    }

    /**
     * The selected option gets the theme background with white text, and the other gets the white
     * background with text_999.
     */
    private void refreshSurveyView(){
        if (state == SURVEY_STATE_Y) {
            mSurveyText.setBackgroundResource(R.drawable.shape_corner_4_theme);
            mNotSurveyText.setBackgroundResource(R.drawable.shape_corner_4_white);
            mNotSurveyText.setTextColor(getResources().getColor(R.color.text_999));
            mSurveyText.setTextColor(getResources().getColor(R.color.white));
        }else {
            mSurveyText.setBackgroundResource(R.drawable.shape_corner_4_white);
            mNotSurveyText.setBackgroundResource(R.drawable.shape_corner_4_theme);
            mNotSurveyText.setTextColor(getResources().getColor(R.color.white));
            mSurveyText.setTextColor(getResources().getColor(R.color.text_999));
        }
    }


    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    /**
     * state is SURVEY_STATE_Y or SURVEY_STATE_N, and reason is the raw comment text, which may be
     * empty in state Y.
     */
    public interface OnDialogListener {

        void onConfirmClick(int state, String reason);

        void onCancelClick();
    }
}
