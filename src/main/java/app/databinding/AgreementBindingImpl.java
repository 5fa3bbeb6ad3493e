/*
 * Binds the agreement layout. The constructor maps eight tagged views into an array, hands seven
 * of them to the base, and marks the first pass as pending. setClickHandler and invalidateAll set
 * bits in dirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * lock. When the matching masks hit, it installs the handler on five views and clears the change
 * listeners of both check boxes.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import pririmex.split.quick.R;
import pririmex.woori.BR;

public final class AgreementBindingImpl extends AgreementBinding  {

    // bit 1: click handler, bit 2: initial binding
    public long dirtyFlags = -1;

    public AgreementBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // With no id map, all 8 slots are filled from the views' binding tags, and slot 0 holds
        // the root layout.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 8, null, null));
    }

    private AgreementBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
            (Button) bindings[7],
            (CheckBox) bindings[2],
            (LinearLayout) bindings[1],
            (TextView) bindings[3],
            (CheckBox) bindings[5],
            (LinearLayout) bindings[4],
            (TextView) bindings[6]);
        // Clears the binding tags now that mapBindings has read them.
        this.closeButton.setTag(null);
        this.checkBox.setTag(null);
        this.rowLayout.setTag(null);
        this.labelText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.secondCheck.setTag(null);
        this.secondLayout.setTag(null);
        this.footerText.setTag(null);
        // Stores this binding on its root view so it can be looked up from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 2 alone: both masks in executeBindings match it on the first pass.
            dirtyFlags = 0x4L;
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
        // Copies the flags and zeroes them in one locked step, so any bit set while this pass runs
        // survives for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener handler = mHandlerReference;
        // 0x5 matches the initial-binding bit. With flags 0x4 after construction or invalidateAll,
        // both check-box listeners are cleared. After setClickHandler alone (0x2) this is 0, and
        // the check boxes are left alone.
        long checkDirty = 0x5L & dirtyFlags;
        // 0x6 matches bit 1 or bit 2. For example, flags 0x2 from setClickHandler give 0x2, so all
        // five views receive the current handler, which may be null.
        if ((dirtyFlags & 0x6L) != 0) {
            closeButton.setOnClickListener(handler);
            rowLayout.setOnClickListener(handler);
            labelText.setOnClickListener(handler);
            secondLayout.setOnClickListener(handler);
            footerText.setOnClickListener(handler);
        }
        if (checkDirty != 0) {
            checkBox.setOnCheckedChangeListener(null);
            secondCheck.setOnCheckedChangeListener(null);
        }
    }

    @Override
    public final void setClickHandler(View.OnClickListener clickHandler) {
        this.mHandlerReference = clickHandler;
        synchronized(this) {
            // Sets bit 1 under the lock before requesting the rebind, so the next executeBindings
            // reapplies the handler.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, leaving only the initial-binding bit,
            // which both masks in executeBindings match.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.clickHandler is recognised; any other id returns false and changes nothing. A
        // value that is not a View.OnClickListener throws ClassCastException at the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base passed 0 observable fields, so no field change can ever need a rebind here.
        return false;
    }
}
