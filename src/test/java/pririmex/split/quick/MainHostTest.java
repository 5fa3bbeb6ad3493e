/*
 * Exercises Main as the host of two embedded panes. It also provides launcherIntent and
 * bindPaneServices, which other tests here call before building Main. launcherIntent first maps
 * each pane's SocketService bind onto a real service binder in the application shadow. It then
 * returns the launcher's MAIN intent with the NEW_TASK and RESET_TASK_IF_NEEDED flags. The test
 * follows Main from its self-relaunch, through running both panes, the full-screen and rotation
 * menu items and BACK handling, to closing the panes.
 */
package pririmex.split.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** S2: Main hosts the K and W panes, lays them out, forwards BACK to the pane and closes them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class MainHostTest {

    /** How the launcher (and Main's own relaunch) starts Main; the panes it opens can bind their services. */
    static Intent launcherIntent() {
        // The binding is set up on every call, so each test that builds Main through this intent
        // gets pane services to bind.
        bindPaneServices();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), Main.class));
        // The relaunch test compares the flags of Main's own relaunch intent with these.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /** The panes bind their own SocketService (no dispatch server runs in the host's tests). */
    static void bindPaneServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : Arrays.asList(
                pririmex.korea.service.SocketService.class, pririmex.woori.service.SocketService.class)) {
            Intent bind = new Intent(app, type);
            // Creates a real service instance and takes its binder, which is what the pane's
            // connection receives.
            IBinder binder = Robolectric.buildService(type, bind).create().get().onBind(bind);
            // Maps this intent to that binder, so a bindService with an equal intent connects to
            // the created service.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, type), binder);
        }
    }

    @Test
    public void runsBothPanesThenOneFullScreenAndBackToTheStartScreen() {
        // started without the launcher's flags, Main relaunches itself the launcher's way
        Main first = Robolectric.buildActivity(Main.class, new Intent(RuntimeEnvironment.getApplication(), Main.class)).setup().get();
        // The captured relaunch intent is used below to build the host that the rest of the test
        // drives.
        Intent relaunch = shadowOf(first).getNextStartedActivity();
        assertEquals(launcherIntent().getFlags(), relaunch.getFlags());
        assertTrue(first.isFinishing());

        Main main = Robolectric.buildActivity(Main.class, relaunch).setup().get();
        main.findViewById(R.id.btnRun).performClick();

        // Running puts the two panes' MainActivity classes under the FIRST and SECOND ids.
        assertEquals(pririmex.korea.activity.MainActivity.class, main.getLocalActivityManager().getActivity("FIRST").getClass());
        assertEquals(pririmex.woori.activity.MainActivity.class, main.getLocalActivityManager().getActivity("SECOND").getClass());
        assertEquals(View.VISIBLE, main.runLayout.getVisibility());
        assertEquals(1, main.firstPaneContainer.getChildCount());
        assertEquals(1, main.secondPaneContainer.getChildCount());

        // Menu handling is driven directly with a RoboMenuItem that carries the item id.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.TopFull_Item));
        // Making the top pane full screen hides the second pane's layout.
        assertEquals(View.VISIBLE, main.firstRotationLayout.getVisibility());
        assertEquals(View.GONE, main.secondRotationLayout.getVisibility());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.Rotation_Item));
        assertEquals(LinearLayout.HORIZONTAL, main.runLayout.getOrientation());

        // BACK goes to the pane, not to Main
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());

        // Exit removes both embedded activities and brings back the start layout.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.Exit_Item));
        assertNull(main.getLocalActivityManager().getActivity("FIRST"));
        assertNull(main.getLocalActivityManager().getActivity("SECOND"));
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
    }
}
