/*
 * Binding for a consent screen in a LinearLayout that only resolves views and has no variables to
 * bind. The constructor maps ids to array slots, passes six views to the base, tags the root with
 * this binding and requests one rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class ConsentBinding extends ConsentBindingBase {
	/**
	 * The eight non-root views fill slots 1 to 8 by id; slot 0 is the root LinearLayout, which
	 * gives the array size of 9.
	 */
	public static final SparseIntArray viewIdIndexes;

	static {
		viewIdIndexes = new SparseIntArray();
		viewIdIndexes.put(pririmex.split.quick.R.id.privacy_check, 1);
		viewIdIndexes.put(pririmex.split.quick.R.id.privacy_text, 2);
		viewIdIndexes.put(pririmex.split.quick.R.id.location_check, 3);
		viewIdIndexes.put(pririmex.split.quick.R.id.location_text, 4);
		viewIdIndexes.put(pririmex.split.quick.R.id.third_party_check, 5);
		viewIdIndexes.put(pririmex.split.quick.R.id.third_party_text, 6);
		viewIdIndexes.put(pririmex.split.quick.R.id.app_permission_text, 7);
		viewIdIndexes.put(pririmex.split.quick.R.id.close_button, 8);
	}

	public long dirtyFlags = -1L;

	public ConsentBinding(View root, DataBindingComponent component) {
		this(root, component, mapBindings(component, root, 9, null, viewIdIndexes));
	}

	private ConsentBinding(View root, DataBindingComponent component, Object[] objs) {
		super(component, root, (TextView) objs[7], (Button) objs[8], (CheckBox) objs[3], (TextView) objs[4], (TextView) objs[2], (TextView) objs[6]);
		// views without a binding field are still cast to their layout types
		final CheckBox privacyCheck = (CheckBox) objs[1];
		final CheckBox thirdPartyCheck = (CheckBox) objs[5];
		((LinearLayout) objs[0]).setTag(null);
		root.setTag(pririmex.split.quick.R.id.dataBinding, this);
		synchronized (this) {
			// Only the initial bit exists, so executeBindings has nothing to apply and just clears it.
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		// Clearing the flag under the lock makes hasPendingBindings report false afterwards.
		synchronized (this) {
			dirtyFlags = 0L;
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
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// No variable is accepted: every id returns false and the value is ignored.
		boolean variableSet = false;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
