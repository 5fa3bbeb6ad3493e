/*
 * Binding for a permission-notice layout with one bound view. The constructor takes confirmButton
 * from a two-slot bindings array, and the click-listener variable reaches the button only when
 * executeBindings runs after a requested rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.BR;
import pririmex.split.quick.R;

/**
 * Binding of activity_notice_permission: the confirm button gets the click listener.
 */
public final class NoticePermissionBinding extends ViewDataBinding {
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.confirm_button, 1);
    }

    public final Button confirmButton;
    public View.OnClickListener clickListener;
    // Dirty bits: 1 click listener, 2 initial bind
    public long dirtyFlags = -1L;

    public NoticePermissionBinding(View view, DataBindingComponent component) {
        // Two slots: 0 is the root LinearLayout and 1 is the confirm button.
        this(view, component, mapBindings(component, view, 2, null, viewIdToIndex));
    }

    private NoticePermissionBinding(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, 0);
        this.confirmButton = (Button) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        // Storing this binding on the root under R.id.dataBinding means later lookups on the view
        // return this instance.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1L;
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and zeroed under the lock, so a setClickListener during the
            // pass leaves a fresh bit and triggers another rebind.
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 3L) != 0L) {
            // Bits 1 and 2 both lead here; when the flags are 0 the button keeps whatever listener
            // it already had.
            confirmButton.setOnClickListener(clickListener);
        }
    }
}
