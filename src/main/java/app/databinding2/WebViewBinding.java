/*
 * Binds a layout whose ConstraintLayout root contains one WebView found by id. No variables are
 * bound, so the dirty flag only records whether a pass is owed: the constructor and invalidateAll
 * set it to 1, and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;

public final class WebViewBinding extends WebViewBaseBinding {

    public static final SparseIntArray viewIdToIndex;

    /**
     * Starts at -1 and is set to 1 in the constructor; any nonzero value means a pass is pending.
     */
    public long dirtyFlags = -1L;

    // Setting web view keys
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;

        sparseIntArray.put(R.id.web_view, 1);
    }

    public WebViewBinding(View view, DataBindingComponent dataBindingComponent) {
        // Two slots: 0 for the root and 1 for the web view mapped above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, null, viewIdToIndex));
    }

    private WebViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Calling super method
        super(dataBindingComponent, view, (WebView) objArr[1]);
        ((ConstraintLayout) objArr[0]).setTag(null);
        // Setting "dataBinding" key as this class
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction or invalidateAll until the next executeBindings.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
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
        // Every variable id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
