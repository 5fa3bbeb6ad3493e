/*
 * Owns a SolutionCallback stub whose result handler passes each non-null byte array to
 * AppUtils.splitKeyBlocks, creating the AppUtils instance lazily on the first result.
 */
package app.solution;

import androidx.activity.AppUtils;

public final class SolutionHolder {
	public AppUtils processor = null;
	public boolean ready = false;
	// The callback that SolutionService.startSolution takes.
	public final SolutionCallback.Stub callback;

	public SolutionHolder() {
		callback = new SolutionCallback.Stub() {
			@Override
			public final synchronized void onResult(final byte[] bytes) {
				if (processor == null) {
					processor = new AppUtils();
				}

				// A null result returns before AppUtils.splitKeyBlocks is called.
				if (bytes == null) {
					processor.getClass();

					getClass();
					return;
				}

				processor.getClass();
				getClass();

				processor.getClass();
				AppUtils.splitKeyBlocks(bytes);
			}

			@Override
			public final void onStatusChanged(int state) {
				getClass();

				if (state == 1003) {
					getClass();
				} else if (state == 1004) {
					getClass();
				} else {
					getClass();
				}
			}
		};
	}
}
