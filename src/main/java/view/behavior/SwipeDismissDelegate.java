package view.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import l0.g0_2;
import l0.y;

import m0.g_2;

/**
 * Pushes a view sideways by its own width and hides it, but only when the behavior accepts the
 * view.
 */
public final class SwipeDismissDelegate implements g_2 {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean a(View view) {
        if (this.behavior.s(view)) {
            WeakHashMap<View, g0_2> weakHashMap = y.a;
            boolean isRtl = y.e.d(view) == 1;
            int direction = this.behavior.c;
            // Dismiss towards the left for direction 0 in RTL or direction 1 in LTR
            boolean dismissToLeft = true;
            // Any other direction value, such as 2, shifts the view right.
            if ((direction != 0 || !isRtl) && (direction != 1 || isRtl)) {
                dismissToLeft = false;
            }
            int width = view.getWidth();
            if (dismissToLeft) {
                width = -width;
            }
            // A 300 px wide view dismissed left gets an offset of -300.
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }
}
