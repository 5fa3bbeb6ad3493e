/*
 * Checks the order view screen with no server: it formats the fare of the OrderItem it is given,
 * opens the map screen for that order, and finishes with an accepted result.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.global.AppState;
import pririmex.split.quick.R;
import pririmex.woori.model.OrderItem;
import pririmex.woori.model.UserInfoItem;

@RunWith(RobolectricTestRunner.class)
public class OrderViewActivityTest {

    // A6: the offered order shows its fare in won; "drive" accepts it for the pane, and the map
    // opens on the same order.
    @Test
    public void offeredOrderIsShownAndAccepted() {
        // The screen reads the static AppState.userInfo, so a fresh one is set before building it.
        AppState.userInfo = new UserInfoItem();
        OrderItem item = new OrderItem();
        item.sSeqNo = "1001";
        item.sStart = "강남구 역삼동";
        item.sEnd = "서초구 서초동";
        // 12.5 is in thousands of won: the screen stores it in its orderItem.sMoney as 12,500.
        item.sMoney = "12.5";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderViewActivity.class)
                .putExtra("orderItem", item).putExtra("itemIndex", 2);
        OrderViewActivity screen = Robolectric.buildActivity(OrderViewActivity.class, intent).setup().get();
        assertEquals("12,500", screen.orderItem.sMoney);

        screen.findViewById(R.id.map_expand_layout).performClick();
        // Opening the map leaves this screen running, so drive can still be pressed afterwards.
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderViewMapActivity.class.getName(), map.getComponent().getClassName());

        screen.findViewById(R.id.drive_button).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("CONFIRM", false));
        // itemIndex 2 from the intent comes back as OrderIndex 2.
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("OrderIndex", -1));
    }
}
