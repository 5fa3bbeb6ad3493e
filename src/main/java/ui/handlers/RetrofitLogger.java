package ui.handlers;

import android.util.Log;

public final class RetrofitLogger
    implements j2.a_2.a_3
{
    @Override
    public final void a(String message) {
        // Concatenation logs a null message as the text "null".
        Log.i("Retrofit Log :", "" + message);
    }
}
