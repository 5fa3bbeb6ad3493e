/*
 * Holds the views of a layout with one RecyclerView and three buttons, plus the click listener a
 * subclass applies to them. The concrete binding maps the layout and passes the views to this
 * constructor, which only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AddressListBaseBinding extends ViewDataBinding {

    /**
     * Read by the subclass in executeBindings; set it through setClickListener so the change is
     * flagged and a rebind is requested.
     */
    public View.OnClickListener mClickListener;

    public final RecyclerView addressList;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public AddressListBaseBinding(Object bindingComponent, View view
            , RecyclerView addressList
            , Button firstButton
            , Button secondButton
            , Button thirdButton
    ) {
        super(bindingComponent, view, 0);
        this.addressList = addressList;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
