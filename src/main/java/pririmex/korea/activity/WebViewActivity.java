/*
 * Full-screen web page viewer that loads the URL passed in the "loadUrl" intent extra into a
 * data-bound WebView.
 */
package pririmex.korea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.databinding.DataBindingUtil;

import app.callback.BaseActivity;
import app.databinding2.WebViewBaseBinding;
import pririmex.split.quick.R;

public class WebViewActivity extends BaseActivity {

    public WebViewBaseBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);

        WebSettings websetting = binding.webView.getSettings();
        // Page text is scaled to 136 percent.
        websetting.setTextZoom(136);

        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        websetting.setBuiltInZoomControls(true);
        websetting.setDisplayZoomControls(false);

        Intent intent = getIntent();

        // A missing "loadUrl" extra yields null, which is passed straight to loadUrl.
        if (intent != null)
        {
            String loadUrl = intent.getStringExtra("loadUrl");
            binding.webView.loadUrl(loadUrl);
        }
    }
}
