/*
 * Loads a payment receipt page into a WebView, built from the vanCode, catId and tranId extras,
 * and lets the user share it as an image. A ReceiptScreenshotTask waits two seconds in the
 * background, then draws the WebView into a bitmap on the main thread and posts it as message 2001
 * to ReceiptHandler. The handler writes the bitmap as a PNG to external storage, records its path
 * in screenshotPath and sets screenshotReady. The send button shares the file through a
 * FileProvider URI only once that flag is set. Both nested classes hold the activity weakly and
 * stop when it is gone.
 */
package pririmex.woori.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import app.databinding.WebViewBinding;
import pririmex.split.quick.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class CardReceiptActivity extends Activity {

    public WebViewBinding binding;

    /**
     * Set by showProgress(true); showProgress(false) dismisses whichever dialog was stored last.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Where ReceiptHandler wrote the PNG; only meaningful once screenshotReady is true.
     */
    public String screenshotPath;
    /**
     * Becomes true only after the PNG is written without an exception; the send button checks it
     * before sharing.
     */
    public boolean screenshotReady = false;

    // Saves the captured receipt bitmap to external storage so it can be shared
    public static final class ReceiptHandler extends Handler {
        public final WeakReference<CardReceiptActivity> activityRef;

        public ReceiptHandler(CardReceiptActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs on the main thread, where onCreate built the handler; only what 2001 is acted on,
         * and nothing happens once the weak reference is cleared.
         */
        @Override
        public void handleMessage(final Message msg) {
            CardReceiptActivity mActivity = activityRef.get();

            if (mActivity != null) {
                switch (msg.what) {
                    case 2001:
                        Bitmap bitmap = (Bitmap) msg.obj;

                        // The file name is fixed, so each capture overwrites the previous one.
                        mActivity.screenshotPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures/screenshot.png";

                        File imgFile = new  File(mActivity.screenshotPath);

                        FileOutputStream fos = null;
                        try {
                            // The stream opens and creates the file before compress runs; if
                            // msg.obj is null, compress throws, the catch shows the failure toast,
                            // and screenshotReady stays false.
                            fos = new FileOutputStream(imgFile);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.close();

                            mActivity.screenshotReady = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "영수증 파일을 생성하지 못했습니다.", Toast.LENGTH_SHORT).show();
                        } finally {
                            // The close in finally covers the exception path; on success the
                            // stream was already closed above, and a second close of a
                            // FileOutputStream has no effect.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        break;
                }
            }
        }
    }

    // Captures the rendered receipt page as a bitmap
    public static final class ReceiptScreenshotTask extends AsyncTask<Object, Void, Object> {
        public WeakReference<CardReceiptActivity> activityRef;

        public ReceiptScreenshotTask(CardReceiptActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object doInBackground(Object... params) {
            CardReceiptActivity activity = activityRef.get();
            // For a finishing activity null is returned; onPostExecute then throws on the null
            // view, catches it, and still posts a null bitmap, which the handler turns into the
            // failure toast.
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            WebView view = (WebView)params[0];
            Bitmap bitmap = null;

            try {
                // give the page time to render before drawing it
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The view is measured and drawn on the main thread in onPostExecute.
            return view;
        }

        @Override
        public void onPostExecute(Object o) {
            Bitmap bitmap = null;
            try {
                WebView view = (WebView)o;
                // The bitmap takes the view's current size. A view with zero width or height makes
                // createBitmap throw, which is caught, and null is posted.
                Bitmap captured = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(captured);
                view.draw(canvas);
                bitmap = captured;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The reference is read after drawing so that an activity already collected receives
            // no message.
            CardReceiptActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            Message msg = new Message();
            msg.what = 2001;
            msg.obj = bitmap;
            activity.handler.sendMessage(msg);
        }
    }

    public CardReceiptActivity.ReceiptHandler handler;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Sharing is refused with a please-wait toast until the PNG exists.
     */
    public View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.send_receipt_button) {
                if (screenshotReady) {
                    sendReceiptImage(screenshotPath);
                } else {
                    Toast.makeText(CardReceiptActivity.this, "영수증 파일을 생성중입니다. 잠시만 기다려주세요.", Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.ok_button) {
                finish();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_card_receipt);

        // The handler must exist before any capture task finishes, because onPostExecute posts to
        // activity.handler.
        handler = new CardReceiptActivity.ReceiptHandler(this);

        binding.setClickHandler(buttonListener);

        binding.webView.setWebViewClient(new CardReceiptWebClient(this));

        String url = "https://receipt.example:33442/popup/payment/Default.aspx";

        // These empty defaults apply only when there is no intent; an absent extra comes back as
        // null and is concatenated as the text null.
        String van = "";
        String catId = "";
        String tranId = "";

        Intent intent = getIntent();
        if (intent != null) {
            van = intent.getStringExtra("vanCode");
            catId = intent.getStringExtra("catId");
            tranId = intent.getStringExtra("tranId");
        }
        // The values are appended as given, without URL encoding.
        url = url + "?van_cd=" + van + "&cat_id=" + catId + "&tran_id=" + tranId + "&group=FOODQUICK";
        binding.webView.loadUrl(url);

        Log.i("CardPayLog", "CardPayLog ------ Show Receipt URL - " + url);

        // The dialog is not cancelable, so it stays until showProgress(false) is called.
        showProgress(true);
    }

    /**
     * true always builds and shows a new dialog, replacing the stored reference; false dismisses
     * only the dialog stored last.
     */
    public final void showProgress(boolean b) {
        if (b) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("요청 완료");
            progressDialog.setMessage("영수증 요청 중 입니다");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private void sendReceiptImage(String path) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "결제 영수증입니다");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "이용해 주셔서 감사합니다");

        // getUriForFile needs a FileProvider declared with the authority packageName.provider
        // whose paths cover this file; otherwise it throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(screenshotPath));

        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Grants the receiving app read access to the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(shareIntent, "영수증 보내기"));
    }

}
