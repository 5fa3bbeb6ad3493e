/*
 * Receives FCM data messages that carry orders and chooses how to show each one. Eight fixed keys
 * are copied from the payload into a Bundle, and empty messages are dropped. For PushGbn "3" and
 * "7", disCheck drops orders whose distance field exceeds a threshold derived from a stored count.
 * Other types get a system notification from sendNotification, preceded by the Popup2 activity
 * when the screen is off. Types 3 and 7 open the PopupService overlay when the screen is on, or
 * the Popup or PopupDamas activity when it is off, and are ignored while PopupService already
 * runs.
 */
package pririmex.split.quick.firebase.fcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import pririmex.split.quick.Main;
import pririmex.split.quick.Popup;
import pririmex.split.quick.Popup2;
import pririmex.split.quick.PopupDamas;
import pririmex.split.quick.R;
import pririmex.split.quick.app.MyApplication;

import java.util.Map;

import org.json.JSONObject;

import app.flags.AppGlobals;
import app.global.AppState;
import ui.handlers.DialogHelper;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	// notification ids, one per push
	public static final AtomicInteger notificationIds = new AtomicInteger();

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) { // RemoteMessage --> Google에서 보내주는 Notification을 받기위한 객체
		try {
			Map<String, String> data = remoteMessage.getData();
			JSONObject json = new JSONObject(data);
			Bundle bundle = new Bundle();

			String message = "";
			String imageUrl = "";
			String contentTitle = "";
			String tickerText = "";
			String PushOrder = "";
			String OrderSeq = "";
			String Group = "";
			String PushGbn = "";

			// JSONObject.get throws when a key is missing, so all eight keys must be present;
			// otherwise the exception lands in the outer catch and the message is dropped without
			// any popup or notification.
			message = json.get("message").toString();
			imageUrl = json.get("imageUrl").toString();
			contentTitle = json.get("contentTitle").toString();
			tickerText = json.get("tickerText").toString();
			PushOrder = json.get("PushOrder").toString();// 수신앱 반드시 체크  PushOrder라고 명령을 받았는지 확인
			OrderSeq = json.get("OrderSeq").toString();
			Group = json.get("Group").toString();
			PushGbn = json.get("PushGbn").toString();

			bundle.putString("message", message);
			bundle.putString("imageUrl", imageUrl);
			bundle.putString("contentTitle", contentTitle);
			bundle.putString("tickerText", tickerText);
			bundle.putString("PushOrder", PushOrder);
			bundle.putString("OrderSeq", OrderSeq);
			bundle.putString("Group", Group);
			bundle.putString("PushGbn", PushGbn);

			if (message.equals("")) {
				return;
			}

			int distance = 0;
			// Fields are tab-separated. The distance sits at index 10 for type 3 and index 9 for
			// type 7, the same fields PopupService shows as distance. A message with too few
			// fields, or a non-numeric distance, throws here and is dropped.
			String[] msg = message.split("\t");

			if (PushGbn.equals("3")) {
				distance = 10;
				if (disCheck(Group, Float.parseFloat(msg[distance]))) return;
			} else if (PushGbn.equals("7")) {
				distance = 9;
				if (disCheck(Group, Float.parseFloat(msg[distance]))) return;
			}

			// For every type other than 3 and 7 the notification is posted whether or not the
			// screen is on; a dark screen only adds the Popup2 activity on top.
			if (!PushGbn.equals("3") && !PushGbn.equals("7")) { // 화면꺼져있을경우체크
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				boolean isScreenOn = pm.isScreenOn();
				if (!isScreenOn) {
					Intent intent = new Intent(MyFirebaseMessagingService.this, Popup2.class); // Notification 터치시 수락/거절 띄울 액티비티
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent); // 액티비티 띄어준다.
				}
				sendNotification(message, imageUrl, contentTitle, tickerText, PushOrder, OrderSeq, Group, PushGbn);

			} else {

				//서비스가 실행중일경우 무시 합니다.
				if (DialogHelper.isServiceRunning(MyFirebaseMessagingService.this, PopupService.class)) {
					return;
				}
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				boolean isScreenOn = pm.isScreenOn();

				if (isScreenOn) {
					Intent intent = new Intent(MyFirebaseMessagingService.this, PopupService.class); // Notification 터치시 수락/거절 띄울 서비스
					intent.putExtras(bundle);
					startService(intent); // 서비스로 띄어준다.
				} else {
					//화면이 꺼져 있으면 팝업창을 띄워줌
					if (PushGbn.equals("3")) {
						Intent intent = new Intent(MyFirebaseMessagingService.this, Popup.class);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else if (PushGbn.equals("7")) {
						Intent intent = new Intent(MyFirebaseMessagingService.this, PopupDamas.class);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The bundle attached to the tap intent carries the order as PUSHORDERSEQ, PUSHORDERGROUP,
	 * PUSHMSG and PUSHGBN, the same keys PopupService adds before handing an order on.
	 */
	private void sendNotification(final  String message, final  String imageUrl,
			final  String contentTitle, final  String tickerText, final  String PushOrder, final  String OrderSeq, final  String Group, final  String PushGbn) {

		String appName = getString(R.string.app_name);

		Bundle bundle = new Bundle();
		//Notification에 넣을 Bundle을 생성
		bundle.putBoolean("PUSHORDER", true);
		int OrderSeqTmp=0;
		try {
			OrderSeqTmp = Integer.parseInt(OrderSeq);
		}catch(Exception e){}
		bundle.putInt("PUSHORDERSEQ", OrderSeqTmp);
		int GroupTmp=0;
		try {
			GroupTmp = Integer.parseInt(Group);
		}catch(Exception e){}
		bundle.putInt("PUSHORDERGROUP", GroupTmp);
		bundle.putString("PUSHMSG", message);
		bundle.putString("PUSHGBN", PushGbn);
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); // 기본 Notification 소리 객체 uri

		try {
			if(MyApplication.instance3 == null){
				MyApplication.instance3 = new MyApplication();
			}
			// Relies on MyApplication.onCreate having filled channelInfo; if it is null, the
			// dereference throws and the outer catch drops the notification.
			String channelId = (String) MyApplication.instance3.channelInfo.channelId;
			NotificationCompat.Builder builder = new NotificationCompat.Builder( this, channelId);
			builder.setSmallIcon(R.drawable.main_icon);
			builder.setTicker(tickerText);
			builder.setContentTitle(contentTitle);//메세지 제목
			long[] victor = {200, 200, 200, 200};
			builder.setVibrate(victor);
			builder.setContentText(message); //메세지 내용
			builder.setPriority(NotificationCompat.PRIORITY_MAX);//메세지 중요도
			builder.setSound(soundUri);
			builder.setAutoCancel(true);

			NotificationCompat.BigTextStyle expStyle = new NotificationCompat.BigTextStyle();
			expStyle.setBigContentTitle(appName); //메세지 제목
			expStyle.bigText(message); //메세지 내용
			if (PushOrder.compareTo("PushOrder") == 0) {
				expStyle.setSummaryText("설정 지역의 오더가 등록되어 있습니다.확인 해주세요.");
			} else {
				expStyle.setSummaryText(contentTitle);
			}
			builder.setStyle(expStyle);

			Intent intent = null;

			//눌렀을 때 시작될 액티비티
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

			// Counts up to ten running tasks whose top activity belongs to this package. With
			// fewer than two, a tap starts Main in a new task. With two or more, the tap targets
			// the implicit action for Group 1 or 2 with SINGLE_TOP.
			java.util.List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);
			Log.i("tag","");
			int cnt=0;
			for(int i=0;i<taskInfo.size();i++)	{
				ComponentName componentName = taskInfo.get(i).topActivity;
				Log.i("tag",componentName.getPackageName());
				if (componentName.getPackageName().compareTo(getPackageName())==0)
					cnt++;
			}

			if(cnt < 2) {
				intent = new Intent(this, Main.class); // --> 터치시 Main을 실행시켜준다.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(bundle);//주요 정보를 담은 Extra를 붙여줌
				// A request code that differs per notification keeps one PendingIntent from being
				// reused with an earlier notification's extras.
				builder.setContentIntent(PendingIntent.getActivity(this, notificationIds.get() + 1, intent, PendingIntent.FLAG_IMMUTABLE));//설정된 Intent 할당
			}else{
				if(Group.equals("1")){
					intent = new Intent("pririmex.ElbisQKorGg.MAIN");
				}else	if(Group.equals("2")){
					intent = new Intent("pririmex.ElbisQGg.MAIN");
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtras(bundle);//주요 정보를 담은 Extra를 붙여줌
				builder.setContentIntent(PendingIntent.getActivity(this, notificationIds.get() + 1, intent, 	PendingIntent.FLAG_IMMUTABLE));//설정된 Intent 할당
			}

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			try {
				int CALL_ID = notificationIds.incrementAndGet();
				notificationManager.notify(CALL_ID, builder.build());
			} catch (NumberFormatException ex) {
				notificationManager.notify(0, builder.build());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Returns true when the order should be dropped: the Group's stored count is divided by 1000
	 * and compared with the order's distance. For example, a count of 3000 gives 3, so a distance
	 * of 5.2 is dropped and 2.0 is kept. A quotient of 0 never drops, and a Group other than 1 or
	 * 2 never drops.
	 */
	public boolean disCheck(String Group,float tmp) {
		if (Group.equals("1")) {
			if (AppGlobals.pendingCount / 1000 < tmp && AppGlobals.pendingCount / 1000 != 0) {
				return true;
			}
		} else if (Group.equals("2")) {
			if (AppState.loginCount / 1000 < tmp && AppState.loginCount / 1000 != 0) {
				return true;
			}
		}
		return false;
	}
}
