package app.tracker

import app.core.AdropCore

/**
 * Refreshes the tracker on the worker, stamping when it happened.
 */
internal class TrackerRefreshTask(
    private val core: AdropCore,
    private val tracker: Tracker
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Uses the same wall clock as Tracker.timeMillis.
        tracker.lastRefreshTime = System.currentTimeMillis()
    }
}
