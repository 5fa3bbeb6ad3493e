/*
 * Radio button that can tint its button drawable from the Material theme. The constructor wraps
 * the context in a theme overlay and reads two styled attributes: index 0 is an explicit button
 * tint, applied at once, and index 1 is the flag for theme colors. When that flag is on and no
 * tint is set, onAttachedToWindow calls setUseMaterialThemeColors. That method builds a four-state
 * color list from the theme's activated, on-surface and surface colors, caches it in tintList and
 * applies it.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.AppUtils;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import pririmex.split.quick.R;

import ui.appearance.ResourceLoader;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Row order must match the colors array built in getMaterialThemeColorsTintList: enabled
     * checked, enabled unchecked, disabled checked, disabled unchecked. ColorStateList uses the
     * first row that matches the view's state.
     */
    public static final int[][] checkedStates = {{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
        Context currentContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(currentContext, attrs, AppUtils.materialSwitchStyleable, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, ResourceLoader.loadColorStateList(currentContext, attributes, 0));
        }
        // Stored so the choice can be applied later in onAttachedToWindow, once the view is
        // attached.
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }
    private ColorStateList getMaterialThemeColorsTintList() {
        // Built lazily and cached. tintList is never reset here, so later theme changes are not
        // picked up.
        if (this.tintList == null) {
            int color3D = AppUtils.resolveViewStyle(this, R.attr.colorControlActivated);
            int color3D2 = AppUtils.resolveViewStyle(this, R.attr.colorOnSurface);
            int color3D3 = AppUtils.resolveViewStyle(this, R.attr.colorSurface);
            int[][] checkedStates = MaterialRadioButton.checkedStates;
            // Each entry pairs with the checkedStates row at the same index. Checked-enabled uses
            // the activated color at factor 1, unchecked-enabled uses on-surface at 0.54, and both
            // disabled rows use on-surface at 0.38. Each is computed by compositeColorAlpha
            // together with the surface color.
            int[] appUtils = {AppUtils.compositeColorAlpha(1f, color3D3, color3D), AppUtils.compositeColorAlpha(0.54f, color3D3, color3D2), AppUtils.compositeColorAlpha(0.38f, color3D3, color3D2), AppUtils.compositeColorAlpha(0.38f, color3D3, color3D2) };
            this.tintList = new ColorStateList(checkedStates, appUtils);
        }
        return this.tintList;
    }

    @Override  // androidx.appcompat.widget.AppCompatRadioButton
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when a tint is already set, so a tint read from attributes in the constructor is
        // kept.
        if(this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if(useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        }
        else {
            // Turning the flag off clears any button tint, including one set from attributes.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
