/*
 * No-argument click callback, taken by IDialog's showGoldExchangeDialog.
 */
package com.solmera.widget.dialgo.callback;

public interface OnClickListener {

    void onClick();
}
