/*
 * Exposes four views of an identity layout to a data-binding subclass, which passes them to the
 * constructor to be stored: a container, a name text and two rrn text views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IdentityBindingBase extends ViewDataBinding {
  public final LinearLayout okLayout;

  public final TextView nameText;

  public final TextView rrnFirstText;

  public final TextView rrnSecondText;

  public IdentityBindingBase(Object _bindingComponent, View _root,
      LinearLayout okLayout, TextView nameText, TextView rrnFirstText, TextView rrnSecondText) {
    super(_bindingComponent, _root, 0);
    this.okLayout = okLayout;
    this.nameText = nameText;
    this.rrnFirstText = rrnFirstText;
    this.rrnSecondText = rrnSecondText;
  }
}
