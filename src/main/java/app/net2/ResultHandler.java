package app.net2;

import io.reactivex.observers.DisposableSingleObserver;

public final class ResultHandler extends DisposableSingleObserver<Boolean> {

	@Override
	public final void onStart() {

	}

	@Override
	public final void onSuccess(Boolean result) {
		// The result is expected to be a Boolean; it is not used further.
		Boolean success = (Boolean) result;
	}

	@Override
	public final void onError(Throwable e) {
		e.printStackTrace();
	}
}
