/*
 * WebView client that loads every requested URL in the same WebView and returns true, marking the
 * navigation as handled.
 */
package pririmex.korea.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadingWebViewClient extends WebViewClient {
    // 모든 URL을 현재 WebView에서 로드
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
