/*
 * Opens a server page in a WebView by posting form fields taken from the launching Intent.
 * onCreate URL-encodes each extra through enc, posts the form body to the popup page under
 * ApiConfig.baseUrl(), and installs two clients. UrlOverrideClient keeps every navigation inside
 * this WebView. DialogChromeClient turns the page's alert() and confirm() into native dialogs
 * whose listeners resolve the JsResult.
 */
package pririmex.woori.activity;

import api.ApiConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.global.AppState;

import pririmex.split.quick.R;


@SuppressWarnings("FieldCanBeLocal")
public class KTWebViewActivity extends Activity
{
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_webview);

        // Records this screen as the app's current activity in shared AppState.
        AppState.currentActivity = this;

        // 코드 받기
        Intent intent     = getIntent();
        String CID        = intent.getStringExtra("CID");
        String MCODE      = intent.getStringExtra("MCODE");
        String CCCODE     = intent.getStringExtra("CCCODE");
        String USERNAME   = intent.getStringExtra("USERNAME");
        String SSN        = intent.getStringExtra("SSN");
        String MOBILE     = intent.getStringExtra("MOBILE");
        String ADDRESS    = intent.getStringExtra("ADDRESS");
        String DEVICE     = intent.getStringExtra("DEVICE");
        String SERIAL     = intent.getStringExtra("SERIAL");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Each value is URL-encoded before joining. u_code is always sent empty and DB is always
        // 2. Because URLEncoder output is ASCII, getBytes() later yields the same bytes under any
        // default charset.
        String postData = "cid=" + enc(CID) + "&m_code=" + enc(MCODE) + "&cc_code=" + enc(CCCODE) + "&user_name=" + enc(USERNAME) + "&ssn=" + enc(SSN)
                + "&mobile=" + enc(MOBILE) + "&q_address=" + enc(ADDRESS) + "&u_code=&pda_device=" + enc(DEVICE) + "&pda_serial=" + enc(SERIAL) + "&DB=2";

        webView = (WebView) findViewById(R.id.q_webView);
        // The cache is cleared and disabled, so each launch fetches the page fresh.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bridge object has no methods, so the page sees a MoveQuick object with nothing to
        // call.
        webView.addJavascriptInterface(new JsBridge(), "MoveQuick");
        webView.getSettings().setJavaScriptEnabled(true);

        webView.postUrl(ApiConfig.baseUrl() + "popup/Default.aspx?", postData.getBytes());

        webView.setWebChromeClient(new DialogChromeClient());
        webView.setWebViewClient(new UrlOverrideClient());
    }

    /**
     * Null becomes an empty string before encoding. For example, "a b&c" encodes to "a+b%26c".
     * UTF-8 is a required charset, so the empty-string fallback is not expected to run.
     */
    private static String enc(String value)
    {
        try
        {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return "";
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

    }

    // Javascript에 "MoveQuick" 이름으로 등록되는 객체
    @SuppressWarnings("unused")
    public final class JsBridge
    {

    }

    // URL이 이동될때 호출되는 WebViewClient
    public final class UrlOverrideClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loads the URL in this same WebView and returns true, so links never open in an
            // external browser.
            view.loadUrl(url);
            return true;
        }
    }

    // alert(), confirm() 처리를 위한 Dialog 생성
    public final class DialogChromeClient extends WebChromeClient
    {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            // The alert cannot be dismissed with Back, so the page stays blocked until OK confirms
            // the result.
            new AlertDialog.Builder(KTWebViewActivity.this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new AlertOkListener(result))
                    .setCancelable(false)
                    .create().show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
        {
            // OK confirms and Cancel cancels. The cancel listener below also cancels when the
            // dialog is dismissed, so the page's confirm() always receives an answer.
            new AlertDialog.Builder(KTWebViewActivity.this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new ConfirmOkListener(result))
                    .setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(result))
                    .setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            result.cancel();
                        }
                    })
                    .create().show();
            return true;
        }
    }
}
