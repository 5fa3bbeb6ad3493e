/*
 * Cancels the notification whose id arrives in the NOTIFICATION_ID extra, then closes at once
 * without showing a layout.
 */
package pririmex.split.quick;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;

public class NotificationActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // A missing extra yields -1, which is passed to cancel unchanged.
        int notificationId = (int)getIntent().getIntExtra( "NOTIFICATION_ID", -1);

        notificationManager.cancel(notificationId);

        finish();
    }
}
