/*
 * Builds a circular reveal for a Material CircularRevealWidget by running two animators together
 * in one AnimatorSet: a property animator that moves the widget's RevealInfo from its current
 * value to the given center and radius, and the framework clip reveal on the same view.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class CircularRevealAnimator {
    public static AnimatorSet createAnimator(CircularRevealWidget widget, float centerX, float centerY, float startRadius) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(widget, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(centerX, centerY, startRadius)});
        CircularRevealWidget.RevealInfo revealInfo = widget.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        } else {
            // The framework reveal runs from the widget's current radius to startRadius, the
            // center is truncated to whole pixels, and the cast requires the widget to be a View.
            Animator revealMaxAnimator = ViewAnimationUtils.createCircularReveal((View) widget, (int) centerX, (int) centerY, revealInfo.radius, startRadius);
            AnimatorSet animator = new AnimatorSet();
            animator.playTogether(revealAnimator, revealMaxAnimator);
            return animator;
        }
    }
}
