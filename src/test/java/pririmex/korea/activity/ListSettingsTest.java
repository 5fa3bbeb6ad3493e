/*
 * Checks that choices saved on the settings screens reach MainActivity. The fare range and car
 * types filter the new-order list, display options shape the row text, size and color, and the
 * chosen tone and voice play on new orders while sound off silences them. Each test logs the pane
 * in through KoreaScreens.pane with DispatchStandIn open on port 12200. It saves settings by
 * building a settings screen and clicking its confirm button. It then asks for the new orders
 * again through refresh and inspects main.orders, main.rows or the adapter's views.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** The settings screens' choices change the pane's next order list and its new-order alert. */
@RunWith(RobolectricTestRunner.class)
public class ListSettingsTest {

    /**
     * Set by start, and stays null in a test that never reaches it, hence the null check in close.
     */
    ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Runs pause, stop and destroy in lifecycle order so the pane's teardown callbacks run
        // before the next test builds another one.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** A fresh SocketService for the screens that bind it. */
    static void bind() {
        // Makes the application's bindService for SocketService return this new service's binder;
        // must run before a screen that binds the service is set up.
        Application app = RuntimeEnvironment.getApplication();
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
    }

    /** The pane logged in at the stand-in, its first list in. */
    MainActivity start() throws InterruptedException {
        // pane(null) returns the controller, which is kept in the field so close can destroy it.
        controller = KoreaScreens.pane(null);
        return controller.get();
    }

    /** The rider asks for the new orders again (their tab). */
    static void refresh(MainActivity main) throws InterruptedException {
        // Clicking the new-order tab asks for the list again; await polls until at least one row
        // is present, so assertions after refresh see the reloaded list.
        main.findViewById(R.id.pane_tab_new).performClick();
        assertTrue(KoreaScreens.await(() -> !main.rows.isEmpty()));
    }

    @Test
    public void fareRangeAndCarTypesFilterTheNewOrders() throws Exception {
        try (DispatchStandIn server = new DispatchStandIn(12200)) {
            MainActivity main = start();
            // Before any filter is saved, all four orders arrive.
            assertEquals(4, main.orders.size());

            // editText2 takes the minimum and editText1 the maximum, as the refused case below
            // shows by swapping them; button2 saves the range.
            MoneyFilterActivity fare = Robolectric.buildActivity(MoneyFilterActivity.class).setup().get();
            ((EditText) fare.findViewById(R.id.kor_editText2)).setText("10000");
            ((EditText) fare.findViewById(R.id.kor_editText1)).setText("30000");
            fare.findViewById(R.id.kor_button2).performClick();
            CarTypeActivity types = Robolectric.buildActivity(CarTypeActivity.class).setup().get();
            ((CheckBox) types.findViewById(R.id.kor_ckdamas)).setChecked(false);
            types.findViewById(R.id.kor_button2).performClick();

            refresh(main);
            // 1002 is a damas, 1003 pays 9,000
            assertEquals(1, main.orders.size());
            assertEquals("1001", main.orders.get(0).sSeqNo);

            // a refused range (minimum above maximum) leaves the saved one filtering the list
            fare = Robolectric.buildActivity(MoneyFilterActivity.class).setup().get();
            ((EditText) fare.findViewById(R.id.kor_editText2)).setText("30000");
            ((EditText) fare.findViewById(R.id.kor_editText1)).setText("10000");
            fare.findViewById(R.id.kor_button2).performClick();
            refresh(main);
            // Still one order: the 10,000 to 30,000 range saved first keeps filtering after the
            // swapped range is refused.
            assertEquals(1, main.orders.size());
        }
    }

