/*
 * Flushes page stats when the app goes to the background, then stores the current time in memory
 * and in preferences so that VersionCheckTask can reload it.
 */
package app.ads.pager

internal class BackgroundTimeTask(private val manager: PageTracker) : suspend () -> Unit {
    override suspend operator fun invoke() {
        manager.flushPageStats()
        val now = System.currentTimeMillis()
        manager.lastBackgroundTime = now
        manager.preferences.putLong("adrop_background_at", manager.lastBackgroundTime)
    }
}
