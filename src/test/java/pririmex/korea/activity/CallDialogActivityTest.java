/*
 * Checks CallDialogActivity in both directions. Pressing call starts an ACTION_CALL intent for the
 * number with its dashes removed, and stores true for the order in AppGlobals.permissionMap.
 * Pressing cancel finishes the prompt and stores false. Each prompt gets its own order number, so
 * the two map entries do not overwrite each other.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flags.AppGlobals;
import pririmex.split.quick.R;

/** B10: the call prompt dials the number and records the rider's choice for the order. */
@RunWith(RobolectricTestRunner.class)
public class CallDialogActivityTest {

    /**
     * Builds a prompt and runs it through setup with a fixed phone number and message; only the
     * order number varies between callers.
     */
    private static CallDialogActivity prompt(String orderNumber) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class)
                .putExtra("phoneNumber", "010-1234-5678").putExtra("message", "고객에게 전화하세요").putExtra("orderNumber", orderNumber);
        return Robolectric.buildActivity(CallDialogActivity.class, start).setup().get();
    }

    @Test
    public void callDialsAndDeclineIsRemembered() {
        CallDialogActivity call = prompt("1001");
        call.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // Example: the extra "010-1234-5678" must be dialled as tel:01012345678.
        assertEquals("tel:01012345678", dial.getData().toString());
        assertTrue(AppGlobals.permissionMap.get("1001"));

        CallDialogActivity decline = prompt("1002");
        decline.findViewById(R.id.tv_cancel).performClick();
        assertTrue(decline.isFinishing());
        // get returns a Boolean, so a missing entry throws on unboxing here instead of passing as
        // false.
        assertFalse(AppGlobals.permissionMap.get("1002"));
    }
}
