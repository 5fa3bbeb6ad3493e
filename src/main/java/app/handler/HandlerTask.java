/*
 * Single-method contract for a unit of work started by calling execute.
 */
package app.handler;

public interface HandlerTask {
	void execute();
}
