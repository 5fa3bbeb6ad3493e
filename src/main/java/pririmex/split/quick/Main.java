/*
 * Hosts up to two activities from AppUtils.mainActivityClasses side by side in one screen,
 * starting them through ActivityGroup's LocalActivityManager under the ids FIRST and SECOND and
 * adding each hosted window's decor view to its own container. On a fresh launcher start, onCreate
 * loads saved settings into AppUtils statics, registers three receivers, wires the start-screen
 * buttons and may open a pane straight from push extras; on any other start it finishes and
 * relaunches itself. Panes are opened by the run and group buttons, by push relays and by
 * onNewIntent, which also stores payment responses that the launch methods attach as extras. The
 * overridden finish only tears the panes down and returns to the start screen unless exitRequested
 * is already true, so the exit paths here set that flag before finishing. Auto mode is switched on
 * and off through local broadcasts on the pririmex.split.quick action.
 */
package pririmex.split.quick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.activity.AppUtils;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import ads.AdItem;
import ads.AdRequest;
import ads.AdResponse;
import ads.OrderRequest;

import api.ApiClient;
import api.ApiConfig;

import app.base.NoticeClient;
import app.base.ResponseCallback;
import app.global.AppState;

import bottomsheet.AdBottomSheetView;

import databinding.AdBottomSheetBinding;

import dialog.AdAllocationDialog;

import pririmex.korea.app.KoreaApplication;
import pririmex.woori.model.AppPosResponse;
import pririmex.woori.model.ChecurityResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import listener.ResponseListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ui.handlers.AdObserver;
import ui.handlers.DialogHelper;
import ui.handlers.NoOpClickListener;
import ui.handlers.ErrorObserver;
import ui.handlers.ExitClickListener;
import ui.handlers.FirstAdObserver;
import ui.handlers.IgnoreClickListener;
import ui.handlers.RetrofitLogger;
import ui.handlers.SecondAdObserver;
import ui.handlers.SettingsClickListener;
import ui.handlers.StoreOpenClickListener;

import widget.AdRollingViewPager;

public class Main extends ActivityGroup {

	/**
	 * Assigned near the end of the fresh-launch setup in onCreate; ControlReceiver is static and
	 * reaches the activity only through this field.
	 */
	public static Main instance;
	/**
	 * Static guard so the ad bottom sheet opens at most once until an init_ad_bottom_sheet
	 * broadcast clears it again.
	 */
	public static boolean adSheetShown;

	/**
	 * Default shared preferences, assigned only in the fresh-launch branch of onCreate; the check,
	 * swap and ratio handlers write their choices back here with commit, which writes
	 * synchronously.
	 */
	public SharedPreferences prefs;

	/**
	 * The start screen alternates with runLayout and bottomLayout: opening a pane makes it
	 * INVISIBLE and shows the other two, and the non-exiting finish reverses that.
	 */
	public LinearLayout mainLayout = null;
	public LinearLayout runLayout = null;
	/**
	 * Each wraps one pane container; their visibility and layout weights decide whether the run
	 * screen shows the first pane, the second pane or both.
	 */
	public LinearLayout firstRotationLayout = null;
	public LinearLayout secondRotationLayout = null;
	public RelativeLayout bottomLayout = null;
	/**
	 * Receive the decor views of the hosted activities started under the ids FIRST and SECOND.
	 */
	public FrameLayout firstPaneContainer = null;
	public FrameLayout secondPaneContainer = null;

	/**
	 * Last intent used to start each pane; push handling, the launch methods and the push branch
	 * of onCreate overwrite it.
	 */
	public Intent firstPaneIntent;
	public Intent secondPaneIntent;

	/**
	 * Screen-ratio selector whose position is stored in AppUtils.retryCount and persisted under
	 * WEIGHT.
	 */
	public Spinner ratioSpinner;

	public AdRollingViewPager adPager;
	public AdResponse mainAds;
	/**
	 * adItems feeds the bottom sheet through ControlReceiver and exitAds decides which exit prompt
	 * onBackPressed shows; both are read behind null and empty checks.
	 */
	public AdResponse adItems;
	public AdResponse exitAds;
	public AdBottomSheetView adBottomSheet;

	/**
	 * Payment responses per group, stored by onNewIntent and attached to pane intents by
	 * launchFirstPane and launchSecondPane according to paymentApp.
	 */
	public pririmex.korea.model.AppPosResponse groupOneAppPos;
	public pririmex.korea.model.ChecurityResponse groupOneChecurity;
	public AppPosResponse groupTwoAppPos;
	public ChecurityResponse groupTwoChecurity;


	/**
	 * Decides which response the launch methods attach: "APPPOS" adds appPosResponse, "KSNET" adds
	 * checurityResponse, and any other value, including null, adds neither.
	 */
	public String paymentApp;
	public String groupType;

	/**
	 * Both are PushRelayReceiver instances but each is registered for one action only, so each
	 * runs just one branch of onReceive.
	 */
	public PushRelayReceiver quickReceiver1;
	public PushRelayReceiver quickReceiver2;
	public ControlReceiver controlReceiver;

