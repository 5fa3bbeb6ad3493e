/*
 * Binding for a settings block of two rows, each with a check box and a text, plus an action
 * button. Every view is located by binding tag, since no id table is passed. One click listener
 * goes to the button, both rows and both texts, and a full rebind clears both check boxes' change
 * listeners. The setter and invalidateAll set dirty bits, which executeBindings consumes under the
 * lock.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class ToggleSettingsBinding extends ToggleSettingsBindingBase {
	/**
	 * Bit 2 marks a new click listener and bit 4 a full rebind. The constructor overwrites -1 with
	 * 4.
	 */
	public long dirtyFlags = -1L;

	public ToggleSettingsBinding(View root, DataBindingComponent component) {
		// With a null id table, all eight slots (0 to 7) must be filled from binding tags in the
		// layout.
		this(root, component, mapBindings(component, root, 8, null, null));
	}

	private ToggleSettingsBinding(View root, DataBindingComponent component, Object[] objs) {
		super(component, root, (Button) objs[7], (CheckBox) objs[2], (LinearLayout) objs[1], (TextView) objs[3], (CheckBox) objs[5], (LinearLayout) objs[4], (TextView) objs[6]);
		actionButton.setTag(null);
		firstCheckBox.setTag(null);
		firstRow.setTag(null);
		firstText.setTag(null);
		((LinearLayout) objs[0]).setTag(null);
		secondCheckBox.setTag(null);
		secondRow.setTag(null);
		secondText.setTag(null);
		root.setTag(pririmex.split.quick.R.id.dataBinding, this);
		synchronized (this) {
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final View.OnClickListener clickListener = this.clickListener;
		// Mask 5 includes bit 4, so the first pass or invalidateAll clears both check boxes'
		// change listeners; a listener change alone (bit 2) does not.
		final long checkedFlags = 5L & dirtyFlags;
		// Mask 6 covers bits 2 and 4. After setClickListener the flags are 2: 2 & 6 is nonzero and
		// 2 & 5 is zero, so only the click listeners are reapplied.
		if ((dirtyFlags & 6L) != 0L) {
			actionButton.setOnClickListener(clickListener);
			firstRow.setOnClickListener(clickListener);
			firstText.setOnClickListener(clickListener);
			secondRow.setOnClickListener(clickListener);
			secondText.setOnClickListener(clickListener);
		}
		if (checkedFlags != 0L) {
			firstCheckBox.setOnCheckedChangeListener(null);
			secondCheckBox.setOnCheckedChangeListener(null);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L)
				return true;
		}
		return false;
	}

	@Override
	public final void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		synchronized (this) {
			dirtyFlags = dirtyFlags | 2L;
		}
		notifyPropertyChanged(BR.clickListener);
		requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.clickListener == variableId) {
			setClickListener((View.OnClickListener) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
