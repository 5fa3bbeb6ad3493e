/*
 * Binds the rules information layout, which has no data variables, so this binding only hands
 * views to its base and tracks whether a first pass is pending. mapBindings collects seven slots.
 * The constructor passes two buttons and the web view to WebPageBindingBase, marks the root with
 * this binding and schedules a rebind, after which executeBindings() only clears the flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;

/**
 * Nothing in this layout is bound from data, so executeBindings() only clears the flag. Slot 0 is the root
 * ConstraintLayout, and slots 1 to 6 come from viewIdToIndex.
 */
public final class RulesInformationBindingImpl extends WebPageBindingBase {
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdToIndex.put(R.id.toolbar_title, 1);
        viewIdToIndex.put(R.id.information_image, 2);
        viewIdToIndex.put(R.id.description_text, 3);
        viewIdToIndex.put(R.id.rules_web_view, 4);
        viewIdToIndex.put(R.id.close_button, 5);
        viewIdToIndex.put(R.id.agreement_button, 6);
    }

    public RulesInformationBindingImpl(View view, DataBindingComponent component) {
        this(view, component, mapBindings(component, view, 7, null, viewIdToIndex));
    }

    private RulesInformationBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        // Slots 6, 5 and 4 (agreement_button, close_button and rules_web_view) go to the base in
        // that order. Slots 1 to 3 are looked up, but no field keeps them.
        super(component, view, (Button) bindings[6], (Button) bindings[5], (WebView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding() return this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // One pending bit makes hasPendingBindings() report work until the first executeBindings() clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
        // Every variable id is refused with false, since this binding holds no variables.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
