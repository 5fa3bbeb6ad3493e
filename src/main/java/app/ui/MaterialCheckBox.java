/*
 * Check box that applies a styled button tint and can switch to a tint computed from the theme's
 * activated, surface and on-surface colors. The constructor reads the style; attaching to a window
 * applies the theme tint when requested and no tint is set; the computed ColorStateList is built
 * once and cached.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.AppUtils;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import pririmex.split.quick.R;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import ui.appearance.ResourceLoader;

public final class MaterialCheckBox extends AppCompatCheckBox {
   public static final int[][] stateList;
   public ColorStateList tintList;
   public boolean useMaterialThemeColors;

   public MaterialCheckBox(Context context, AttributeSet attributeSet) {
      // The context is wrapped with the Material theme overlay first, and getContext() below
      // returns the wrapped one, so attributes resolve against it.
      super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attributeSet, R.attr.checkboxStyle);
      context = this.getContext();
      TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, AppUtils.compoundButtonStyleable, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
      // Index 0 holds an explicit button tint and index 1 the use-theme-colors flag, defaulting to
      // false; recycle() returns the TypedArray after both reads.
      if (typedArray.hasValue(0)) {
         CompoundButtonCompat.setButtonTintList(this, ResourceLoader.loadColorStateList(context, typedArray, 0));
      }

      this.useMaterialThemeColors = typedArray.getBoolean(1, false);
      typedArray.recycle();
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.tintList == null) {
         int colorControlActivated = AppUtils.resolveViewStyle(this, R.attr.colorControlActivated);
         int colorSurface = AppUtils.resolveViewStyle(this, R.attr.colorSurface);
         int colorOnSurface = AppUtils.resolveViewStyle(this, R.attr.colorOnSurface);
         int checkedColor = AppUtils.compositeColorAlpha(1.0F, colorSurface, colorControlActivated);
         int uncheckedColor = AppUtils.compositeColorAlpha(0.54F, colorSurface, colorOnSurface);
         // The four colors line up with stateList: enabled and checked gets the activated color at
         // 1.0, enabled and unchecked the on-surface color at 0.54, and both disabled states the
         // on-surface color at 0.38, each composited with colorSurface.
         this.tintList = new ColorStateList(stateList, new int[]{checkedColor, uncheckedColor, AppUtils.compositeColorAlpha(0.38F, colorSurface, colorOnSurface), AppUtils.compositeColorAlpha(0.38F, colorSurface, colorOnSurface)});
      }

      return this.tintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // A tint from the style wins, since the theme tint is applied only while no button tint is
      // set.
      if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean enabled) {
      this.useMaterialThemeColors = enabled;
      if (enabled) {
         CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
      } else {
         CompoundButtonCompat.setButtonTintList(this, null);
      }

   }

   static {
      // 16842910 = android.R.attr.state_enabled, 16842912 = android.R.attr.state_checked
      stateList = new int[][]{new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
   }
}
