package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    // Main puts the auto-dispatch settings into the broadcast with encryptAes; the pane reads them back with decryptAes.
    @Test
    public void autoDispatchExtraSurvivesTheBroadcast() throws Exception {
        String sent = AppUtils.encryptAes("" + AppUtils.timeoutMillis);
        assertNotEquals("5000", sent);
        assertEquals("5000", AppUtils.decryptAes(sent));
    }

    // The socket service decrypts the bodies of orders 208/292/308-310 with the keyed decrypt.
    @Test
    public void keyedDecryptOpensAKeyedBody() throws Exception {
        String key = "0123456789abcdef";
        String body = AppUtils.encryptAesWithKey("서울 강남구|12000", key);
        assertEquals("서울 강남구|12000", AppUtils.decryptAesWithKey(body, key));
    }
}
