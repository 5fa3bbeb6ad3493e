/*
 * Abstract base exposing the cancel and confirm buttons and the WebView as final fields. Its click
 * listener is stored by the concrete binding in setClickListener and later applied to both
 * buttons.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBindingBase extends ViewDataBinding {
	public final Button cancelButton;
	public View.OnClickListener clickListener;
	public final Button confirmButton;
	public final WebView webView;

	public WebViewBindingBase(Object bindingComponent, View root, Button cancelButton, Button confirmButton, WebView webView) {
		super(bindingComponent, root, 0);
		this.cancelButton = cancelButton;
		this.confirmButton = confirmButton;
		this.webView = webView;
	}

	public abstract void setClickListener(View.OnClickListener clickListener);
}
