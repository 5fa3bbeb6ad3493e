package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** B13: the work region is picked from the server's sido/gungu/dong lists (191-193) and saved (194). */
@RunWith(RobolectricTestRunner.class)
public class RegionActivityTest {

    @Test
    public void picksAndSavesAWorkRegion() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            java.util.Arrays.fill(AppGlobals.userInfo.cRegSi, "무"); // as the login reply leaves unset slots
            RegionActivity screen = Robolectric.buildActivity(RegionActivity.class).setup().get();
            Spinner sido = screen.findViewById(R.id.kor_spSido);
            Spinner gungu = screen.findViewById(R.id.kor_spGungu);
            Spinner dong = screen.findViewById(R.id.kor_spDong);
            // Each await carries the command number as its failure message, so a timeout shows
            // which reply never filled its spinner.
            assertTrue("191", KoreaScreens.await(() -> sido.getCount() == 3));
            assertTrue("192", KoreaScreens.await(() -> gungu.getCount() == 3));
            assertTrue("193", KoreaScreens.await(() -> dong.getCount() == 1));
            // With only one entry, the spinner's selected item is that entry, and the dong add
            // button picks up that value.
            assertEquals("역삼동", dong.getSelectedItem());

            screen.findViewById(R.id.kor_btnDongAdd).performClick();
            screen.findViewById(R.id.kor_btnGuAdd).performClick(); // the whole gungu takes the next slot, the dong stays
            screen.findViewById(R.id.kor_btnRegionSet).performClick();
            // This returns as soon as any dialog is showing, and that dialog is then read as the
            // reply to the save request.
            assertTrue("194", KoreaScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            service.StopThread();
            AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(String.valueOf(shadowOf(saved).getMessage()).startsWith("지역설정 저장에 성공"));
            assertEquals("역삼동", screen.selectedDong[0]);
            assertEquals("전체", screen.selectedDong[1]);
        }
    }
}
