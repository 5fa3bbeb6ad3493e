/*
 * Shows YearMonthPickerFragment on a FragmentActivity, sets its two number pickers and checks that
 * the OK button hands their values to dateSetListener.
 */
package app.ui.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.databinding.YearMonthPickerBindingImpl;
import pririmex.split.quick.R;

/** The woori year/month dialog, bound through DataBindingUtil and the app's mappers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YearMonthPickerFragmentTest {

    @Test
    public void okReportsPickedYearAndMonth() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YearMonthPickerFragment fragment = new YearMonthPickerFragment();
        // The listener fills a three-slot array because a lambda can change a captured object but
        // not a captured local.
        int[] picked = new int[3];
        fragment.dateSetListener = (view, year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        };
        fragment.show(activity.getSupportFragmentManager(), "picker");
        // show commits the fragment asynchronously; idling the main looper runs the transaction so
        // that binding exists.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.binding instanceof YearMonthPickerBindingImpl);
        assertEquals(R.id.year_picker, fragment.binding.yearPicker.getId());
        assertEquals(R.id.month_picker, fragment.binding.monthPicker.getId());
        fragment.binding.yearPicker.setValue(2020);
        fragment.binding.monthPicker.setValue(3);
        // The month reaches the listener as set, 3 stays 3, and the day comes back as 0.
        fragment.binding.okButton.performClick();

        assertEquals(2020, picked[0]);
        assertEquals(3, picked[1]);
        assertEquals(0, picked[2]);
    }
}
