/*
 * Reads a drawable or color attribute at one index of a styled attribute array. Each method first
 * asks AppCompatResources for the referenced resource id and returns that result. It falls back to
 * the array's own getter only when the attribute is missing, holds no resource id, or that lookup
 * yields null.
 */
package ui.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Resolves color and drawable attributes, preferring a lookup by resource id through
 * AppCompatResources.
 */
public final class ResourceLoader {

    public static Drawable loadDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            // An id of 0 means the value is given inline, such as a literal color, rather than as
            // a reference.
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        // Returns null if the attribute has no value at this index.
        return a.getDrawable(index);
    }

    public static ColorStateList loadColorStateList(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return a.getColorStateList(index);
    }

    /**
     * Same lookup for the TintTypedArray wrapper used by AppCompat widgets.
     */
    public static ColorStateList loadColorStateList(
            Context context, TintTypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return a.getColorStateList(index);
    }

}
