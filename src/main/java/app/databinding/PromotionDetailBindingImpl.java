/*
 * Binds a promotion detail layout to two variables. setItem and setClickHandler each store their
 * value, set their own bit in dirtyFlags, notify observers and request a rebind. executeBindings
 * takes and clears the bits under the lock. When the item bit or the initial bit is set, it copies
 * the item's title and agree strings into the title text and check box. When the handler bit or
 * the initial bit is set, it installs the handler on the two buttons and two images.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.split.quick.R;
import pririmex.woori.BR;
import pririmex.woori.model.PromotionDetailItem;

public final class PromotionDetailBindingImpl extends PromotionDetailBinding  {

    // bit 0: click handler, bit 1: item, bit 2: initial binding
    public long dirtyFlags = -1;

    public PromotionDetailBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // 7 slots and no id map, so every view is located through its binding tag.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 7, null, null));
    }

    private PromotionDetailBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
            (CheckBox) bindings[4],
            (MaterialButton) bindings[6],
            (MaterialButton) bindings[5],
            (ImageView) bindings[3],
            (TextView) bindings[2],
            (ImageView) bindings[1]);
        // Clears the binding tags after mapping.
        this.agreeCheck.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.callImage.setTag(null);
        this.titleText.setTag(null);
        this.arrowImage.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only bit 2 is set, so both masks in executeBindings match on the first pass.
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
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a setter called during the pass stays
        // pending.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener handler = mHandlerReference;
        PromotionDetailItem model = mItem;
        // handlerDirty takes bit 0 or bit 2, and itemDirty takes bit 1 or bit 2. For example,
        // after setItem alone, flags 0x2 give itemDirty 0x2 and handlerDirty 0, so only the texts
        // are rewritten.
        long handlerDirty = 0x5L & dirtyFlags;
        long itemDirty = dirtyFlags & 0x6L;
        // Starts null so that when the item is null, the check box text is set to null as well.
        String viewModelAgree = null;
        String viewModelTitle;
        // A null item still reaches the setText calls below with both strings null, which blanks
        // the title and the check box.
        if (itemDirty != 0 && model != null) {
            viewModelTitle = model.title;
            viewModelAgree = model.agree;
        } else {
            viewModelTitle = null;
        }
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(agreeCheck, viewModelAgree);
            TextViewBindingAdapter.setText(titleText, viewModelTitle);
        }
        if (handlerDirty != 0) {
            // The handler may be null, which removes the listeners from all four views.
            cancelButton.setOnClickListener(handler);
            confirmButton.setOnClickListener(handler);
            callImage.setOnClickListener(handler);
            arrowImage.setOnClickListener(handler);
        }
    }

    @Override
    public final void setItem(PromotionDetailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 1 feeds the itemDirty mask in executeBindings.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void setClickHandler(View.OnClickListener clickHandler) {
        this.mHandlerReference = clickHandler;
        synchronized(this) {
            // Bit 0 feeds the handlerDirty mask in executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 2 alone, which both masks match, so texts and listeners
            // are all reapplied.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Recognises item and clickHandler; any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((PromotionDetailItem) variable);
        } else if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here triggers a rebind.
        return false;
    }
}
