package com.solmera.widget.recyclerview.moreanimation.animators.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

/**
 * Interface to be implemented by ViewHolders so that the methods
 * required to animate them can be defined.
 * <p>
 * These methods must be implemented in order to animate add and
 * remove events of the ViewHolder.
 */
public interface AnimateViewHolder {


    /**
     * The pre methods set the view's starting state; the animate methods start the animation and
     * report it through vpaListener.
     */
    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener vpaListener);

    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener vpaListener);

}
