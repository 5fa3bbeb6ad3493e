package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pririmex.korea.service.SocketService;
import stubs.DispatchStandIn;

/** A1: the 145 allocation check returns its result code: 0 for an order the rider gets, 107 when it is gone. */
@RunWith(RobolectricTestRunner.class)
public class AllocRequestOrderActivityTest {

    @Test
    public void allocationCheckReturnsTheServersCode() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            Intent free = check("1002", 4);
            Intent gone = check("9999", 5);
            service.StopThread();

            assertEquals(145, free.getIntExtra("SUBTYPE", 0));
            assertEquals(0, free.getIntExtra("ERRORCODE", -1));
            assertEquals(4, free.getIntExtra("OrderIndex", -1));
            assertEquals(145, gone.getIntExtra("SUBTYPE", 0));
            assertEquals(107, gone.getIntExtra("ERRORCODE", -1));
        }
    }

    private static Intent check(String seqNo, int index) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AllocRequestOrderActivity.class)
                .putExtra("SEQNO", seqNo).putExtra("STATUS", "0").putExtra("OrderIndex", index)
                .putExtra("START", "마포구 합정동").putExtra("STARTSIGUN", "서울 마포")
                .putExtra("END", "용산구 한남동").putExtra("ENDSIGUN", "서울 용산");
        ActivityController<AllocRequestOrderActivity> controller = Robolectric.buildActivity(AllocRequestOrderActivity.class, start).setup();
        AllocRequestOrderActivity screen = controller.get();
        assertTrue(KoreaScreens.finished(screen));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = new Intent(shadowOf(screen).getResultIntent());
        controller.pause().stop().destroy();
        return result;
    }
}
