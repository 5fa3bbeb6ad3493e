package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.b_2;

import pririmex.split.quick.R;

/**
 * Nothing in this layout is bound from data, so W() only clears the flag. Slot 0 is the root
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

    public RulesInformationBindingImpl(View view, b_2 component) {
        // 7 slots cover indices 0 to 6.
        this(view, component, Z(view, 7, viewIdToIndex));
    }

    private RulesInformationBindingImpl(View view, b_2 component, Object[] bindings) {
        // Only the agreement button (6), close button (5) and web view (4) reach the base, in that
        // order.
        super(component, view, (Button) bindings[6], (Button) bindings[5], (WebView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // One pending bit makes X() report work until the first W() clears it.
            this.dirtyFlags = 1;
        }
        a0();
    }

    @Override
    public final boolean X() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void W() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
