/*
 * Declares six POST endpoints of the Logiall platform as a Retrofit interface, and getInstance
 * builds it through ApiConfig.create. Each endpoint takes one request model as the body and
 * returns a Flowable of its own response type. The three card endpoints share the generic
 * CardResponse envelope, and each fills it with a different payload type.
 */
package pririmex.korea.service.retrofit;

import api.ApiConfig;
import io.reactivex.Flowable;
import pririmex.korea.model.CardBeforeRequest;
import pririmex.korea.model.CardBeforeResponse;
import pririmex.korea.model.CardDivideBeforeRequest;
import pririmex.korea.model.CardDivideBeforeResponse;
import pririmex.korea.model.CardHistoryRequest;
import pririmex.korea.model.CardHistoryResponse;
import pririmex.korea.model.CardResponse;
import pririmex.korea.model.LogiallCookTimeRequest;
import pririmex.korea.model.LogiallOrderDetailRequest;
import pririmex.korea.model.LogiallOrderDetailResponse;
import pririmex.korea.model.LogiallResponse;
import pririmex.korea.model.LogiallStatusRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Logiall pickup-order platform (api.ApiConfig.baseUrl()). Each call runs on the io scheduler and
 * answers on the main thread.
 */
public interface LogiallApiService {

    /**
     * Creation is left to ApiConfig.create, so each caller gets the interface with the shared base
     * configuration.
     */
    static LogiallApiService getInstance() {
        return ApiConfig.create(LogiallApiService.class);
    }

    /**
     * Order endpoints answer with LogiallOrderDetailResponse, while status and cook-time changes
     * share the plain LogiallResponse.
     */
    @POST("logiall/orderDetail")
    Flowable<LogiallOrderDetailResponse> orderDetail(@Body LogiallOrderDetailRequest request);

    @POST("logiall/setStatus")
    Flowable<LogiallResponse> setStatus(@Body LogiallStatusRequest request);

    @POST("logiall/setCookTime")
    Flowable<LogiallResponse> setCookTime(@Body LogiallCookTimeRequest request);

    /**
     * The card calls wrap their payload in CardResponse, so callers read the envelope first and
     * then the typed body.
     */
    @POST("logiall/cardHistory")
    Flowable<CardResponse<CardHistoryResponse>> cardHistory(@Body CardHistoryRequest request);

    @POST("logiall/cardBefore")
    Flowable<CardResponse<CardBeforeResponse>> cardBefore(@Body CardBeforeRequest request);

    @POST("logiall/cardDivideBefore")
    Flowable<CardResponse<CardDivideBeforeResponse>> cardDivideBefore(@Body CardDivideBeforeRequest request);
}
