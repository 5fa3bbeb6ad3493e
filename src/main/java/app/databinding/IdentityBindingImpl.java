/*
 * Binds the identity layout, which has no variables. The constructor lets ViewDataBinding collect
 * nine view slots through viewIdMap, hands four of them to the base class, tags the root with this
 * binding and schedules one rebind. With nothing to compute, the dirty flag only records whether
 * that rebind has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;

public final class IdentityBindingImpl extends IdentityBindingBase {
  /**
   * Maps each layout id to its slot in the array mapBindings returns. Slot 0 is the root
   * ConstraintLayout, which is why nine slots are requested for eight ids.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
     viewIdMap.put(R.id.tv_title, 1);
     viewIdMap.put(R.id.tv_name_dec, 2);
     viewIdMap.put(R.id.tv_name, 3);
     viewIdMap.put(R.id.tv_rrn_dec, 4);
     viewIdMap.put(R.id.tv_rrn_first, 5);
     viewIdMap.put(R.id.imageView, 6);
     viewIdMap.put(R.id.tv_rrn_second, 7);
     viewIdMap.put(R.id.ok, 8);
  }

  /**
   * A single bit, 0x1, marks pending work; executeBindings clears it and invalidateAll sets it
   * again.
   */
  public long mDirtyFlags = -1L;

  public IdentityBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
  }
  private IdentityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (LinearLayout) bindings[8] /* R.id.ok */
      , (TextView) bindings[3] /* R.id.tv_name */
      , (TextView) bindings[5] /* R.id.tv_rrn_first */
      , (TextView) bindings[7] /* R.id.tv_rrn_second */
      );
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
