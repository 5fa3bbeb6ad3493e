/*
 * Accessibility command that dismisses a view the way a swipe would. If the behavior allows it,
 * the view moves sideways by its full width and becomes fully transparent. The return value tells
 * the accessibility framework whether the action was handled.
 */
package view.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class SwipeDismissDelegate implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        if (this.behavior.canSwipeDismissView(view)) {
            // Layout direction 1 is right-to-left.
            boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
            int direction = this.behavior.swipeDirection;
            // Dismiss towards the left for direction 0 in RTL or direction 1 in LTR
            boolean dismissToLeft = true;
            // Every other case, including direction values other than 0 and 1, moves the view to
            // the right.
            if ((direction != 0 || !isRtl) && (direction != 1 || isRtl)) {
                dismissToLeft = false;
            }
            int width = view.getWidth();
            if (dismissToLeft) {
                // For example, a view 300 pixels wide moves by -300 when dismissed to the left and
                // by +300 otherwise, which puts it just outside its original bounds.
                width = -width;
            }
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
            return true;
        }
        // When the behavior refuses the dismissal, the view is left as it was.
        return false;
    }
}
