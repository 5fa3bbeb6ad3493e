/*
 * Opens PromotionActivity against a StubHttp server and waits until two transfer promotions are
 * loaded. It then switches the list to the transfer tab and waits until both rows' images hold
 * bitmaps. The service is only bound, with no socket connection, and stub.stop runs in finally so
 * a failure still stops the HTTP server.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.StubHttp;
import pririmex.split.quick.R;

/** D12: the promotion list shows each promotion's banner image, loaded from the promotion server. */
@RunWith(RobolectricTestRunner.class)
public class PromotionBannerTest {

    @Test
    public void transferPromotionsShowTheirBanners() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            PaneScreens.bindOnly();
            PromotionActivity screen = Robolectric.buildActivity(PromotionActivity.class).setup().get();
            StubHttp.idleUntil(() -> screen.transferItems.size() == 2);

            screen.binding.toggleGroup.check(R.id.transfer_button);
            RecyclerView list = screen.binding.promotionList;
            // idleUntil keeps polling banner, which gives null until a row is laid out, so the
            // wait also covers the RecyclerView binding its rows.
            StubHttp.idleUntil(() -> banner(list, 0) instanceof BitmapDrawable && banner(list, 1) instanceof BitmapDrawable);
            assertEquals(2, list.getAdapter().getItemCount());
            // A width above zero shows a decoded image rather than an empty drawable.
            assertTrue(((BitmapDrawable) banner(list, 0)).getBitmap().getWidth() > 0);
        } finally {
            stub.stop();
        }
    }

    /**
     * Returns the drawable of the row's promotion_image view, or null when no holder exists yet
     * for that position, such as before layout.
     */
    static Drawable banner(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((ImageView) row.itemView.findViewById(R.id.promotion_image)).getDrawable();
    }
}
