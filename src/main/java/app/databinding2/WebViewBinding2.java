/*
 * Binding for a web page layout in a RelativeLayout with a WebView and cancel and confirm buttons.
 * The web view and bottom layout are found by id and the buttons by binding tag. executeBindings
 * applies the shared click listener to both buttons whenever setClickListener or invalidateAll has
 * marked a dirty bit.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

public final class WebViewBinding2 extends WebViewBindingBase {
	/**
	 * The ids cover slots 3 and 4. Slots 1 and 2 are the confirm and cancel buttons, located by
	 * binding tags.
	 */
	public static final SparseIntArray viewIdIndexes;

	static {
		viewIdIndexes = new SparseIntArray();
		viewIdIndexes.put(pririmex.split.quick.R.id.bottom_layout, 3);
		viewIdIndexes.put(pririmex.split.quick.R.id.web_view, 4);
	}

	/**
	 * Bit 1 marks a new click listener and bit 2 a full rebind. The constructor replaces -1 with
	 * 2.
	 */
	public long dirtyFlags = -1L;

	public WebViewBinding2(View root, DataBindingComponent component) {
		this(root, component, mapBindings(component, root, 5, null, viewIdIndexes));
	}

	private WebViewBinding2(View root, DataBindingComponent component, Object[] objs) {
		super(component, root, (Button) objs[2], (Button) objs[1], (WebView) objs[4]);
		// views without a binding field are still cast to their layout types
		final LinearLayout bottomLayout = (LinearLayout) objs[3];
		((RelativeLayout) objs[0]).setTag(null);
		cancelButton.setTag(null);
		confirmButton.setTag(null);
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
		// Either bit assigns the same listener to both buttons, so the listener must tell them
		// apart by the clicked view.
		if ((dirtyFlags & 3L) != 0L) {
			cancelButton.setOnClickListener(clickListener);
			confirmButton.setOnClickListener(clickListener);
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
		// A non-listener value throws on the cast. Null clears both buttons' listeners on the next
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
