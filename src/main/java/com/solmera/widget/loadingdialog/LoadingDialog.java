/*
 * Holds the panel settings and builds the Dialog from them on the first show, then reuses it for
 * later show and dismiss calls. Style is read only while building. Cancellable and dim amount are
 * stored and, once the Dialog exists, also pushed to it. show and dismiss both check isShowing, so
 * repeated calls do nothing.
 */
package com.solmera.widget.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Small loading panel in the middle of the screen: a spinner on a rounded dark square, over the
 * screen dimmed by the given amount.
 * <pre>
 * LoadingDialog.create(context).setStyle(LoadingDialog.Style.SPIN_INDETERMINATE)
 *         .setCancellable(true).setDimAmount(0.0f).show();
 * </pre>
 */
public class LoadingDialog {

    public enum Style {
        /** An endless spinner. */
        SPIN_INDETERMINATE
    }

    private final Context mContext;
    /**
     * Null until the first show.
     */
    private Dialog mDialog;
    private Style mStyle = Style.SPIN_INDETERMINATE;
    private boolean mCancellable = false;
    /**
     * 0 by default: the dim flag is set but nothing is darkened.
     */
    private float mDimAmount = 0f;

    private LoadingDialog(Context context) {
        this.mContext = context;
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setStyle(Style style) {
        this.mStyle = style;
        return this;
    }

    /**
     * Whether back or a touch outside closes the panel.
     */
    public LoadingDialog setCancellable(boolean isCancellable) {
        this.mCancellable = isCancellable;
        if (mDialog != null) {
            mDialog.setCancelable(isCancellable);
        }
        return this;
    }

    /**
     * How much the screen behind is darkened, 0 (not at all) to 1 (black).
     */
    public LoadingDialog setDimAmount(float dimAmount) {
        this.mDimAmount = dimAmount;
        if (mDialog != null) {
            applyDim(mDialog.getWindow());
        }
        return this;
    }

    public LoadingDialog show() {
        if (mDialog == null) {
            mDialog = buildDialog();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog buildDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The panel is an 80dp square with 10dp corners and a 40dp spinner centred in it.
        int size = UIHelper.dip2px(mContext, 80);
        FrameLayout panel = new FrameLayout(mContext);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(UIHelper.dip2px(mContext, 10));
        panel.setBackground(background);
        if (mStyle == Style.SPIN_INDETERMINATE) {
            ProgressBar spinner = new ProgressBar(mContext);
            spinner.setIndeterminate(true);
            int spinnerSize = UIHelper.dip2px(mContext, 40);
            panel.addView(spinner, new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
        }
        // The panel is added at a fixed 80dp square.
        dialog.setContentView(panel, new FrameLayout.LayoutParams(size, size));

        Window window = dialog.getWindow();
        // A transparent window background lets only the rounded panel show, not the dialog's
        // default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        applyDim(window);
        dialog.setCancelable(mCancellable);
        // Here, cancelling by back and by an outside touch both follow the same setting.
        dialog.setCanceledOnTouchOutside(mCancellable);
        return dialog;
    }

    private void applyDim(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = mDimAmount;
        // The attributes are read, changed and written back, so the window's other attributes are
        // kept.
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
