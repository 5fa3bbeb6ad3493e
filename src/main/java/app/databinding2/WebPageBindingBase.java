/*
 * Holds two buttons and a web view as final fields that are set once in the constructor. A
 * concrete subclass must pass them in the order firstButton, secondButton, webView and supply the
 * ViewDataBinding overrides.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebPageBindingBase extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final WebView webView;

    public WebPageBindingBase(Object _bindingComponent, View _root,
                              @NonNull Button firstButton,
                              @NonNull Button secondButton,
                              @NonNull WebView webView) {
        // Zero means no observable local fields are tracked.
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.webView = webView;
    }
}
