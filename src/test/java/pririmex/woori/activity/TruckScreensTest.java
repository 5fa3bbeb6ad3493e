package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.global.AppState;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.model.UserInfoItem;

@RunWith(RobolectricTestRunner.class)
public class TruckScreensTest {

    /**
     * Each call resets AppState.userInfo and binds a fresh unconnected service before building the
     * activity.
     */
    OrderDetailTruckActivity openTruckDetail(String[] f) {
        AppState.userInfo = new UserInfoItem();
        PaneScreens.bindOnly();
        ResponsePacket detail = new ResponsePacket();
        detail.type = 106;
        detail.command = 227;
        detail.data = String.join("\u0018", f) + "\u0018";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailTruckActivity.class).putExtra("ElbisQORDERDETAIL", detail);
        return Robolectric.buildActivity(OrderDetailTruckActivity.class, intent).setup().get();
    }

    /**
     * All 80 fields default to "0"; only field 0, the company fields 36, 37, 38, 42 and 44 (44
     * left empty) and fields 21 and 22 are set, where 22 is what the start map passes on as LAT.
     */
    static String[] truckOrder() {
        String[] f = new String[80];
        Arrays.fill(f, "0");
        f[0] = "2001";
        f[36] = "123-45-67890";
        f[37] = "우리물류";
        f[38] = "김대표";
        f[42] = "0212345678";
        f[44] = "";
        f[21] = "45727200";
        f[22] = "13500000";
        return f;
    }

    // B2 -> B9: the truck order's detail opens the company info of its fields 36-45.
    @Test
    public void truckDetailOpensTheCompanyInfo() {
        OrderDetailTruckActivity screen = openTruckDetail(truckOrder());

        // The intent the button started is used to build CompInfoActivity, so that screen reads
        // the same extras the detail screen sent.
        screen.findViewById(R.id.q_btnCompInfo).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        CompInfoActivity info = Robolectric.buildActivity(CompInfoActivity.class, started).setup().get();

        assertEquals("우리물류", ((TextView) info.findViewById(R.id.q_tvCompName)).getText().toString());
        assertEquals("123-45-67890", ((TextView) info.findViewById(R.id.q_tvRegNo)).getText().toString());
        assertEquals("0212345678", ((TextView) info.findViewById(R.id.q_tvTelNo)).getText().toString());
    }

    // B2 -> B8: the start's map opens the truck location screen on the start's position.
    @Test
    public void truckDetailOpensTheStartOnTheMap() {
        OrderDetailTruckActivity screen = openTruckDetail(truckOrder());

        screen.findViewById(R.id.q_btnStartMap).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // LAT carries field 22 unchanged, as a string.
        assertEquals("13500000", started.getStringExtra("LAT"));
        TruckLocationActivity map = Robolectric.buildActivity(TruckLocationActivity.class, started).setup().get();
        map.findViewById(R.id.btnClose).performClick();
        org.junit.Assert.assertTrue(map.isFinishing());
    }
}
