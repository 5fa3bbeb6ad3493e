/*
 * Abstract base that holds the consent screen's permission text, close button, location check box
 * and three more text views as final fields. It declares no bindable variables; the concrete
 * binding passes the views in after mapping them.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConsentBindingBase extends ViewDataBinding {
	public final TextView appPermissionText;
	public final Button closeButton;
	public final CheckBox locationCheck;
	public final TextView locationText;
	public final TextView privacyText;
	public final TextView thirdPartyText;

	public ConsentBindingBase(Object bindingComponent, View root, TextView appPermissionText, Button closeButton, CheckBox locationCheck, TextView locationText, TextView privacyText, TextView thirdPartyText) {
		super(bindingComponent, root, 0);
		this.appPermissionText = appPermissionText;
		this.closeButton = closeButton;
		this.locationCheck = locationCheck;
		this.locationText = locationText;
		this.privacyText = privacyText;
		this.thirdPartyText = thirdPartyText;
	}
}
