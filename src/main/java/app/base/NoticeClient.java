package app.base;

import com.google.gson.JsonElement;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/**
 * Notice server. The caller builds the Retrofit for Service once (base URL: api.ApiConfig.baseUrl())
 * and keeps it in service.
 */
public final class NoticeClient {

    public static Service service;

    private NoticeClient() {
    }

    public interface Service {
        @GET("notices")
        Flowable<JsonElement> fetchNotices();
    }
}
