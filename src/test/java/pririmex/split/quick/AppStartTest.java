package pririmex.split.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import pririmex.split.quick.app.MyApplication;

/** S1: the app starts through MyApplication and its launcher opens; the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void startsThroughMyApplicationAndOpensTheLauncher() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.foreground_notification_channel_id)));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PermissionActivity.class.getName(), launch.getComponent().getClassName());
        PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class, launch).setup().get();

        // first start: the permission notice comes first
        Intent notice = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(NoticePermissionActivity.class.getName(), notice.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(NoticePermissionActivity.class, notice).setup().get();
        screenshot(shown, "start.png");
        shown.findViewById(R.id.confirm_button).performClick();
        assertTrue(shown.isFinishing());
        assertTrue(app.getSharedPreferences("nameNoticePermission", 0).getBoolean("keyNoticePermission", false));
    }

    /** Draws the activity's window into target/screenshots/NAME. */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
