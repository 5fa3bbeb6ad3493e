/*
 * Declares the promotion server as a Retrofit interface with one GET and two POST calls, built
 * through ApiConfig.create.
 */
package pririmex.korea.service.retrofit;

import api.ApiConfig;
import io.reactivex.Flowable;
import pririmex.korea.model.PromotionCommonResponse;
import pririmex.korea.model.PromotionHeaderResponse;
import pririmex.korea.model.PromotionRequest;
import pririmex.korea.model.PromotionResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Rider promotion server (api.ApiConfig.baseUrl()). Each call runs on the io scheduler and
 * answers on the main thread.
 */
public interface PromotionApiService {

    static PromotionApiService getInstance() {
        return ApiConfig.create(PromotionApiService.class);
    }

    /**
     * The only call that sends no body.
     */
    @GET("promotion/header")
    Flowable<PromotionHeaderResponse> header();

    @POST("promotion/list")
    Flowable<PromotionResponse> promotion(@Body PromotionRequest request);

    /**
     * Takes the same PromotionRequest type as the list call.
     */
    @POST("promotion/apply")
    Flowable<PromotionCommonResponse> apply(@Body PromotionRequest request);
}
