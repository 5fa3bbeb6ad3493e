/*
 * Checks static helpers shared by the screens: number, price and phone formatting, the big-endian
 * VAN packet header and byte swap, and the fee-hiding rule of DialogUtil and AppUtils. The fee
 * rule is driven through the static userInfo objects of AppGlobals and AppState.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.flags.AppGlobals;
import app.global.AppState;
import app.net2.Packet;
import pririmex.korea.util.DialogUtil;
import pririmex.korea.util.TextUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedUtilsTest {

    // The order screens show amounts grouped by thousands and phone numbers with dashes.
    @Test
    public void moneyAndPhoneAsTheScreensShowThem() {
        // The fraction is rounded, not cut: 1234567.89 shows as 1,234,568.
        assertEquals("1,234,568", AppState.formatNumber("1234567.89"));
        assertEquals("12,500", AppGlobals.formatPrice("12500.0"));
        // Numbers are split by length and prefix: eleven digits give 3-4-4, a nine-digit number
        // starting 02 gives 2-3-4, and ten digits starting 031 give 3-3-4.
        assertEquals("010-1234-5678", TextUtil.formatPhone("01012345678"));
        assertEquals("02-123-4567", TextUtil.formatPhone("021234567"));
        assertEquals("031-123-4567", TextUtil.formatPhone("0311234567"));
    }

    // The VAN packet header carries its ints big-endian after the "SPDA" magic.
    @Test
    public void vanPacketHeaderIsBigEndian() {
        Packet packet = new Packet(602, 1);
        packet.appendText("AB");
        byte[] bytes = packet.toBytes();
        assertEquals("SPDA", new String(bytes, 0, 4));
        int length = packet.getLength();
        // The 16-byte header plus "AB" and its one separator byte gives 19.
        assertEquals(16 + 3, length);
        assertEquals(0, bytes[4]);
        assertEquals(0, bytes[5]);
        assertEquals(0, bytes[6]);
        // 19 fits in one byte, so the three high bytes of the big-endian length are zero and
        // bytes[7] holds it all.
        assertEquals(length, bytes[7]);
        assertEquals(602, ((bytes[12] & 0xff) << 24) | ((bytes[13] & 0xff) << 16) | ((bytes[14] & 0xff) << 8) | (bytes[15] & 0xff));
        assertEquals(0x01020304, AppUtils.swapEndian(0x04030201));
    }

    // The push popups hide the fee when either pane's rider belongs to a fee-hiding group.
    @Test
    public void feeHidingFollowsEachPanesGroup() {
        // Both groups are set before each pair of checks; the first pair of groups hides the fee
        // for DialogUtil only, the second for AppUtils only.
        AppGlobals.userInfo.cGroupName = "DDD";
        AppState.userInfo.cGroupName = "WOORI";
        assertTrue(DialogUtil.isFeeHidden());
        assertFalse(AppUtils.isFeeHidden());
        AppGlobals.userInfo.cGroupName = "HAN";
        AppState.userInfo.cGroupName = "KWANGJU";
        assertFalse(DialogUtil.isFeeHidden());
        assertTrue(AppUtils.isFeeHidden());
    }
}
