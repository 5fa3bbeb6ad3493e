/*
 * Opens the company screen with a 57-field truck order detail. Every field is empty except the
 * company name, the phone and the call-centre note. The test then checks the shown name and phone,
 * and the dial intent the call-centre button starts.
 */
package pririmex.korea.activity;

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

import pririmex.split.quick.R;

/** B9: the truck order's company info falls back to the office phone when there is no main number. */
@RunWith(RobolectricTestRunner.class)
public class CompInfoActivityTest {

    @Test
    public void showsTheCompanyAndCallsItsCentre() {
        // Every field starts as an empty string so none is null; only indexes 37, 42 and 45 carry
        // values.
        String[] detail = new String[57];
        Arrays.fill(detail, "");
        detail[37] = "한국물류";
        detail[42] = "02-123-4567";
        detail[45] = "콜센터 안내";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CompInfoActivity.class).putExtra("ORDERDETAILTRUCK", detail);
        CompInfoActivity screen = Robolectric.buildActivity(CompInfoActivity.class, start).setup().get();

        assertEquals("한국물류", ((TextView) screen.findViewById(R.id.kor_tvCompName)).getText().toString());
        assertEquals("02-123-4567", ((TextView) screen.findViewById(R.id.kor_tvTelNo)).getText().toString());
        screen.findViewById(R.id.kor_btnCallcenterTelNo).performClick();
        // The tel URI drops the dashes: 02-123-4567 becomes tel:021234567.
        assertEquals("tel:021234567", shadowOf(screen).getNextStartedActivity().getData().toString());
    }
}
