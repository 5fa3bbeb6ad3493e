package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.global.AppState;
import app.net2.ResponsePacket;
import pririmex.woori.app.DEFINE;
import pririmex.woori.model.ListData;
import pririmex.woori.model.MsgListData;
import pririmex.woori.service.SocketService;
import stubs.DispatchStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;

    @Before
    public void bindSocketService() {
        Application app = RuntimeEnvironment.getApplication();
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void logsInAtTheStandInShowsItsOrdersAndOpensThem() throws Exception {
        try (DispatchStandIn server = new DispatchStandIn(12000)) {
            MainActivity main = start();
            for (int i = 0; i < 200 && main.orders.size() < 4; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(main.loggedIn);
            assertEquals("홍길동", AppState.userInfo.sUserName);
            assertEquals("CC01", AppState.appVersion);
            assertEquals(10, AppState.distanceOptionCount);
            assertTrue(AppState.useWooriAddress);
            assertEquals(4, main.orders.size());
            assertTrue(main.rowItems.get(0) instanceof ListData);

            main.requestDetail("1002", false);
            ShadowActivity.IntentForResult detail = null;
            for (int i = 0; i < 200 && detail == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                detail = shadowOf(main).getNextStartedActivityForResult();
            }
            assertNotNull(detail);
            assertEquals(MainActivity.class.getPackage().getName() + ".OrderDetailActivity", detail.intent.getComponent().getClassName());
            ResponsePacket packet = detail.intent.getParcelableExtra("ElbisQORDERDETAIL");
            assertEquals("1002", packet.data.split("\u0018")[0]);
        }
    }

    @Test
    public void theMessageListShowsMessageRows() {
        MainActivity main = start();
        ResponsePacket login = new ResponsePacket();
        login.type = 106;
        login.command = 187;
        login.data = "0\u0018홍길동\u0018TEST\u00181\u0018CC01\u0018";
        main.onPacket(login);

        main.SetListType(DEFINE.LIST_MSG);
        ResponsePacket msgs = new ResponsePacket();
        msgs.type = 106;
        msgs.command = 222;
        msgs.data = "7\u001812-16 10:00\u0018\u0018공지\u0018배차 안내\u0018\u0019\u00008\u001812-16 11:00\u0018\u0018개인\u0018정산 완료\u0018\u0019\u0000";
        main.onPacket(msgs);

        assertEquals(2, main.rowItems.size());
        assertEquals("8", ((MsgListData) main.rowItems.get(1)).sMsgNo);
        assertEquals("12-16 11:00 [개인] 정산 완료", main.rows.get(1));
        assertEquals(0, main.orders.size());
    }
}
