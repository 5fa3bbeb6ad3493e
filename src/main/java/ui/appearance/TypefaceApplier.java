/*
 * Applies the outcome of an asynchronous font load to a typeface host, unless this applier has
 * been cancelled. Either outcome first cancels whatever applier the host currently holds. It then
 * stores the retrieved typeface, or on failure the typeface given at construction, and refreshes
 * the host only when the stored reference changed.
 */
package ui.appearance;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearanceFontCallback;
import typography.TypefaceHost;
import typography.TypefaceTarget;

public final class TypefaceApplier extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public final @NonNull Target target;

    /**
     * Set when another applier's result reaches the host this one is registered in; once set,
     * every later result is ignored.
     */
    public boolean cancelled;

    public TypefaceApplier(@NonNull TypefaceTarget target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public void onFontRetrievalFailed(int errorCode) {
        final Typeface typeface = this.typeface;
        if (cancelled) {
            return;
        }
        // Cancel the host's pending callback, then fall back to the initial typeface
        TypefaceHost host = ((TypefaceTarget) target).host;
        TypefaceApplier applier = host.fontApplier;
        boolean changed = true;
        if (applier != null) {
            applier.cancelled = true;
        }
        // References are compared, so an equal but distinct typeface object still triggers a
        // refresh.
        if (host.typeface != typeface) {
            host.typeface = typeface;
        } else {
            changed = false;
        }
        if (changed) {
            host.refresh();
        }
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fromCache) {
        if (cancelled) {
            return;
        }
        // Cancel the host's pending callback, then apply the retrieved typeface
        TypefaceHost host = ((TypefaceTarget) target).host;
        TypefaceApplier applier = host.fontApplier;
        boolean changed = true;
        if (applier != null) {
            applier.cancelled = true;
        }
        if (host.typeface != typeface) {
            host.typeface = typeface;
        } else {
            changed = false;
        }
        if (changed) {
            host.refresh();
        }
    }

    public interface Target {
    }
}
