/*
 * Runs when an activity resumes: for ordinary activities it may reset the page and fragment hit
 * counts after a long background stay, then records the activity's hits in PageTracker; for every
 * activity it queues a tracker refresh once 1800000 ms (half an hour) have passed since the last
 * refresh.
 */
package app.ads.pager

import android.app.Activity
import app.core.AdropCore
import app.tracker.TrackerRefreshTask
import io.adrop.ads.interstitial.AdropInterstitialAdActivity
import io.adrop.ads.rewardedAd.AdropRewardedAdActivity

internal class ActivityResumeTask(
    private val manager: PageTracker,
    private val activity: Activity,
    private val core: AdropCore
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Ad activities are kept out of page tracking but still reach the tracker refresh check
        // below.
        if (activity !is AdropInterstitialAdActivity && activity !is AdropRewardedAdActivity) {
            val fullName = activity.localClassName
            val simpleName = fullName.substringAfterLast(".")

            if (manager.startedCount <= 1) {
                val currentTime = System.currentTimeMillis()
                // With 30000 ms as the limit, returning after 29 s keeps the counts and returning
                // after 30 s clears them.
                if (currentTime - manager.lastBackgroundTime >= 30000) {
                    manager.fragmentHits.clear()
                    manager.pageHits.clear()
                }
            }
            manager.trackActivityFragments(activity)
            if (!manager.fragmentHits.containsKey(simpleName)) {
                manager.recordFragmentHit(simpleName)
            }
        }
        val tracker = this.core.tracker
        val currentTime = System.currentTimeMillis()
        if (currentTime - tracker.lastRefreshTime >= 1800000) {
            val core = AdropCore.getInstance()
            core.workerExecutor.execute(TrackerRefreshTask(core, tracker))
        }
    }
}
