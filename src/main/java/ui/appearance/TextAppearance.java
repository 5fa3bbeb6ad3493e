/*
 * Reads a text appearance style once into final fields, then turns it into a typeface and paint
 * settings. ensureTypeface builds a typeface from the family name or the generic family code. When
 * a font resource id was read, loadFontAsync fetches that font through ResourcesCompat and
 * replaces the typeface. applyToPaint applies the current typeface, size, color and shadow at
 * once, and repaints via TextAppearanceCallback if a font arrives later. Once fontResolved is set,
 * later loads report the cached typeface.
 */
package ui.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearance {
    public final @Nullable
    ColorStateList textColor;
    public final String fontFamilyName;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final float textSize;
    public final int textStyle;
    public final @Nullable
    ColorStateList shadowColor;

    public final int fontFamily;
    public final int fontId;
    public Typeface typeface;
    public boolean fontResolved = false;

    public TextAppearance(Context context, @StyleRes int resId) {
        // Attributes are read by position in the styleable array, so each index below must match
        // that array's order.
        TypedArray a = context.obtainStyledAttributes(resId, androidx.activity.AppUtils.textAppearanceStyleable);

        this.textSize = a.getDimension(0, 0);
        this.textColor = ResourceLoader.loadColorStateList(context, a, 3);
        ResourceLoader.loadColorStateList(context, a, 4);
        ResourceLoader.loadColorStateList(context, a, 5);
        this.textStyle = a.getInt(2, Typeface.NORMAL);
        this.fontFamily = a.getInt(1, 1);
        // Attribute 12 takes precedence over attribute 10 when it is set
        int fontFamilyId = a.hasValue(12) ? 12 : 10;
        // Yields 0 when the attribute is not a resource reference, which makes loadFontAsync
        // finish at once.
        fontId = a.getResourceId(fontFamilyId, 0);
        fontFamilyName = a.getString(fontFamilyId);
        a.getBoolean(14, false);

        this.shadowColor = ResourceLoader.loadColorStateList(context, a, 6);
        this.shadowDx = a.getFloat(7, 0);
        this.shadowDy = a.getFloat(8, 0);
        this.shadowRadius = a.getFloat(9, 0);

        a.recycle();
    }

    public void ensureTypeface() {

        // The family name wins; the generic family code is a fallback used only if no typeface
        // came from the name.
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }

        if (typeface == null) {
            // Example: with the default code 1 and a bold style, this yields a bold sans-serif
            // typeface; any unknown code gives the default typeface.
            switch (fontFamily) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
            }

            typeface = Typeface.create(typeface, textStyle);
        }
    }

    public void loadFontAsync(Context context, final TextAppearanceFontCallback callback) {
        ensureTypeface();

        // Without a font resource there is nothing to fetch, so the typeface from ensureTypeface
        // is final.
        if (fontId == 0) {
            fontResolved = true;
        }

        if (fontResolved) {
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            ResourcesCompat.FontCallback fontCallback = new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrieved(@NonNull Typeface f) {
                    // The fetched font is re-created with this appearance's style, so later calls
                    // reuse it instead of the fallback.
                    typeface = Typeface.create(f, textStyle);
                    fontResolved = true;
                    callback.onFontRetrieved(typeface, false);
                }

                @Override
                public void onFontRetrievalFailed(int reason) {
                    fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }
            };

            // For a restricted context the font is not fetched; failure code -4 is delivered
            // through the font callback instead.
            if (context.isRestricted()) {
                fontCallback.callbackFailAsync(-4, null);
            } else {
                final TypedValue value = new TypedValue();
                ResourcesCompat.getFont(context, fontId, value, 0, fontCallback);
            }
        } catch (Resources.NotFoundException e) {
            // Every failure path sets fontResolved, so later calls stop retrying and report the
            // fallback typeface.
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public void applyToPaint(Context context, @NonNull TextPaint textPaint, TextAppearanceFontCallback fontRetrievalCallback) {
        ensureTypeface();
        applyTypefaceToPaint(textPaint, typeface);

        loadFontAsync(context, new TextAppearanceCallback(this, textPaint, fontRetrievalCallback));

        final ColorStateList textColor = this.textColor;
        // The color is picked for the paint's drawable state, falling back to the list's default;
        // without a text color the paint is black.
        textPaint.setColor(textColor != null ?
                textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()) : Color.BLACK);

        final float shadowRadius = this.shadowRadius;
        final float shadowDx = this.shadowDx;
        final float shadowDy = this.shadowDy;
        final ColorStateList shadowColor = this.shadowColor;
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor != null ?
                shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor()) : 0);
    }

    public void applyTypefaceToPaint(@NonNull TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
        final int textStyle = this.textStyle;
        // Only style bits the typeface lacks are faked. Example: textStyle BOLD_ITALIC (3) with a
        // bold typeface (style 1) gives 3 & ~1 = 2, so italic is simulated by a -0.25 skew and
        // bold is not faked.
        int fakeStyle = textStyle & ~typeface.getStyle();

        paint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        paint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25F : 0);
        paint.setTextSize(textSize);
    }
}
