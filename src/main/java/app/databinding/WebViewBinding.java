/*
 * Holds two buttons and a WebView from a web page layout plus a click-handler field; a subclass
 * supplies the views and implements setClickHandler.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

    public View.OnClickListener mHandlerReference;

    public final Button closeButton;

    public final Button okButton;

    public final WebView webView;

    public WebViewBinding(Object _bindingComponent, View _root, Button closeButton, Button okButton, WebView webView) {
        // The 0 means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.okButton = okButton;
        this.webView = webView;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
