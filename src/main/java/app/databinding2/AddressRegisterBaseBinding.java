/*
 * Holds final typed references to the views of one inflated layout: three buttons, a money
 * EditText, a LinearLayout, three NiceSpinners, a plain Spinner and seven TextViews. A subclass
 * resolves the views and passes them to the constructor. No bound variables or setters are
 * declared here, and each field is assigned once.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.angmarch.views.NiceSpinner;

public abstract class AddressRegisterBaseBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button deleteButton;
    public final EditText moneyEditText;
    public final Button insertButton;
    public final LinearLayout hopeListLayout;
    public final TextView gpsAddressText;
    public final TextView gpsNoticeText;
    public final TextView helpText;
    public final TextView hopeHistoryText;
    public final TextView moneyText;
    public final TextView selectedLocationText;
    public final TextView timeText;
    public final NiceSpinner dongSpinner;
    public final NiceSpinner gunguSpinner;
    public final NiceSpinner sidoSpinner;
    public final Spinner timeSpinner;

    /**
     * Arguments arrive in a different order from the field declarations: cancel, delete and insert
     * buttons, the EditText, the layout, the dong, gungu and sido spinners, the time Spinner, then
     * the seven TextViews. Swapping two same-typed arguments still compiles but wires the wrong
     * view. The 0 tells ViewDataBinding there are no observable fields to watch.
     */
    public AddressRegisterBaseBinding(Object obj, View view, Button button, Button button2, Button button3, EditText editText, LinearLayout linearLayout, NiceSpinner niceSpinner, NiceSpinner niceSpinner2, NiceSpinner niceSpinner3, Spinner spinner, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        super(obj, view, 0);
        this.cancelButton = button;
        this.deleteButton = button2;
        this.insertButton = button3;
        this.moneyEditText = editText;
        this.hopeListLayout = linearLayout;
        this.dongSpinner = niceSpinner;
        this.gunguSpinner = niceSpinner2;
        this.sidoSpinner = niceSpinner3;
        this.timeSpinner = spinner;
        this.gpsAddressText = textView;
        this.gpsNoticeText = textView2;
        this.helpText = textView3;
        this.hopeHistoryText = textView4;
        this.moneyText = textView5;
        this.selectedLocationText = textView6;
        this.timeText = textView7;
    }
}