	/**
	 * Reacts only to the setting_button view and offers two entries whose handling is left to
	 * SettingsClickListener.
	 */
	public final View.OnClickListener settingClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.setting_button) {
				String items[] = { getString(R.string.main_setting_dialog_item_split_screen), getString(R.string.main_setting_dialog_item_login) };
				new AlertDialog.Builder(Main.this)
						.setTitle(getString(R.string.main_setting_dialog_title))
						.setItems(items, new SettingsClickListener(Main.this))
						.show();
			}
		}
	};


	/**
	 * Relays an order push into the matching pane: a running pane gets the extras by local
	 * broadcast, otherwise the pane is started and shown alone.
	 */
	public final class PushRelayReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, Intent i) {

			// getAction is compared directly, so an intent without an action would throw here; the
			// registered filters only admit these two actions.
			if( i.getAction().equals("pririmex.split.quick1") ) {
				String sOrderSeq = i.getStringExtra("OrderSeq");
				int iOrderSeq = 0;

				// A missing or non-numeric OrderSeq makes parseInt throw, and the empty catch
				// leaves the sequence at 0.
				try{
					iOrderSeq = Integer.parseInt( sOrderSeq );
				}
				catch( Exception e ) {
				}

				String sUcode = i.getStringExtra("PUSHUCODE");
				String sMsg = i.getStringExtra("PUSHMSG");
				String sGbn = i.getStringExtra("PUSHGBN");

				// Always uses class index 0 for this action, whatever buttonsSwapped says.
				firstPaneIntent = new Intent(Main.this, AppUtils.mainActivityClasses[0]);
				firstPaneIntent.putExtra("PUSHORDERSEQ", iOrderSeq);
				firstPaneIntent.putExtra("PUSHUCODE", sUcode );
				firstPaneIntent.putExtra("PUSHMSG", sMsg );
				firstPaneIntent.putExtra("PUSHGBN", sGbn );
				firstPaneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// When FIRST already runs, its extras are forwarded in-process as pririmexPush1
				// instead of restarting it, so the hosted activity keeps its state and sees the
				// push only through that local broadcast.
				if( getLocalActivityManager().getActivity("FIRST")!=null ){
					Intent lioIntent = new Intent("pririmexPush1");
					lioIntent.putExtras(firstPaneIntent);
					LocalBroadcastManager.getInstance(Main.this).sendBroadcast(lioIntent);

				}
				else{
					// Starts the pane, attaches its window and switches to the run screen with
					// only the first pane visible.
					Window window = getLocalActivityManager().startActivity("FIRST",firstPaneIntent);
					if( window!=null ){
						View panelView = window.getDecorView();
						firstPaneContainer.addView(panelView);
					}
					mainLayout.setVisibility(View.INVISIBLE);
					runLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					firstRotationLayout.setVisibility(View.VISIBLE);
					secondRotationLayout.setVisibility(View.GONE);
				}
			}
			else if( i.getAction().equals("pririmex.split.quick2") ) {
				String sOrderSeq = i.getStringExtra("OrderSeq");
				int iOrderSeq = 0;

				try{
					iOrderSeq = Integer.parseInt( sOrderSeq );
				}
				catch( Exception e ) {
				}

				String sUcode = i.getStringExtra("PUSHUCODE");
				String sMsg = i.getStringExtra("PUSHMSG");
				String sGbn = i.getStringExtra("PUSHGBN");

				secondPaneIntent = new Intent(Main.this, AppUtils.mainActivityClasses[1]);
				secondPaneIntent.putExtra("PUSHORDERSEQ", iOrderSeq);
				secondPaneIntent.putExtra("PUSHUCODE", sUcode );
				secondPaneIntent.putExtra("PUSHMSG", sMsg );
				secondPaneIntent.putExtra("PUSHGBN", sGbn );
				secondPaneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if( getLocalActivityManager().getActivity("SECOND")!=null ){
					Intent lioIntent = new Intent("pririmexPush2");
					lioIntent.putExtras(secondPaneIntent);
					LocalBroadcastManager.getInstance(Main.this).sendBroadcast(lioIntent);
				}
				else{
					// Starts the second pane and shows it alone, hiding the first rotation layout
					// with GONE so it takes no space.
					Window window = getLocalActivityManager().startActivity("SECOND",secondPaneIntent);
					if( window!=null ){
						View panelView = window.getDecorView();
						secondPaneContainer.addView(panelView);
					}
					mainLayout.setVisibility(View.INVISIBLE);
					runLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					firstRotationLayout.setVisibility(View.GONE);
					secondRotationLayout.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * Sends the back key to the hosted activity that has focus, so back inside a pane is handled
	 * by that pane rather than by this group.
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {

		if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
			Activity firstActivity = getLocalActivityManager().getActivity("FIRST");
			Activity secondActivity = getLocalActivityManager().getActivity("SECOND");
			Activity currentActivity = getLocalActivityManager().getCurrentActivity();

			// Both the down and up events are consumed while a live hosted activity is current,
			// but onBackPressed runs only on ACTION_UP so one press triggers it once.
			if( currentActivity != null && !currentActivity.isFinishing() ){
				if( event.getAction() == KeyEvent.ACTION_UP ){
					currentActivity.onBackPressed();
				}
				return true;
			}
		}

		// With no current hosted activity, or one already finishing, normal handling runs, which
		// ends in Main.onBackPressed.
		return super.dispatchKeyEvent(event);
	}

	// The version check URL is not set in the shipped app (checkForUpdate is never called).
	public String updateCheckUrl;

	/**
	 * Fetches a version string with OkHttp and hands it to UpdateListener; the logging interceptor
	 * is set to BODY, so full responses are written to the log.
	 */
	public final void checkForUpdate() {

		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new RetrofitLogger());
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		final OkHttpClient client = clientBuilder.addInterceptor(loggingInterceptor).build();
		Request.Builder httpBuilder = new Request.Builder().url(updateCheckUrl);
		final Request httpRequest = httpBuilder.get().build();

		// The blocking call runs on the io scheduler and the result is delivered on the main
		// thread, where UpdateListener may open a dialog.
		Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws IOException {
				// execute and string throw IOException on network or read failure, which the
				// Observable passes to onError; the body text is used whatever the HTTP status.
				return client.newCall(httpRequest).execute().body().string();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateListener(this));
	}

	/**
	 * Receives the version response on the main thread and prompts for an update when it does not
	 * match the expected value.
	 */
	public final class UpdateListener extends DisposableObserver<String> {
		public final Main outer;

		public UpdateListener(Main outer) {
			this.outer = outer;
		}

			@Override
			public final void onNext(String result) {
				String response = (String) result;
				int v = 0;

				Log.d("Main", "s = " + response);

				try{
					// Text that is not a plain integer, such as an empty body or an HTML error
					// page, falls back to 0.
					v = Integer.parseInt(response);
				}
				catch(Exception e){
					v = 0;
				}
				// Any value other than 239, including the 0 from unparsable text, opens the
				// non-cancelable update dialog; only an exact 239 leaves the app alone.
				if (v != 239) {
					AlertDialog d = new AlertDialog.Builder(Main.this)
							.setTitle("업데이트")
							.setMessage("새로운 프로그램이 발견되었습니다.\n업데이트를 수행합니다.")
							.setCancelable(false)
							.setPositiveButton("확인", new ApkDeleteListener(this))
							.create();
					d.show();
				}
			}
			@Override
			public final void onComplete() {
				Log.d("Main","onComplete");
			}
			@Override
			public final void onError(Throwable tt) {

				Log.d("Main", "onError errorDetail : " + tt.getMessage());
			}
	}

	public Main() {
		new HashMap<>();
	}

	/**
	 * Starts the given activity as the FIRST pane with fixed detection and hook extras plus the
	 * payment data for the current paymentApp.
	 */
	public final void launchFirstPane(Class activityClass) {
		firstPaneIntent = new Intent(this, activityClass);
		firstPaneIntent.putExtra("detectReason", "");
		firstPaneIntent.putExtra("detectCode", "");
		// AppUtils.lastErrorMessage is set to the messaging token by the token listener in
		// onCreate; a pane started before that callback gets whatever value the field held before.
		firstPaneIntent.putExtra("bGCM_id", AppUtils.lastErrorMessage);
		firstPaneIntent.putExtra("Hook_sCode", "1");

		firstPaneIntent.putExtra("paymentApp", paymentApp);

		// groupOneAppPos or groupOneChecurity must already be stored by onNewIntent, otherwise a
		// null extra is attached.
		if ("APPPOS".equals(paymentApp)) {
			firstPaneIntent.putExtra("appPosResponse", groupOneAppPos);
		} else if ("KSNET".equals(paymentApp)) {
			firstPaneIntent.putExtra("checurityResponse", groupOneChecurity);
		}

		firstPaneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// startActivity returns the hosted window; its decor view is only added when one is
		// returned, and the container keeps any views already in it.
		Window w = getLocalActivityManager().startActivity("FIRST", firstPaneIntent);
		if (w != null) {
			View windowView = w.getDecorView();
			firstPaneContainer.addView(windowView);
		}
	}

	/**
	 * Mirror of launchFirstPane for the SECOND id, second container and the group two payment
	 * responses.
	 */
	public final void launchSecondPane(Class activityClass) {
		secondPaneIntent = new Intent(this, activityClass);
		secondPaneIntent.putExtra("detectReason", "");
		secondPaneIntent.putExtra("detectCode", "");
		secondPaneIntent.putExtra("bGCM_id", AppUtils.lastErrorMessage);
		secondPaneIntent.putExtra("Hook_sCode", "1");

		Log.i("tag", "Hook_sCode = 1");

		secondPaneIntent.putExtra("paymentApp", paymentApp);

		if ("APPPOS".equals(paymentApp)) {
			secondPaneIntent.putExtra("appPosResponse", groupTwoAppPos);
		} else if ("KSNET".equals(paymentApp)) {
			secondPaneIntent.putExtra("checurityResponse", groupTwoChecurity);
		}

		secondPaneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window w = getLocalActivityManager().startActivity("SECOND", secondPaneIntent);
		if (w != null) {
			View windowView = w.getDecorView();
			secondPaneContainer.addView(windowView);
		}
	}

	/**
	 * Unless exitRequested is set, finish does not close the activity: it destroys both hosted
	 * panes, clears their containers and returns to the start screen.
	 */
	@Override
	public final void finish() {
		// Callers that really want to leave, such as the exit dialog and the relaunch branch of
		// onCreate, set exitRequested before calling finish.
		if (!exitRequested) {
			if (getLocalActivityManager().getActivity("FIRST") != null) {
				getLocalActivityManager().destroyActivity("FIRST", true);
				firstPaneContainer.removeAllViews();
			}
			if (getLocalActivityManager().getActivity("SECOND") != null) {
				getLocalActivityManager().destroyActivity("SECOND", true);
				secondPaneContainer.removeAllViews();
			}
			mainLayout.setVisibility(View.VISIBLE);
			runLayout.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.INVISIBLE);
			// Auto mode is marked off and the button reset to its start label, so the next tap on
			// btnAutoStart starts auto mode instead of stopping it.
			AppUtils.useFallbackAlpha = false;
			Button btnAutoStart = (Button) findViewById(R.id.btnAutoStart);
			btnAutoStart.setBackgroundResource(R.drawable.img_white);
			btnAutoStart.setText("시작");
		} else {
			super.finish();
		}
	}

	/**
	 * Whether each pane is selected for the run button; both default to true and are replaced in
	 * onCreate by the saved bSCompanySave and bFCompanySave values.
	 */
	public boolean secondCompanyChecked = true;
	public boolean firstCompanyChecked = true;
	/**
	 * Gate for the overridden finish; once true, finish falls through to the platform finish.
	 */
	public boolean exitRequested = false;


	/**
	 * Sends an order built from the ad item's seq together with fixed group, amount and pay type
	 * values, reporting through ErrorObserver.
	 */
	public static void requestAutoAllocation(Main instance, AdItem item) {

		OrderRequest request = new OrderRequest();
		// A null or empty seq is sent as 0; any other text must parse as an int, otherwise
		// NumberFormatException escapes to the caller.
		if (item.seq == null || item.seq.isEmpty()) {
			request.seq = 0;
		} else {
			request.seq = Integer.parseInt(item.seq);
		}
		request.groupCode = "E";
		request.amount = "1000";
		request.payType = "C";

		ApiClient.getService().sendOrder(request)
				.subscribe(new ErrorObserver(instance));
	}

	/**
	 * Requests 25 ads of type 3 and hands the reply to FirstAdObserver; the run and group buttons
	 * call it after opening panes.
	 */
	public static void requestBusinessNotice(Main instance) {

		AdRequest request = new AdRequest();
		request.type = 3;
		request.count = 25;

		ApiClient.getService().requestAds(request)
				.subscribe(new FirstAdObserver(instance));
	}

	/**
	 * Returns true as soon as any of the first ten entries of AppUtils.appPackageNames is
	 * installed, whatever its shared user id; the array must hold at least ten entries.
	 */
	public final boolean hasSharedUserPackage() {

		for (int i = 0; i < 10; i++) {
			// States 0 and 1 both mean installed, so < 2 matches either; a missing package gives 2
			// and is skipped.
			if (getSharedUserState(AppUtils.appPackageNames[i]) < 2) {
				return true;
			}
		}
		return false;
	}

	// 0: installed with the expected shared user id, 1: installed with another one, 2: not installed
	public final int getSharedUserState(String packageName) {

		// A package without a shared user id also yields 0, because only a non-null id that
		// differs from the expected one yields 1.
		try {
			String sharedUserId = getPackageManager().getPackageInfo(packageName, 0).sharedUserId;

			// compareToIgnoreCase makes the match case-insensitive: PRIRIMEX.ELBIS.QUICK counts as
			// the expected id and yields 0.
			if (sharedUserId != null && sharedUserId.compareToIgnoreCase("pririmex.elbis.quick") != 0){
				return 1;
			} else{
				return 0;
			}
		} catch (Exception e) {
			// getPackageInfo throws NameNotFoundException for a package that is not installed; any
			// other exception is also reported as 2.
			return 2;
		}
	}

	/**
	 * Builds the whole start screen only on a fresh launcher start; any other start finishes this
	 * instance and launches a new one with launcher flags.
	 */
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Root Device : 인증
		String[] knownRootAppsPackages = {
				"/system/bin/su",
				"/system/xbin/su",
				"/system/app/SuperUser.apk",
				"/data/data/com.noshufou.android.su",
				"/sbin/su",
				"/system/su",
				"/system/bin/.ext/.su",
				"/system/xbin/mu",
		};



		// Looks for any of the listed su binary or package paths; the first one that exists stops
		// the loop.
		boolean rooted = false;
		for (String path : knownRootAppsPackages) {
			File file = new File(path);
			if (file.exists()) {
				rooted = true;
				break;
			}
		}

		// The warning is non-cancelable and its only button uses ExitClickListener; the rest of
		// onCreate still runs underneath it.
		if ( rooted ) {
			AlertDialog d = new AlertDialog.Builder(Main.this)
					.setTitle("경고")
					.setMessage("본기기는 Rooting(불법개조된 단말기)된 단말기 입니다. 안전한 사용을 위해 정식 펌웨어를 이용하여 주시기 바랍니다.")
					.setCancelable(false)
					.setNeutralButton("확인", new ExitClickListener(this))
					.create();
			d.show();
		}


		Intent intent = getIntent();

		if (intent.getComponent().getPackageName().compareTo("pririmex.split.quick") != 0) {
			this.finish();
		}

		// FirebaseApp is initialized before the messaging instance is used; the token arrives
		// asynchronously on success and is only logged and stored, while failures are ignored.
		FirebaseApp.initializeApp(this);
		FirebaseMessaging.getInstance().getToken()
				.addOnSuccessListener(new OnSuccessListener<String>() {
					@Override public void onSuccess(String token) {
						String msg = getString(R.string.msg_token_fmt, token);
						Log.d("FirebaseToken", msg);
						AppUtils.lastErrorMessage = token;
					}
				});

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(10);

		// only set up the screen when started fresh from the launcher; otherwise relaunch below
		if ( intent.getPackage() == null && intent.getAction() != null
				&& intent.getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) ) {
			// The screen stays on for as long as this window is shown.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// 광고 api 호출
			AdRequest request = new AdRequest();
			// Startup ad request for 24 items of type 3, answered through AdObserver.
			request.type = 3;
			request.count = 24;

			ApiClient.getService().requestAds(request)
					.subscribe(new AdObserver(this));


			prefs = PreferenceManager.getDefaultSharedPreferences(Main.this);

			// getInt and getString throw ClassCastException when a key holds another type; the
			// catch then restores defaults for the timing, distance and destination fields.
			try {
			prefs.getInt("FirstProgram", 0);
			prefs.getInt("SecondProgram", 1);
			AppUtils.textV = prefs.getString("AUTODEST1", "");
			AppUtils.textW = prefs.getString("AUTODEST2", "");
			AppUtils.textX = prefs.getString("AUTODEST3", "");
			AppUtils.textY = prefs.getString("AUTODEST4", "");
			AppUtils.textZ = prefs.getString("AUTODEST5", "");
			AppUtils.textA = prefs.getString("AUTODEST6", "");
			AppUtils.textB = prefs.getString("AUTODEST7", "");
			AppUtils.textC = prefs.getString("AUTODEST8", "");
			AppUtils.textD = prefs.getString("AUTODEST9", "");
			AppUtils.textE = prefs.getString("AUTODEST10", "");

			// The same ten destinations are copied into KoreaApplication.codeNames under keys 0 to
			// 9, so AUTODEST1 maps to key 0 and AUTODEST10 to key 9.
			KoreaApplication.codeNames.put(0, prefs.getString("AUTODEST1", ""));
			KoreaApplication.codeNames.put(1, prefs.getString("AUTODEST2", ""));
			KoreaApplication.codeNames.put(2, prefs.getString("AUTODEST3", ""));
			KoreaApplication.codeNames.put(3, prefs.getString("AUTODEST4", ""));
			KoreaApplication.codeNames.put(4, prefs.getString("AUTODEST5", ""));
			KoreaApplication.codeNames.put(5, prefs.getString("AUTODEST6", ""));
			KoreaApplication.codeNames.put(6, prefs.getString("AUTODEST7", ""));
			KoreaApplication.codeNames.put(7, prefs.getString("AUTODEST8", ""));
			KoreaApplication.codeNames.put(8, prefs.getString("AUTODEST9", ""));
			KoreaApplication.codeNames.put(9, prefs.getString("AUTODEST10", ""));

			AppUtils.textU = prefs.getString("AUTOEXCEPT", "");
			// Defaults on a first run: AUTODISTANCE 1, STARTAUTOMONEY 5000 and ENDAUTOMONEY 20000.
			AppUtils.defaultVersion = prefs.getInt("AUTODISTANCE", 1);
			AppUtils.timeoutMillis = prefs.getInt("STARTAUTOMONEY", 5000);
			AppUtils.longTimeoutMillis = prefs.getInt("ENDAUTOMONEY", 20000);
			AppUtils.hasFocusListener = prefs.getBoolean("VIA", false);
			AppUtils.isRetryEnabled = prefs.getBoolean("WANG", false);
			AppUtils.useFallbackAlpha = false;

			AppUtils.textT = prefs.getString("destinationSource", "");
			AppUtils.isPermissionChecked = prefs.getBoolean("isAllDistance", false);
			AppUtils.isTimeoutReached = prefs.getBoolean("isAllDestination", false);

			} catch (Exception e) {
				// textT and the two isAll flags are not reset here, so after a type error they
				// keep the values they already held.
				AppUtils.timeoutMillis = 5000;
				AppUtils.longTimeoutMillis = 20000;
				AppUtils.defaultVersion = 1;

				AppUtils.textV = "";
				AppUtils.textW = "";
				AppUtils.textX = "";
				AppUtils.textY = "";
				AppUtils.textZ = "";
				AppUtils.textA = "";
				AppUtils.textB = "";
				AppUtils.textC = "";
				AppUtils.textD = "";
				AppUtils.textE = "";
				AppUtils.textU = "";

				AppUtils.hasFocusListener = false;
				AppUtils.isRetryEnabled = false;
			}

			// Registered before any button exists; its callbacks run on the main thread only after
			// onCreate returns, when the layouts below are already assigned.
			quickReceiver1 = new PushRelayReceiver();

			int SDK_INT = Build.VERSION.SDK_INT;
			// From Android S on, the receivers are registered as not exported, so only broadcasts
			// from this app's own uid reach them.
			if ( SDK_INT >= Build.VERSION_CODES.S )
				registerReceiver( quickReceiver1, new IntentFilter("pririmex.split.quick1"), RECEIVER_NOT_EXPORTED );
			else
				registerReceiver( quickReceiver1, new IntentFilter("pririmex.split.quick1") );

			quickReceiver2 = new PushRelayReceiver();

			if ( SDK_INT >= Build.VERSION_CODES.S )
				registerReceiver( quickReceiver2, new IntentFilter("pririmex.split.quick2"), RECEIVER_NOT_EXPORTED );
			else
				registerReceiver( quickReceiver2, new IntentFilter("pririmex.split.quick2") );


			// Control Receiver
			controlReceiver = new ControlReceiver();
			// One receiver covers all four control actions and branches on the action inside
			// ControlReceiver.
			IntentFilter ctrFilter = new IntentFilter();
			ctrFilter.addAction("pririmex.main.autobaecha");
			ctrFilter.addAction("pririmex.main.show_ad_bottom_sheet");
			ctrFilter.addAction("pririmex.main.init_ad_bottom_sheet");
			ctrFilter.addAction("pririmex.main.disable_auto_alloc");

			if ( SDK_INT >= Build.VERSION_CODES.S )
				registerReceiver(controlReceiver, ctrFilter, RECEIVER_NOT_EXPORTED);
			else
				registerReceiver(controlReceiver, ctrFilter);


			// These lookups must happen before any pane opens, because the push branch at the end
			// of onCreate and the receivers toggle their visibility.
			mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
			runLayout = (LinearLayout) findViewById(R.id.RunLayout);
			bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
			firstRotationLayout = (LinearLayout) findViewById(R.id.FristRotationLayout);
			secondRotationLayout = (LinearLayout) findViewById(R.id.SecondRotationLayout);

			intent = getIntent();

			int iOrderSeq = 0;
			String sUcode = "";
			String sMsg = "";
			String sGbn = "";
			int iGroup = 0;
			// Push data arrives as extras on the launching intent; only a positive PUSHORDERSEQ
			// makes the group, message and type extras count.
			if (intent != null) {

				// getIntExtra returns 0 for a missing key, and an extra of another type is logged
				// by Bundle and also read as 0, so the catch covers only unexpected failures.
				try {
					iOrderSeq = intent.getIntExtra("PUSHORDERSEQ", 0);
					sUcode = intent.getStringExtra("PUSHUCODE");
				} catch (Exception e) {
					iOrderSeq = 0;
				}

				if (iOrderSeq > 0) {
					iGroup = intent.getIntExtra("PUSHORDERGROUP", 0);
					sMsg = intent.getStringExtra("PUSHMSG");
					sGbn = intent.getStringExtra("PUSHGBN");
				}
			}
			Log.i("tag", "pushSeq = " + iOrderSeq);
			Log.i("tag", "pushGroup = " + iGroup);

			firstPaneContainer = (FrameLayout) findViewById(R.id.FirstLayout);
			secondPaneContainer = (FrameLayout) findViewById(R.id.SecondLayout);


			// WEIGHT holds the spinner position from 0 to 7 and later picks the split weights in
			// the run handler.
			AppUtils.retryCount = prefs.getInt("WEIGHT", 0);

			// When true, the first button and pane host class index 1 and the second host index 0,
			// and the button labels swap to match.
			buttonsSwapped = prefs.getBoolean("BTNCHANGE", false);   // 그룹버튼 교체 값

			ratioSpinner = (Spinner) findViewById(R.id.SpUISetting);

			// Position 0 is a label entry; positions 1 to 7 are the ratios 2:8 through 8:2 in
			// order, matching the weight switch in the run handler.
			String[] str_ratio_list = {"화면설정", "2:8", "3:7", "4:6", "5:5", "6:4", "7:3", "8:2"};
			ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(
					Main.this, R.layout.global_select_view, str_ratio_list);
			statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ratioSpinner.setAdapter(statusAdapter);
			ratioSpinner.setPrompt("화면 비율을 선택하세요. \n(취소:뒤로가기)");
			// Restores the saved position; the spinner reports a selection once laid out, so the
			// listener then writes the same value back.
			ratioSpinner.setSelection(AppUtils.retryCount);
			ratioSpinner
					.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
												   int position, long id) {

							// Stored as a raw position, not a ratio; the run handler converts it
							// to weights, for example 2 becomes 30 and 70.
							AppUtils.retryCount = position;

							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("WEIGHT", AppUtils.retryCount);
							editor.commit();

						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

			(findViewById(R.id.setting_button)).setOnClickListener(settingClickListener);

			// 버튼 세팅


			ArrayList<PlaceholderItem> items = new ArrayList<PlaceholderItem>();
			items.add(new PlaceholderItem());
			items.add(new PlaceholderItem());
			items.add(new PlaceholderItem());
			items.add(new PlaceholderItem());
			items.add(new PlaceholderItem());
			items.add(new PlaceholderItem());
			items.add(new PlaceholderItem());

			// These buttons are looked up once; the listeners below capture them or look them up
			// again by id.
			final Button btnRun = (Button) findViewById(R.id.btnRun);
			final Button btnFCompany = (Button) findViewById(R.id.btnFCompany);
			final Button btnFCompanyChk = (Button) findViewById(R.id.btnFCompanyChk);
			final Button btnSCompany = (Button) findViewById(R.id.btnSCompany);
			final Button btnSCompanyChk = (Button) findViewById(R.id.btnSCompanyChk);

			// Labels follow buttonsSwapped so each button names the group its pane will host.
			if (buttonsSwapped) {
				btnFCompany.setText("인쇄2,3,4그룹");
			} else {
				btnFCompany.setText("인쇄1,5,6,7그룹");
			}
			btnFCompanyChk.setVisibility(View.VISIBLE);
			// Defaults to checked when nothing was saved yet.
			firstCompanyChecked = prefs.getBoolean("bFCompanySave", true);
			if ( firstCompanyChecked == true ){
				btnFCompanyChk.setBackgroundResource(R.drawable.share_check_on);
			} else {
				btnFCompanyChk.setBackgroundResource(R.drawable.share_check_off);
			}
			btnFCompany.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// While any listed package is still installed, the user is sent to
					// PackageDeleteList instead of opening a pane.
					if (hasSharedUserPackage()) {

						AlertDialog d = new AlertDialog.Builder(Main.this)
								.setTitle("알림")
								.setMessage("분할용 프로그램을 설치하기 위해서는 기존프로그램을 삭제 해야합니다.")
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										Intent intent = new Intent(Main.this, PackageDeleteList.class);
										startActivity(intent);
									}
								})
								.create();
						d.show();

					} else {
						// Opens only the first pane, honouring buttonsSwapped, and then requests
						// the business notice ads.
						showFirstPaneOnly();
						requestBusinessNotice(Main.this);
					}
				}
			});
			btnFCompanyChk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Flips the selection, updates the checkbox image and saves it at once, so a
					// restart keeps the choice.
					firstCompanyChecked = !firstCompanyChecked;
					Button button = (Button)findViewById(R.id.btnFCompanyChk);
					if ( firstCompanyChecked == true ){
						button.setBackgroundResource(R.drawable.share_check_on);
					} else {
						button.setBackgroundResource(R.drawable.share_check_off);

					}
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("bFCompanySave", firstCompanyChecked);
					editor.commit();
				}
			});

			if (buttonsSwapped) {
				btnSCompany.setText("인쇄1,5,6,7그룹");
			} else {
				btnSCompany.setText("인쇄2,3,4그룹");
			}
			btnSCompanyChk.setVisibility(View.VISIBLE);
			// Second checkbox, restored and toggled the same way under bSCompanySave.
			secondCompanyChecked = prefs.getBoolean("bSCompanySave", true);
			if ( secondCompanyChecked == true ) {
				btnSCompanyChk.setBackgroundResource(R.drawable.share_check_on);
			} else {
				btnSCompanyChk.setBackgroundResource(R.drawable.share_check_off);
			}
			btnSCompany.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (hasSharedUserPackage()) {

						AlertDialog d = new AlertDialog.Builder(Main.this)
								.setTitle("알림")
								.setMessage("분할용 프로그램을 설치하기 위해서는 기존프로그램을 삭제 해야합니다.")
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										Intent intent = new Intent(Main.this, PackageDeleteList.class);
										startActivity(intent);
									}
								})
								.create();
						d.show();

					} else {
						// Opens only the second pane; with buttons swapped it hosts class index 0.
						showSecondPaneOnly();
						requestBusinessNotice(Main.this);
					}
				}
			});
			btnSCompanyChk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					secondCompanyChecked = !secondCompanyChecked;
					Button button = (Button)findViewById(R.id.btnSCompanyChk);
					if ( secondCompanyChecked == true ){
						button.setBackgroundResource(R.drawable.share_check_on);
					} else {
						button.setBackgroundResource(R.drawable.share_check_off);

					}
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("bSCompanySave", secondCompanyChecked);
					editor.commit();
				}
			});




			btnRun.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The run button applies the same installed-package check as the group buttons
					// before launching anything.
					if (hasSharedUserPackage()) {

						AlertDialog d = new AlertDialog.Builder(Main.this)
								.setTitle("알림")
								.setMessage("분할용 프로그램을 시작하기 위해서는 기존프로그램을 삭제 해야합니다.")
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										Intent intent = new Intent(Main.this, PackageDeleteList.class);
										startActivity(intent);
									}
								})
								.create();
						d.show();

					} else {
						// At least one pane must be checked; with neither, an alert is shown and
						// nothing starts.
						if (!firstCompanyChecked && !secondCompanyChecked) {
							DialogHelper.showAlert(Main.this, "알림", "실행하실 프로그램을 체크후 실행버튼을 눌러주세요.");
							return;
						}

						// With buttons swapped, the first pane hosts class index 1 and the second
						// hosts index 0, matching the swapped labels.
						if (buttonsSwapped) {
							if (firstCompanyChecked) {
								launchFirstPane(AppUtils.mainActivityClasses[1]);
							}
							if (secondCompanyChecked) {
								launchSecondPane(AppUtils.mainActivityClasses[0]);
							}
						} else {
							if (firstCompanyChecked) {
								launchFirstPane(AppUtils.mainActivityClasses[0]);
							}
							if (secondCompanyChecked) {
								launchSecondPane(AppUtils.mainActivityClasses[1]);
							}
						}

						mainLayout.setVisibility(View.INVISIBLE);
						runLayout.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						// One checked pane fills the run screen by setting the other rotation
						// layout to GONE; with both checked the saved ratio is applied.
						if (firstCompanyChecked && !secondCompanyChecked) {
							firstRotationLayout.setVisibility(View.VISIBLE);
							secondRotationLayout.setVisibility(View.GONE);
						} else if (!firstCompanyChecked && secondCompanyChecked) {
							firstRotationLayout.setVisibility(View.GONE);
							secondRotationLayout.setVisibility(View.VISIBLE);
						} else {
							// 50/50 is the fallback for position 0 and for position 4 (the 5:5
							// entry), which has no case of its own.
							int weightLeft = 50;
							int weightRight = 50;
							// The first weight goes to the first rotation layout, so position 1
							// (2:8) gives the first pane 20 parts and the second 80 of 100.
							switch (AppUtils.retryCount) {
								case 0:
									weightLeft = 50;
									weightRight = 50;
									break;
								case 1:
									weightLeft = 20;
									weightRight = 80;
									break;
								case 2:
									weightLeft = 30;
									weightRight = 70;
									break;
								case 3:
									weightLeft = 40;
									weightRight = 60;
									break;
								case 5:
									weightLeft = 60;
									weightRight = 40;
									break;
								case 6:
									weightLeft = 70;
									weightRight = 30;
									break;
								case 7:
									weightLeft = 80;
									weightRight = 20;
									break;
							}
							// The layout params are edited in place and set back so the new
							// weights take effect on the next layout pass.
							LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) firstRotationLayout.getLayoutParams();
							LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) secondRotationLayout.getLayoutParams();
							param1.weight = weightLeft;
							param2.weight = weightRight;
							firstRotationLayout.setLayoutParams(param1);
							secondRotationLayout.setLayoutParams(param2);
							firstRotationLayout.setVisibility(View.VISIBLE);
							secondRotationLayout.setVisibility(View.VISIBLE);
						}
						// Ads are requested again on every successful run.
						requestBusinessNotice(Main.this);
					}
				}

			});

			Button btnExitButton = (Button) findViewById(R.id.btnExit); // 종료
			btnExitButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The No button uses ExitCancelListener, which does nothing, so the dialog
					// simply closes.
					new AlertDialog.Builder(Main.this).setMessage("프로그램을 종료하시겠습니까?")
							.setPositiveButton("예",  new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Setting the flag first makes the overridden finish call
									// through to the platform finish instead of returning to the
									// start screen.
									exitRequested = true;
									finish();
								}
							}).setNegativeButton("아니요", new ExitCancelListener()).create().show();
				}
			});
			Button btnSettingButton = (Button) findViewById(R.id.btnSetting);// 설정
			btnSettingButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

                    // Initial value only; the branches below replace it with the remote support
                    // package that matches the device maker.
                    String packageName = "com.midassoft.ezmobilesony";

                    boolean named_package = false;

                    Calendar calendar = Calendar.getInstance();
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 일요일: 1, 월요일: 2, 화요일: 3, 수요일: 4, 목요일: 5, 금요일: 6, 토요일: 7


                    // Only the weekday is tested here; on Sunday a notice is shown and nothing is
                    // launched.
                    if(dayOfWeek == Calendar.SUNDAY ) {  // 일요일(1)
                        DialogHelper.showAlert(Main.this, "원격지원요청 이용 불가", "원격지원요청은 월요일 ~ 토요일, 오전9시 ~ 오후6시 까지 가능 합니다.");
                    } else {
                        PackageManager pm = getPackageManager();
                        try {
                            // Maker names compare case-insensitively, so samsung, lge and sony
                            // each map to their own package and every other maker falls back to
                            // the generic one.
                            if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                                packageName = "com.midassoft.ezmobilesamsung1";
                            } else if (Build.MANUFACTURER.equalsIgnoreCase("lge")) {
                                packageName = "com.midassoft.ezmobilelg";
                            } else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
                                packageName = "com.midassoft.ezmobilesony";
                            } else {
                                packageName = "com.midassoft.ezmobileandroid";
                            }
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent, which leaves named_package false.
                            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

                            if (info != null) {
                                named_package = true;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            named_package = false;
                        }

                        if (named_package) {
                            if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                                packageName = "com.midassoft.ezmobilesamsung1";
                            } else if (Build.MANUFACTURER.equalsIgnoreCase("lge")) {
                                packageName = "com.midassoft.ezmobilelg";
                            } else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
                                packageName = "com.midassoft.ezmobilesony";
                            } else {
                                packageName = "com.midassoft.ezmobileandroid";
                            }
                            // Started in a new task because the remote support app runs outside
                            // this activity group.
                            Intent t_in = getPackageManager().getLaunchIntentForPackage(packageName);
                            t_in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(t_in);
                        } else {
                            // Without the remote support package, the user is offered a store page
                            // through StoreOpenClickListener.
                            new AlertDialog.Builder(Main.this).setTitle("원격지원 다운로드")
                                    .setMessage("원격지원 앱이 없습니다. 설치 페이지로 이동 하시겠습니까?")
                                    .setPositiveButton("예", new StoreOpenClickListener(Main.this))
                                    .setNegativeButton("취소", new NoOpClickListener())
                                    .create().show();
                        }
                    }
                }
			});


			Button btnChange = (Button) findViewById(R.id.btnChange);// 버튼 교체 값
			btnChange.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Swapping is allowed only while both panes are checked; otherwise a notice
					// explains what is needed.
					if ( (firstCompanyChecked == true) &&
							(secondCompanyChecked == true) ){

						Button btn1 = (Button) findViewById(R.id.btnSCompany);
						Button btn2 = (Button) findViewById(R.id.btnFCompany);

						// Flips the flag, swaps both labels and persists BTNCHANGE; panes already
						// running keep their activities until they are launched again.
						buttonsSwapped = !buttonsSwapped;
						if (buttonsSwapped) {
							btn1.setText("인쇄1,5,6,7그룹");
							btn2.setText("인쇄2,3,4그룹");
						} else {
							btn1.setText("인쇄2,3,4그룹");
							btn2.setText("인쇄1,5,6,7그룹");
						}
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("BTNCHANGE", buttonsSwapped);
						editor.commit();
					} else {

						AlertDialog d = new AlertDialog.Builder(Main.this)
								.setMessage("상하변경을 위해서는 프로그램 설치 및 체크가 되어 있어야 합니다.")
								.setNeutralButton("확인", new IgnoreClickListener())
								.create();
						d.show();

					}
				}
			});

			final Button btnAutoStart = (Button) findViewById(R.id.btnAutoStart);
			// Long press opens an options list whose indices 0 to 5 are handled below, so the
			// order of R.array.OptionItem must match them.
			btnAutoStart.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View view){
					AlertDialog.Builder d = new AlertDialog.Builder(Main.this);

					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// 0 shows only the first pane, 1 only the second, 3 both again; the
							// hidden pane keeps running, it is only GONE.
							if (i == 0) {
								firstRotationLayout.setVisibility(View.VISIBLE);
								secondRotationLayout.setVisibility(View.GONE);
							} else if (i == 1) {
								firstRotationLayout.setVisibility(View.GONE);
								secondRotationLayout.setVisibility(View.VISIBLE);
							} else if (i == 2) {
								// 2 performs the same teardown as the non-exiting finish: both
								// panes are destroyed and the start screen returns.
								if (getLocalActivityManager().getActivity("FIRST") != null) {
									getLocalActivityManager().destroyActivity("FIRST", true);
									firstPaneContainer.removeAllViews();
								}
								if (getLocalActivityManager().getActivity("SECOND") != null) {
									getLocalActivityManager().destroyActivity("SECOND", true);
									secondPaneContainer.removeAllViews();
								}
								mainLayout.setVisibility(View.VISIBLE);
								runLayout.setVisibility(View.INVISIBLE);
								bottomLayout.setVisibility(View.INVISIBLE);
								AppUtils.useFallbackAlpha = false;
								Button btnAutoStart = (Button) findViewById(R.id.btnAutoStart);
								btnAutoStart.setBackgroundResource(R.drawable.img_white);
								btnAutoStart.setText("시작");
							} else if (i == 3) {
								firstRotationLayout.setVisibility(View.VISIBLE);
								secondRotationLayout.setVisibility(View.VISIBLE);
							} else if (i == 4) {
								// 4 flips the run layout's orientation; the size along the new
								// axis is set to 0 so the layout weights share out that axis.
								if (runLayout.getOrientation() == LinearLayout.HORIZONTAL) {
									runLayout.setOrientation(LinearLayout.VERTICAL);
									firstRotationLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
									firstRotationLayout.getLayoutParams().height = 0;
									secondRotationLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
									secondRotationLayout.getLayoutParams().height = 0;
								} else {
									runLayout.setOrientation(LinearLayout.HORIZONTAL);
									firstRotationLayout.getLayoutParams().width = 0;
									firstRotationLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
									secondRotationLayout.getLayoutParams().width = 0;
									secondRotationLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
								}
							} else if (i == 5) {
								// 5 switches auto mode off, tells listeners with AUTOCHK false,
								// then opens the AutoBaecha settings screen.
								Button btnAutoStart = (Button) findViewById(R.id.btnAutoStart);
								btnAutoStart.setBackgroundResource(R.drawable.img_white);
								btnAutoStart.setText("시작");
								AppUtils.useFallbackAlpha = false;
								Intent checkIntent = new Intent("pririmex.split.quick");
								checkIntent.putExtra("AUTOCHK", false);
								LocalBroadcastManager.getInstance(Main.this).sendBroadcast(checkIntent);
								Intent intent = new Intent(Main.this, AutoBaecha.class);
								startActivity(intent);

							}
						}
					};
					d.setItems(getResources().getStringArray(R.array.OptionItem), listener);

					d.show();
					// Returning true consumes the long press, so the normal click toggle does not
					// also fire.
					return true;
				}
			});
			// Tap toggles auto mode, but only once a destination is set or the all-destinations
			// flag is on.
			btnAutoStart.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Button btnAutoStart = (Button) findViewById(R.id.btnAutoStart);

					// textT comes from the destinationSource preference or an autobaecha
					// broadcast; isTimeoutReached comes from isAllDestination, so either one
					// unlocks the toggle.
					if ((AppUtils.textT.compareTo("") == 0) &&
							!AppUtils.isTimeoutReached) {
						AlertDialog d = new AlertDialog.Builder(Main.this)
								.setTitle("도착지 미설정")
								.setMessage("도착지가 설정 되어 있지 않습니다." +
										"설정후 사용하세요.")
								.setCancelable(false)
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										Intent intent = new Intent(Main.this, AutoBaecha.class);
										startActivity(intent);
									}
								})
								.create();
						d.show();
					}
					else {
						// ON or OFF 반전
						if ( AppUtils.useFallbackAlpha == true ) {

							// Auto mode is on: the button returns to its start look and a local
							// broadcast with AUTOCHK false stops it.
							btnAutoStart.setBackgroundResource(R.drawable.img_white);
							btnAutoStart.setText("시작");
							Intent intent = new Intent("pririmex.split.quick");
							intent.putExtra("AUTOCHK", false);
							LocalBroadcastManager.getInstance(Main.this).sendBroadcast(intent);
						} else {

							// Auto mode is off: the button turns red and the current settings are
							// sent, the text values AES-encrypted through AppUtils.encryptAes.
							btnAutoStart.setBackgroundResource(R.drawable.img_red);
							btnAutoStart.setText("정지");
							Intent intent = new Intent("pririmex.split.quick");
							try {

								String realExceptData = AppUtils.textU;
								// Numbers are turned into text before encryption, so for example
								// timeoutMillis 5000 is sent as the encrypted text "5000".
								intent.putExtra("EXCEPT", AppUtils.encryptAes(realExceptData));
								intent.putExtra("DISINDEX", AppUtils.encryptAes("" + AppUtils.defaultVersion));
								intent.putExtra("DEST", AppUtils.encryptAes("" + AppUtils.textT));
								intent.putExtra("STARTMONEY", AppUtils.encryptAes("" + AppUtils.timeoutMillis));
								intent.putExtra("ENDMONEY", AppUtils.encryptAes("" + AppUtils.longTimeoutMillis));
								intent.putExtra("VIA", AppUtils.hasFocusListener);
								intent.putExtra("WANG", AppUtils.isRetryEnabled);
								intent.putExtra("BAUTOCHK", true);


							} catch (Exception e) {

							}

							// Sent even when encryption failed, in which case the intent carries
							// only the extras added before the exception.
							LocalBroadcastManager.getInstance(Main.this).sendBroadcast(intent);
						}

						// The flag flips after the broadcast on both branches, so it always
						// matches the button state shown.
						AppUtils.useFallbackAlpha = !AppUtils.useFallbackAlpha;
					}
				}
			});


			// Set after all listeners are in place; ControlReceiver reads it through this static
			// field.
			instance = this;

			if (iOrderSeq > 0) {
				// Group 2 opens the second pane with class index 1; any other group, including a
				// missing one read as 0, opens the first pane with index 0, whatever
				// buttonsSwapped says.
				if (iGroup == 2) {
					secondPaneIntent = new Intent(Main.this, AppUtils.mainActivityClasses[1]);
					secondPaneIntent.putExtra("PUSHORDERSEQ", iOrderSeq);
					secondPaneIntent.putExtra("PUSHUCODE", sUcode);
					secondPaneIntent.putExtra("PUSHMSG", sMsg);
					secondPaneIntent.putExtra("PUSHGBN", sGbn);
					secondPaneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Window w = getLocalActivityManager().startActivity("SECOND", secondPaneIntent);
					if (w != null) {
						View windowView = w.getDecorView();
						secondPaneContainer.addView(windowView);
					}

					mainLayout.setVisibility(View.INVISIBLE);
					runLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					firstRotationLayout.setVisibility(View.GONE);
					secondRotationLayout.setVisibility(View.VISIBLE);

				} else {
					firstPaneIntent = new Intent(Main.this, AppUtils.mainActivityClasses[0]);
					firstPaneIntent.putExtra("PUSHORDERSEQ", iOrderSeq);
					firstPaneIntent.putExtra("PUSHUCODE", sUcode);
					firstPaneIntent.putExtra("PUSHMSG", sMsg);
					firstPaneIntent.putExtra("PUSHGBN", sGbn);
					firstPaneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Window w = getLocalActivityManager().startActivity("FIRST", firstPaneIntent);
					if (w != null) {
						View windowView = w.getDecorView();
						firstPaneContainer.addView(windowView);
					}

					mainLayout.setVisibility(View.INVISIBLE);
					runLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					firstRotationLayout.setVisibility(View.VISIBLE);
					secondRotationLayout.setVisibility(View.GONE);
				}
			}


			ResponseListener responseListener = new ResponseListener() {};
			// The notice service is built once and kept in the static NoticeClient.service, so
			// later activity instances reuse it.
			if (NoticeClient.service == null) {
				HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
				interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
				// The client waits at most 3 seconds to connect and logs full request and response
				// bodies.
				OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor)
						.connectTimeout(3L, TimeUnit.SECONDS).build();
				com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
				// Lenient parsing lets Gson accept slightly malformed JSON from the notice server.
				gsonBuilder.setLenient();
				Gson gson = gsonBuilder.create();
				Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
				// the notice server (203.0.113.10:11510 in the shipped app) is reached through the app's one HTTP setting
				retrofitBuilder.baseUrl(ApiConfig.baseUrl());
				retrofitBuilder.client(client);
				retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
				retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
				NoticeClient.service = retrofitBuilder.build().create(NoticeClient.Service.class);
			}
			// Fetched on the io scheduler and delivered on the main thread to a ResponseCallback
			// wrapping an empty listener.
			NoticeClient.service.fetchNotices()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ResponseCallback(responseListener));

			// Third ad request, for 36 items of type 3, answered through SecondAdObserver.
			AdRequest request2 = new AdRequest();
			request2.type = 3;
			request2.count = 36;

			ApiClient.getService().requestAds(request2)
					.subscribe(new SecondAdObserver(this));

			// Ends the fresh-launch path so the relaunch code below runs only for other starts.
			return;
		}

		// Any start that fails the launcher check really finishes, because exitRequested is set
		// before finish.
		exitRequested = true;
		finish();
		// The new intent uses ACTION_MAIN and exactly NEW_TASK plus RESET_TASK_IF_NEEDED and no
		// package, so the new instance passes the fresh-launch check.
		Intent relaunchIntent = new Intent();
		relaunchIntent.setAction(Intent.ACTION_MAIN);
		relaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		relaunchIntent.setComponent(getComponentName());
		relaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(relaunchIntent);
	}

	/**
	 * Loaded from BTNCHANGE in onCreate and flipped by btnChange; read whenever a pane is
	 * launched.
	 */
	public boolean buttonsSwapped = false;

	/**
	 * Launches the first pane with the class buttonsSwapped selects and shows it alone;
	 * onNewIntent and the first group button call it.
	 */
	public final void showFirstPaneOnly() {
		if (buttonsSwapped) {
			launchFirstPane(AppUtils.mainActivityClasses[1]);
		} else {
			launchFirstPane(AppUtils.mainActivityClasses[0]);
		}
		mainLayout.setVisibility(View.INVISIBLE);
		runLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		firstRotationLayout.setVisibility(View.VISIBLE);
		secondRotationLayout.setVisibility(View.GONE);
	}

	/**
	 * Second-pane counterpart of showFirstPaneOnly, using class index 0 when the buttons are
	 * swapped.
	 */
	public final void showSecondPaneOnly() {
		if (buttonsSwapped) {
			launchSecondPane(AppUtils.mainActivityClasses[0]);
		} else {
			launchSecondPane(AppUtils.mainActivityClasses[1]);
		}
		mainLayout.setVisibility(View.INVISIBLE);
		runLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		firstRotationLayout.setVisibility(View.GONE);
		secondRotationLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Code 10000 refreshes the group buttons from install state; code 10001 really exits.
		if (requestCode == 10000) {
			Button btnFCompany = (Button) findViewById(R.id.btnFCompany);
			Button btnSCompany = (Button) findViewById(R.id.btnSCompany);

			// The check uses AppUtils.mainActivityClassNames as package names; an installed one
			// disables its button and marks it checked, a missing one gets an install label and is
			// unchecked.
			if (getSharedUserState(AppUtils.mainActivityClassNames[0]) < 2) {
				btnFCompany.setText("인쇄1,5,6,7그룹");
				btnFCompany.setEnabled(false);
				firstCompanyChecked = true;
			} else{
				btnFCompany.setText("인쇄1,5,6,7그룹 설치");
				firstCompanyChecked = false;
			}
			if (getSharedUserState(AppUtils.mainActivityClassNames[1]) < 2) {
				btnSCompany.setText("인쇄2,3,4그룹");
				btnSCompany.setEnabled(false);
				secondCompanyChecked = true;
			} else{
				btnSCompany.setText("인쇄2,3,4그룹 설치");
				secondCompanyChecked = false;
			}
		} else if (requestCode == 10001) {
			exitRequested = true;
			this.finish();
		}
		// The result is also passed to ActivityGroup so it can reach the hosted activities.
		super.onActivityResult(requestCode, resultCode, result);
	}

	@Override
	public final void onBackPressed() {
		// back key 눌렀을 때 동작

		if(exitAds != null && exitAds.items != null && !exitAds.items.isEmpty()) {

			// targetGroups is split on bare commas without trimming, so "A,B" matches a group
			// named B but "A, B" does not.
			boolean isTarget = Arrays.asList(exitAds.items.get(0).targetGroups.split(",")).contains(AppState.userInfo.cGroupName);
			if(isTarget) {

				// A targeted exit ad replaces the plain prompt; confirming sets exitRequested and
				// finishes every activity in the task affinity.
				AdAllocationDialog dialog = new AdAllocationDialog(this
						, exitAds.items.get(0)
						, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								exitRequested = true;
								finishAffinity();
							}
						}
						, new ExitDeclineListener());
				dialog.show();

			} else {

				// An exit ad aimed at other groups falls back to the plain yes or no prompt.
				new AlertDialog.Builder(Main.this)
						.setMessage("프로그램을 종료하시겠습니까?")
						.setPositiveButton("예", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								exitRequested = true;
								finishAffinity();
							}
						}).setNegativeButton("아니요", new ExitDeclineListener()).create().show();
			}

		} else {

			// Without exit ads, the plain prompt is shown with ExitDeclineListenerAlt on its No
			// button.
			new AlertDialog.Builder(Main.this)
					.setMessage("프로그램을 종료하시겠습니까?")
					.setPositiveButton("예", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							exitRequested = true;
							finishAffinity();
						}
					}).setNegativeButton("아니요", new ExitDeclineListenerAlt()).create().show();
		}

		// The default back handling finishes the activity, which reaches the overridden finish;
		// with exitRequested still false it only tears down the panes while the prompt stays open.
		super.onBackPressed();
	}

	/**
	 * Downloads an APK into the app's external downloads folder with a progress dialog and, on
	 * success, starts the package installer on it.
	 */
	public final class ApkDownloadTask extends AsyncTask<Integer, Integer, Integer> {
		public ProgressDialog progressDialog = null;
		public String apkUrl = "https://downloads.example/AND_DIVISION/QuickSplitScreen.apk";
		public String apkFileName = "QuickSplitScreen.apk";
		public boolean canceled = false;

		@Override
		public final void onPreExecute() {
			// Reset before each run so doInBackground always enters its download block once.
			progressValue = 0;

			progressDialog = new ProgressDialog(Main.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle("다운로드");
			progressDialog.setMessage("다운로드중입니다. 다운로드가  완료되면 \n(열기버튼 및 설치버튼)을 눌러 설치해주세요.");
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			// Cancel only sets a flag; the download loop checks it after each chunk and stops
			// there.
			progressDialog.setButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					canceled = true;
					progressDialog.cancel();
					progressDialog.dismiss();
				}
			});
			progressDialog.show();
		}

		@Override
		public final void onPostExecute(Integer value) {
			removeDialog(0);
		}

		@Override
		public final void onCancelled() {
			super.onCancelled();
		}

		public int progressValue;

		/**
		 * Runs on a worker thread: downloads the file, reports progress as a percentage and
		 * returns 0 on cancel or failure.
		 */
		@Override
		public final Integer doInBackground(Integer... params) {
			int bytesRead;
			boolean failed = false;

			// progressValue starts at 0, so it is 1 here and the limit of 100 is always met.
			progressValue = progressValue + 1;
			if (progressValue <= 100) {
				try {
					URL url = new URL(apkUrl);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("GET");
					// 연결
					con.connect();

					File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

					File storageFileTemp = new File(dir, apkFileName);
					// An earlier copy with the same name is deleted so the stream starts an empty
					// file.
					if (storageFileTemp.exists()) {
						storageFileTemp.delete();
					}

					File storageFile = new File(dir, apkFileName);
					FileOutputStream fos = new FileOutputStream(storageFile);
					try {
						InputStream is = con.getInputStream();
						try {
							// getContentLength returns -1 when the size is unknown; then no
							// percentage is published and no length check is made.
							long total = con.getContentLength();
							long read = 0;
							byte[] buffer = new byte[1024];

							while ((bytesRead = is.read(buffer)) > 0) {
								fos.write(buffer, 0, bytesRead);
								read += bytesRead;
								if (total > 0) {
									// Progress is a percentage: 512,000 of 1,024,000 bytes gives
									// 50; the multiply happens in long, so large files do not
									// overflow.
									publishProgress((int) ((read * 100) / total));
								}
								if (canceled) {
									break;
								}
							}
							// A stream that ends before the announced length counts as failed,
							// unless the user cancelled.
							if (!canceled && total > 0 && read != total) {
								failed = true;
							}
						} finally {
							is.close();
						}
					} finally {
						fos.close();
						con.disconnect();
					}
					Thread.sleep(10);

				} catch (InterruptedException e) {
					e.printStackTrace();
					failed = true;
				} catch (MalformedURLException e) {
					e.printStackTrace();
					failed = true;
				} catch (IOException e) {
					e.printStackTrace();
					failed = true;
				}
			}
			// progressValue is 1 at this point, so the bar is set to 1 after the download loop.
			publishProgress(progressValue);

			// Cancel and failure both return 0 and skip the installer; only a failure dismisses
			// the dialog here, since cancel has already closed it.
			if (canceled || failed) {
				if (failed) {
					progressDialog.dismiss();
				}
				return 0;
			} else {
				progressDialog.cancel();
				progressDialog.dismiss();

				File extDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				File apkFile = new File(extDir, apkFileName);

				// The content URI uses the authority packageName plus .provider, and the read
				// grant lets the installer open the file.
				Uri uri = FileProvider.getUriForFile(Main.this, getPackageName() + ".provider", apkFile);
				Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
				intent.setData(uri);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				return progressValue;
			}

		}

		@Override
		public final void onProgressUpdate(Integer... progress) {
			// Runs on the main thread for each publishProgress value.
			progressDialog.setProgress(progress[0]);
		}
	}

	public final class PlaceholderItem {

	}

	/**
	 * Inflates main_menu and keeps the group's default menu handling.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);

		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Same effect as option 5 of the long-press list: auto mode off, then the AutoBaecha
			// screen.
			case R.id.None_Item:
			{
				Button btnAutoStart = (Button) findViewById(R.id.btnAutoStart);

				btnAutoStart.setBackgroundResource(R.drawable.img_white);
				btnAutoStart.setText("시작");
				AppUtils.useFallbackAlpha = false;
				Intent checkIntent = new Intent("pririmex.split.quick");
				checkIntent.putExtra("AUTOCHK", false);
				LocalBroadcastManager.getInstance(Main.this).sendBroadcast(checkIntent);
				Intent intent = new Intent(this, AutoBaecha.class);
				startActivity(intent);
				break;
			}
			// Same teardown as the non-exiting finish; the activity stays open on the start
			// screen.
			case R.id.Exit_Item:
			{
				if (getLocalActivityManager().getActivity("FIRST") != null) {
					getLocalActivityManager().destroyActivity("FIRST", true);
					firstPaneContainer.removeAllViews();
				}
				if (getLocalActivityManager().getActivity("SECOND") != null) {
					getLocalActivityManager().destroyActivity("SECOND", true);
					secondPaneContainer.removeAllViews();
				}
				mainLayout.setVisibility(View.VISIBLE);
				runLayout.setVisibility(View.INVISIBLE);
				bottomLayout.setVisibility(View.INVISIBLE);
				AppUtils.useFallbackAlpha = false;
				Button btnAutoStart = (Button) findViewById(R.id.btnAutoStart);
				btnAutoStart.setBackgroundResource(R.drawable.img_white);
				btnAutoStart.setText("시작");
			}
				break;
			case R.id.Split_Item:
			{
				firstRotationLayout.setVisibility(View.VISIBLE);
				secondRotationLayout.setVisibility(View.VISIBLE);
			}
			break;
			case R.id.TopFull_Item:
			{
				firstRotationLayout.setVisibility(View.VISIBLE);
				secondRotationLayout.setVisibility(View.GONE);
			}
			break;
			case R.id.BottomFull_Item:
			{
				firstRotationLayout.setVisibility(View.GONE);
				secondRotationLayout.setVisibility(View.VISIBLE);
			}
			break;
			// Same orientation flip as option 4 of the long-press list.
			case R.id.Rotation_Item:
			{
				if (runLayout.getOrientation() == LinearLayout.HORIZONTAL) {
					runLayout.setOrientation(LinearLayout.VERTICAL);
					firstRotationLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
					firstRotationLayout.getLayoutParams().height = 0;
					secondRotationLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
					secondRotationLayout.getLayoutParams().height = 0;
				} else {
					runLayout.setOrientation(LinearLayout.HORIZONTAL);
					firstRotationLayout.getLayoutParams().width = 0;
					firstRotationLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
					secondRotationLayout.getLayoutParams().width = 0;
					secondRotationLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
				}
			}
			break;
		}

		// Always passes the item on to the group's default handling, even after handling it here.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Static receiver for the four control actions; it reaches the activity only through the
	 * static instance field.
	 */
	public static final class ControlReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Objects.equals tolerates a null action, which then matches no branch.
			if (Objects.equals(intent.getAction(), "pririmex.main.autobaecha")) {
				String autoDest = intent.getStringExtra("autoDest");
				if (autoDest != null) {
					AppUtils.textT = autoDest;
				}
				// A missing autoDest keeps the current destination, but a missing isAllDestination
				// resets the flag to false.
				AppUtils.isTimeoutReached = intent.getBooleanExtra("isAllDestination", false);
			}
			else if (Objects.equals(intent.getAction(), "pririmex.main.show_ad_bottom_sheet")) {

				String groupId = intent.getStringExtra("adGroupName");
				// The sheet opens only if it is not already marked shown and adItems holds at
				// least one item.
				if(!adSheetShown && instance.adItems != null && instance.adItems.items != null && !instance.adItems.items.isEmpty()) {

					// Only the first ad item's targets count; the entry 전체 matches every group,
					// otherwise adGroupName must be listed exactly.
					List<String> targetGroups = Arrays.asList(instance.adItems.items.get(0).targetGroups.split(","));
					if (targetGroups.contains("전체")) {
						adSheetShown = true;
						instance.showAdBottomSheet(instance.adItems);

					} else if (targetGroups.contains(groupId)) {
						adSheetShown = true;
						instance.showAdBottomSheet(instance.adItems);

					}
				}
			} else if (Objects.equals(intent.getAction(), "pririmex.main.init_ad_bottom_sheet")) {
				// Clears the guard so the next show broadcast can open the sheet again, and closes
				// a visible sheet.
				adSheetShown = false;

				if(instance.adBottomSheet != null && instance.adBottomSheet.isShown()) {
					instance.adBottomSheet.dismiss();
				}

			} else if (Objects.equals(intent.getAction(), "pririmex.main.disable_auto_alloc")) {

				(instance.findViewById(R.id.btnAutoStart)).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The slide timer is restarted only when there are at least two ads to rotate.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (adPager != null) {
			AdResponse r = adPager.adResponse;
			if (r != null && r.items != null && r.items.size() > 1) {
				// Pending slides are removed before posting so resuming never stacks a second
				// timer.
				adPager.slideHandler.removeCallbacks(adPager.slideRunnable);
				adPager.slideHandler.postDelayed(adPager.slideRunnable, adPager.slideDelay);
			}
		}
	}

	/**
	 * Stops the pending slide so the pager does not advance while the activity is paused.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		if (adPager != null) {
			adPager.slideHandler.removeCallbacks(adPager.slideRunnable);
		}
	}

	/**
	 * Hosted panes are destroyed before the group goes down, and each receiver is unregistered
	 * only if it was created, since the relaunch branch of onCreate registers none.
	 */
	@Override
	public final void onDestroy() {
		if (getLocalActivityManager().getActivity("FIRST") != null) {
			getLocalActivityManager().destroyActivity("FIRST", true);
			firstPaneContainer.removeAllViews();
		}
		if (getLocalActivityManager().getActivity("SECOND") != null) {
			getLocalActivityManager().destroyActivity("SECOND", true);
			secondPaneContainer.removeAllViews();
		}
		if (quickReceiver1 != null) {
			unregisterReceiver(quickReceiver1);
		}
		if (quickReceiver2 != null) {
			unregisterReceiver(quickReceiver2);
		}
		if (controlReceiver != null) {
			unregisterReceiver(controlReceiver);
		}

		super.onDestroy();
	}

	/**
	 * Takes group and payment data from a new intent, stores the response for that group and opens
	 * that group's pane alone.
	 */
	@Override
	public final void onNewIntent(Intent newintent) {

		super.onNewIntent(newintent);
		if(newintent != null)
		{
			try{
				// Both extras may be null; a null paymentApp skips the payment branches and a null
				// groupType skips the pane switch.
				groupType = newintent.getStringExtra("groupType");
				paymentApp = newintent.getStringExtra("paymentApp");
				if ("APPPOS".equals(paymentApp)){
					if (groupType != null) {
						// Group1 fills the groupOne fields and Group2 the groupTwo ones; other
						// values store nothing.
						if(groupType.equals("Group1")){
							groupOneAppPos = (pririmex.korea.model.AppPosResponse) newintent.getSerializableExtra("appPosResponse");
							Log.i("Main","Main - APPPOS - Resposne - " + groupOneAppPos);
						}else if(groupType.equals("Group2")){
							groupTwoAppPos = (AppPosResponse) newintent.getSerializableExtra("appPosResponse");
							Log.i("Main","Main - APPPOS - Resposne - " + groupTwoAppPos);
						}
					}

				}else if("KSNET".equals(paymentApp)){
					if(groupType.equals("Group1")){
						groupOneChecurity = (pririmex.korea.model.ChecurityResponse) newintent.getSerializableExtra("checurityResponse");
						Log.i("Main","Main - CHECURITY - Resposne - " + groupOneChecurity);
					}else if(groupType.equals("Group2")){
						groupTwoChecurity = (ChecurityResponse) newintent.getSerializableExtra("checurityResponse");
						Log.i("Main","Main - CHECURITY - Resposne - " + groupTwoChecurity);
					}
				}

				// The responses are stored before the pane opens, so the launch method attaches
				// the ones that just arrived.
				if (groupType != null) {
					if(groupType.equals("Group1")){
						showFirstPaneOnly();
					}else if(groupType.equals("Group2")){
						showSecondPaneOnly();
					}
				}
			}
			catch (Exception e){
				// Any exception, such as a cast failing on an extra of another type, is logged and
				// the rest of the handling is skipped.
				e.printStackTrace();
			}
		}
	}


	/**
	 * Builds a new bottom sheet for the given ads, stores it in adBottomSheet and slides it in
	 * unless one is already showing for this activity.
	 */
	public final void showAdBottomSheet(AdResponse ad) {

		// A new view is created on every call and replaces the earlier reference, so later dismiss
		// calls act on this newest sheet.
		AdBottomSheetView sheet = new AdBottomSheetView(this);
		adBottomSheet = sheet;
		LayoutInflater inflater = LayoutInflater.from(this);
		int sdkInt = Build.VERSION.SDK_INT;
		sheet.binding = (AdBottomSheetBinding) DataBindingUtil.inflate(inflater, R.layout.ad_bottom_sheet, sheet, true);
		// Starts fully transparent and pushed down by one screen height, the starting point for
		// the slide-in animation below.
		sheet.binding.dimView.setAlpha(0.0F);
		sheet.binding.sheetContainer.setTranslationY(sheet.getResources().getDisplayMetrics().heightPixels);
		sheet.binding.setHandler(sheet.handler);
		sheet.adView = sheet.binding.adView;
		sheet.adView.setAdItem(ad);
		sheet.adView.setAdClickHandler(sheet.adClickListener());

		// Checked both for this activity and for the sheet's own context before attaching and
		// animating.
		if( !AdBottomSheetView.isShowingFor(this) ) {
			ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
			AdBottomSheetView current = adBottomSheet;
			if (!AdBottomSheetView.isShowingFor(current.context)) {
				// The sheet is added over the content view full-screen only if it has no parent
				// yet, so it is never attached twice.
				if (current.getParent() == null) {
					parent.addView(current, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				}
				// fade in the dim background and slide the sheet up
				current.binding.dimView.animate().alpha(0.6F).setDuration(300L).start();
				current.binding.sheetContainer.animate().translationY(0.0F).setDuration(300L).start();
			}
		}

		// The listener is an empty implementation of BottomSheetListener.
		adBottomSheet.setBottomSheetListener(new AdBottomSheetView.BottomSheetListener() {});
	}

}
