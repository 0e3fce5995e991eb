/*
 * Handles uncaught coroutine exceptions for the background executor by writing one log line
 * through the owning executor's logger. It does not rethrow, so the failure goes no further than
 * this log line.
 */
package app.background;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class BackgroundExceptionHandler extends AbstractCoroutineContextElement
        implements CoroutineExceptionHandler {
    public final BackgroundExecutor owner;

    public BackgroundExceptionHandler(
            final CoroutineExceptionHandler.Key key,
            final BackgroundExecutor owner) {
        // The key registers this element in a coroutine context, where coroutines find it as their
        // exception handler.
        super(key);
        this.owner = owner;
    }

    @Override
    public void handleException(
            final CoroutineContext context,
            final Throwable exception) {
        // Error and Exception are separate branches of Throwable, so the branch order does not
        // matter; any other Throwable subclass falls to the last branch.
        if (exception instanceof Error) {
            this.owner.logger.log("BackgroundThreadExecutor error, " + exception);
        } else if (exception instanceof Exception) {
            this.owner.logger.log("BackgroundThreadExecutor exception, " + exception);
        } else {
            this.owner.logger.log("BackgroundThreadExecutor throwable " + exception);
        }
    }
}