    // The list timer keeps the pane's own period (5 s), whatever minimum fare auto-dispatch saved.
    @Test
    public void theListRefreshesOnItsOwnPeriodAfterAnAutoDispatchFareIsSaved() throws Exception {
        try (DispatchStandIn server = new DispatchStandIn(12200)) {
            MainActivity main = start();
            // The auto-dispatch screen saves its fare range when it is closed with btnClose.
            AutoBaechaActivity auto = Robolectric.buildActivity(AutoBaechaActivity.class).setup().get();
            ((EditText) auto.findViewById(R.id.etStartMoney)).setText("30000");
            ((EditText) auto.findViewById(R.id.etEndMoney)).setText("40000");
            auto.findViewById(R.id.btnClose).performClick();
            // Removing the pending refresh first means the only task scheduled afterwards is the
            // one run() posts, so its time can be read exactly.
            main.handler.removeCallbacks(main.refresh);
            main.refresh.run(); // the timer's tick
            // The newly scheduled refresh must fall 5,000 ms from now, so the period does not
            // follow the 30,000 saved above.
            assertEquals(SystemClock.uptimeMillis() + 5000, shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis());
        }
    }

    @Test
    public void displayOptionsShapeTheRows() throws Exception {
        try (DispatchStandIn server = new DispatchStandIn(12200)) {
            MainActivity main = start();

            // Spinner position 2 is the font size checked below as 12 sp; distance and fare are
            // unticked so the row text leaves them out.
            OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
            ((Spinner) options.findViewById(R.id.kor_spFontSize)).setSelection(2);
            ((CheckBox) options.findViewById(R.id.kor_chkShowDistance)).setChecked(false);
            ((CheckBox) options.findViewById(R.id.kor_chkShowMoney)).setChecked(false);
            options.findViewById(R.id.ll_color).performClick();
            // The color dialog's content view holds the swatch container as its first child;
            // swatch 5 gives the row background 0xFFBBDEFB checked below.
            ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            swatches.getChildAt(5).performClick();
            options.findViewById(R.id.kor_btnOk).performClick();

            refresh(main);
            // The exact row text must show no distance or fare.
            assertEquals("강남구 역삼동 → 서초구 서초동  오 ", main.rows.get(0));
            // A null convertView makes the adapter build a fresh row, so its size and background
            // come from the saved options, not a recycled view.
            TextView row = (TextView) main.adapter.getView(0, null, main.findViewById(R.id.pane_list));
            // 12 sp converts to pixels through the display density, so the comparison allows 0.01
            // of rounding.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, main.getResources().getDisplayMetrics()), row.getTextSize(), 0.01);
            assertEquals(0xFFBBDEFB, ((ColorDrawable) row.getBackground()).getColor());
        }
    }

    @Test
    public void theChosenToneAndVoiceAnnounceNewOrdersAndSoundOffSilencesThem() throws Exception {
        // Collects every MediaPlayer created from here on and gives each source a 1,000 ms
        // duration with no preparation delay, so playback can start.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SelectOrderSoundActivity tones = Robolectric.buildActivity(SelectOrderSoundActivity.class).setup().get();
        ListView list = tones.findViewById(R.id.kor_CarWeightList);
        // Row 10 of the tone list is chosen; the assertion after login expects R.raw.tada to be
        // the tone that started.
        list.getAdapter().getView(10, null, list).performClick();
        tones.findViewById(R.id.kor_btnOk).performClick();
        // Runs before OptionActivity is built so a bind made while it sets up gets this service.
        bind();
        OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        ((CheckBox) options.findViewById(R.id.kor_ckvoice)).setChecked(true);
        options.findViewById(R.id.kor_btnOk).performClick();

        try (DispatchStandIn server = new DispatchStandIn(12200)) {
            MainActivity main = start();
            // The login brings new orders, and one collected player must be the chosen tone in the
            // STARTED state.
            assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.tada && p.getState() == ShadowMediaPlayer.State.STARTED));
            // With voice ticked, the first order's text is spoken through the pane's TextToSpeech.
            assertEquals("강남구 역삼동 서초구 서초동 12000원", shadowOf(main.tts).getLastSpokenText());
            // The first pane is torn down here so start can build a second one; controller then
            // points at the second pane for close.
            controller.pause().stop().destroy();

            Robolectric.buildActivity(OptionActivity.class).setup().get().findViewById(R.id.kor_tgBtn).performClick();
            // Players from the first login are dropped, so the check covers only the second login
            // after sound is switched off.
            players.clear();
            start();
            // After sound off, no player with a source resource may be created.
            assertFalse(players.stream().anyMatch(p -> p.getSourceResId() != 0));
        }
    }
}
