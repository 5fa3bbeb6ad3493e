/*
 * Binds a report-detail layout, passing the five value text views to the base class and looking up
 * the four title views only as constructor locals. The public constructor maps ten slots through
 * viewIdMap and hands the array to the private one. No variables are bound. The dirty flag goes
 * from 1 to 0 once the requested rebind runs.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;

public final class ReportDetailBinding extends ReportDetailBindingBase {



    public long viewDataBindingFlags = -1L;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {

        // Slots 1 to 9 belong to the layout ids; slot 0 is the root and is read as a
        // ConstraintLayout.
        viewIdMap.put(R.id.month_text, 1);
        viewIdMap.put(R.id.center_title, 2);
        viewIdMap.put(R.id.center_text, 3);
        viewIdMap.put(R.id.purpose_title, 4);
        viewIdMap.put(R.id.purpose_text, 5);
        viewIdMap.put(R.id.count_title, 6);
        viewIdMap.put(R.id.count_text, 7);
        viewIdMap.put(R.id.confirm_time_title, 8);
        viewIdMap.put(R.id.confirm_time_text, 9);
    }

    public ReportDetailBinding(@NonNull View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    // The views have to be looked up before the superclass constructor receives them
    private ReportDetailBinding(View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] binds) {
        // The order must match the base constructor: center, confirm time, count, month, purpose,
        // which are slots 3, 9, 7, 1 and 5.
        super(bindingComponent, root,
                 (TextView) binds[3],
                 (TextView) binds[9],
                 (TextView) binds[7],
                 (TextView) binds[1],
                 (TextView) binds[5]
        );

        // These locals repeat the casts for slots already passed up and add the four title views;
        // none of them is stored.
        final TextView centerText = (TextView) binds[3];
        final TextView centerTitle = (TextView) binds[2];
        final TextView confirmTimeText = (TextView) binds[9];
        final TextView confirmTimeTitle = (TextView) binds[8];
        final TextView countText = (TextView) binds[7];
        final TextView countTitle = (TextView) binds[6];
        final TextView monthText = (TextView) binds[1];
        final TextView purposeText = (TextView) binds[5];
        final TextView purposeTitle = (TextView) binds[4];

        final ConstraintLayout laypout0 = (ConstraintLayout) binds[0];
        laypout0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            viewDataBindingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (viewDataBindingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            viewDataBindingFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            viewDataBindingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id is reported as not set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
