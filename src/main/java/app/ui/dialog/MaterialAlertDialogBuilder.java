/*
 * Builds a Material-styled AlertDialog whose window background is a surface-coloured
 * MaterialShapeDrawable surrounded by insets. The constructor themes the context, reads the four
 * insets and an optional corner radius from styled attributes, and keeps the drawable and insets
 * in fields. create then copies the decor view's elevation onto the drawable, sets an
 * InsetDrawable as the window background, and installs an OutsideTouchListener that uses the same
 * insets.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.activity.AppUtils;
import androidx.appcompat.app.AlertDialog;

import app.callback.BaseActivity;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import pririmex.split.quick.R;

public final class MaterialAlertDialogBuilder extends AlertDialog.Builder {
	public final Rect insets;
	public MaterialShapeDrawable background;

	public MaterialAlertDialogBuilder(BaseActivity context) {
		// The themed context and the overlay id are needed before the superclass exists, so both
		// helpers are static and take the activity directly.
		super(createThemedContext(context), getMaterialAlertDialogThemeOverlay(context));

		Context dialogContext = getContext();

		Resources.Theme theme = dialogContext.getTheme();

		int[] mtrl_alert_dialog = AppUtils.insetDrawableStyleable;
		TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(dialogContext,
			null, mtrl_alert_dialog,
			R.attr.alertDialogStyle,
			R.style.MaterialAlertDialog_MaterialComponents);

		// Indices 0 to 3 refer to entries of AppUtils.insetDrawableStyleable: 2 is read as start,
		// 3 as top, 1 as end and 0 as bottom. Each falls back to a dimension resource when the
		// style does not set it.
		int insetStart = attributes.getDimensionPixelSize(2,
			dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
		int insetTop = attributes.getDimensionPixelSize(3,
			dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
		int insetEnd = attributes.getDimensionPixelSize(1,
			dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
		int insetBottom = attributes.getDimensionPixelSize(0,
			dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
		attributes.recycle();

		// Swap start and end insets for right-to-left layouts.
		Configuration configuration = dialogContext.getResources().getConfiguration();
		// Direction 1 is View.LAYOUT_DIRECTION_RTL. After the swap, the Rect's left and right hold
		// physical sides, so start 24 and end 16 become left 16 and right 24.
		if (configuration.getLayoutDirection() == 1) {
			int t_swap = insetEnd;
			insetEnd = insetStart;
			insetStart = t_swap;
		}

		insets = new Rect(insetStart, insetTop, insetEnd, insetBottom);

		// Throws if the theme lacks colorSurface, naming this class in the error.
		int colorSurface = MaterialAttributes.resolveOrThrow(dialogContext, R.attr.colorSurface,
			MaterialAlertDialogBuilder.class.getCanonicalName());
		MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(dialogContext,
			null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
		materialShapeDrawable.initializeElevationOverlay(dialogContext);
		materialShapeDrawable.setFillColor(ColorStateList.valueOf(colorSurface));

		float dialogCornerRadius;
		if (Build.VERSION.SDK_INT >= 28) {
			TypedValue typedValue = new TypedValue();
			theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
			dialogCornerRadius = typedValue.getDimension(getContext().getResources().getDisplayMetrics());
			// Type 5 is TypedValue.TYPE_DIMENSION. A missing or non-dimension attribute, or a
			// negative size, keeps the style's default corners.
			if (typedValue.type == 5 && dialogCornerRadius >= 0.0f) {
				materialShapeDrawable.setShapeAppearanceModel(materialShapeDrawable.getShapeAppearanceModel().withCornerSize(dialogCornerRadius));
			}
		}

		background = materialShapeDrawable;
	}

	@Override
	public final AlertDialog create() {
		AlertDialog dialog = super.create();
		Window window = dialog.getWindow();
		View decorView = window.getDecorView();
		MaterialShapeDrawable drawable = background;
		// The instanceof test also skips a null background, since the field is public and can be
		// reassigned.
		if (drawable instanceof MaterialShapeDrawable) {
			drawable.setElevation(ViewCompat.getElevation(decorView));
		}

		// InsetDrawable takes left, top, right and bottom, which match the physical sides stored
		// after the RTL swap.
		InsetDrawable insetDrawable = new InsetDrawable(background,
			insets.left, insets.top, insets.right, insets.bottom);
		window.setBackgroundDrawable(insetDrawable);

		OutsideTouchListener touchListener = new OutsideTouchListener(dialog, insets);
		decorView.setOnTouchListener(touchListener);

		return dialog;
	}

	// Wraps the context with the dialog style and, if set, the theme overlay.
	private static Context createThemedContext(BaseActivity activity) {
		int themeOverlay = getMaterialAlertDialogThemeOverlay(activity);
		Context themedContext = MaterialThemeOverlay.wrap(activity, null, R.attr.alertDialogStyle,
			R.style.MaterialAlertDialog_MaterialComponents);
		return themeOverlay != 0 ? new ContextThemeWrapper(themedContext, themeOverlay) : themedContext;
	}

	private static int getMaterialAlertDialogThemeOverlay(BaseActivity activity) {
		TypedValue typedValue = MaterialAttributes.resolve(activity, R.attr.materialAlertDialogTheme);
		return typedValue == null ? 0 : typedValue.data;
	}
}
