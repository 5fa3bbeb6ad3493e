/*
 * Robolectric tests of three dialog screens: the VMS call dialog that MainActivity opens on a
 * server broadcast, the message dialog with its link, and the KT web page's posted form.
 * RecordingService takes the place of the bound socket service and keeps each packet it is asked
 * to send, so a test checks the rider's answer by reading the last one. PostRecordingWebView is
 * installed as the WebView shadow only for the KT test and captures what postUrl received. The
 * MainActivity controller kept in main is paused, stopped and destroyed after each test that set
 * it.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import api.ApiConfig;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.app.PROTOCOL;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;

@RunWith(RobolectricTestRunner.class)
public class KoreaDialogsTest {

    /** The pane's socket service, keeping what the pane sends instead of opening the socket. */
    public static class RecordingService extends SocketService {
        /**
         * Packets in send order; lastVmsRequest reads the final entry.
         */
        final List<RequestPacket> sent = new ArrayList<>();

        /**
         * Left empty so no socket thread is started.
         */
        @Override
        public void StartThread() {}

        @Override
        public void DataSend(RequestPacket packet, String _Intent) {
            // The packet is only stored, so no reply is ever broadcast for _Intent.
            sent.add(packet);
        }
    }

    /** ShadowWebView keeps loadUrl only; this also keeps what postUrl was given. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        /**
         * Replaces WebView.postUrl while this shadow is configured; both fields stay null until it
         * runs.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /**
     * JUnit makes a new instance per test, so this is null in the tests that never build
     * MainActivity.
     */
    ActivityController<MainActivity> main;

    @After
    public void close() {
        // Runs the lifecycle steps in order so MainActivity is shut down between tests.
        if (main != null) main.pause().stop().destroy();
    }

    VMSCallDialogActivity vmsCallFromServer(String seq) {
        ResponsePacket call = new ResponsePacket();
        call.type = PROTOCOL.PT_DATA;
        call.command = PROTOCOL.PST_VMS_CALL;
        call.data = seq + "\u0018고객님이 기사님과의 통화를 요청합니다\u0018";
        // sendBroadcastSync delivers on this thread, so the dialog's start is already recorded
        // when the loop below reads it.
        LocalBroadcastManager.getInstance(main.get()).sendBroadcastSync(new Intent(MainActivity.MAIN).putExtra("DATA", call));
        Intent started;
        do {
            started = shadowOf(main.get()).getNextStartedActivity();
        } while (!started.getComponent().getClassName().endsWith(".VMSCallDialogActivity"));
        // Built from the captured intent so its extras reach the dialog.
        return Robolectric.buildActivity(VMSCallDialogActivity.class, started).setup().get();
    }

    String lastVmsRequest(RecordingService service) {
        // An empty list makes get(-1) throw, failing the test.
        RequestPacket last = service.sent.get(service.sent.size() - 1);
        assertEquals(PROTOCOL.PST_VMS_CALL, last.command);
        return last.data;
    }

    // B10: the server's VMS call asks the rider; "yes" sends 317 DRIVE/Y, an unanswered one DRIVE/X after 10 s.
    @Test
    public void vmsCallAnswersYesOrExpires() {
        Application app = RuntimeEnvironment.getApplication();
        RecordingService service = Robolectric.buildService(RecordingService.class).create().get();
        // The recorder is registered under SocketService's component, so MainActivity's
        // bindService receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup();

        VMSCallDialogActivity dialog = vmsCallFromServer("1001");
        assertEquals("고객님이 기사님과의 통화를 요청합니다", dialog.binding.headerText.getText().toString());
        dialog.findViewById(R.id.vms_call_yes_text).performClick();
        assertEquals("1001\u0018DRIVE\u0018Y\u0018", lastVmsRequest(service));
        assertNull(VMSCallDialogActivity.vmsCallTarget);
        assertTrue(dialog.isFinishing());

        VMSCallDialogActivity unanswered = vmsCallFromServer("1002");
        // Nine seconds is short of the 10 s limit, so the dialog must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(unanswered.isFinishing());
        // The tenth second reaches the limit, after which X is expected and the dialog finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1002\u0018DRIVE\u0018X\u0018", lastVmsRequest(service));
        assertTrue(unanswered.isFinishing());
    }

    // D13: the server's message is shown with its web address as a link; OK closes it.
    @Test
    public void messageShowsItsLinkAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDialogActivity.class)
                .putExtra("message", "공지 https://notice.example/1 확인 바랍니다");
        MessageDialogActivity dialog = Robolectric.buildActivity(MessageDialogActivity.class, intent).setup().get();
        TextView message = dialog.findViewById(R.id.tv_message);
        assertEquals("공지 https://notice.example/1 확인 바랍니다", message.getText().toString());

        // Spans over the whole text; exactly one URLSpan means only the address is linked, not the
        // words around it.
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://notice.example/1", links[0].getURL());

        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(dialog.isFinishing());
    }

    // D11: the KT page is posted to the server's popup page with the rider's details from the extras.
    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void ktWebViewPostsTheRidersDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KTWebViewActivity.class)
                .putExtra("CID", "C1").putExtra("MCODE", "M2").putExtra("CCCODE", "CC3").putExtra("USERNAME", "Hong")
                .putExtra("SSN", "900101").putExtra("MOBILE", "01012345678").putExtra("ADDRESS", "Seoul")
                .putExtra("DEVICE", "PDA").putExtra("SERIAL", "S9");
        KTWebViewActivity page = Robolectric.buildActivity(KTWebViewActivity.class, intent).setup().get();

        // Shadow.extract returns the PostRecordingWebView instance behind the page's WebView.
        PostRecordingWebView web = Shadow.extract(page.webView);
        assertEquals(ApiConfig.baseUrl() + "popup/Default.aspx?", web.postedUrl);
        // The fields are form-encoded in this order; u_code is empty because no extra supplies it,
        // and DB=2 is fixed rather than taken from the extras.
        assertEquals("cid=C1&m_code=M2&cc_code=CC3&user_name=Hong&ssn=900101&mobile=01012345678&kor_address=Seoul"
                + "&u_code=&pda_device=PDA&pda_serial=S9&DB=2", new String(web.postedData, StandardCharsets.UTF_8));
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        // The interface is registered under the name MoveQuick for the page's JavaScript.
        assertTrue(web.getJavascriptInterface("MoveQuick") instanceof KTWebViewActivity.MyJavaScriptInterface);
    }
}
