/*
 * Clears the reference that an ExpandableTransformationBehavior holds to its current animation
 * once that animation ends, so the behavior no longer keeps a finished animator.
 */
package app.transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class ExpandableResetListener extends AnimatorListenerAdapter {
    public final ExpandableTransformationBehavior behavior;
    public ExpandableResetListener(final ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }
    @Override
    public final void onAnimationEnd(final Animator animation) {
        this.behavior.currentAnimation = null;
    }
}
