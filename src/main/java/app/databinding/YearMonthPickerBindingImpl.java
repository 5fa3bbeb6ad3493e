package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;

/**
 * An implementation of {@link TimePickerBinding} that knows about the {@link View}s and ids.
 */
public final class YearMonthPickerBindingImpl extends TimePickerBinding {
  /**
   * Maps view ids that have no binding expression to their index in the bindings array. Index 0 is
   * the root.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
     viewIdMap.put(R.id.year_picker, 1);
     viewIdMap.put(R.id.month_picker, 2);
     viewIdMap.put(R.id.cancel_button, 3);
     viewIdMap.put(R.id.ok_button, 4);
  }

  public long mDirtyFlags = -1L;

  public YearMonthPickerBindingImpl(View root, androidx.databinding.b_2 bindingComponent) {
    // 5 is the array size: the root plus the four mapped views.
    this(bindingComponent, root, ViewDataBinding.Z(root, 5, viewIdMap));
  }
  private YearMonthPickerBindingImpl(androidx.databinding.b_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (Button) bindings[3] /* R.id.cancel_button */
    , (NumberPicker) bindings[2] /* R.id.month_picker */
    , (Button) bindings[4] /* R.id.ok_button */
    , (NumberPicker) bindings[1] /* R.id.year_picker */
    );
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // 0x1 marks the first bind as pending. There are no expressions, so executeBindings only
        // clears it.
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
}
