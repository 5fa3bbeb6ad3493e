/*
 * Robolectric tests that drive three order screens against a local HTTP stub, which StubHttp.start
 * opens and each finally block stops, so no later test meets a running stub. Before building a
 * screen, each test makes bindService hand that screen an in-process SocketService. The two
 * position tests set AppGlobals.lastY and lastX first, so the coordinates are in place before the
 * screen is built. The waiting-car test also opens a DispatchStandIn on port 12200 and sends
 * command 215 through a started service before the screen is created.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import api.StubHttp;
import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** Korea screens that call the HTTP services, against the stand-in (stubs/http). */
@RunWith(RobolectricTestRunner.class)
public class HttpScreensTest {

    /** The pane's SocketService, handed to bindService but not connected yet. */
    private static SocketService boundService() {
        Application app = RuntimeEnvironment.getApplication();
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        // StartThread is never called, so this service opens no socket; registering its binder
        // makes any bindService for the SocketService component receive it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        return service;
    }

    private static boolean dialogSays(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no dialog shown yet this is false, and the message must equal the text exactly.
        return dialog != null && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    /** D5: an unknown business number is refused (a registered one is saved in DispatchJobsTest). */
    @Test
    public void businessNumberIsCheckedAtTheTaxOffice() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            // The returned service is not needed; only the binding it registers matters here.
            boundService();
            SupInfoActivity screen = Robolectric.buildActivity(SupInfoActivity.class).setup().get();

            screen.businessNumberEdit.setText("999-88-77777");
            screen.findViewById(R.id.kor_btnSave).performClick();
            // The expected message begins with a newline, which dialogSays requires.
            // KoreaScreens.await idles the main looper up to 200 times with 50 ms sleeps, so about
            // 10 s.
            assertTrue(KoreaScreens.await(() -> dialogSays("\n사업자 정보를 확인하여 주십시오.")));
        } finally {
            stub.stop();
        }
    }

    /** E8: the screen shows the region the address service finds for the rider's position. */
    @Test
    public void hopeBaechaShowsTheCurrentRegion() throws Exception {
        // Worked value: 37.5006 * 360000 = 13,500,216 after the int cast; longitude gives 127.0364
        // * 360000 = 45,733,104.
        AppGlobals.lastY = (int) (37.5006 * 360000);
        AppGlobals.lastX = (int) (127.0364 * 360000);
        StubHttp stub = StubHttp.start();
        try {
            boundService();
            HopeBaechaActivity screen = Robolectric.buildActivity(HopeBaechaActivity.class).setup().get();
            // The address reply arrives asynchronously, so the text is read only once the view has
            // become visible.
            StubHttp.idleUntil(() -> screen.binding.gpsAddressText.getVisibility() == View.VISIBLE);
            assertEquals("현재 위치 : 서울 강남구 역삼동", screen.binding.gpsAddressText.getText().toString());
        } finally {
            stub.stop();
        }
    }

    /** D9: with no report of today (255), the rider's position is geocoded and its region shown. */
    @Test
    public void waitingCarShowsTheGeocodedRegion() throws Exception {
        AppGlobals.lastY = (int) (37.5663 * 360000);
        AppGlobals.lastX = (int) (126.9779 * 360000);
        StubHttp stub = StubHttp.start();
        // The try-with-resources closes the dispatch before the finally block stops the HTTP stub.
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            // The reply is ignored; request resends up to 20 times, waiting up to ten 50 ms idles
            // each, and returns null if nothing matched.
            KoreaScreens.request(service, 215);
            WaitingCarActivity screen = Robolectric.buildActivity(WaitingCarActivity.class).setup().get();
            TextView address = screen.findViewById(R.id.tv_selectAddress);
            assertTrue(KoreaScreens.await(() -> "서울 중구".equals(address.getText().toString())));
            assertEquals("태평로1가", screen.eupMyeonName);
            // Stops the service thread started by startService while the dispatch is still open.
            service.StopThread();
        } finally {
            stub.stop();
        }
    }
}
