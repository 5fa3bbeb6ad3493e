/*
 * Declares the promotion endpoints as a Retrofit interface whose methods each emit the parsed
 * reply through a Flowable.
 */
package pririmex.woori.service.retrofit;

import api.ApiConfig;
import io.reactivex.Flowable;
import pririmex.woori.model.PromotionCommonResponse;
import pririmex.woori.model.PromotionHeaderResponse;
import pririmex.woori.model.PromotionRequest;
import pririmex.woori.model.PromotionResponse;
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
     * The only GET here, so it sends no body; the list and apply calls POST the same
     * PromotionRequest type and differ only in path and response type.
     */
    @GET("promotion/header")
    Flowable<PromotionHeaderResponse> header();

    @POST("promotion/list")
    Flowable<PromotionResponse> promotion(@Body PromotionRequest request);

    @POST("promotion/apply")
    Flowable<PromotionCommonResponse> apply(@Body PromotionRequest request);
}
