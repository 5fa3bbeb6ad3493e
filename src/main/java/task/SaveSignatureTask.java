package task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

/**
 * Turns the signature pad's bitmap into JPEG bytes off the main thread and hands them to the
 * callback on the main thread.
 */
public final class SaveSignatureTask extends AsyncTask<Bitmap, Void, byte[]> {
    public interface Callback {
        void onSaved(byte[] data);
    }

    public final Callback callback;

    public SaveSignatureTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected byte[] doInBackground(Bitmap... bitmaps) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    @Override
    protected void onPostExecute(byte[] data) {
        callback.onSaved(data);
    }
}
