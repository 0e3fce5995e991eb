package app.tracker

import android.content.Context

/**
 * The library's clock for page stats, and when the tracker was last refreshed.
 */
class Tracker(context: Context) {
    var lastRefreshTime: Long = 0L

    /**
     * Wall-clock time, so it jumps when the device clock is changed.
     */
    val timeMillis: Long
        get() = System.currentTimeMillis()
}
