/*
 * Sets up the process at startup. It installs multidex, publishes the running instance through the
 * static instance3, and fills channelInfo with notification channel ids and names from string
 * resources. On API 26 and up it registers two channels from those values: a high-importance one
 * for push messages, and a minimum-importance one with no badge for foreground service
 * notifications. MyFirebaseMessagingService later builds its notifications against the push
 * channel id read from here.
 */
package pririmex.split.quick.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import androidx.multidex.MultiDex;

import pririmex.split.quick.R;
import pririmex.woori.app.WooriApplication;

import channels.ChannelInfo;

public class MyApplication extends WooriApplication {
    /**
     * Null until onCreate runs; other classes reach channelInfo through it.
     */
    public static MyApplication instance3 = null;
    public ChannelInfo channelInfo;

    /**
     * Runs before onCreate. Secondary dex files are installed only when the VM lacks native
     * multidex; otherwise MultiDex only logs.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    @Override
    public final void onCreate() {
        super.onCreate();
        instance3 = this;

        //fcm 채널 생성
        channelInfo = new ChannelInfo(4);
        // The id registered below and the id the push service posts to come from the same
        // resource, so the two match.
        channelInfo.channelId = getString(R.string.default_notification_channel_id);
        channelInfo.channelName = getString(R.string.default_notification_channel_name);
        channelInfo.foregroundChannelId = getString(R.string.foreground_notification_channel_id);
        channelInfo.foregroundChannelName = getString(R.string.foreground_notification_channel_name);

        // Reused for both channels and lowered to IMPORTANCE_MIN before the second one is built.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //푸쉬 메세지용 채널 생성
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            NotificationChannel notificationChannel = new NotificationChannel((String) channelInfo.channelId, (String) channelInfo.channelName, importance);
            notificationChannel.setDescription(getString(R.string.app_name) + " 채널");
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            // Alternating off and on durations in milliseconds: wait 200, vibrate 200, wait 200,
            // vibrate 200.
            notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
            // Runs on each start; registering an id that already exists does not change the
            // importance, which the user controls once the channel exists.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //foreground service 용 채널 생성
            importance = NotificationManager.IMPORTANCE_MIN;
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            NotificationChannel notificationChannel = new NotificationChannel((String) channelInfo.foregroundChannelId, (String) channelInfo.foregroundChannelName, importance);
            notificationChannel.setDescription(getString(R.string.app_name) + " 포어그라운드 채널");
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

}
