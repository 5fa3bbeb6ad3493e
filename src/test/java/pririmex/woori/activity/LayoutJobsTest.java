package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import api.StubHttp;
import app.dialog.MessageDialog;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.service.SocketService;
import stubs.DispatchStandIn;

/** Issue 19: woori screens whose layouts lacked the ids and entries their code looks up. */
@RunWith(RobolectricTestRunner.class)
public class LayoutJobsTest {

    /** The rider info of the login reply (the car type last). */
    private static final String RIDER = String.join("\u0018", "0", "퀵센터", "0212345678", "R100", "A", "2", "가입", "미가입",
            "신한 110-123-456789", "Y", "가입", "", "", "다마스") + "\u0018";

    /** The pane's SocketService keeping the stand-by report requests (248 register, 250 modify). */
    public static final class ReportService extends SocketService {
        final List<RequestPacket> reports = new CopyOnWriteArrayList<>();

        @Override
        public void DataSend(RequestPacket packet, String tag) {
            if (packet.command == 248 || packet.command == 250) {
                reports.add(packet);
                // the stand-in answers these with a bare OK the screen can't read: its answer goes elsewhere
                tag = "LAYOUTJOBSTEST";
            }
            super.DataSend(packet, tag);
        }
    }

    /** The stand-by report opens on the rider's position; save sends the chosen wait time. */
    @Test
    public void standByReportSendsTheWaitTime() throws Exception {
        StubHttp http = StubHttp.start();
        try (DispatchStandIn dispatch = new DispatchStandIn(12000)) {
            Application app = RuntimeEnvironment.getApplication();
            AppState.isRunning = true;
            ReportService service = Robolectric.buildService(ReportService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
            List<ResponsePacket> main = new CopyOnWriteArrayList<>();
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    main.add(intent.getParcelableExtra("DATA"));
                }
            }, new IntentFilter("pririmex.ElbisQGg.MAIN"));
            service.StartThread();
            PaneScreens.await(() -> main.stream().anyMatch(p -> p.command == 199));
            // the rider stands in Seoul, Jung-gu
            AppState.longitude = (int) (126.9779 * 360000);
            AppState.latitude = (int) (37.5663 * 360000);

            RiderInfoActivity info = Robolectric.buildActivity(RiderInfoActivity.class, new Intent().putExtra("DATA", RIDER)).setup().get();
            info.findViewById(R.id.btn_dokhon).performClick();
            WaitingCarActivity screen = Robolectric.buildActivity(WaitingCarActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
            PaneScreens.await(() -> screen.gunguAdapter != null);
            ListView gungu = screen.findViewById(R.id.lv_gungu);
            gungu.performItemClick(gungu.getAdapter().getView(0, null, gungu), 0, 0);
            ((Spinner) screen.findViewById(R.id.sp_waitTime)).setSelection(2);
            screen.findViewById(R.id.btn_save).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            PaneScreens.await(() -> !service.reports.isEmpty());
            String[] fields = service.reports.get(0).data.split("\u0018");
            assertEquals("30", fields[fields.length - 1]);
            service.StopThread();
        } finally {
            http.stop();
        }
    }

    /** The promotions: once loaded, the renewal tab shows its promotions. */
    @Test
    public void promotionTabShowsItsRows() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            PromotionActivity screen = Robolectric.buildActivity(PromotionActivity.class).setup().get();
            StubHttp.idleUntil(() -> screen.changeItems.size() == 1);
            screen.findViewById(R.id.change_button).performClick();
            assertEquals(1, screen.adapter.getItemCount());
        } finally {
            stub.stop();
        }
    }

    /** A pickup order: its cook-time row answers (the stand-in's order isn't cooking, so it says so). */
    @Test
    public void cookTimeRowAnswers() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            PaneScreens.bindOnly();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogiallOrderDetailActivity.class)
                    .putExtra("orderNumber", "1001").putExtra("ccCode", "C01").putExtra("isConfirm", true);
            LogiallOrderDetailActivity screen = Robolectric.buildActivity(LogiallOrderDetailActivity.class, intent).setup().get();
            StubHttp.idleUntil(() -> "1001".equals(screen.orderDetail.serial));

            screen.findViewById(R.id.cook_time_layout).performClick();
            assertEquals(screen.getString(R.string.logiall_order_detail_cook_time_no_message), ((MessageDialog) ShadowDialog.getLatestDialog()).message);
        } finally {
            stub.stop();
        }
    }
}
