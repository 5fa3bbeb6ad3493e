/*
 * Shows an order alert over the lock screen, fills it from a tab-separated "message" extra, sizes
 * it to its content and pins it to the top of the screen. After filling the views it plays up to
 * three tones a second apart through SoundHandler. It also schedules its own close after a delay
 * carried in the message. Tapping the body or OK adds the order sequence, group and raw message to
 * the launch intent, then uses a running-task count to choose between starting Main in a new task
 * and cancelling a notification and broadcasting the order inside the package. Cancel broadcasts
 * without the order, and Back closes the popup.
 */
package pririmex.split.quick;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import pririmex.korea.util.DialogUtil;

import ui.handlers.PlayerStartListenerAlt;
import ui.handlers.PlayerReleaseListenerAlt;

import java.io.IOException;
import java.util.List;

public class PopupDamas extends Activity {

	public WindowManager.LayoutParams wl;
	public LinearLayout layout1;
	/**
	 * What codes for SoundHandler: finishMessage closes the popup and soundMessage plays one tone;
	 * onDestroy removes pending messages by these same codes.
	 */
	public int finishMessage = 10000;
	public int soundMessage = 10001;
	/**
	 * Overwritten on every tone, so it refers only to the latest player.
	 */
	public MediaPlayer mp = null;
	public Button btnCancel, btnOK;
	public Intent intent;
	public String ucode = "";
	/**
	 * Tones started so far; SoundHandler stops rescheduling once this reaches 3.
	 */
	public int soundPlayCount = 0;
	/**
	 * Holds the raw tab-separated message so both click handlers can forward it as PUSHMSG even
	 * when parsing failed.
	 */
	public String pushMsg = "";
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may call finish.
	 */
	public SoundHandler handler = new SoundHandler();
		
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			// Only request code 10049 is handled: an OK or canceled result is passed on unchanged
			// through setResult before closing. Other request codes and results are ignored.
			if (requestCode == 10049) {
				setResult(RESULT_OK);
				finish();
			}
		} else if (resultCode == RESULT_CANCELED) {
			
			if (requestCode == 10049) {
				setResult(RESULT_CANCELED);
				finish();
			}

		}

		
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
			
		// These flags let the popup appear over the lock screen, wake the display and dismiss a
		// non-secure keyguard, so the alert is visible at once.
		int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
		WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
		WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
			
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(flags);
		
		// 데이터를 인텐트로부터 추출
		intent = getIntent();
		
		String alertTitle = intent.getStringExtra("message");
		intent.getStringExtra("PushGbn");

		setContentView(R.layout.popup_damas);

		// 창 밖의 터치는 뒤의 창으로 전달한다
		getWindow().addFlags(0x00040020);

		// 레이아웃을 설정한다.
		this.wl = getWindow().getAttributes();
		layout1 = (LinearLayout) findViewById(R.id.LOrderSub);
		// Posted so it runs after the first layout pass, when layout1 has a real height; read
		// earlier, getHeight would return 0.
		layout1.post(new Runnable() {

			public void run() {
				Rect rectgle = new Rect();
				Window window = getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(
						rectgle);

				// The visible frame's top is the inset above the usable area, and it is added so
				// the content fits below it. For example, a 400 px layout with a 60 px top gives a
				// 460 px window, held at the top by the gravity.
				int height = rectgle.top;
				wl.height = layout1.getHeight() + height;

				wl.gravity = Gravity.TOP;
				getWindow().setAttributes(wl);
			}
		});

		TextView append_tx_1 = (TextView) findViewById(R.id.tv_center_name);
		TextView append_tx_2 = (TextView) findViewById(R.id.tv_center_number);
		//출발지
		TextView append_tx_3 = (TextView) findViewById(R.id.tv_start);
		//도착지
		TextView append_tx_4 = (TextView) findViewById(R.id.tv_dest);
		TextView append_tx_5 = (TextView) findViewById(R.id.tv_car_type);
		TextView append_tx_7 = (TextView) findViewById(R.id.tv_charge_amt);
		TextView append_tx_8 = (TextView) findViewById(R.id.tv_fee_charge_amt);
		TextView append_tx_9 = (TextView) findViewById(R.id.tv_my_start_loc);
		//오더거리(km)
		TextView append_tx_10 = (TextView) findViewById(R.id.tv_start_dest_loc);
		//정렬형태
		TextView append_tx_11 = (TextView) findViewById(R.id.tv_sort_form);
		//메모
		TextView append_tx_12 = (TextView) findViewById(R.id.tv_memo);
		//확인
		btnOK = (Button) findViewById(R.id.btn_ok);
		//취소
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		//예약상태텍스트
		TextView reserv_st_txt = (TextView) findViewById(R.id.tvReservText);
		//예약상태
		LinearLayout reserv_st = (LinearLayout) findViewById(R.id.llReserv);
		

		pushMsg = alertTitle;
		// 탭으로 구분된 메세지, 13번 항목은 자동 종료까지의 초
		try
		{
			// Index 0 is never read. With 13 fields the tone still plays, but index 13 is missing,
			// so no close is scheduled. With fewer fields, the tone step is skipped too. The views
			// not yet reached keep their layout text, and a null message throws here, so nothing
			// is filled.
			String[] strAlert = alertTitle.split("\t");
			
			// For example, fields "Name" and "1234" show as Name[1234].
			append_tx_1.setText(strAlert[1] +"["+strAlert[2]+"]" );
			append_tx_5.setText(strAlert[3]);

			// A fee of "0", even with surrounding spaces, shows blank; any other value is shown as
			// received.
			if (strAlert[4].trim().equals("0"))
			{
				append_tx_8.setText("");
			}
			else
			{
				append_tx_8.setText(strAlert[4]);
			}

			// Either check hides the fee. The text is still set, and INVISIBLE keeps its space in
			// the layout.
			if (DialogUtil.isFeeHidden()) {
				append_tx_8.setVisibility(View.INVISIBLE);
			}
			
			if(AppUtils.isFeeHidden()){
				append_tx_8.setVisibility(View.INVISIBLE);
			}
			
			append_tx_7.setText(strAlert[5]);
			
			append_tx_11.setText(strAlert[6] + "/" + strAlert[7]);
			
			append_tx_12.setText(strAlert[8]);
			// Fields 9 and 10 get a km suffix as received, with no numeric check.
			append_tx_9.setText(strAlert[9] + "km");
			append_tx_10.setText(strAlert[10] + "km");

			append_tx_3.setText(strAlert[11]);
			append_tx_4.setText(strAlert[12]);
							
			// The first tone starts at once; SoundHandler queues the others.
			handler.sendEmptyMessage(soundMessage);
			
			// Seconds become milliseconds: "15" closes the popup after 15000 ms. A non-numeric
			// value throws here, so no close is scheduled.
			int timeCount = Integer.parseInt(strAlert[13]);
			handler.sendEmptyMessageDelayed(finishMessage, timeCount*1000);
		}
		catch(Exception ex)
		{
			
		}
		
			
		// Tapping anywhere on the body runs the same steps as OK.
		layout1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String Group = "";
				String Seq = intent.getStringExtra("OrderSeq");
				Group = intent.getStringExtra("Group");
				String PushGbn = intent.getStringExtra("PushGbn");

				// A missing or non-numeric OrderSeq or Group leaves its value at 0 through the
				// empty catch.
				int PUSHORDERSEQ = 0;
				
				try
				{
				  PUSHORDERSEQ = Integer.parseInt(Seq);
				}
				catch(Exception ex)
				{
					
				}
				
				// These extras are put on the popup's own launch intent, which is then copied
				// whole into whichever intent is sent next.
				intent.putExtra("PUSHORDERSEQ", PUSHORDERSEQ);
				int PUSHORDERGROUP = 0;
				
				try
				{
				 PUSHORDERGROUP = Integer.parseInt(Group);
				}
				catch(Exception ex)
				{
					
				}
				
				intent.putExtra("PUSHORDERGROUP", PUSHORDERGROUP);
				intent.putExtra("PUSHMSG", pushMsg);
				intent.putExtra("PUSHUCODE", ucode);
				intent.putExtra("PUSHGBN", PushGbn);

				// 애플리케이션이 실행된 상태인지 실행되지 않은 상태인지 확인한다.
				// 만일 실행되지 않았다면 애플리케이션을 실행한다.

				ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		         // Get the info from the currently running task
		         List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(10);
		         		         
	        	 // Counts, among at most 10 running tasks, those whose top activity is in this
	        	 // package. A count below 2 starts Main, and any higher count takes the broadcast
	        	 // path.
	        	 int cnt = 0;
	        	 for (int i = 0; i < taskInfo.size(); i++) {
				 if (taskInfo.get(i).topActivity.getPackageName().compareTo(getPackageName()) == 0) {
						cnt++;
					}
				}

                         if (cnt < 2) {
			
					// Main is started like a launcher tap, in a new task, with every extra of the
					// popup intent copied in.
					Intent intent3 = new Intent();
					intent3.setAction(Intent.ACTION_MAIN);
					intent3.addCategory(Intent.CATEGORY_LAUNCHER);
					ComponentName cn = new ComponentName(
							"pririmex.split.quick", "pririmex.split.quick.Main");
					intent3.putExtras(intent);
					intent3.setComponent(cn);
					intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivity(intent3);
					finish();
	        	 	 }
	        	 
				else
				{
				
					NotificationManager notificationmanager = (NotificationManager) getSystemService(android.app.Activity.NOTIFICATION_SERVICE);
					
					int notificationID = 1000; // 강제 값 설정
					try
					{
						notificationID = Integer.parseInt("NOTIFICATION_ID");
					}
					catch(Exception e)
					{
						
					}
					

					// The notification with this ID is removed before the order is broadcast.
					notificationmanager.cancel(notificationID);

					
						// Group "2" swaps the first pane's action for the second's, as Main does.
						// setPackage keeps the broadcast inside this app.
						Intent intent4 = new Intent("pririmex.split.quick1");

						if (Group.equals("1")) {
							intent4 = new Intent(
									"pririmex.split.quick1");
						} else if (Group.equals("2")) {
							intent4 = new Intent(
									"pririmex.split.quick2");
						}

						// Every extra of the popup intent travels with the broadcast, including
						// the PUSH values set above.
						intent4.putExtras(intent);

						intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent4.setPackage(getPackageName());
						sendBroadcast(intent4);

						finish();

					
				}
			}
		});
			
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
							
				// Same steps as the body tap: convert the ids, copy the extras, then either start
				// Main or broadcast.
				String Group = "";
				String Seq = intent.getStringExtra("OrderSeq");
				Group = intent.getStringExtra("Group");
				String PushGbn = intent.getStringExtra("PushGbn");

				int PUSHORDERSEQ = 0;
				
				try
				{
				  PUSHORDERSEQ = Integer.parseInt(Seq);
				}
				catch(Exception ex)
				{
					
				}
				
				intent.putExtra("PUSHORDERSEQ", PUSHORDERSEQ);
				int PUSHORDERGROUP = 0;
				
				try
				{
				 PUSHORDERGROUP = Integer.parseInt(Group);
				}
				catch(Exception ex)
				{
					
				}
				
				intent.putExtra("PUSHORDERGROUP", PUSHORDERGROUP);
				intent.putExtra("PUSHMSG", pushMsg);
				intent.putExtra("PUSHUCODE", ucode);
				intent.putExtra("PUSHGBN", PushGbn);

				// 애플리케이션이 실행된 상태인지 실행되지 않은 상태인지 확인한다.
				// 만일 실행되지 않았다면 애플리케이션을 실행한다.

				ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		         // Get the info from the currently running task
		         List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(10);
		         Log.i("tag", "");
		         
	        	 int cnt = 0;
	        	 for (int i = 0; i < taskInfo.size(); i++) {
				 if (taskInfo.get(i).topActivity.getPackageName().compareTo(getPackageName()) == 0) {
						cnt++;
					}
				}

                         if (cnt < 2) {
			
					Intent intent3 = new Intent();
					intent3.setAction(Intent.ACTION_MAIN);
					intent3.addCategory(Intent.CATEGORY_LAUNCHER);
					ComponentName cn = new ComponentName(
							"pririmex.split.quick", "pririmex.split.quick.Main");
					intent3.putExtras(intent);
					intent3.setComponent(cn);
					intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivity(intent3);
					finish();
	        	 	 }
	        	 
				else
				{
				
					NotificationManager notificationmanager = (NotificationManager) getSystemService(android.app.Activity.NOTIFICATION_SERVICE);
					
					int notificationID = 1000; // 강제 값 설정
					try
					{
						notificationID = Integer.parseInt("NOTIFICATION_ID");
					}
					catch(Exception e)
					{
						
					}
					

					notificationmanager.cancel(notificationID);

					
						// Group "1" or "2" selects that group's broadcast action. Any other value
						// goes to the first pane, as Main opens it for any group but 2.
						Intent intent4 = new Intent("pririmex.split.quick1");

						if (Group.equals("1")) {
							intent4 = new Intent(
									"pririmex.split.quick1");
						} else if (Group.equals("2")) {
							intent4 = new Intent(
									"pririmex.split.quick2");
						}

						intent4.putExtras(intent);

						intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent4.setPackage(getPackageName());
						sendBroadcast(intent4);

						finish();

					
				}
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Cancel clears the notification and sends an intent built for Main with no order
				// extras, then closes.
				NotificationManager notificationmanager = (NotificationManager) getSystemService(android.app.Activity.NOTIFICATION_SERVICE);
				
				int notificationID = 1000; // 강제 값 설정
				try
				{
					notificationID = Integer.parseInt("NOTIFICATION_ID");
				}
				catch(Exception e)
				{
					
				}
				

				notificationmanager.cancel(notificationID);
				Intent intent2 = new Intent(PopupDamas.this, Main.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				sendBroadcast(intent2);
				
				finish();
			}
		});

	}

	@Override
	public final void onDestroy() {
		// Removing both pending messages stops a scheduled close or another tone from running
		// after the activity is destroyed.
		handler.removeMessages(finishMessage);
		handler.removeMessages(soundMessage);
        super.onDestroy();
    }

	/**
	 * 소리 재생 메세지를 처리한다
	 * 자동 종료 메세지를 처리한다
	 */
	private class SoundHandler extends Handler {

		/**
		 * The finish code closes the popup. The sound code plays one tone and, while fewer than
		 * three have started, queues the next one a second later. Trace: tones at 0, 1 and 2 s;
		 * the message at about 3 s finds the count at 3 and ends the chain.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(msg.what == finishMessage)
			{
				finish();

			}
			else if(msg.what == soundMessage)
			{
				if(soundPlayCount < 3)
				{
					try {
						mp = new MediaPlayer();
						mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mp.setOnPreparedListener(new PlayerStartListenerAlt());
						mp.setOnCompletionListener(new PlayerReleaseListenerAlt()); // 송출 완료된 이후 부분 처리

						// The raw resource is read through its descriptor with an offset and a
						// length, because it sits as a slice inside the package file.
						AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.message);

						mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						mp.prepare();
						afd.close();
						mp.setVolume(10, 10);
						
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						Log.d("ERROR", "Play Sound Error");
					}
					
					// Counting and rescheduling run even when setup threw, so a failed tone still
					// uses one of the three tries.
					soundPlayCount++;
					handler.sendEmptyMessageDelayed(soundMessage, 1000);
				}
				
			}
		}
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the popup and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
				
		return super.onKeyDown(keyCode, event);
	}

}
