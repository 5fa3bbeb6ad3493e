/*
 * Binds a privacy-consent layout that has no variables. Every view except the root is found by id
 * through viewIdToIndex, and six of those slots are passed to the base in the order its
 * constructor expects. dirtyFlags only records one pending pass. The constructor and invalidateAll
 * set it, and executeBindings clears it without applying anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import pririmex.split.quick.R;

public final class PrivacyConsentBindingImpl extends PrivacyConsentBinding  {

    /**
     * Fills slots 1 to 8, with slot 0 left for the root. The casts in the private constructor
     * decide which slot feeds which base field, not the order here.
     */
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.privacy_check, 1);
        viewIdToIndex.put(R.id.privacy_text, 2);
        viewIdToIndex.put(R.id.location_check, 3);
        viewIdToIndex.put(R.id.location_text, 4);
        viewIdToIndex.put(R.id.third_party_check, 5);
        viewIdToIndex.put(R.id.third_party_text, 6);
        viewIdToIndex.put(R.id.app_permission_text, 7);
        viewIdToIndex.put(R.id.close_button, 8);
    }

    public long dirtyFlags = -1;

    public PrivacyConsentBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // 9 slots: the root plus the eight ids.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 9, null, viewIdToIndex));
    }

    private PrivacyConsentBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
            (TextView) bindings[7],
            (Button) bindings[8],
            (CheckBox) bindings[3],
            (TextView) bindings[4],
            (TextView) bindings[2],
            (TextView) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only the first-pass bit; executeBindings clears it with nothing to apply.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole pass, which turns hasPendingBindings false.
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Restores the single pending bit and asks for a new pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
