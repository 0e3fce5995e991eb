/*
 * Checks through Robolectric how the tracker records screen hits: opening an activity, selecting a
 * pager page, navigating to a destination or adding a back-stack fragment each adds an entry to
 * tracker.fragmentHits under the screen's short name. The tests treat each entry's length() as its
 * hit count. Each test calls startAdrop() before opening screens and drainWorker() after lifecycle
 * steps, so queued worker tasks run before the asserts. Some tests move lastBackgroundTime and
 * lastRefreshTime back by hand to cross the 30-second and 30-minute limits without waiting.
 */
package app

import androidx.navigation.NavDestination
import io.adrop.ads.interstitial.AdropInterstitialAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ScreenTrackingTest : AppTestBase() {
    /**
     * Maps each screen name to its entry's length(), so the asserts compare plain counts.
     */
    private fun hits() = tracker.fragmentHits.mapValues { it.value.length() }

    /**
     * Runs the full setup and drains the worker, so the activity's hit and its first page's hit
     * are both recorded before returning.
     */
    private fun openHome() = Robolectric.buildActivity(HomeActivity::class.java).setup().also { drainWorker() }

    @Test
    fun eachScreenGetsAHit() {
        startAdrop()
        val home = openHome().get()
        // Opening home records the activity and the pager's first page once each.
        assertEquals(mapOf("HomeActivity" to 1, "FirstPage" to 1), hits())

        home.pager.setCurrentItem(1)
        home.pager.setCurrentItem(0)
        // Page 1 is selected twice and page 0 again, yet each screen still counts one hit, so a
        // repeat visit adds nothing.
        home.pager.setCurrentItem(1)
        // The expected key is the class name after its last dot, ProfileFragment.
        home.navHost.navController.navigate(NavDestination("com.example.ProfileFragment"))
        home.supportFragmentManager.add(home.pager, DetailFragment(), true)
        assertEquals(mapOf("HomeActivity" to 1, "FirstPage" to 1, "SecondPage" to 1, "ProfileFragment" to 1,
            "DetailFragment" to 1), hits())
    }

    @Test
    fun adActivitiesAreNotCounted() {
        startAdrop()
        Robolectric.buildActivity(AdropInterstitialAdActivity::class.java).setup()
        drainWorker()
        // An ad activity leaves no hits at all.
        assertTrue(hits().isEmpty())
    }

    @Test
    fun popsRecordNothingNewButTheScreenShownAgainWhenAbsent() {
        startAdrop()
        val home = openHome().get()
        val nav = home.navHost.navController
        nav.navigate(NavDestination("com.example.ProfileFragment"))
        nav.navigate(NavDestination("com.example.SettingsFragment"))
        // Popping from SettingsFragment back to ProfileFragment keeps its count at 1.
        nav.popBackStack()
        assertEquals(1, hits()["ProfileFragment"])

        val fragments = home.supportFragmentManager
        fragments.add(home.pager, DetailFragment(), true)
        // The pop shows the first page again, and its existing entry stays at 1.
        fragments.popBackStack()
        assertEquals(1, hits()["FirstPage"])
        fragments.add(home.pager, DetailFragment(), true)
        // The FirstPage entry is removed before the pop, so this checks that a screen shown again
        // with no entry is recorded afresh.
        tracker.fragmentHits.remove("FirstPage")
        fragments.popBackStack()
        assertEquals(1, hits()["FirstPage"])

        // A second HomeActivity, opened while the first still exists, is checked the same way
        // through its own fragment manager.
        val second = openHome().get()
        second.supportFragmentManager.add(second.pager, DetailFragment(), true)
        tracker.fragmentHits.remove("FirstPage")
        second.supportFragmentManager.popBackStack()
        assertEquals(1, hits()["FirstPage"])
    }

    @Test
    fun aReturnWithin30sRecordsNothingNewAfter30sHitsStartAfresh() {
        startAdrop()
        val home = openHome()
        // Adds a hit for a screen that isn't shown, so the asserts below can tell whether earlier
        // hits survived.
        tracker.recordFragmentHit("Earlier")
        home.stop()
        drainWorker()
        // A restart straight after the stop is a return within 30 seconds: Earlier stays, and no
        // screen is counted twice.
        home.restart()
        drainWorker()
        assertEquals(mapOf("HomeActivity" to 1, "FirstPage" to 1, "Earlier" to 1), hits())

        home.stop()
        drainWorker()
        // Moving the background time back 30000 ms makes this restart a return after 30 seconds,
        // so the hits are cleared and only HomeActivity and FirstPage are recorded again.
        tracker.lastBackgroundTime -= 30_000
        home.restart()
        drainWorker()
        assertEquals(mapOf("HomeActivity" to 1, "FirstPage" to 1), hits())
    }

    @Test
    fun hitsStartAfreshOnceEveryActivityIsDestroyed() {
        startAdrop()
        val home = openHome()
        home.pause().stop()
        drainWorker()
        // Destroying the only activity clears the hits, sets lastBackgroundTime to 0 and removes
        // the stored adrop_background_at key.
        home.destroy()
        assertTrue(hits().isEmpty())
        assertEquals(0L, tracker.lastBackgroundTime)
        assertFalse(tracker.preferences.sharedPrefs.contains("adrop_background_at"))
    }

    @Test
    fun theTrackerIsRefreshedAtMostEvery30Minutes() {
        val tracker = startAdrop().tracker
        val home = openHome()
        // Opening the first activity already records a refresh time.
        assertTrue(tracker.lastRefreshTime > 0)

        home.stop()
        // 29 minutes ago is under the limit, so the restart must leave lastRefreshTime unchanged.
        tracker.lastRefreshTime = System.currentTimeMillis() - 29 * 60_000
        val recent = tracker.lastRefreshTime
        home.restart()
        drainWorker()
        assertEquals(recent, tracker.lastRefreshTime)

        home.stop()
        // At 30 minutes a refresh is due, so lastRefreshTime moves to about now, about 29 minutes
        // past the old value and so well over a minute past it.
        tracker.lastRefreshTime = System.currentTimeMillis() - 30 * 60_000
        home.restart()
        drainWorker()
        assertTrue(tracker.lastRefreshTime > recent + 60_000)
    }
}
