/*
 * Calls the woori pane's Retrofit service singletons against a StubHttp server and checks fields
 * of the parsed models. One test sets a cook time of 2 for order 1002 of C01 and reads it back
 * through orderDetail, then reads the split-payment list. The other two read the promotion header
 * title and a business status. Tests run under the plain android Application class.
 */
package pririmex.woori.service.retrofit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.ApiConfig;
import api.StubHttp;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import pririmex.woori.model.BusinessRequest;
import pririmex.woori.model.BusinessResponse;
import pririmex.woori.model.CardDivideBeforeRequest;
import pririmex.woori.model.CardDivideBeforeResponse;
import pririmex.woori.model.CardResponse;
import pririmex.woori.model.LogiallCookTimeRequest;
import pririmex.woori.model.LogiallOrderDetailRequest;
import pririmex.woori.model.PromotionHeaderResponse;

/** The woori pane's own service interfaces (its models) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WooriServicesTest {

    private StubHttp stub;

    /**
     * A new StubHttp is started for each test.
     */
    @Before
    public void setUp() throws Exception {
        stub = StubHttp.start();
    }

    /**
     * Runs after every test, failing ones included, so the next test starts on a stopped server.
     */
    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /** CookTimeActivity's request, then LogiallOrderDetailActivity's load and split-payment lookup. */
    @Test
    public void logiallCookTimeAndSplitPayment() throws Exception {
        LogiallCookTimeRequest cook = new LogiallCookTimeRequest();
        cook.mCode = "";
        cook.ccCode = "C01";
        cook.isSerial = "1002";
        cook.cookTime = "2";
        cook.path = "RIDER";
        // StubHttp.await runs the call and returns the parsed body, whose code is expected to be
        // "1000".
        assertEquals("1000", StubHttp.await(LogiallApiService.getInstance().setCookTime(cook)).code);

        LogiallOrderDetailRequest detail = new LogiallOrderDetailRequest();
        detail.ccCode = "C01";
        detail.isSerial = "1002";
        // The expected cookTime is "2", the value sent in the first request.
        assertEquals("2", StubHttp.await(LogiallApiService.getInstance().orderDetail(detail)).result.cookTime);

        CardDivideBeforeRequest divide = new CardDivideBeforeRequest();
        divide.ccCode = "C01";
        divide.isSerial = "1002";
        // The card response wraps a result list; its first entry holds the total amount and the
        // approval list.
        CardResponse<CardDivideBeforeResponse> card = StubHttp.await(LogiallApiService.getInstance().cardDivideBefore(divide));
        assertEquals("1000", card.code);
        CardDivideBeforeResponse before = card.resultList.get(0);
        assertEquals("10000", before.totalPaymentAmt);
        assertEquals("1", before.cardAprvList.get(0).divSeq);
    }

    @Test
    public void promotionHeader() throws Exception {
        PromotionHeaderResponse header = StubHttp.await(PromotionApiService.getInstance().header());
        assertEquals("라이더 프로모션", header.title);
    }

    /** SupInfoActivity.requestBusinessStatus with a closed business. */
    @Test
    public void closedBusinessIsNotActive() throws Exception {
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add("1112233333");
        BusinessRequest request = new BusinessRequest();
        request.businessNumbers = numbers;
        // businessStatus takes a RequestBody rather than the model, so the request is serialised
        // by hand with ApiConfig's Gson into UTF-8 JSON and wrapped with a JSON media type.
        byte[] json = ApiConfig.gson().toJson(request).getBytes(StandardCharsets.UTF_8);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);

        BusinessResponse response = StubHttp.await(BusinessApiService.getInstance().businessStatus(body));
        // Only the status code and end date of the first entry are checked for this number.
        assertEquals("03", response.data.get(0).statusCode);
        assertEquals("20240131", response.data.get(0).endDate);
    }
}
