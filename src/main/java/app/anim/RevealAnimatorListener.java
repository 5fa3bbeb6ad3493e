package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forwards animator start and end to the widget. The framework also calls onAnimationEnd after a
 * cancel, so the widget's end hook runs then too.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget widget;

    public RevealAnimatorListener(CircularRevealWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        widget.onRevealAnimationEnd();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        widget.onRevealAnimationStart();
    }
}
