/*
 * Holds the six views that a subclass resolves from the layout and passes in. The subclass
 * supplies setClickListener and the rebinding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_ksnet_checurity_result read by KsnetChecurityResultActivity; the click listener
 * goes to the OK layout.
 */
public abstract class KsnetChecurityResultBinding extends ViewDataBinding {
    public final TextView amountText;
    public final TextView approvalDateText;
    public final TextView approvalNumberText;
    public final LinearLayout okLayout;
    public final LinearLayout resultLayout;
    public final TextView resultTitleText;
    public View.OnClickListener clickListener;

    /**
     * The arguments go in this order: amount, approval date, approval number, OK layout, result
     * layout, title. A subclass must keep that order, because all of them are TextView or
     * LinearLayout and a swapped pair would still compile.
     */
    public KsnetChecurityResultBinding(Object bindingComponent, View root, TextView amountText, TextView approvalDateText, TextView approvalNumberText, LinearLayout okLayout, LinearLayout resultLayout, TextView resultTitleText) {
        super(bindingComponent, root, 0);
        this.amountText = amountText;
        this.approvalDateText = approvalDateText;
        this.approvalNumberText = approvalNumberText;
        this.okLayout = okLayout;
        this.resultLayout = resultLayout;
        this.resultTitleText = resultTitleText;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
