/*
 * Declares the ad service's two POST calls with JSON bodies and builds them through ApiConfig, so
 * both use its current base URL and deliver results on the main thread.
 */
package api;

import ads.AdRequest;
import ads.AdResponse;
import ads.OrderRequest;
import ads.ApiResponse;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Ad server client (ApiConfig.baseUrl()).
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static Service getService() {
        return ApiConfig.create(Service.class);
    }

    public interface Service {
        @POST("ads/list")
        Flowable<AdResponse> requestAds(@Body AdRequest request);

        @POST("ads/order")
        Flowable<ApiResponse> sendOrder(@Body OrderRequest request);
    }
}
