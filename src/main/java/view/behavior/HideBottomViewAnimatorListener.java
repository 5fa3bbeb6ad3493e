/*
 * Animator listener that sets the HideBottomViewOnScrollBehavior's currentAnimator field to null
 * when an animation ends, so the behavior no longer keeps a finished animator.
 */
package view.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideBottomViewAnimatorListener extends AnimatorListenerAdapter {
    public final HideBottomViewOnScrollBehavior behavior;

    public HideBottomViewAnimatorListener(HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior) {
        this.behavior = hideBottomViewOnScrollBehavior;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clears the behavior's running animator once the animation has finished
        this.behavior.currentAnimator = null;
    }
}
