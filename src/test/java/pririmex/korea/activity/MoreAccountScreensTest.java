package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog2.YearMonthPickerFragment;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** D7, D8 and E2 of the korea pane: identity card, location-control history, region pick of a slot. */
@RunWith(RobolectricTestRunner.class)
public class MoreAccountScreensTest {

    /** Opens the month picker from a period button, sets year and month and confirms. */
    private static void pickMonth(ControlHistoryActivity screen, int button, int year, int month) {
        // The click shows the picker as a fragment. Idling the main looper lets that transaction
        // commit before the fragment list is read, and the newest fragment is taken as the last
        // entry.
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        YearMonthPickerFragment picker = (YearMonthPickerFragment) fragments.get(fragments.size() - 1);
        picker.binding.yearPicker.setValue(year);
        picker.binding.monthPicker.setValue(month);
        picker.binding.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Exact 480 by 800 specs plus a layout make the RecyclerView bind its visible rows.
        // Without them findViewHolderForAdapterPosition finds no holder, and reading itemView
        // would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** D8: the picked months list the stand-in's control rows (286) and the rider confirms them (287). */
    @Test
    public void controlHistoryListsAndConfirmsThePickedMonths() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            KoreaScreens.request(service, 286, "", "");

            ControlHistoryActivity screen = Robolectric.buildActivity(ControlHistoryActivity.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.control_history_list);
            // this month has no rows at the stand-in
            assertTrue(KoreaScreens.await(() -> list.getVisibility() == View.INVISIBLE));

            // The period button comes first, then the end month and then the start month, giving
            // January to February 2025. The screen must then set rangeChecked, show the list and
            // hold two history rows.
            screen.findViewById(R.id.period).performClick();
            pickMonth(screen, R.id.period_end, 2025, 2);
            pickMonth(screen, R.id.period_start, 2025, 1);
            assertTrue(KoreaScreens.await(() -> screen.rangeChecked && list.getVisibility() == View.VISIBLE));
            assertEquals(2, screen.histories.size());
            assertEquals(View.GONE, screen.findViewById(R.id.empty_view_text).getVisibility());
            // Row 0 is the January entry: its month reads 2025.01, with the month zero-padded,
            // followed by the purpose text and a count of 3.
            View first = row(list, 0);
            assertEquals("2025.01", ((TextView) first.findViewById(R.id.month_text)).getText().toString());
            assertEquals("배차 위치 확인", ((TextView) first.findViewById(R.id.purpose_text)).getText().toString());
            assertEquals("3", ((TextView) first.findViewById(R.id.count_text)).getText().toString());
            service.StopThread();
        }
    }

    /** D7: the name and the front of the number are shown, the back masked; only a tap closes it. */
    @Test
    public void rrnScreenMasksTheNumberAndClosesOnTap() {
        // With RRN 9001011234567 the screen splits after six digits: 900101 on the first line,
        // then the seventh digit 1 and six dots for the remaining six.
        Intent intent = new Intent().putExtra("NAME", "홍길동").putExtra("RRN", "9001011234567");
        RRNActivity screen = Robolectric.buildActivity(RRNActivity.class, intent).setup().get();
        assertEquals("홍길동", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("900101", ((TextView) screen.findViewById(R.id.tv_rrn_first)).getText().toString());
        assertEquals("1●●●●●●", ((TextView) screen.findViewById(R.id.tv_rrn_second)).getText().toString());

        // onBackPressed must leave isFinishing false, while the ok click must finish with
        // RESULT_OK, so a change that lets back close the screen fails here.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** E2: a slot's destinations are picked sido, gungu, dong (299), stored and shown in the slot. */
    @Test
    public void regionPickFillsTheAutoDispatchSlot() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            KoreaScreens.request(service, 299, "", "", "1");

            AutoBaechaActivity slots = Robolectric.buildActivity(AutoBaechaActivity.class).setup().get();
            // Slot 1's button starts the picker for a result. The captured intent both builds
            // AddressNewActivity and later matches the result handed back.
            slots.findViewById(R.id.btnSettingGu1).performClick();
            Intent pick = shadowOf(slots).getNextStartedActivityForResult().intent;
            AddressNewActivity screen = Robolectric.buildActivity(AddressNewActivity.class, pick).setup().get();
            RecyclerView list = screen.findViewById(R.id.address_list);

            // Each tap on row 0 goes one level down: three provinces with 서울 first, then the
            // districts starting with 강남구, then that district's dongs under 강남구 in dongMap.
            assertTrue(KoreaScreens.await(() -> screen.addressList.size() == 3 && "서울".equals(screen.addressList.get(0).item)));
            row(list, 0).performClick();
            assertTrue(KoreaScreens.await(() -> "강남구".equals(screen.addressList.get(0).item)));
            row(list, 0).performClick();
            assertTrue(KoreaScreens.await(() -> screen.dongMap.containsKey("강남구")));
            // Confirm stores the dong text under AUTODEST1 for slot 1, keeping the trailing comma,
            // and finishes the picker.
            screen.findViewById(R.id.confirm_button).performClick();

            assertEquals("역삼동,", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("AUTODEST1", null));
            assertTrue(screen.isFinishing());
            // Only this receiveResult, with the picker's result intent, fills etSettingDest1 with
            // the same text as the stored preference.
            shadowOf(slots).receiveResult(pick, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            assertEquals("역삼동,", ((EditText) slots.findViewById(R.id.etSettingDest1)).getText().toString());
            service.StopThread();
        }
    }

    /**
     * Runs offline: GuIndex 1 and GuName 서초구 describe the slot. Tapping position 0 loads five
     * districts with 강남구 first, and entry 1 starts with its first check flag set.
     */
    @Test
    public void regionListReadsTheProvincesAssets() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("GuIndex", 1).putExtra("GuName", "서초구");
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class, start).setup().get();
        ListView provinces = screen.findViewById(R.id.kor_list_sido);
        provinces.performItemClick(null, 0, 0); // 서울: assets 1sido.txt / 1dong.txt, KSC5601
        assertEquals(5, screen.addressItems.size());
        assertEquals("강남구", screen.addressItems.get(0).sName);
        assertTrue(screen.addressItems.get(1).bChecked[0]); // the slot's 서초구 starts checked
    }
}
