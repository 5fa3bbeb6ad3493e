/*
 * Fetches notices through a Retrofit service built inside the test rather than through ApiClient,
 * and checks that ResponseCallback hands the parsed body to its ResponseListener. StubHttp starts
 * the HTTP server and sets api.base.url before each test and clears it after.
 */
package app.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonElement;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.ApiConfig;
import api.StubHttp;
import io.reactivex.schedulers.Schedulers;
import listener.ResponseListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Main's notice fetch (its own Retrofit for NoticeClient.Service) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeClientTest {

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
    public void noticesReachTheListener() throws Exception {
        // The builder runs after setUp, once StubHttp has set api.base.url to its server's
        // address.
        NoticeClient.Service service = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl())
                .client(new OkHttpClient.Builder().build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(NoticeClient.Service.class);
        // The response may arrive on an io thread while the test polls on its own, so it is held
        // in an AtomicReference that both threads can see.
        AtomicReference<Object> received = new AtomicReference<>();
        service.fetchNotices().subscribeOn(Schedulers.io()).subscribe(new ResponseCallback(new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                received.set(response);
            }
        }));
        // idleUntil also pumps the main looper, so a callback posted there still arrives; it gives
        // up after about 500 rounds of 10 ms.
        StubHttp.idleUntil(() -> received.get() != null);

        // The listener receives the Gson tree itself, so the first array element's title is read
        // straight off it.
        JsonElement notices = (JsonElement) received.get();
        assertEquals("서비스 점검 안내", notices.getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString());
    }
}
