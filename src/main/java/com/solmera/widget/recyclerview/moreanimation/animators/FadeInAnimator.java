package com.solmera.widget.recyclerview.moreanimation.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator that fades rows: added rows go from transparent to opaque and removed rows from
 * opaque to transparent, over the add and remove durations set on it. Moves and changes are
 * animated as by the default animator.
 */
public class FadeInAnimator extends DefaultItemAnimator {
}
