/*
 * Holds the single WebView that a subclass resolves from an inflated layout; no variables are
 * bound.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
    public final WebView webView;

    public WebViewBaseBinding(Object obj, View view, WebView webView) {
        super(obj, view, 0);
        this.webView = webView;
    }
}
