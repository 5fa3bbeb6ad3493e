/*
 * Runs a GetRequest's OkHttp call synchronously for each subscriber and reports the outcome as Rx
 * events. The call is cloned, handed to the observer as a cancelable disposable, executed, timed
 * and, for network responses, recorded as a bandwidth sample. A status of 400 or more, a parse
 * result with c set, or a thrown exception becomes onError; otherwise the parsed b value goes to
 * onNext followed by onComplete. Each event is skipped once the call has been canceled, and the
 * response is closed on every path.
 */
package download;

import android.net.TrafficStats;

import androidx.activity.AppUtils;
import androidx.fragment.app.f0_2;

import app.rx.error.RxPlugins;

import com.androidnetworking.error.ANError;

import io.reactivex.exceptions.CompositeException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import reactive.BitmapTask;
import reactive.Observer;

import request.BandwidthTracker;

import tools.RequestUtils;

import util.CryptoUtils;

/**
 * 요청을 실행하고 결과를 구독자에게 전달합니다.
 * @param <T> the type parameter
 */
public final class RequestObservable<T> extends BitmapTask<T> {
    public final Call call;
    public GetRequest request;

    public RequestObservable(GetRequest request) {
        this.request = request;
        this.call = request.call;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {

        // An OkHttp call runs only once, so each subscription executes a fresh copy and the stored
        // call itself is never executed here.
        Call call = this.call.clone();
        observer.onSubscribe(new CallDisposable(call));

        // Becomes true just before onComplete, so an exception thrown from inside onComplete goes
        // to RxPlugins instead of causing a second terminal event on the observer.
        boolean terminated = false;
        Response response = null;
        try {
            long startTime = System.currentTimeMillis();
            long totalBytesBeforeReadingData = 0L;
            // 요청 실행
            long totalBytesAfterReadingData;

            totalBytesBeforeReadingData = TrafficStats.getTotalRxBytes();
            response = call.execute();
            long timeTaken = (System.currentTimeMillis() - startTime);

            if (response.cacheResponse() == null) { /* 비 캐시 응답을 처리 */
                totalBytesAfterReadingData = TrafficStats.getTotalRxBytes();
                long networkConsumedForThisRequest = 0L;
                // TrafficStats gives -1 when unsupported, and then the body's declared length is
                // used, which is itself -1 when unknown. For example, counters of 1,000,000 and
                // then 1,050,000 give a sample of 50,000 bytes.
                if (totalBytesAfterReadingData != -1 && totalBytesBeforeReadingData != -1) {
                    networkConsumedForThisRequest = totalBytesAfterReadingData - totalBytesBeforeReadingData;
                } else {
                    networkConsumedForThisRequest = response.body().contentLength();
                }
                BandwidthTracker.getInstance().addSample(networkConsumedForThisRequest, timeTaken);
                // Stays -1 when there is no request body or its length is 0.
                long uploadedBytes = -1L;
                if (request.getRequestBody() != null && request.getRequestBody().contentLength() != 0L) {
                    uploadedBytes = request.getRequestBody().contentLength();
                }
                RequestUtils.recordTransfer(timeTaken, uploadedBytes, response.body().contentLength());
            }

            if (response.code() >= 400) {
                // The status check comes before parsing, so a 404 never reaches parseResponse.
                if (!call.isCanceled()) {
                    ANError anError = new ANError(response);
                    RequestUtils.applyServerError(anError, request, response.code());
                    observer.onError(anError);
                }
                return;
            }
            // 응답 파싱 결과 전달
            f0_2 result = request.parseResponse(response);
            if (result.c == null) {
                if (!call.isCanceled()) {
                    observer.onNext((T) result.b);
                }
                if (!call.isCanceled()) {
                    terminated = true;
                    observer.onComplete();
                }
                return;
            }
            // 파싱 실패
            if (!call.isCanceled()) {
                observer.onError((ANError) result.c);
            }
            return;

        } catch (IOException e) {
            // 연결 실패
            if (!call.isCanceled()) {
                ANError anError = new ANError(e);
                anError.d = "connectionError";
                anError.c = 0;
                observer.onError(anError);
            }
            return;

        } catch (Exception e) {
            AppUtils.rethrowFatal(e);
            if (terminated) {
                RxPlugins.onError(e);
            } else if (!call.isCanceled()) {
                try {
                    ANError anError = new ANError(e);
                    anError.d = "connectionError";
                    anError.c = 0;
                    observer.onError(anError);
                } catch (Exception inner) {
                    AppUtils.rethrowFatal(inner);
                    RxPlugins.onError(new CompositeException(new Throwable[]{e, inner}));
                }
            }
        } finally {
            // Runs on every path, with a null response when execute threw before returning.
            CryptoUtils.closeResponse(request, response);
        }
    }
}
