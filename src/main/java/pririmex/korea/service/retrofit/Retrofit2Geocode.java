/*
 * Turns a position into geocode results, and returns a Retrofit Call rather than a Flowable, so
 * the caller runs it.
 */
package pririmex.korea.service.retrofit;

import api.ApiConfig;
import pririmex.korea.service.retrofit.geocode_api.ResponseItem;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Reverse geocoding of a "lat,lng" position into addresses (api.ApiConfig.baseUrl()).
 */
public interface Retrofit2Geocode {

    static Retrofit2Geocode getClient() {
        return ApiConfig.create(Retrofit2Geocode.class);
    }

    /**
     * The three values are sent as query parameters, for example latlng "37.56,126.97".
     */
    @GET("maps/api/geocode/json")
    Call<ResponseItem> sendData(@Query("latlng") String latLng, @Query("sensor") String sensor, @Query("language") String language);
}
