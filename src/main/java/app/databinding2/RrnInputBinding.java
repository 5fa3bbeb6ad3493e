/*
 * Binding built on InfoBindingBase for a layout under a ConstraintLayout that has a name text, two
 * further texts, an image and a LinearLayout. It maps ids to array slots, passes four of the views
 * to the base, and tags the root so the binding can be recovered from it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no settable variables. Its only dirty bit is the initial 1, which executeBindings clears without
 * touching any view.
 */
public final class RrnInputBinding extends InfoBindingBase {
	/**
	 * Slots 1 to 5 come from these ids and slot 0 is the root, which gives the array size of 6
	 * used below.
	 */
	public static final SparseIntArray viewIdIndexes;

	static {
		viewIdIndexes = new SparseIntArray();
		viewIdIndexes.put(pririmex.split.quick.R.id.tv_name, 1);
		viewIdIndexes.put(pririmex.split.quick.R.id.tv_rrn_first, 2);
		viewIdIndexes.put(pririmex.split.quick.R.id.imageView, 3);
		viewIdIndexes.put(pririmex.split.quick.R.id.tv_rrn_second, 4);
		viewIdIndexes.put(pririmex.split.quick.R.id.ok, 5);
	}

	public long dirtyFlags = -1L;

	public RrnInputBinding(View root, DataBindingComponent component) {
		this(root, component, mapBindings(component, root, 6, null, viewIdIndexes));
	}

	private RrnInputBinding(View root, DataBindingComponent component, Object[] objs) {
		// The LinearLayout passed first is slot 5, the view with id ok.
		super(component, root, (LinearLayout) objs[5], (TextView) objs[1], (TextView) objs[2], (TextView) objs[4]);
		// views without a binding field are still cast to their layout types
		final ImageView imageView = (ImageView) objs[3];
		((ConstraintLayout) objs[0]).setTag(null);
		root.setTag(pririmex.split.quick.R.id.dataBinding, this);
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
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
		// Returns false for every id, so setting any variable through the generic API has no
		// effect.
		boolean variableSet = false;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
