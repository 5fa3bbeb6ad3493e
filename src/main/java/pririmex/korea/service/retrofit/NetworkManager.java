package pririmex.korea.service.retrofit;

import api.ApiConfig;
import io.reactivex.Flowable;
import pririmex.korea.service.retrofit.dawul.response.LocationResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Address (reverse geocoding) service of the map server (api.ApiConfig.baseUrl()); json is a
 * LocationRequest as JSON. The call runs on the io scheduler and answers on the main thread.
 */
public interface NetworkManager {

    static NetworkManager getInstance() {
        return ApiConfig.create(NetworkManager.class);
    }

    @GET("dawul/reverse")
    Flowable<LocationResponse> getResultLcation(@Query("json") String json);
}
