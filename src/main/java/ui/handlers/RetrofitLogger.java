/*
 * Sends each line from OkHttp's logging interceptor to Android's info log under a fixed tag.
 */
package ui.handlers;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitLogger
    implements HttpLoggingInterceptor.Logger
{
    @Override
    public final void log(String message) {
        // Joining with "" turns a null message into the text "null".
        Log.i("Retrofit Log :", "" + message);
    }
}
