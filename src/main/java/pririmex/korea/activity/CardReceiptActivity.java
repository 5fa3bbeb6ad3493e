/*
 * Shows a payment receipt page in a WebView and lets the user share an image of it. onCreate
 * builds the receipt URL from three intent extras, loads it and shows a blocking progress dialog.
 * ReceiptCaptureTask waits two seconds, draws the WebView into a bitmap on the main thread and
 * posts it to ReceiptHandler. The handler writes the bitmap as a PNG to external storage and sets
 * receiptReady. Until that flag is set, the send button shows a toast instead of sharing.
 */
package pririmex.korea.activity;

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

import app.databinding2.WebViewBindingBase;
import pririmex.split.quick.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class CardReceiptActivity extends Activity {

	private static final int RECEIPT_COMPLETE_WHAT = 2001;
	public static final int defaultResult = Activity.RESULT_CANCELED;
	/**
	 * Holds the last dialog created so that showProgress(false) can dismiss it; it stays null
	 * until the first showProgress(true).
	 */
	public ProgressDialog progressDialog = null;
	public ReceiptHandler handler;
	/**
	 * Set by ReceiptHandler when a capture arrives and read by sendReceipt.
	 */
	public String screenshotPath;
	/**
	 * Becomes true only after the PNG has been written without an exception; the send button
	 * checks it.
	 */
	public boolean receiptReady = false;

	public WebViewBindingBase binding;

	public final void showProgress(boolean isShow) {
		if (isShow) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("요청 완료");
			progressDialog.setMessage("영수증 요청 중 입니다");
			progressDialog.setIndeterminate(true); // 프로그레스 처음 이미지로 돌아감
			progressDialog.setCancelable(false); // 뒤로가기 버튼 비활성화
			progressDialog.show();

		} else {
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(CardReceiptActivity.this, R.layout.kor_activity_card_receipt);
		handler = new ReceiptHandler(this);
		binding.setClickListener(clickListener);
		binding.webView.setWebViewClient(new ReceiptPageClient(this));

		Intent intent = getIntent();

		String vanCode = "";
		String catId = "";
		String tranId = "";
		if (intent != null) {
			vanCode = intent.getStringExtra("vanCode");
			catId = intent.getStringExtra("catId");
			tranId = intent.getStringExtra("tranId");
		}

		String receiptUrl = "https://receipt2.payments.example:33442/popup/payment/Default.aspx?";
		// The ids are appended as they are, without URL encoding, and a missing extra is
		// concatenated as the text "null".
		receiptUrl += "van_cd=" + vanCode + "&cat_id=" + catId + "&tran_id=" + tranId + "&group=FOODQUICK";

		binding.webView.loadUrl(receiptUrl);
		Log.i("PayCardLog", "PayCardLog ------ Show Receipt URL - " + receiptUrl);
		// The dialog cannot be cancelled, so it stays until showProgress(false) is called.
		showProgress(true);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public final void onClick(View v)
		{
			int id = v.getId();
			if (id == R.id.send_receipt_button) {
				if (receiptReady) {
					sendReceipt(screenshotPath);
				} else {
					Toast.makeText(CardReceiptActivity.this, "영수증 파일을 생성중입니다. 잠시만 기다려주세요.", Toast.LENGTH_SHORT).show();
				}
			} else if (id == R.id.ok_button) {
				finish();
			}
		}
	};

	public static final class ReceiptHandler extends Handler {
		/**
		 * A weak reference, so a pending message does not keep a finished activity alive;
		 * handleMessage does nothing once the activity has been collected.
		 */
		public final WeakReference<CardReceiptActivity> activityRef;

		public ReceiptHandler(CardReceiptActivity parent) {
			this.activityRef = new WeakReference<>(parent);
		}

		@Override
		public final void handleMessage(Message message) {

			CardReceiptActivity activity = this.activityRef.get();
			if (activity != null) {
				int resultVal = defaultResult;

				switch (message.what) {
					case RECEIPT_COMPLETE_WHAT:
						Bitmap bitmap = (Bitmap) message.obj;
						// The file name is fixed, so each capture overwrites the previous
						// screenshot.
						activity.screenshotPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures/screenshot.png";
						File imagePath = new File(activity.screenshotPath);
						FileOutputStream fos;
						try {
							fos = new FileOutputStream(imagePath);
							// A null bitmap from a failed capture throws here, and the catch
							// leaves receiptReady false, so sending stays blocked.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
							fos.close();
							activity.receiptReady = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Waits off the main thread, then captures the WebView contents and hands the bitmap to the
	 * handler.
	 */
	public static final class ReceiptCaptureTask extends AsyncTask {

		public WeakReference<CardReceiptActivity> activityRef;

		public ReceiptCaptureTask(CardReceiptActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public final Object doInBackground(Object... params) {

			Activity activity = this.activityRef.get();
			// If the activity is gone or finishing, null is returned, and onPostExecute then posts
			// a null bitmap, or nothing if the activity has been collected.
			if ((activity != null) && (!activity.isFinishing())) {
				try {
					// The pause gives the page time to render before it is drawn.
					Thread.sleep(2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The WebView is drawn on the main thread in onPostExecute.
				return params[0];
			}
			return null;
		}

		@Override
		public final void onPostExecute(Object webViewObj) {
			Bitmap bitmap = null;
			try {
				WebView webView = (WebView) webViewObj;
				// The bitmap takes the WebView's current size. A width or height of 0 (or no
				// WebView) makes this throw, and null is posted.
				Bitmap captured = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(captured);
				webView.draw(canvas);
				bitmap = captured;
			} catch (Exception e) {
				e.printStackTrace();
			}

			CardReceiptActivity activity = activityRef.get();
			if (activity == null)
				return;
			Message msg = new Message();
			msg.what = RECEIPT_COMPLETE_WHAT;
			msg.obj = bitmap;
			// The handler was created in onCreate on the main thread, so the file write in
			// handleMessage also runs there.
			activity.handler.sendMessage(msg);
		}
	}

	private void sendReceipt(String path) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "결제 영수증입니다");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "이용해 주셔서 감사합니다");
		// Uses the screenshotPath field; the click handler passes that same value as path.
		File imageFile = new File(screenshotPath);
		// The authority must match a FileProvider declared by the app, otherwise getUriForFile
		// throws IllegalArgumentException.
		final String FILE_AUTH_STR = getApplicationContext().getPackageName() + ".provider";
		Uri imageUri = FileProvider.getUriForFile(this, FILE_AUTH_STR, imageFile);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		// Lets the app picked in the chooser read the content URI.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(shareIntent, "영수증 보내기"));
	}
}
