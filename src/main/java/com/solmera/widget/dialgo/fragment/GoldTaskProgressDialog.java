/*
 * Shows a four-step task progress dialog with an optional feedback entry, colouring its steps and
 * connectors according to a status number. Callers create it through instance, which stores the
 * status and the feedback flag in the fragment arguments. onViewCreated then hands the view to
 * initView, which reads those arguments and updates the step views. onStart styles the dialog
 * window each time the fragment starts, and tapping the cancel text dismisses the fragment.
 */
package com.solmera.widget.dialgo.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solmera.widget.R;

public class GoldTaskProgressDialog extends DialogFragment {

    /**
     * The values go into the arguments Bundle rather than into fields, so Android keeps them when
     * it re-creates the fragment.
     */
    public static GoldTaskProgressDialog instance(int status, boolean neeD_FEEDBACK) {
        GoldTaskProgressDialog fragment = new GoldTaskProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putBoolean("neeD_FEEDBACK", neeD_FEEDBACK);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_gold_task_progress, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        ImageView mImageAction1 = (ImageView) view.findViewById(R.id.mImageAction1);
        ImageView mImageAction2 = (ImageView) view.findViewById(R.id.mImageAction2);
        ImageView mImageAction3 = (ImageView) view.findViewById(R.id.mImageAction3);
        ImageView mImageAction4 = (ImageView) view.findViewById(R.id.mImageAction4);
        View mViewAction1Right = view.findViewById(R.id.mViewAction1Right);
        View mViewAction2Left = view.findViewById(R.id.mViewAction2Left);
        View mViewAction2Right = view.findViewById(R.id.mViewAction2Right);
        View mViewAction3Left = view.findViewById(R.id.mViewAction3Left);
        View mViewAction3Right = view.findViewById(R.id.mViewAction3Right);
        View mViewAction4Left = view.findViewById(R.id.mViewAction4Left);
        View mViewAction4Right = view.findViewById(R.id.mViewAction4Right);
        View mLayoutFeedback = view.findViewById(R.id.mLayoutFeedback);
        View mTextFeedback = view.findViewById(R.id.mTextFeedback);
        if (getArguments() != null) {
            int status = getArguments().getInt("status");
            // When the key is absent the feedback entry stays visible.
            boolean neeD_FEEDBACK = getArguments().getBoolean("neeD_FEEDBACK", true); //默认启用反馈入口
            if (!neeD_FEEDBACK) {//禁用反馈入口
                mLayoutFeedback.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the connector's space, so the row of steps
                // keeps its layout.
                mViewAction3Right.setVisibility(View.INVISIBLE);
                mTextFeedback.setVisibility(View.GONE);
            }
            // Status 2 marks steps 2 and 3 complete and fills the connectors from step 1 up to
            // step 3's left side. Status 3 also fills step 3's right side and marks step 4 and its
            // left connector. Any other status leaves the layout as inflated, and
            // mViewAction4Right is never changed.
            switch (status) {
                case 2:
                    // Every completed connector gets this same fill colour in both cases.
                    mViewAction1Right.setBackgroundColor(0xFF76D667);
                    mImageAction2.setImageResource(R.drawable.ic_gold_task_complete);
                    mViewAction2Left.setBackgroundColor(0xFF76D667);
                    mViewAction2Right.setBackgroundColor(0xFF76D667);
                    mImageAction3.setImageResource(R.drawable.ic_gold_task_complete);
                    mViewAction3Left.setBackgroundColor(0xFF76D667);
                    break;
                case 3:
                    mViewAction1Right.setBackgroundColor(0xFF76D667);
                    mImageAction2.setImageResource(R.drawable.ic_gold_task_complete);
                    mViewAction2Left.setBackgroundColor(0xFF76D667);
                    mViewAction2Right.setBackgroundColor(0xFF76D667);
                    mImageAction3.setImageResource(R.drawable.ic_gold_task_complete);
                    mViewAction3Left.setBackgroundColor(0xFF76D667);
                    mViewAction3Right.setBackgroundColor(0xFF76D667);
                    mImageAction4.setImageResource(R.drawable.ic_gold_task_complete);
                    mViewAction4Left.setBackgroundColor(0xFF76D667);
                    break;
            }
        }
        view.findViewById(R.id.mTextCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing through the fragment rather than the Dialog also removes the
                // fragment.
                GoldTaskProgressDialog.this.dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        // These attributes are applied on each start: the background behind is dimmed by 0.65, the
        // dialog is centred and stretched to full width, and it animates with dialogAnim.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.65f;
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.windowAnimations = R.style.dialogAnim;
        window.setAttributes(windowParams);
        // Replacing the default window background with shape_transparent leaves only the inflated
        // layout's own drawing visible.
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_transparent));
    }
}
