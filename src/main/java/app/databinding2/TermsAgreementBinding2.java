/*
 * Attaches one checked-change listener to four check boxes and one click listener to the
 * surrounding layouts, texts and agree button. setTermsItem and setClickHandler store their
 * listener, set bit 1 or bit 2 in dirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock and reattaches only the group whose bit, or the full-refresh bit
 * 4, is set. The constructor and invalidateAll set bit 4 so that both groups are attached.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pririmex.split.quick.R;

public final class TermsAgreementBinding2 extends TermsAgreementBinding {

    public long dirtyFlags = -1L;

    public TermsAgreementBinding2(View view, DataBindingComponent dataBindingComponent) {
        // No id map is passed. The 13 slots are slot 0, the root LinearLayout, and slots 1 to 12,
        // the views cast in the constructor, whose tags are reset to null below.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 13, null, null));
    }

    private TermsAgreementBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (CheckBox) objArr[2], (LinearLayout) objArr[1], (CheckBox) objArr[4], (LinearLayout) objArr[3], (TextView) objArr[5], (CheckBox) objArr[7], (LinearLayout) objArr[6], (TextView) objArr[8], (CheckBox) objArr[10], (LinearLayout) objArr[9], (TextView) objArr[11], (Button) objArr[12]);
        this.allCheckBox.setTag(null);
        this.allLayout.setTag(null);
        this.firstCheckBox.setTag(null);
        this.firstLayout.setTag(null);
        this.firstText.setTag(null);
        ((LinearLayout) objArr[0]).setTag(null);
        this.secondCheckBox.setTag(null);
        this.secondLayout.setTag(null);
        this.secondText.setTag(null);
        this.thirdCheckBox.setTag(null);
        this.thirdLayout.setTag(null);
        this.thirdText.setTag(null);
        this.agreeButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this.checkedChangeHandler;
        View.OnClickListener onClickListener2 = this.clickHandler;
        long j2 = j & 6;
        // Bit 1 or bit 4: the four check boxes share one listener, which receives the
        // CompoundButton that changed and its new state.
        if ((j & 5) != 0) {
            this.allCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
            this.firstCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
            this.secondCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
            this.thirdCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        // Bit 2 or bit 4: the check boxes themselves get no click listener here; only the rows,
        // the three texts and the agree button do, all sharing one handler.
        if (j2 != 0) {
            this.allLayout.setOnClickListener(onClickListener2);
            this.firstLayout.setOnClickListener(onClickListener2);
            this.firstText.setOnClickListener(onClickListener2);
            this.secondLayout.setOnClickListener(onClickListener2);
            this.secondText.setOnClickListener(onClickListener2);
            this.thirdLayout.setOnClickListener(onClickListener2);
            this.thirdText.setOnClickListener(onClickListener2);
            this.agreeButton.setOnClickListener(onClickListener2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // app.databinding2.TermsAgreementBinding
    public final void setTermsItem(CompoundButton.OnCheckedChangeListener agreementCheckListener) {
        // Stores the checked-change listener and reports it under BR.termsItem, the same id
        // setVariable dispatches on. Bit 1 alone leaves the click listeners untouched, since 1 & 6
        // is 0.
        this.checkedChangeHandler = agreementCheckListener;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.termsItem);
        requestRebind();
    }

    @Override // app.databinding2.TermsAgreementBinding
    public final void setClickHandler(View.OnClickListener onClickListener) {
        this.clickHandler = onClickListener;
        synchronized (this) {
            // Bit 2 alone leaves the checked-change listeners untouched, since 2 & 5 is 0.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, and a value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.termsItem == variableId) {
            setTermsItem((CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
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
