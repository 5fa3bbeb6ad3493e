/*
 * Shows a full-screen pop-up for an incoming push order, even over the lock screen, and lets the
 * user open it or dismiss it. onCreate splits the tab-separated "message" extra into the views. It
 * then queues a handler message that plays a sound resource up to three times. A second delayed
 * message closes the window after a number of seconds carried in the payload. Tapping the order
 * area or the OK button copies the order extras into the intent and hands them on. If fewer than
 * two recent tasks belong to this package, Main is started; otherwise a package-restricted
 * broadcast is sent.
 */
package pririmex.split.quick;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import pririmex.korea.util.DialogUtil;

import ui.handlers.PlayerStartListener;
import ui.handlers.PlayerReleaseListener;

import java.io.IOException;
import java.util.List;

public class Popup extends Activity {
	public TextView startView,destView,chargeView,feeView,weightView,
	dayView,memoView;
	public Button okButton,cancelButton;
	public TextView reservTextView;
	public LinearLayout reservLayout;

	public LinearLayout orderLayout;
	public WindowManager.LayoutParams wl;
	public Intent intent;
	/**
	 * Message codes the handler uses to tell the auto-close request apart from the sound-repeat
	 * request. onDestroy removes pending messages by these same codes.
	 */
	public int finishWhat = 10000;
	public int soundWhat = 10001;
	/**
	 * Raw tab-separated payload from the "message" extra, or null if the extra is absent. A null
	 * value makes the split in onCreate throw, and the catch there swallows it.
	 */
	public String message = "";
	public MediaPlayer player = null;
	public String ucode ="";
	/**
	 * Number of times the sound has already been played. The sound handler stops rescheduling
	 * itself once this reaches 3.
	 */
	public int playCount = 0;
	public String pushMessage="";


