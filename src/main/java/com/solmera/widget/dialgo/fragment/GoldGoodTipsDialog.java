/*
 * Shows the gold mall's exchange notes in a dialog whose single button only dismisses it; it takes
 * no arguments and reports nothing back to its caller.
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

import com.solmera.widget.R;

/**
 * The exchange notes of the gold mall (兑换须知), closed with its button.
 */
public class GoldGoodTipsDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_gold_good_tips, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The confirm button calls no callback here; it only closes the dialog.
        view.findViewById(R.id.mTextTipsConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window styling matches the exchange dialog: 0.65 dim, centered, full width, the
        // dialog animation and a transparent background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.65f;
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.windowAnimations = R.style.dialogAnim;
        window.setAttributes(windowParams);
        // Applied after setAttributes so the window's default background is replaced and only the
        // layout draws.
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_transparent));
    }
}
