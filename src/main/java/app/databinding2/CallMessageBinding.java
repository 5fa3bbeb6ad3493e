/*
 * Concrete binding for a message layout under a ConstraintLayout, with three text views. One click
 * listener is shared by messageText and buttonText. Setters and invalidateAll record dirty bits
 * and request a rebind; executeBindings applies them after claiming and clearing the bits under
 * the lock.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class CallMessageBinding extends CallMessageBindingBase {
	/**
	 * The ids fill slots 3 to 6. Slots 0 to 2 are the root and the two views found by binding
	 * tags, whose tags the constructor clears.
	 */
	public static final SparseIntArray viewIdIndexes;

	static {
		viewIdIndexes = new SparseIntArray();
		viewIdIndexes.put(pririmex.split.quick.R.id.vms_call_title_text, 3);
		viewIdIndexes.put(pririmex.split.quick.R.id.guide_line, 4);
		viewIdIndexes.put(pririmex.split.quick.R.id.vms_call_message_text, 5);
		viewIdIndexes.put(pririmex.split.quick.R.id.vms_call_button_layout, 6);
	}

	/**
	 * Bit 1 marks a new click listener and bit 2 a full rebind. The constructor replaces -1 with
	 * 2.
	 */
	public long dirtyFlags = -1L;

	public CallMessageBinding(View root, DataBindingComponent component) {
		this(root, component, mapBindings(component, root, 7, null, viewIdIndexes));
	}

	private CallMessageBinding(View root, DataBindingComponent component, Object[] objs) {
		// headerText comes from slot 5, the view with id vms_call_message_text. messageText and
		// buttonText come from tagged slots 2 and 1.
		super(component, root, (TextView) objs[5], (TextView) objs[2], (TextView) objs[1]);
		// views without a binding field are still cast to their layout types
		final View guideLine = (View) objs[4];
		final ConstraintLayout buttonLayout = (ConstraintLayout) objs[6];
		final TextView titleText = (TextView) objs[3];
		((ConstraintLayout) objs[0]).setTag(null);
		messageText.setTag(null);
		buttonText.setTag(null);
		root.setTag(pririmex.split.quick.R.id.dataBinding, this);
		synchronized (this) {
			dirtyFlags = 2L;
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
		// Either bit reapplies the listener to both views, so after any pass they carry the same
		// listener.
		if ((dirtyFlags & 3L) != 0L) {
			messageText.setOnClickListener(clickListener);
			buttonText.setOnClickListener(clickListener);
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
			dirtyFlags = dirtyFlags | 1L;
		}
		notifyPropertyChanged(BR.clickListener);
		requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2L;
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
