/*
 * Runnable whose run() throws a NullPointerException, from throw null, on every call.
 */
package app.http;

public final class PlaceholderRunnable implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
