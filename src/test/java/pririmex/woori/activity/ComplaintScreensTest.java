/*
 * Builds a ComplaintView by hand and checks which type title ComplaintViewActivity shows for it.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pririmex.split.quick.R;
import pririmex.woori.model.ComplaintView;

@RunWith(RobolectricTestRunner.class)
public class ComplaintScreensTest {

    // B12: a filed complaint is shown under its type.
    @Test
    public void filedComplaintShowsItsType() {
        ComplaintView view = new ComplaintView();
        view.orderNumber = "1001";
        view.start = "강남구 역삼동";
        view.end = "서초구 서초동";
        view.riderName = "홍길동";
        view.riderMobile = "01012345678";
        view.waitType = "N";
        view.cancelType = "N";
        view.lossType = "N";
        view.curseType = "N";
        // Only the etc flag is "Y" and the four other type flags are "N", so the expected title is
        // the etc one.
        view.etcType = "Y";
        view.etcContent = "포장이 젖었습니다";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintViewActivity.class).putExtra("complaintView", view);
        ComplaintViewActivity screen = Robolectric.buildActivity(ComplaintViewActivity.class, intent).setup().get();

        // Compared against the string resource, so the check follows whatever text that resource
        // holds.
        assertEquals(screen.getString(R.string.complaint_etc_type), screen.binding.selectedTitleText.getText().toString());
    }
}
