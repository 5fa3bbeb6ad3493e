package pririmex.split.quick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import api.StubHttp;
import stubs.DispatchStandIn;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp: from Main, by touch, to both panes, their
 * tabs and order lists, the order view and the pane menu's screens. Each screen is saved as a picture and its views'
 * places as text under target/screenshots/walk; a control or word that is 0 px, cut off or off the screen, or a
 * control that a touch at its centre doesn't reach, fails the walk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = ShadowSdkSandboxActivityAuthority.class)
public class ScreenWalkTest {
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyScreenWithinThreeTouchesOfTheStartIsUsable() throws Exception {
        StubHttp http = StubHttp.start();
        try (DispatchStandIn korea = new DispatchStandIn(12200); DispatchStandIn woori = new DispatchStandIn(12000)) {
            Main host = Robolectric.buildActivity(Main.class, MainHostTest.launcherIntent()).setup().get();
            check(host, "main");
            touch(host, host.findViewById(R.id.btnRun));
            pririmex.korea.activity.MainActivity first = (pririmex.korea.activity.MainActivity) host.getLocalActivityManager().getActivity("FIRST");
            pririmex.woori.activity.MainActivity second = (pririmex.woori.activity.MainActivity) host.getLocalActivityManager().getActivity("SECOND");
            for (int i = 0; i < 300 && !(first.loggedIn && second.loggedIn && first.orders.size() > 0 && second.orders.size() > 0 && host.adBottomSheet != null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            picture(host, "ad");
            touch(host, host.adBottomSheet.binding.dimView);
            check(host, "panes");
            walkPane(host, first, "korea", pririmex.korea.activity.MainActivity.MENU_SCREENS.length);
            walkPane(host, second, "woori", pririmex.woori.activity.MainActivity.MENU_SCREENS.length);
        } finally {
            http.stop();
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private void walkPane(Main host, Activity pane, String name, int menuItems) throws Exception {
        int[] tabs = {R.id.pane_tab_new, R.id.pane_tab_mine, R.id.pane_tab_done, R.id.pane_tab_msg};
        for (int tab : tabs) {
            touch(host, pane.findViewById(tab));
            check(host, name + "-tab" + tab);
        }
        touch(host, pane.findViewById(R.id.pane_tab_new));
        Intent started = tapFirstRow(host, pane.findViewById(R.id.pane_list));
        Activity view = open(started, name + "-order");
        touch(view, view.findViewById(R.id.drive_button));
        shadowOf(pane).receiveResult(started, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        open(next(), name + "-drive").finish();
        touch(host, pane.findViewById(R.id.pane_menu_button));
        for (int i = 0; i < menuItems; i++) {
            shadowOf(pane).clickMenuItem(i);
            Activity screen = open(next(), name + "-menu" + i);
            if (screen instanceof ActivityGroup) {
                // the first tab's screen, in the tab host's content as the TabHost shows it
                ViewGroup content = screen.findViewById(android.R.id.tabcontent);
                View tabHost = content;
                while (!(tabHost instanceof TabHost)) tabHost = (View) tabHost.getParent();
                Intent tab = shadowOf(shadowOf((TabHost) tabHost).getSpecByTag("TAB-0")).getContentAsIntent();
                LocalActivityManager manager = ((ActivityGroup) screen).getLocalActivityManager();
                content.addView(manager.startActivity("TAB-0", tab).getDecorView());
                idle();
                check(manager.getActivity("TAB-0"), name + "-menu" + i + "-tab");
            }
            screen.finish();
        }
    }

    /** Taps the list's first row once the list shows it; the tab reloads the list, so a rider taps again if it did. */
    private Intent tapFirstRow(Activity host, ListView list) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 3 && started == null; i++) {
            for (int j = 0; j < 100 && (list.getChildCount() == 0 || list.isLayoutRequested()); j++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the next frame lays the list out
            }
            touch(host, list.getChildAt(0));
            started = next();
        }
        return started;
    }

    /** The screen the app starts next (a menu item may wait for the server's reply). */
    private static Intent next() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (int i = 0; i < 100 && (started = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(30);
            idle();
        }
        return started;
    }

    /** Opens the screen as the app starts it and checks it (a tab host's own picture is left to its tabs). */
    private Activity open(Intent intent, String name) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        if (!(screen instanceof ActivityGroup)) check(screen, name + "-" + screen.getClass().getSimpleName());
        return screen;
    }

    /** Runs what is due on the main looper; the clock stays, so the panes' socket watchdogs don't fire while a reply is on its way. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the view's centre as a finger would, after making sure the touch lands on it. */
    private void touch(Activity activity, View view) {
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        View target = target(root, x, y);
        assertTrue(describe(view) + " is not reached by a touch (" + describe(target) + " takes it)",
                view.getWidth() > 0 && view.getHeight() > 0 && target != null && (isWithin(target, view) || isWithin(view, target)));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a list row's click follows its pressed state
    }

    /** The view a touch at (x, y) of the window goes to: the topmost clickable view there. */
    private static View target(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !contains(view, x, y)) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = target(group.getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean contains(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return x >= at[0] && y >= at[1] && x < at[0] + view.getWidth() && y < at[1] + view.getHeight();
    }

    private static boolean isWithin(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) return true;
        }
        return false;
    }

    /** Saves the screen and its views' places, and notes each control that can't be used. */
    private void check(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        try (PrintWriter places = new PrintWriter(picture(activity, name) + ".txt")) {
            check(root, root, name, places, "");
        }
    }

    private static String picture(Activity activity, String name) throws Exception {
        new File("target/screenshots/walk").mkdirs();
        AppStartTest.screenshot(activity, "walk/" + name + ".png");
        return "target/screenshots/walk/" + name;
    }

    private void check(View root, View view, String screen, PrintWriter places, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        places.println(indent + describe(view));
        boolean control = view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton;
        boolean word = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if ((control || word) && view.isShown() && isWithin(view, root.findViewById(android.R.id.content))) {
            Rect seen = new Rect();
            boolean visible = view.getGlobalVisibleRect(seen);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(screen + ": 0 px: " + describe(view));
            } else if (!scrolls(view) && (!visible || seen.width() < view.getWidth() || seen.height() < view.getHeight())) {
                faults.add(screen + ": cut off or off the screen: " + describe(view));
            } else if (control && visible) {
                View target = target(root, seen.centerX(), seen.centerY());
                if (target != null && !isWithin(target, view) && !isWithin(view, target)) {
                    faults.add(screen + ": not reached by a touch, " + describe(target) + " takes it: " + describe(view));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) check(root, group.getChildAt(i), screen, places, indent + "  ");
        }
    }

    private static boolean scrolls(View view) {
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            View p = (View) v.getParent();
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof androidx.viewpager.widget.ViewPager) return true;
        }
        return false;
    }

    private static String describe(View view) {
        if (view == null) return "nothing";
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]" + text;
    }
}
