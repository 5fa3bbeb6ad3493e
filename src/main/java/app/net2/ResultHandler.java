package app.net2;

import callback.BaseCallback;

public final class ResultHandler extends BaseCallback {

	@Override
	public final void onComplete() {

	}

	@Override
	public final void onSuccess(Object result) {
		// The result is expected to be a Boolean; it is not used further.
		Boolean success = (Boolean) result;
	}
}
