/*
 * Binding for a title row with an image and a map container, built on ItemBindingBase. Views are
 * resolved by id and by binding tag, slots 2 and 1 go to the base constructor, and the inherited
 * click listener is applied to image. setClickListener and invalidateAll mark dirty bits and
 * request a rebind, which executeBindings consumes under the lock.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class MapTitleBinding extends ItemBindingBase {
	/**
	 * Slot 1 is not listed because it is located by binding tag; the constructor clears that tag
	 * through image.
	 */
	public static final SparseIntArray viewIdIndexes;

	static {
		viewIdIndexes = new SparseIntArray();
		viewIdIndexes.put(pririmex.split.quick.R.id.title_text, 2);
		viewIdIndexes.put(pririmex.split.quick.R.id.google_map_view, 3);
	}

	/**
	 * Bit 1 marks a new click listener and bit 2 a full rebind. The constructor replaces -1 with
	 * 2.
	 */
	public long dirtyFlags = -1L;

	public MapTitleBinding(View root, DataBindingComponent component) {
		this(root, component, mapBindings(component, root, 4, null, viewIdIndexes));
	}

	private MapTitleBinding(View root, DataBindingComponent component, Object[] objs) {
		super(component, root, (TextView) objs[2], (ImageView) objs[1]);
		// views without a binding field are still cast to their layout types
		final FrameLayout googleMapView = (FrameLayout) objs[3];
		((ConstraintLayout) objs[0]).setTag(null);
		image.setTag(null);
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
		// Mask 3 means either a listener change (bit 1) or a full invalidation (bit 2) rebinds
		// image. No other view receives the listener.
		if ((dirtyFlags & 3L) != 0L)
			image.setOnClickListener(clickListener);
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
		// A non-listener value throws on the cast. Null clears the image's listener on the next
		// pass.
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
