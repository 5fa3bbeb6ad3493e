/*
 * Static helpers for ripple colours. One turns a null colour list into a transparent one and, on
 * API 27 and lower, logs a warning when the default colour is fully transparent but the
 * enabled-and-pressed colour is not. The other decides whether a view state set is both enabled
 * and interacting.
 */
package app.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public final class RippleColors {
    public static final String TAG = RippleColors.class.getSimpleName();

    public static final int[] enabledPressedStates = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    /**
     * Returns the list it was given, so the check only logs. When no entry matches
     * enabled-and-pressed, the fallback 0 has alpha 0 and no warning is logged.
     */
    public static ColorStateList ensureVisibleDefault(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            int defaultColor = colorStateList.getDefaultColor();
            int enabledPressedColor = colorStateList.getColorForState(enabledPressedStates, 0);

            if (Color.alpha(defaultColor) == 0 && Color.alpha(enabledPressedColor) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
        }

        return colorStateList;
    }

    /**
     * True only when state_enabled and at least one of focused, pressed or hovered are present.
     * {enabled, pressed} gives true, while {pressed} alone or an empty set gives false.
     */
    public static boolean isInteractiveState(int[] stateSet) {
        boolean hasEnabled = false;
        boolean hasInteraction = false;

        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                hasEnabled = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                hasInteraction = true;
            }
        }

        return hasEnabled && hasInteraction;
    }
}
