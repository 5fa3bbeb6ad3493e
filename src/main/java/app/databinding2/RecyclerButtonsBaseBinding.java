/*
 * Holds a RecyclerView and three buttons passed in by a subclass, plus a click listener variable
 * whose setter the subclass implements. The listener field is public and not final, so it can be
 * read or replaced directly, and assigning it directly does not schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerButtonsBaseBinding extends ViewDataBinding {
    public View.OnClickListener clickListener;
    public final Button firstButton;
    public final RecyclerView recyclerView;
    public final Button secondButton;
    public final Button thirdButton;

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public RecyclerButtonsBaseBinding(Object obj, View view, RecyclerView recyclerView, Button button, Button button2, Button button3) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
    }
}
