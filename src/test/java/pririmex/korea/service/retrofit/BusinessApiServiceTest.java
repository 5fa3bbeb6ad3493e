package pririmex.korea.service.retrofit;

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
import pririmex.korea.model.BusinessRequest;
import pririmex.korea.model.BusinessResponse;

/** SupInfoActivity.requestBusinessStatus's check of a business number against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessApiServiceTest {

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
    public void registeredNumberIsAnActiveGeneralTaxpayer() throws Exception {
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add("1234567890");
        BusinessRequest request = new BusinessRequest();
        request.businessNumbers = numbers;
        byte[] json = ApiConfig.gson().toJson(request).getBytes(StandardCharsets.UTF_8);
        // This okhttp3 overload takes the media type first and the bytes second.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);

        // StubHttp.await gives back the parsed response body of the call, so the assertions work
        // on a BusinessResponse.
        BusinessResponse response = StubHttp.await(BusinessApiService.getInstance().businessStatus(body));
        assertEquals("OK", response.statusCode);
        assertEquals("01", response.data.get(0).statusCode);
        assertEquals("부가가치세 일반과세자", response.data.get(0).taxType);
    }
}
