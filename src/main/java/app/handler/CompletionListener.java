/*
 * Callback contract reporting whether an operation completed or failed.
 */
package app.handler;

public interface CompletionListener {
	void onComplete();
	void onFailure();
}
