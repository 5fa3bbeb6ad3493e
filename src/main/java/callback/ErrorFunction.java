package callback;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The process-wide handler for reactive errors that no subscriber could take
 * (RxJavaPlugins' error handler): such an error is logged instead of ending the process. The number
 * tells which application class installed it.
 */
public final class ErrorFunction implements Consumer<Throwable> {
    public final int source;

    public ErrorFunction(int source) {
        this.source = source;
    }

    @Override
    public void accept(Throwable error) {
        Log.e("RxError", "undeliverable error (" + source + ")", error);
    }
}
