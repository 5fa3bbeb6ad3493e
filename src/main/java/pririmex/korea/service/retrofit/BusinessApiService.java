package pririmex.korea.service.retrofit;

import api.ApiConfig;
import io.reactivex.Flowable;
import okhttp3.RequestBody;
import pririmex.korea.model.BusinessResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Business registration status check of the tax office (api.ApiConfig.baseUrl()); the body is a
 * JSON BusinessRequest. The call runs on the io scheduler and answers on the main thread.
 */
public interface BusinessApiService {

    static BusinessApiService getInstance() {
        return ApiConfig.create(BusinessApiService.class);
    }

    @POST("nts-businessman/v1/status")
    Flowable<BusinessResponse> businessStatus(@Body RequestBody body);
}
