package api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import annotations.FieldAlias;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one setting every HTTP service of the app reads: the system property {@code api.base.url},
 * by default the stand-in server on this machine (stubs/http/HttpStubServer, port 18080). The
 * services (ads, notices, Logiall, promotions, business check, address and geocode lookups) keep
 * their own paths under it.
 */
public final class ApiConfig {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";

    private static Retrofit retrofit;

    private ApiConfig() {
    }

    public static String baseUrl() {
        return System.getProperty("api.base.url", DEFAULT_BASE_URL);
    }

    /**
     * Gson that reads and writes a field under its FieldAlias name (the app's copy of
     * SerializedName), e.g. BusinessStatus.businessNumber as "b_no".
     */
    public static Gson gson() {
        return new GsonBuilder().setFieldNamingStrategy(f -> {
            FieldAlias alias = f.getAnnotation(FieldAlias.class);
            return alias != null ? alias.value() : f.getName();
        }).create();
    }

    /**
     * Rebuilt when the setting changes. A Flowable is requested on the io scheduler and delivered
     * on the main thread, so callers subscribe their screen observers directly.
     */
    public static synchronized Retrofit retrofit() {
        String url = baseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson()))
                    .build();
        }
        return retrofit;
    }

    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    static final class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Flowable.class) {
                return null;
            }
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Flowable<?>> delegate = (CallAdapter<Object, Flowable<?>>) rx.get(returnType, annotations, retrofit);
            return new CallAdapter<Object, Flowable<?>>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                public Flowable<?> adapt(Call<Object> call) {
                    return delegate.adapt(call).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
