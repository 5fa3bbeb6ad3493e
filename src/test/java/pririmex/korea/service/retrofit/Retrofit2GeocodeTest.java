/*
 * Checks that the geocoding client returns, as the first result's formatted address, the address
 * the local HTTP stub serves for a latitude,longitude pair with the "true" and "ko" arguments.
 * Each test starts the stub before it runs and stops it afterwards. The asynchronous response is
 * caught in an atomic reference, and the test polls that reference until it is filled.
 */
package pririmex.korea.service.retrofit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.StubHttp;
import pririmex.korea.service.retrofit.geocode_api.ResponseItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** WaitingCarActivity's reverse geocoding of the current position against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Retrofit2GeocodeTest {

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
    public void positionGivesFormattedAddress() throws Exception {
        // The callback writes this reference and the test thread reads it. The atomic reference
        // makes that write visible across threads.
        AtomicReference<Response<ResponseItem>> answer = new AtomicReference<>();
        // The concatenation builds the position argument "37.5,127.03" from the two doubles.
        Retrofit2Geocode.getClient().sendData(37.5 + "," + 127.03, "true", "ko").enqueue(new Callback<ResponseItem>() {
            @Override
            public void onResponse(Call<ResponseItem> call, Response<ResponseItem> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<ResponseItem> call, Throwable t) {
                // A failed call raises an AssertionError from the callback instead of leaving the
                // reference empty.
                throw new AssertionError(t);
            }
        });
        // Waits until the response has arrived. Without this wait the assertion below would read
        // null.
        StubHttp.idleUntil(() -> answer.get() != null);

        assertEquals("대한민국 서울특별시 강남구 역삼동 737", answer.get().body().getResults().get(0).getFormattedAddress());
    }
}
