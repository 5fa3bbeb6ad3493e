/*
 * Creates a main-looper Handler that claims only messages whose what is zero, checking under the
 * shared lock that each carries a non-null PendingMessage, and leaves other messages unhandled.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {

	public static MainThreadHandler instance;

	public final Object lock = new Object();

	private static final int ACTION_TASK_EXECUTION = 0X0;

	public MainThreadHandler() {
		new Handler(Looper.getMainLooper(),
				msg -> {
					if (msg.what != ACTION_TASK_EXECUTION) {
						return false;
					}
					PendingMessage pendingMessage = (PendingMessage) msg.obj;
					synchronized (lock) {
						if (pendingMessage == null) {
							throw new NullPointerException();
						}
						return true;
					}
				});
	}

	public static final class PendingMessage {
	}
}
