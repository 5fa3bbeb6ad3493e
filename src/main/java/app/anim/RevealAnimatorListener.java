/*
 * Builds the widget's circular-reveal cache when an attached animation starts and destroys it when
 * that animation ends, so the cache exists only while the animation runs.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget widget;

    public RevealAnimatorListener(CircularRevealWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        widget.destroyCircularRevealCache();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        widget.buildCircularRevealCache();
    }
}
