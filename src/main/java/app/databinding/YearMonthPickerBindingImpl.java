/*
 * Binds the year and month picker layout, which has no variables. The constructor collects five
 * view slots through viewIdMap and passes the two NumberPickers and the cancel and ok buttons to
 * YearMonthPickerBinding. It then tags the root with this binding and requests one rebind, after
 * which the dirty flag reads zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;

/**
 * An implementation of {@link YearMonthPickerBinding} that knows about the {@link View}s and ids.
 */
public final class YearMonthPickerBindingImpl extends YearMonthPickerBinding {
  /**
   * Slot numbers follow this map, not the constructor order: the base receives slots 3, 2, 4, 1,
   * that is cancel, month, ok, year.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
     viewIdMap.put(R.id.year_picker, 1);
     viewIdMap.put(R.id.month_picker, 2);
     viewIdMap.put(R.id.cancel_button, 3);
     viewIdMap.put(R.id.ok_button, 4);
  }

  /**
   * Starts with all bits set until the constructor narrows it to 0x1. hasPendingBindings stays
   * true until executeBindings zeroes it.
   */
  public long mDirtyFlags = -1L;

  public YearMonthPickerBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }
  private YearMonthPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (Button) bindings[3] /* R.id.cancel_button */
    , (NumberPicker) bindings[2] /* R.id.month_picker */
    , (Button) bindings[4] /* R.id.ok_button */
    , (NumberPicker) bindings[1] /* R.id.year_picker */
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
    // Accepts every variable id without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
