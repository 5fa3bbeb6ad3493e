/*
 * Binds a text input layout with a LinearLayout root. The constructor maps four views by id (an
 * inner ConstraintLayout, an EditText, a clear ImageView and an error TextView), type-checks them
 * and keeps none, since BaseLayoutBinding has no view fields. With no variables, the flags carry
 * only the invalidate-all bit 1; the constructor and invalidateAll set it, and executeBindings
 * clears it without changing any view. Through this binding the views can be reached only from
 * getRoot().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;

public final class RoundTextInputBinding extends BaseLayoutBinding {

    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.round, 1);
        sViewIds.put(R.id.text, 2);
        sViewIds.put(R.id.clear, 3);
        sViewIds.put(R.id.error, 4);
    }

    public RoundTextInputBinding(View view, DataBindingComponent bindingComponent) {
        // Five slots: the root at 0 plus the four ids from sViewIds.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewIds));
    }

    // The views are mapped once and handed over here.
    private RoundTextInputBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view);

        // Views without a field are still checked for their type.
        ImageView clearImage = (ImageView) bindings[3];
        TextView errorText = (TextView) bindings[4];
        ConstraintLayout roundLayout = (ConstraintLayout) bindings[1];
        EditText textInput = (EditText) bindings[2];

        ((LinearLayout) bindings[0]).setTag(null);

        // Storing the binding under R.id.dataBinding lets the data binding library return this
        // object when asked for the root view's binding.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
