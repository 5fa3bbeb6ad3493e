/*
 * Abstract base keeping the action button, the two rows, their check boxes and their texts as
 * final fields. It also holds the click listener that the concrete subclass stores in
 * setClickListener and applies to the button, rows and texts.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleSettingsBindingBase extends ViewDataBinding {
	public final Button actionButton;
	public View.OnClickListener clickListener;
	public final CheckBox firstCheckBox;
	public final LinearLayout firstRow;
	public final TextView firstText;
	public final CheckBox secondCheckBox;
	public final LinearLayout secondRow;
	public final TextView secondText;

	/**
	 * Each view arrives already cast by the subclass, and ViewDataBinding gets 0 observed fields.
	 */
	public ToggleSettingsBindingBase(Object bindingComponent, View root, Button actionButton, CheckBox firstCheckBox, LinearLayout firstRow, TextView firstText, CheckBox secondCheckBox, LinearLayout secondRow, TextView secondText) {
		super(bindingComponent, root, 0);
		this.actionButton = actionButton;
		this.firstCheckBox = firstCheckBox;
		this.firstRow = firstRow;
		this.firstText = firstText;
		this.secondCheckBox = secondCheckBox;
		this.secondRow = secondRow;
		this.secondText = secondText;
	}

	public abstract void setClickListener(View.OnClickListener clickListener);
}
