/*
 * WebView client for CardReceiptActivity that hides the activity's progress indicator once a page
 * finishes loading.
 */
package pririmex.korea.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ReceiptPageClient extends WebViewClient {
    public final CardReceiptActivity activity;

    public ReceiptPageClient(CardReceiptActivity cardReceiptActivity) {
        this.activity = cardReceiptActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        this.activity.showProgress(false);
        // Each finished load starts a new ReceiptCaptureTask on the activity's WebView.
        new CardReceiptActivity.ReceiptCaptureTask(this.activity).execute(this.activity.binding.webView);
    }
}
