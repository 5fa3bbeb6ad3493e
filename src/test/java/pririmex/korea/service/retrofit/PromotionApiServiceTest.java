package pririmex.korea.service.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.StubHttp;
import pririmex.korea.model.PromotionHeaderResponse;
import pririmex.korea.model.PromotionRequest;
import pririmex.korea.model.PromotionResponse;

/** PromotionActivity's header then list, and PromotionDetailActivity's apply, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromotionApiServiceTest {

    private StubHttp stub;

    @Before
    public void setUp() throws Exception {
        stub = StubHttp.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    @Test
    public void headerListAndApplyOnce() throws Exception {
        PromotionHeaderResponse header = StubHttp.await(PromotionApiService.getInstance().header());
        assertTrue(header.isEnable);
        assertEquals("1", header.signature);

        PromotionRequest request = new PromotionRequest();
        request.userCode = "R100";
        request.date = "2026-12-16 09:00:00";
        PromotionResponse list = StubHttp.await(PromotionApiService.getInstance().promotion(request));
        assertEquals(2, list.transfer.size());
        assertEquals(1, list.change.size());
        assertTrue(list.change.get(0).gateUrl.startsWith(stub.baseUrl));

        // The same request is used for both the list and apply calls, and "0000" answers the first
        // application.
        assertEquals("0000", StubHttp.await(PromotionApiService.getInstance().apply(request)).code);
        // A second application of the same rider is refused.
        assertEquals("0001", StubHttp.await(PromotionApiService.getInstance().apply(request)).code);
    }
}
