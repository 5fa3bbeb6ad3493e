/*
 * Declares the Logiall endpoints as a Retrofit interface: each method POSTs its request object as
 * the body to a path relative to the base URL and emits the parsed reply through a Flowable. The
 * order calls return a plain response type, while the three card calls wrap their payload in a
 * generic CardResponse.
 */
package pririmex.woori.service.retrofit;

import api.ApiConfig;
import io.reactivex.Flowable;
import pririmex.woori.model.CardBeforeRequest;
import pririmex.woori.model.CardBeforeResponse;
import pririmex.woori.model.CardDivideBeforeRequest;
import pririmex.woori.model.CardDivideBeforeResponse;
import pririmex.woori.model.CardHistoryRequest;
import pririmex.woori.model.CardHistoryResponse;
import pririmex.woori.model.CardResponse;
import pririmex.woori.model.LogiallCookTimeRequest;
import pririmex.woori.model.LogiallOrderDetailRequest;
import pririmex.woori.model.LogiallOrderDetailResponse;
import pririmex.woori.model.LogiallResponse;
import pririmex.woori.model.LogiallStatusRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Logiall pickup-order platform (api.ApiConfig.baseUrl()). Each call runs on the io scheduler and
 * answers on the main thread.
 */
public interface LogiallApiService {

    /**
     * Builds the Retrofit proxy through ApiConfig.create, which supplies the client setup and base
     * URL.
     */
    static LogiallApiService getInstance() {
        return ApiConfig.create(LogiallApiService.class);
    }

    @POST("logiall/orderDetail")
    Flowable<LogiallOrderDetailResponse> orderDetail(@Body LogiallOrderDetailRequest request);

    @POST("logiall/setStatus")
    Flowable<LogiallResponse> setStatus(@Body LogiallStatusRequest request);

    @POST("logiall/setCookTime")
    Flowable<LogiallResponse> setCookTime(@Body LogiallCookTimeRequest request);

    /**
     * The card calls share the CardResponse wrapper, typed by each call's own payload, so callers
     * unwrap it before reading the data.
     */
    @POST("logiall/cardHistory")
    Flowable<CardResponse<CardHistoryResponse>> cardHistory(@Body CardHistoryRequest request);

    @POST("logiall/cardBefore")
    Flowable<CardResponse<CardBeforeResponse>> cardBefore(@Body CardBeforeRequest request);

    @POST("logiall/cardDivideBefore")
    Flowable<CardResponse<CardDivideBeforeResponse>> cardDivideBefore(@Body CardDivideBeforeRequest request);
}
