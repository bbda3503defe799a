/*
 * Shows a confirmation dialog for exchanging a goods item for gold. instance() stores the picture
 * URL, name and price in the fragment arguments, and onViewCreated reads them back to fill the
 * views and wire cancel and confirm. Confirm calls the listener set through setOnConfirmListener
 * before dismissing. onStart then styles the window: centered, full width, dimmed behind, with a
 * transparent background and the dialog animation.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmera.widget.R;
import com.solmera.widget.dialgo.callback.OnClickListener;

/**
 * Asks to confirm the exchange of a goods item for gold: the item's picture, name and price, with
 * cancel and confirm. Confirm calls the listener and closes the dialog.
 */
public class GoldExchangeDialog extends DialogFragment {

    /**
     * Not kept in the arguments, so an instance the system recreates starts with it null; when it
     * is null, confirm only dismisses.
     */
    private OnClickListener onConfirmListener;

    /**
     * Values go through the arguments Bundle rather than fields so they survive the fragment being
     * recreated; gold is a ready-made string that fills the price text resource.
     */
    public static GoldExchangeDialog instance(String imgUrl, String name, String gold) {
        GoldExchangeDialog fragment = new GoldExchangeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("name", name);
        bundle.putString("gold", gold);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnConfirmListener(OnClickListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_gold_exchange, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the picture, name and price keep their layout defaults, but both
        // buttons are still wired below.
        if (args != null) {
            ImageView mImageGood = (ImageView) view.findViewById(R.id.mImageExchangeGood);
            // The shared ImageLoader loads the picture asynchronously, so the view may show its
            // default until the download finishes.
            ImageLoader.getInstance().displayImage(args.getString("imgUrl"), mImageGood);
            ((TextView) view.findViewById(R.id.mTextExchangeName)).setText(args.getString("name"));
            ((TextView) view.findViewById(R.id.mTextExchangeGold))
                    .setText(getString(R.string.gold_exchange_price, args.getString("gold")));
        }
        view.findViewById(R.id.mTextExchangeCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.mTextExchangeConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick();
                }
                // The listener runs before dismiss, so it is called while the dialog is still
                // attached.
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // 0.65 darkens the activity behind the dialog on a scale from 0 (none) to 1 (black).
        windowParams.dimAmount = 0.65f;
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.windowAnimations = R.style.dialogAnim;
        window.setAttributes(windowParams);
        // Replacing the default window background leaves only the inflated layout drawn over the
        // dimmed screen.
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_transparent));
    }
}
