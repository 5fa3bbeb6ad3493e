/*
 * Drives the truck-order offer screen under Robolectric, each test building it from a 34-slot
 * order array passed as the ORDERITEM extra and then reading the result it finishes with. Two
 * tests click or inspect the screen while its countdown still runs, and the third lets the main
 * looper's clock advance until the countdown refuses the offer. AppGlobals.retryCount is static
 * and outlives a single test, so each test sets it before building the screen.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flags.AppGlobals;
import pririmex.split.quick.R;

/** A4: an offered truck order is confirmed with its number and truck kind; left alone, the countdown refuses it. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTruckAllocActivityTest {

    /**
     * The default offer has the division and field 11 both at "0", the same value as the filler.
     */
    private static OrderDetailTruckAllocActivity offer() {
        return offer("0", "0");
    }

    /**
     * Every slot starts as "0" so that any index the screen reads still parses, and only the slots
     * the tests vary or check are overwritten. setup() runs create, start and resume, so the
     * countdown is already running when this returns.
     */
    private static OrderDetailTruckAllocActivity offer(String division, String field11) {
        String[] item = new String[34];
        Arrays.fill(item, "0");
        item[7] = division;
        item[11] = field11;
        item[5] = "1002";
        item[6] = "0";
        item[14] = "1";
        item[18] = "1t화물";
        item[20] = "1";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderDetailTruckAllocActivity.class).putExtra("ORDERITEM", item);
        return Robolectric.buildActivity(OrderDetailTruckAllocActivity.class, start).setup().get();
    }

    @Test
    public void confirmReturnsTheOrder() {
        // A count of 30 keeps the countdown from refusing the offer before the click, unlike the
        // count of 2 in the expiry test.
        AppGlobals.retryCount = 30;
        OrderDetailTruckAllocActivity screen = offer();
        screen.findViewById(R.id.kor_btnAlloc).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // "1002" is the value offer puts in slot 5, so the order number comes back unchanged in
        // the result.
        assertEquals("1002", shadowOf(screen).getResultIntent().getStringExtra("ORDERNUM"));
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("ORDERTRUCKGBN"));
    }

    /** An urgent offer whose field 11 is longer than the weight line opens with 긴급 in red. */
    @Test
    public void urgentOfferWithALongFieldElevenOpens() {
        AppGlobals.retryCount = 30;
        OrderDetailTruckAllocActivity screen = offer("4", "서울특별시 강남구 테헤란로 123 역삼빌딩");
        Spanned weight = (Spanned) ((TextView) screen.findViewById(R.id.kor_tvWeight)).getText();
        // Index 0 takes the first colour span in the text. If the text has no span at all, this
        // line throws an exception instead of failing an assertion.
        ForegroundColorSpan red = weight.getSpans(0, weight.length(), ForegroundColorSpan.class)[0];
        assertEquals("긴급", weight.subSequence(weight.getSpanStart(red), weight.getSpanEnd(red)).toString());
        assertEquals(Color.RED, red.getForegroundColor());
    }

    @Test
    public void countdownExpiryRefusesTheOffer() {
        AppGlobals.retryCount = 2;
        OrderDetailTruckAllocActivity screen = offer();
        // With a count of 2, the offer is still open after 1.5 s of looper time and closed by 2.5
        // s, so expiry falls between the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        // When the countdown runs out, the result is RESULT_CANCELED, whereas a confirm click
        // gives RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
