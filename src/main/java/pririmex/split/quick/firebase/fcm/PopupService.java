/*
 * Shows an incoming type 3 or type 7 order as an overlay window at the top of the screen and hands
 * it on when the user accepts. onStartCommand keeps the start intent, inflates a layout for the
 * type, and fills it from the tab-separated message. It then starts a repeating alert sound and an
 * auto-close timer, both driven by messages to the Handler. The order area and OK call sendData,
 * which adds parsed extras to the kept intent and either broadcasts it or launches Main; cancel
 * sends a broadcast to Main instead. ServiceFinish is the shared teardown that every close path
 * goes through.
 */
package pririmex.split.quick.firebase.fcm;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pririmex.korea.util.DialogUtil;

import pririmex.korea.service.SocketService;
import pririmex.split.quick.Main;
import pririmex.split.quick.R;

import java.io.IOException;

import app.dialog.AppUtils;

import ui.handlers.DialogHelper;

public class PopupService extends Service {
	private Context mContext;
	public View view;
	private WindowManager windowManager;
	public WindowManager.LayoutParams params;
	public TextView tvStart;
	public TextView tvDest;
	public TextView tvChargeAMT;
	public TextView tvFeeChargeAMT;
	public TextView tvDay;
	public TextView tvMemo;
	public TextView tvWeight;
	public TextView tvCenter;
	public TextView tvReservText;
	public LinearLayout LOrderSub;
	public Button btn_ok;
	public Button btn_cancel;
	/**
	 * Message codes for handle: the timeout and the error code both close the popup, and the sound
	 * code replays the alert.
	 */
	public int POPUP_HANDLER = 10000;
	public int POPUP_SOUND_HANDLER = 10001;
	public int POPUP_ERROR = 10002;
	public LinearLayout llPhrases;
	public LinearLayout llReserv;
	public TextView app_title;
	public Intent GCMintent;
	public String PushGbn = "";
	public Bundle bundle;
	public String msg = "";
	private MediaPlayer mp = null;
	/**
	 * Set from field 11 of a type 3 message and sent as PUSHUCODE; stays empty for type 7.
	 */
	private String uCode = "";
	/**
	 * Never reset, so one service instance plays the alert at most three times.
	 */
	public int soundControl = 0 ;
	public String  sMsg = "";
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * Seconds the type 3 popup stays before closing, from field 25; type 7 uses a local value
	 * instead.
	 */
	public int pushTime = 0;
	private Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == POPUP_HANDLER) {
				ServiceFinish();
			} else if (msg.what == POPUP_SOUND_HANDLER) {
				// Traced: the first message plays with count 0 and queues the next one after 1000
				// ms, so plays happen at about 0, 1 and 2 seconds; the fourth message sees 3 and
				// stops the loop.
				if(soundControl < 3) {
					playSound();
					soundControl++;
					handle.sendEmptyMessageDelayed(POPUP_SOUND_HANDLER,1000);
				}
			} else if (msg.what == POPUP_ERROR) {
				ServiceFinish();
			}
		}
	};

	public void ServiceFinish() {
		try {
			// Pending sound and timeout messages are removed first so none fires after teardown.
			handle.removeCallbacksAndMessages(null);

			// stopSelf leads to onDestroy, which calls this method again; the null checks make
			// that second pass skip the removal.
			stopSelf();
			if(windowManager != null ) {
				if (view != null) {
					windowManager.removeView(view);
					view = null;
				}
				windowManager = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	public void onCreate() {		super.onCreate();
	}

	public void onDestroy() {
		ServiceFinish();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Kept for sendData, which reads OrderSeq and Group from it and forwards its extras along
		// with the added keys.
		GCMintent = intent;
		msg = GCMintent.getStringExtra("message");
		PushGbn = GCMintent.getStringExtra("PushGbn");
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mContext = getApplicationContext();
		int ALERT_TYPE = 0x07D0;
		if( 26 <= Build.VERSION.SDK_INT ) {
			ALERT_TYPE = 0x07F6;
		}else{
			ALERT_TYPE = 0x07D2;
		}
		// Full width, content height, anchored to the top. NOT_TOUCH_MODAL passes touches outside
		// the window to whatever lies behind it, WATCH_OUTSIDE_TOUCH still reports them, and
		// LAYOUT_NO_LIMITS lets the window extend past the screen edges.
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT, ALERT_TYPE , WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL  |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				 WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH		, PixelFormat.TRANSLUCENT);

		params.gravity = Gravity.TOP;

		if(PushGbn.equals("3")){
			try {
				view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pushordersub, null);
				windowManager.addView(view, params);
			}catch(Exception e){
				handle.sendEmptyMessage(POPUP_ERROR);
			}

			LOrderSub = (LinearLayout) view.findViewById(R.id.LOrderSub);

			tvCenter = ((TextView) view.findViewById(R.id.tvCenter));

			tvStart = ((TextView) view.findViewById(R.id.tvStart));
			tvDest = ((TextView) view.findViewById(R.id.tvDest));
			tvChargeAMT = ((TextView) view.findViewById(R.id.tvChargeAMT));
			tvFeeChargeAMT = ((TextView) view.findViewById(R.id.tvFeeChargeAMT));
			tvWeight = ((TextView) view.findViewById(R.id.tvWeight));
            tvDay = ((TextView) view.findViewById(R.id.tvDay));
			tvMemo = ((TextView) view.findViewById(R.id.tvMemo));

			btn_ok = (Button) view.findViewById(R.id.btn_ok);
			btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

			tvReservText = ((TextView) view.findViewById(R.id.tvReservText));
			llReserv= (LinearLayout) view.findViewById(R.id.llReserv);
			sMsg = msg;
			try {
				// Type 3 fields: 0 start, 1 destination, 2 charge, 3 fee (blank shows "0"), 4
				// memo, 5 split on a space with its second token shown as day, 7 and 8 weight, 10
				// distance, 11 uCode, 12 reserve flag, 13 reserve text, 25 seconds on screen. Any
				// missing field throws and closes the popup.
				String[] chk = msg.split("\t");


				tvStart.setText(chk[0]);

				tvDest.setText(chk[1]);
				tvChargeAMT.setText(chk[2]);
				if (chk[3].trim().equals(""))
					tvFeeChargeAMT.setText("0");
				else
					tvFeeChargeAMT.setText(chk[3]);

				if(DialogUtil.isFeeHidden()){
					tvFeeChargeAMT.setVisibility(View.INVISIBLE);
				}

				if(AppUtils.isFeeHidden()){
					tvFeeChargeAMT.setVisibility(View.INVISIBLE);
				}

				tvMemo.setText(chk[4]);
				String[] msg = chk[5].split(" ");
				float miter = 0;
				try {
					// A non-numeric distance stays 0 and shows as "0.0" after the day text; "3.5"
					// shows as "3.5".
					miter = Float.parseFloat(chk[10]);
				} catch (Exception ex) {
				}
				tvDay.setText(msg[1] + " / " + miter);
				tvWeight.setText(chk[7] + "/" + chk[8]);

				uCode = chk[11];

				// Code "90" marks a reserved order and reveals the reservation row, with field 13
				// in its question.
				if (chk[12].equals("90")) {
					llReserv.setVisibility(View.VISIBLE);
					tvReservText.setText(chk[13]+" 예약된 오더 입니다.\n배차 하시겠습니까?");
				}

				// The sound starts before the timeout is parsed; if field 25 is missing or not a
				// number, the catch tears everything down, including the queued sound.
				handle.sendEmptyMessage(POPUP_SOUND_HANDLER);
				pushTime = Integer.parseInt(chk[25]);
				handle.sendEmptyMessageDelayed(POPUP_HANDLER, pushTime * 1000);
			} catch (Exception ex) {
			ServiceFinish();
		}

		}else

			if(PushGbn.equals("7")) {
			try {
				view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_damas, null);
				windowManager.addView(view, params);
			} catch (Exception e) {
				handle.sendEmptyMessage(POPUP_ERROR);
			}
			LOrderSub = (LinearLayout) view.findViewById(R.id.LOrderSub);

			TextView tvCenter = (TextView) view.findViewById(R.id.tv_center_name);
			TextView tvCenterNumber = (TextView) view.findViewById(R.id.tv_center_number);
			TextView tvStart = (TextView) view.findViewById(R.id.tv_start);
			TextView tvDest = (TextView) view.findViewById(R.id.tv_dest);
			TextView tvCarType = (TextView) view.findViewById(R.id.tv_car_type);
			TextView tvChargeAmt = (TextView) view.findViewById(R.id.tv_charge_amt);
			TextView tvFeeChargeAmt = (TextView) view.findViewById(R.id.tv_fee_charge_amt);
			TextView tvMyStartLoc = (TextView) view.findViewById(R.id.tv_my_start_loc);
			TextView tvStartDestLoc = (TextView) view.findViewById(R.id.tv_start_dest_loc);
			TextView tvSortForm = (TextView) view.findViewById(R.id.tv_sort_form);
			TextView tvDamasMemo = (TextView) view.findViewById(R.id.tv_memo);
			btn_ok = (Button) view.findViewById(R.id.btn_ok);
			btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

			TextView tvReservText = ((TextView) view.findViewById(R.id.tvReservText));
			llReserv= (LinearLayout) view.findViewById(R.id.llReserv);

			sMsg = msg;
			try {
				// Type 7 fields: 1 center name with 2 in brackets, 3 car type, 4 fee ("0" shows
				// blank), 5 charge, 6 and 7 sort form, 8 memo, 9 and 10 distances in km, 11 start,
				// 12 destination, 13 seconds on screen. Field 9 is the one
				// MyFirebaseMessagingService checks against its distance limit.
				String[] chk = msg.split("\t");
				tvCenter.setText(chk[1] + "[" + chk[2] + "]");
				tvCarType.setText(chk[3]);
				if (chk[4].trim().equals("0"))
					tvFeeChargeAmt.setText("");
				else
					tvFeeChargeAmt.setText(chk[4]);

				if(DialogUtil.isFeeHidden()){
					tvFeeChargeAmt.setVisibility(View.INVISIBLE);
				}

				if(AppUtils.isFeeHidden()){
					tvFeeChargeAmt.setVisibility(View.INVISIBLE);
				}

				tvChargeAmt.setText(chk[5]);
				tvSortForm.setText(chk[6] + "/" + chk[7]);
				tvDamasMemo.setText(chk[8]);
				tvMyStartLoc.setText(chk[9] + "km");
				tvStartDestLoc.setText(chk[10] + "km");
				tvStart.setText(chk[11]);
				tvDest.setText(chk[12]);
				handle.sendEmptyMessage(POPUP_SOUND_HANDLER);
				int pushTime = Integer.parseInt(chk[13]);
				handle.sendEmptyMessageDelayed(POPUP_HANDLER, pushTime * 1000);
			} catch (Exception ex) {
				ServiceFinish();
			}
		}

		// The order area and OK both accept the order through sendData.
		LOrderSub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendData();
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendData();
			}
		});

		// Cancel forwards nothing: it cancels the notification, sends a broadcast naming Main, and
		// closes.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int NOTIFICATION_ID = 1000;

				try {
					NOTIFICATION_ID = Integer.parseInt("NOTIFICATION_ID");
				} catch (Exception ex) {
				}

				NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationmanager.cancel(NOTIFICATION_ID);

					Intent i = new Intent(PopupService.this, Main.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					sendBroadcast(i);

				ServiceFinish();
			}
		});

		return Service.START_NOT_STICKY;
	}

	/**
	 * Each call makes a new player, prepared synchronously from the raw resource. PreparedListener
	 * starts it and CompletionListener releases it when it ends; mp only keeps the latest one.
	 */
	public void playSound() {
		try {
			mp = new MediaPlayer();
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setOnPreparedListener(new PreparedListener());
			mp.setOnCompletionListener(new CompletionListener());

			AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.message);

			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

			mp.prepare();
			afd.close();
			mp.setVolume(10f, 10f);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void sendData() {
		// Seq and Group become ints with 0 as the fallback, for example "12" gives 12 and "" gives
		// 0.
		String seq = GCMintent.getStringExtra("OrderSeq");
		String Group = GCMintent.getStringExtra("Group"); //넘어온 그룹을 가지고 있다.
		int SeqTemp = 0;
		int GroupTemp = 0;
		try {
			SeqTemp = Integer.parseInt(seq);
		} catch (Exception ex) {
		}
		GCMintent.putExtra("PUSHORDERSEQ", SeqTemp);
		try {
			GroupTemp = Integer.parseInt(Group);
		} catch (Exception ex) {
		}
		GCMintent.putExtra("PUSHORDERGROUP", GroupTemp);
		GCMintent.putExtra("PUSHMSG", sMsg);
		GCMintent.putExtra("PUSHUCODE", uCode);

		// Only type 7 copies PushGbn under the PUSHGBN key.
		if(PushGbn.equals("7")){
			String PushGbn = GCMintent.getStringExtra("PushGbn");
			GCMintent.putExtra("PUSHGBN", PushGbn);
		}

		// If either socket service runs, the order is broadcast on an action chosen by Group; any
		// other group goes to the first pane, as Main opens it for any group but 2. Otherwise Main
		// is launched as if from the launcher, reusing its task.
		boolean isService = DialogHelper.isServiceRunning(PopupService.this, SocketService.class);
		boolean isService2 = DialogHelper.isServiceRunning(PopupService.this, pririmex.woori.service.SocketService.class);

		if(isService || isService2 ){
			int NOTIFICATION_ID = 1000;
			try {
				NOTIFICATION_ID = Integer.parseInt("NOTIFICATION_ID");
			} catch (Exception ex) {
			}

			NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationmanager.cancel(NOTIFICATION_ID);

			Intent i = new Intent("pririmex.split.quick1");


			if(Group.equals("1")){
				i = new Intent("pririmex.split.quick1");
			}else	if(Group.equals("2")){
				i = new Intent("pririmex.split.quick2");
			}
			i.putExtras(GCMintent);//주요 정보를 담은 Extra를 붙여줌
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Limits delivery of the broadcast to receivers inside this app.
			i.setPackage(getPackageName());
			sendBroadcast(i);


		}else
		{
			Intent i = new Intent();
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_LAUNCHER);

			ComponentName cn = new ComponentName("pririmex.split.quick",
					"pririmex.split.quick.Main");

			// putExtras with an intent copies all extras of the start intent, including the PUSH
			// keys just added.
			i.putExtras(GCMintent);//주요 정보를 담은 Extra를 붙여줌

			i.setComponent(cn);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			startActivity(i);

		}

		ServiceFinish();


	}

}
