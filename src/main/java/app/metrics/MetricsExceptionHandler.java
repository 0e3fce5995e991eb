/*
 * Handles uncaught exceptions from metrics coroutines by writing one line to the shared
 * AdropMetrics log. Nothing is rethrown and no state changes. Unlike the background executor's
 * handler, it needs no owner reference and only takes the context key.
 */
package app.metrics;

import io.adrop.ads.metrics.AdropMetrics;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class MetricsExceptionHandler extends AbstractCoroutineContextElement
        implements CoroutineExceptionHandler {
    /**
     * Coroutines find this handler in their context under the given key.
     */
    public MetricsExceptionHandler(final CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(
            final CoroutineContext context,
            final Throwable exception) {
        // Error and Exception do not overlap, so exactly one message is written per exception.
        if (exception instanceof Error) {
            AdropMetrics.log.log("AdropMetrics Background error, " + exception);
        } else if (exception instanceof Exception) {
            AdropMetrics.log.log("AdropMetrics Background exception, " + exception);
        } else {
            AdropMetrics.log.log("AdropMetrics Background throwable " + exception);
        }
    }
}
