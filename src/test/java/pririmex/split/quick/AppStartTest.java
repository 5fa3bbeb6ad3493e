/*
 * Walks the app's cold start from end to end. The application object must already have created
 * both notification channels. The package's launch intent must open PermissionActivity, which
 * starts the permission notice, then the overlay settings screen, then a runtime permission
 * request, and finally Main. Each result is fed back to the launcher by hand, in that order,
 * because the launcher makes each request only after the previous result arrives. Main then runs
 * both panes against two local dispatch servers until each pane is logged in, and screenshots of
 * the notice and of Main are written to disk.
 */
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
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import api.StubHttp;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import pririmex.split.quick.app.MyApplication;
import stubs.DispatchStandIn;

/**
 * S1 and the README's start command: the app starts through MyApplication, the launcher asks for the
 * permissions, and Main shows both panes logged in at the dispatch stand-in; each screen is saved
 * under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class AppStartTest {
    @Test
    public void startsThroughMyApplicationAndOpensTheLauncher() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channels exist before any activity runs, so they must have been created when the
        // application started.
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.foreground_notification_channel_id)));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry is PermissionActivity, then builds that
        // activity with the same intent.
        assertEquals(PermissionActivity.class.getName(), launch.getComponent().getClassName());
        PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class, launch).setup().get();

        // first start: the permission notice comes first
        Intent notice = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(NoticePermissionActivity.class.getName(), notice.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(NoticePermissionActivity.class, notice).setup().get();
        screenshot(shown, "notice.png");
        // Confirming the notice must finish it and set keyNoticePermission in the
        // nameNoticePermission preferences.
        shown.findViewById(R.id.confirm_button).performClick();
        assertTrue(shown.isFinishing());
        assertTrue(app.getSharedPreferences("nameNoticePermission", 0).getBoolean("keyNoticePermission", false));
        // The launcher's result callback is driven by hand. The overlay request is started only
        // after this callback.
        shadowOf(launcher).receiveResult(notice, Activity.RESULT_OK, null);

        // then the overlay permission, then the runtime permissions through TedPermission
        Intent overlay = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The permission library's provider is registered under this authority before the runtime
        // request is started.
        Robolectric.setupContentProvider(TedPermissionProvider.class, "pririmex.split.quick.tedpermission.provider");
        shadowOf(launcher).receiveResult(overlay, Activity.RESULT_OK, null);
        // The request is started from the application context, so it is read from the
        // application's shadow, not the launcher's.
        Intent ask = shadowOf(app).getNextStartedActivity();
        // Granting exactly the permissions the request lists lets the permission screen report
        // success when it is built.
        shadowOf(app).grantPermissions(ask.getStringArrayExtra("permissions"));
        Robolectric.buildActivity(TedPermissionActivity.class, ask).setup();
        // Once every permission is granted, the launcher starts Main.
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());

        // Main runs both panes; each logs in at the dispatch stand-in
        StubHttp http = StubHttp.start();
        // One server per pane, on ports 12200 and 12000. Try-with-resources closes both even if
        // the login wait fails.
        try (DispatchStandIn korea = new DispatchStandIn(12200); DispatchStandIn woori = new DispatchStandIn(12000)) {
            Main host = Robolectric.buildActivity(Main.class, MainHostTest.launcherIntent()).setup().get();
            host.findViewById(R.id.btnRun).performClick();
            // The panes are embedded activities, found by their FIRST and SECOND ids in Main's
            // LocalActivityManager.
            pririmex.korea.activity.MainActivity first = (pririmex.korea.activity.MainActivity) host.getLocalActivityManager().getActivity("FIRST");
            pririmex.woori.activity.MainActivity second = (pririmex.woori.activity.MainActivity) host.getLocalActivityManager().getActivity("SECOND");
            // Polls up to 300 times, 50 ms apart, for about 15 seconds in all. The main looper is
            // idled each time so replies posted to it get handled.
            for (int i = 0; i < 300 && !(first.loggedIn && second.loggedIn); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(first.loggedIn);
            assertTrue(second.loggedIn);
            screenshot(host, "start.png");
        } finally {
            // The HTTP stub is stopped after both servers have closed, whatever the outcome.
            http.stop();
        }
    }

    /** Draws the activity's window into target/screenshots/NAME. */
    static void screenshot(Activity activity, String name) throws Exception {
        // Draws the whole decor view, so the window background is included.
        View root = activity.getWindow().getDecorView();
        // Both sizes are clamped to at least 1 because createBitmap rejects a zero size, which a
        // view that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property can change the directory. mkdirs does nothing if the
        // directory already exists.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
