/*
 * Each time the web view reports a finished page, hides the activity's progress indicator and
 * starts a ReceiptScreenshotTask on the web view held in the activity's binding.
 */
package pririmex.woori.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 페이지 로드가 끝나면 영수증 조회 작업을 실행 */
public final class CardReceiptWebClient extends WebViewClient
{
	public final CardReceiptActivity activity;

	public CardReceiptWebClient(CardReceiptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, final String url)
	{
		activity.showProgress(false);
		new CardReceiptActivity.ReceiptScreenshotTask(activity).execute(activity.binding.webView);
	}
}