	/**
	 * Runs on the looper of the thread that builds the activity. It serves both the delayed finish
	 * and the repeating sound.
	 */
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == finishWhat)
			{				Popup.this.finish();
			}
			else if(msg.what == soundWhat)
			{
				// Each pass creates a new player, counts one play and re-posts itself after one
				// second. So there are three plays about a second apart, then one last pass that
				// does nothing.
				if(playCount < 3)
				{
					try
						{
							// A fresh MediaPlayer is made on every pass. The previous one is left
							// to the completion listener set just below.
							player = new MediaPlayer();  
							player.setAudioStreamType(AudioManager.STREAM_MUSIC);
							player.setOnPreparedListener(new PlayerStartListener());
							// 플레이어 해제를 위한 setOnCompletionListener를 지정
							player.setOnCompletionListener(new PlayerReleaseListener());
							// 재생할 음원 리소스를 지정
							AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.message);
							// The raw resource lives inside the APK, so the player must be given
							// the file descriptor together with its offset and length. The whole
							// file descriptor would not point at the right data.
							player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
							
							// 재생준비를 동기식으로 수행
							player.prepare();
							afd.close();
							player.setVolume(10, 10);
						}
						catch(IOException ex){
							ex.printStackTrace();
						}
						catch(Exception ex){
							ex.printStackTrace();
						}
					
					// The count and the reschedule happen even when a player fails to set up. A
					// failing sound therefore still ends after three attempts.
					playCount++;
					handler.sendEmptyMessageDelayed(soundWhat, 1000);
				}
			}
		}
	}
	public MessageHandler handler = new MessageHandler();

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// These flags let the pop-up wake the screen and show above the keyguard, so an order
		// arriving while the device is locked is still seen.
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
							  WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
							  WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
		);
		
		intent = getIntent();
		setContentView(R.layout.pushordersub);
		// Touches outside the window pass through to whatever is behind it, instead of being taken
		// by this activity.
		getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
								WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
		);
		wl = getWindow().getAttributes();
		
		message = intent.getStringExtra("message");
		intent.getStringExtra("PushGbn");

		
		orderLayout = (LinearLayout)findViewById(R.id.LOrderSub);
		// The code is posted so that it runs after layout, when getHeight() returns the measured
		// size. The window is then shrunk to the order area and pinned to the top of the screen.
		orderLayout.post(new Runnable() {
			
			@Override
			public void run() {
				Rect rect= new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				int statusBarHeight = rect.top;
				// For example, with a 400 px layout and a visible frame starting at y = 60, the
				// window height becomes 460.
				wl.height = orderLayout.getHeight() + statusBarHeight;
				wl.gravity = Gravity.TOP;
				getWindow().setAttributes(wl);
			}
		});

		TextView tvCenter = (TextView)findViewById(R.id.tvCenter);
		startView = (TextView) findViewById(R.id.tvStart);
		destView = (TextView) findViewById(R.id.tvDest);
		chargeView = (TextView) findViewById(R.id.tvChargeAMT);
		feeView = (TextView) findViewById(R.id.tvFeeChargeAMT);
		weightView = (TextView) findViewById(R.id.tvWeight);
		dayView = (TextView) findViewById(R.id.tvDay);
		memoView = (TextView) findViewById(R.id.tvMemo);
		okButton = (Button)findViewById(R.id.btn_ok);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		reservTextView = (TextView)findViewById(R.id.tvReservText);
		reservLayout = (LinearLayout)findViewById(R.id.llReserv);
		
		// The unsplit payload is kept so that both click handlers can forward it as PUSHMSG.
		pushMessage = message;
		try{
			// Fields are read by fixed index up to 25. A payload with fewer fields throws inside
			// this try, and every step after the failing index is skipped.
			String[] dat = message.split("\t");
				
			startView.setText(dat[0]);//출발지
			destView.setText(dat[1]);//도착지
			chargeView.setText(dat[2]);//운임
			// A blank fee field, including one that is only spaces, is shown as "0" instead of
			// empty text.
			if(dat[3].trim().equals(""))//할증 
			{
				feeView.setText("0");
			}
			else
			{
				feeView.setText(dat[3]);
			}

			// The fee is hidden if either helper reports it as hidden. INVISIBLE keeps its space
			// in the layout.
			if (DialogUtil.isFeeHidden()) {
				feeView.setVisibility(View.INVISIBLE);
			}

			if (AppUtils.isFeeHidden()) {
				feeView.setVisibility(View.INVISIBLE);
			}



			memoView.setText(dat[4]);	//메모
			
			// Only the second space-separated token of field 5 is shown. Field 10 is parsed as a
			// float, falling back to 0.
			String[] day = dat[5].split(" ");
			float temp = 0;

			try {
				temp = Float.parseFloat(dat[10]);
			} catch (Exception e) {
				temp = 0;
			}

			// For example, field 5 "a b" with a non-numeric field 10 shows "b / 0.0".
			dayView.setText(day[1] + " / " + temp);
			
			weightView.setText(dat[7] + "/" + dat[8]);//무게
			
			ucode = dat[11];
			// The reservation row is shown only when field 12 is exactly "90". Field 13 is put in
			// front of the prompt text.
			if(dat[12].equals("90"))
			{
				reservLayout.setVisibility(View.VISIBLE);
				reservTextView.setText(dat[13] + " 예약된 오더 입니다.\n배차 하시겠습니까?");
			}

		
			
			// The sound is queued before field 25 is parsed. A bad field 25 still lets the sound
			// play, but no auto-close is scheduled.
			handler.sendEmptyMessage(soundWhat);
			
			// Field 25 is a number of seconds. For example, "30" closes the pop-up after 30000 ms.
			int alarmTime = Integer.parseInt(dat[25]) * 1000;
			handler.sendEmptyMessageDelayed(finishWhat, alarmTime );
		} catch (Exception e) {
		}
		
		
		
		// Tapping the order area opens the order the same way the OK button does.
		orderLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				String orderSeq = Popup.this.intent.getStringExtra("OrderSeq");
				String group = Popup.this.intent.getStringExtra("Group");

				// OrderSeq and Group arrive as strings. If either is missing or not numeric, it is
				// stored as 0.
				try { 
					Popup.this.intent.putExtra("PUSHORDERSEQ", Integer.parseInt(orderSeq));
				} catch (Exception e) {
					Popup.this.intent.putExtra("PUSHORDERSEQ", 0);
				}

				try { 
					Popup.this.intent.putExtra("PUSHORDERGROUP", Integer.parseInt(group));	
				} catch (Exception e) {
					Popup.this.intent.putExtra("PUSHORDERGROUP", 0);
				}

				Popup.this.intent.putExtra("PUSHMSG", pushMessage);
				Popup.this.intent.putExtra("PUSHUCODE", ucode);
				
				
				// Only the top activities of up to 10 running tasks are checked. Fewer than two
				// belonging to this package is taken to mean the app is not already open alongside
				// this pop-up.
				ActivityManager mm = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
				   List<ActivityManager.RunningTaskInfo> list = mm.getRunningTasks(10);
				   int cnt = 0;
				   for(int i=0; i < list.size(); i++ ) {
				       if(list.get(i).topActivity.getPackageName().compareTo(getPackageName()) == 0) 
				       {
				           cnt++;
				       }
				   }
				// Main is started with the launcher action and category plus all of the pop-up's
				// extras, so it receives the PUSH* values added above.
				if(cnt<2)
				{
					Intent intent2 = new Intent();
					intent2.setAction(Intent.ACTION_MAIN);
					intent2.addCategory(Intent.CATEGORY_LAUNCHER);
					ComponentName cn = new ComponentName("pririmex.split.quick","pririmex.split.quick.Main");
					intent2.putExtras(Popup.this.intent);
					intent2.setComponent(cn);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
							Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivity(intent2);
					finish();	
				}
				else
				{
					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					int NOTIFICATION_ID = 1000;
					// Parsing that literal text always fails, so the notification id that gets
					// cancelled stays 1000.
					try {
						NOTIFICATION_ID = Integer.parseInt("NOTIFICATION_ID");
					} catch (Exception e) {
					}
					
					notificationManager.cancel(NOTIFICATION_ID);
					
					// Group "2" selects the quick2 action; any other group, including null, uses
					// quick1.
					Intent intent2 = new Intent("pririmex.split.quick1");
					if("1".equals(group))
					{
						intent2 = new Intent("pririmex.split.quick1");
					}
					else if("2".equals(group))
					{
						intent2 = new Intent("pririmex.split.quick2");
					}
					intent2.putExtras(Popup.this.intent);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// Limiting the broadcast to this package keeps the order extras from reaching
					// receivers in other apps.
					intent2.setPackage(getPackageName());
					Popup.this.sendBroadcast(intent2);
					finish();	
				}
			}
			
		}); 
		 
		
		// Performs the same steps as tapping the order area: the extras are converted, the tasks
		// are counted, and then Main is started or a broadcast is sent.
		okButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				String orderSeq = Popup.this.intent.getStringExtra("OrderSeq");
				String group = Popup.this.intent.getStringExtra("Group");

				try {
					Popup.this.intent.putExtra("PUSHORDERSEQ", Integer.parseInt(orderSeq));
				} catch (Exception e) {
					Popup.this.intent.putExtra("PUSHORDERSEQ", 0);
				}

				try {
					Popup.this.intent.putExtra("PUSHORDERGROUP", Integer.parseInt(group));	
				} catch (Exception e) {
					Popup.this.intent.putExtra("PUSHORDERGROUP", 0);														
				}
				Popup.this.intent.putExtra("PUSHMSG", pushMessage);
				Popup.this.intent.putExtra("PUSHUCODE", ucode);
				
				
				ActivityManager mm = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
				   List<ActivityManager.RunningTaskInfo> list = mm.getRunningTasks(10);
				   int cnt = 0;
				   for(int i=0; i < list.size(); i++ ) {
				       if(list.get(i).topActivity.getPackageName().compareTo(getPackageName()) == 0) 
				       {
				           cnt++;
				       }
				   }
				if(cnt<2)
				{
					Intent intent2 = new Intent();
					intent2.setAction(Intent.ACTION_MAIN);
					intent2.addCategory(Intent.CATEGORY_LAUNCHER);
					ComponentName cn = new ComponentName("pririmex.split.quick","pririmex.split.quick.Main");
					intent2.putExtras(Popup.this.intent);
					intent2.setComponent(cn);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
							Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivity(intent2);
					finish();	
				}
				else
				{
					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					int NOTIFICATION_ID = 1000;
					try {
						NOTIFICATION_ID = Integer.parseInt("NOTIFICATION_ID");
					} catch (Exception e) {
					}
					
					notificationManager.cancel(NOTIFICATION_ID);
					
					Intent intent2 = new Intent("pririmex.split.quick1");
					if("1".equals(group))
					{
						intent2 = new Intent("pririmex.split.quick1");
					}
					else if("2".equals(group))
					{
						intent2 = new Intent("pririmex.split.quick2");
					}
					intent2.putExtras(Popup.this.intent);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent2.setPackage(getPackageName());
					Popup.this.sendBroadcast(intent2);
					finish();	
				}
			}
			
		}); 		
		
		
		
		// Dismisses the order: the notification with id 1000 is removed, a broadcast aimed at the
		// Main component is sent, and the pop-up closes.
		cancelButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				int NOTIFICATION_ID = 1000;
				try {
					NOTIFICATION_ID = Integer.parseInt("NOTIFICATION_ID");
				} catch (Exception e) {
				}
				
				notificationManager.cancel(NOTIFICATION_ID);
				
				Intent intent = new Intent(Popup.this,Main.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Popup.this.sendBroadcast(intent);
				Popup.this.finish();
			}
			
		}); 		

	}
	
	@Override
 	public final void onDestroy() {
		// Pending close and sound messages are dropped so that they cannot fire against a finished
		// activity.
		handler.removeMessages(finishWhat);
		handler.removeMessages(soundWhat);
		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back closes the pop-up. The key is still passed to the superclass.
			case KeyEvent.KEYCODE_BACK:
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
