package app.solution;

import androidx.activity.k_2;

public final class SolutionHolder {
	public k_2 processor = null;
	public boolean ready = false;

	public SolutionHolder() {
		new SolutionCallback.Stub() {
			@Override
			public final synchronized void onResult(final byte[] bytes) {
				// The processor is created on the first result. The method is synchronized, so
				// concurrent binder calls create it once.
				if (processor == null) {
					processor = new k_2();
				}

				// A null result returns before k_2.O is called.
				if (bytes == null) {
					processor.getClass();

					getClass();
					return;
				}

				processor.getClass();
				getClass();

				processor.getClass();
				k_2.O(bytes);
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
