/*
 * Checks how payment apps' deep-link results flow back into the host. One result screen shows an
 * approval and hands it to the running second pane through Main's new intent. Another accepts a
 * result only when the SHA-256 hex of its fields matches the link's hash. The quick result screen
 * sends the card result through a running pane's SocketService to a local dispatch server, whose
 * reply makes the screen send the completion. RecordingKoreaSocket captures what the first pane's
 * service sends, so the rider name in the 296 packet can be checked.
 */
package pririmex.split.quick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import api.StubHttp;
import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.woori.model.ChecurityResponse;
import pririmex.woori.service.SocketService;
import stubs.DispatchStandIn;

/**
 * S8: the KSNET/Checurity app's deep link shows the approval and returns it to the W pane through
 * Main; a NICE AppPOS result is shown only when its hash matches; a quick AppPOS result goes to the
 * dispatch server through the running pane's socket, whose 298 then has the screen complete the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class PaymentResultTest {
    @Test
    public void approvalIsShownAndHandedToThePane() {
        // Kept as a controller so the result's intent can later be delivered with newIntent.
        ActivityController<Main> host = Robolectric.buildActivity(Main.class, MainHostTest.launcherIntent()).setup();
        // The approval is handed to the second pane, so that pane must be running.
        host.get().findViewById(R.id.btnSCompany).performClick(); // the W pane is running

        // rcupamount 10000 plus rtotal 1000 gives the amount shown below: 11,000 with a thousands
        // separator and the won sign.
        Uri link = Uri.parse("globex_checurity://checurity_result?rorderno=ORD9_V01_C01_Group2&rgubun=0210"
                + "&rstatus=O&rksnetrescode=0000&rapprovenum=30001234&rtradedate=261216083000&rcupamount=10000&rtotal=1000");
        KsnetChecurityResultActivity result = Robolectric.buildActivity(KsnetChecurityResultActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertEquals("승인 성공", result.binding.resultTitleText.getText().toString());
        assertEquals("2026-12-16 08:30:00", result.binding.approvalDateText.getText().toString());
        assertEquals("11,000원", result.binding.amountText.getText().toString());

        result.findViewById(R.id.ok_layout).performClick();
        // Confirming starts Main with the approval in extras rather than returning a result.
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(Main.class.getName(), back.getComponent().getClassName());
        assertEquals("KSNET", back.getStringExtra("paymentApp"));
        // newIntent delivers the intent to the existing host, which passes the response into the
        // SECOND pane's intent.
        host.newIntent(back);
        ChecurityResponse handed = (ChecurityResponse) host.get().getLocalActivityManager().getActivity("SECOND")
                .getIntent().getSerializableExtra("checurityResponse");
        // The pane gets the serialized response, whose approvalNumber is the link's rapprovenum.
        assertEquals("30001234", handed.approvalNumber);
    }

    @Test
    public void niceApprovalIsShownOnlyWhenItsHashMatches() throws Exception {
        // The hash covers gubun, resultCode, appNo, the price and appDt, joined in that order.
        // appPrice is left last in the link so each case can append its own price.
        String link = "sample_apppos://apppos_result?merchantReserved2=Group1_1&merchantReserved1=APPORD7_V01_C01"
                + "&gubun=0101&resultCode=0000&appNo=77001234&appDt=261216083000&hash="
                + sha256("0101" + "0000" + "77001234" + "15000" + "261216083000") + "&appPrice=";
        // Appending 15000 matches the hashed price, so this result is accepted.
        NiceAppPosResultActivity genuine = Robolectric.buildActivity(NiceAppPosResultActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link + "15000"))).setup().get();
        assertEquals("77001234", genuine.binding.approvalNumberTextView.getText().toString());

        // a mismatching hash is no approval: the screen goes back to the running K pane
        Robolectric.buildActivity(Main.class, MainHostTest.launcherIntent()).setup().get().findViewById(R.id.btnFCompany).performClick();
        // Appending 150000 changes the price but not the hash, so the hash check fails.
        NiceAppPosResultActivity forged = Robolectric.buildActivity(NiceAppPosResultActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link + "150000"))).setup().get();
        assertEquals("", forged.binding.approvalNumberTextView.getText().toString());
        assertEquals(Main.class.getName(), shadowOf(forged).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickAppPosResultReachesTheDispatchServerThroughTheRunningPane() throws Exception {
        // Port 12000 is the server the second pane's socket uses. Try-with-resources closes it
        // even when a wait fails.
        try (DispatchStandIn server = new DispatchStandIn(12000)) {
            Application app = RuntimeEnvironment.getApplication();
            List<Intent> handshake = new ArrayList<>();
            // The socket service announces its connection with this local broadcast, and the test
            // waits for it before sending.
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handshake.add(intent);
                }
            }, new IntentFilter("pririmex.ElbisQGg.MAIN"));
            List<ResponsePacket> answers = new ArrayList<>();
            // Replies arrive as global broadcasts under the action passed to DataSend, each
            // carrying a ResponsePacket in DATA.
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    answers.add((ResponsePacket) intent.getParcelableExtra("DATA"));
                }
            }, new IntentFilter("NICE_QUICK_2"), Context.RECEIVER_EXPORTED);
            // the running W pane keeps its SocketService connected
            AppState.isRunning = true;
            SocketService socket = Robolectric.buildService(SocketService.class).create().get();
            // StartThread connects in the background, and the handshake broadcast signals when the
            // connection is up.
            socket.StartThread();
            StubHttp.idleUntil(() -> !handshake.isEmpty());
            Intent bind = new Intent(app, SocketService.class);
            // Binding the created instance lets the result screen reach this same connected
            // socket.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, SocketService.class), socket.onBind(bind));
            RequestPacket take = new RequestPacket(); // the rider runs order 1003, paid for in the payment app
            // Type 101 with command 146 asks the server about order 1003. The server answers with
            // a type 103 packet, which the wait below looks for.
            take.type = 101;
            take.command = 146;
            take.addField("1003");
            take.build();
            socket.DataSend(take, "NICE_QUICK_2");
            StubHttp.idleUntil(() -> answers.stream().anyMatch(p -> p.command == 146 && p.type == 103));

            // merchantReserved1 APP1003_1 names the order taken above. Group2 in merchantReserved2
            // routes the result to the second pane's socket.
            String link = "sample_quick_apppos://apppos_quick_result?merchantReserved2=Group2_V01_C01_M01_12&merchantReserved1=APP1003_1"
                    + "&gubun=0101&resultCode=0000&appNo=77001234&appPrice=15000&appDt=261216083000&hash="
                    + sha256("0101" + "0000" + "77001234" + "15000" + "261216083000");
            NiceAppPosQuickResultActivity quick = Robolectric.buildActivity(NiceAppPosQuickResultActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            // 296 (the card result) goes out through the pane's socket; the server's 298 (order still
            // running) has the screen send the 110 completion, which the server takes
            StubHttp.idleUntil(() -> answers.stream().anyMatch(p -> p.command == 110 && p.type == 103));
            assertEquals("77001234", quick.binding.approvalNumberTextView.getText().toString());
            // Stops the socket thread before the server closes at the end of the try block.
            socket.StopThread();
        }
    }

    /** A korea SocketService that keeps what the pane's screens send. */
    public static class RecordingKoreaSocket extends pririmex.korea.service.SocketService {
        /**
         * Each packet passed to Send is appended here, and the test polls this list.
         */
        final List<RequestPacket> sent = new ArrayList<>();

        @Override
        public void Send(RequestPacket packet) {
            // The packet is recorded before the real send runs.
            sent.add(packet);
            super.Send(packet);
        }
    }

    /** A quick AppPOS result for the korea pane (Group1) goes out as its 296 with the korea pane's rider. */
    @Test
    public void koreaQuickAppPosResultCarriesTheKoreaRidersName() throws Exception {
        // the korea pane's own rider
        try (DispatchStandIn server = DispatchStandIn.withData(12200, line -> line.replace("login|0|홍길동|", "login|0|김기사|"))) {
            Application app = RuntimeEnvironment.getApplication();
            // The subclass replaces the first pane's service, so every packet the pane's screens
            // send is captured.
            RecordingKoreaSocket socket = Robolectric.buildService(RecordingKoreaSocket.class).create().get();
            // Binds by component rather than by intent, so any bind to the first pane's
            // SocketService gets this instance.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, pririmex.korea.service.SocketService.class), socket.onBind(null));
            ActivityController<pririmex.korea.activity.MainActivity> pane = Robolectric.buildActivity(pririmex.korea.activity.MainActivity.class).setup();
            // The pane's login reply, with its rider name replaced by the server's data filter,
            // must arrive before the result is sent.
            StubHttp.idleUntil(() -> pane.get().loggedIn);

            // Group1 in merchantReserved2 routes this result to the first pane.
            String link = "sample_quick_apppos://apppos_quick_result?merchantReserved2=Group1_V01_C01_M01_12&merchantReserved1=APP1001_1"
                    + "&gubun=0101&resultCode=0000&appNo=77001234&appPrice=15000&appDt=261216083000&hash="
                    + sha256("0101" + "0000" + "77001234" + "15000" + "261216083000");
            Robolectric.buildActivity(NiceAppPosQuickResultActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
            StubHttp.idleUntil(() -> socket.sent.stream().anyMatch(p -> p.command == 296));
            RequestPacket result = socket.sent.stream().filter(p -> p.command == 296).findFirst().get();
            assertEquals("김기사", result.data.split("\u0018")[11]);
            // Takes the pane through its whole lifecycle before the socket thread is stopped.
            pane.pause().stop().destroy();
            socket.StopThread();
        }
    }

    /** The NICE payment app installed on the device. */
    public static void installPaymentApp() {
        // Registers a launcher activity under the payment app's package, so a launch intent for
        // that package resolves to it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "kr.co.nicevan.apppos";
        app.activityInfo.name = "kr.co.nicevan.apppos.MainActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("kr.co.nicevan.apppos"), app);
    }

    public static String sha256(String text) throws Exception {
        // Hashes the text's bytes and writes each byte as two lowercase hex digits, giving 64
        // characters.
        StringBuilder hex = new StringBuilder();
        // getBytes uses the platform's default charset. The inputs here are ASCII digits, which
        // encode to the same bytes in common charsets.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
