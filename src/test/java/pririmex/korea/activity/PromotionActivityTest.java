package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.StubHttp;
import pririmex.korea.model.PromotionDetailItem;
import pririmex.split.quick.R;

/** D12: the promotion list loads from the stand-in; a banner opens its detail with the header's signature. */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

    @Test
    public void listsPromotionsAndOpensADetail() throws Exception {
        StubHttp stub = StubHttp.start();
        try {
            PromotionActivity screen = Robolectric.buildActivity(PromotionActivity.class).setup().get();
            StubHttp.idleUntil(() -> screen.changeItems.size() == 1 && screen.transferItems.size() == 2);

            // Checking the transfer button makes the adapter show the two transfer items.
            screen.binding.toggleGroup.check(R.id.transfer_button);
            assertEquals(2, screen.promotionAdapter.getItemCount());
            // sorted by priority, 1 first
            assertEquals(1, screen.promotionAdapter.items.get(0).priority);

            // A detached view with the promotion_image id sends the listener down its banner path
            // without needing a rendered row.
            View banner = new View(screen);
            banner.setId(R.id.promotion_image);
            screen.promotionAdapter.listener.onItemClick(banner, 0);
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(PromotionDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail item travels as a Serializable extra, and its signature must equal the
            // "1" from the header reply.
            PromotionDetailItem item = (PromotionDetailItem) detail.getSerializableExtra("detailItem");
            assertEquals("1", item.signature);
        } finally {
            stub.stop();
        }
    }
}
