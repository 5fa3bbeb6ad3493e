package listener;

/**
 * Receives the result of an HTTP call; both methods do nothing unless overridden.
 */
public interface ResponseListener {
    default void onResponse(Object response) {
    }

    default void onFailure(Throwable throwable) {
    }
}
