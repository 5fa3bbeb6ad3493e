/*
 * Adapts a font load for one paint. When the font arrives, the appearance's typeface rules are
 * applied to the paint before the caller's callback is told, and failures are passed straight
 * through.
 */
package ui.appearance;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearanceCallback extends TextAppearanceFontCallback {
    public final TextAppearance appearance;
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;

    public TextAppearanceCallback(TextAppearance appearance, TextPaint paint, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int errorCode) {
        callback.onFontRetrievalFailed(errorCode);
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fromCache) {
        // Order matters: the paint already uses the new font when the outer callback runs.
        appearance.applyTypefaceToPaint(paint, typeface);
        callback.onFontRetrieved(typeface, fromCache);
    }
}
