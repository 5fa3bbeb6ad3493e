/*
 * Holds the views of a form screen as public final fields for a data-binding subclass to fill in.
 * These are three buttons, a memo input, an options container, a title and six labels, three
 * NiceSpinner controls and one platform Spinner. The only behavior is the constructor, which hands
 * the root view to ViewDataBinding and copies each passed view into its field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.angmarch.views.NiceSpinner;

public abstract class FormBindingBase extends ViewDataBinding {
  public final Button resetButton;

  public final Button searchButton;

  public final Button saveButton;

  public final EditText memoEditText;

  public final LinearLayout optionsLayout;

  public final TextView titleText;

  public final TextView labelText1;

  public final TextView labelText2;

  public final TextView labelText3;

  public final TextView labelText4;

  public final TextView labelText5;

  public final TextView labelText6;

  public final NiceSpinner yearSpinner;

  public final NiceSpinner monthSpinner;

  public final NiceSpinner daySpinner;

  public final Spinner typeSpinner;

  /**
   * Parameter order differs from field order, because the four spinners come before the title and
   * labels. A subclass must pass views in this parameter order, not in field order.
   */
  public FormBindingBase(Object _bindingComponent, View _root,
      Button resetButton, Button searchButton, Button saveButton, EditText memoEditText,
      LinearLayout optionsLayout, NiceSpinner yearSpinner, NiceSpinner monthSpinner,
      NiceSpinner daySpinner, Spinner typeSpinner, TextView titleText, TextView labelText1,
      TextView labelText2, TextView labelText3, TextView labelText4, TextView labelText5,
      TextView labelText6) {
    // The 0 tells ViewDataBinding that no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.resetButton = resetButton;
    this.searchButton = searchButton;
    this.saveButton = saveButton;
    this.memoEditText = memoEditText;
    this.optionsLayout = optionsLayout;
    this.titleText = titleText;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.yearSpinner = yearSpinner;
    this.monthSpinner = monthSpinner;
    this.daySpinner = daySpinner;
    this.typeSpinner = typeSpinner;
  }
}
