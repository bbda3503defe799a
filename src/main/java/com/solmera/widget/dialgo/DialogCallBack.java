/*
 * Single-method callback reporting a click as an integer which value.
 */
package com.solmera.widget.dialgo;

public interface DialogCallBack {
    void onClick(int which);
}
