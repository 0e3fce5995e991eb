/*
 * Tests the page tracker's statistics: manual page hits under the stored external key, ad-attach
 * reports and their stored record, ad screens recorded only while idle, uploads of page hits per
 * time slot when the activity stops, stats kept after a failed upload, and the upload limit set by
 * the invoke list. Each test reads the tracker's preferences directly to check what was stored,
 * and what the API server received.
 */
package app

import io.adrop.ads.rewardedAd.AdropRewardedAdActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PageStatsTest : AppTestBase() {
    /**
     * The tracker's own SharedPreferences, read and edited directly by the tests.
     */
    private val prefs get() = tracker.preferences.sharedPrefs

    private fun slot(): String {
        val now = System.currentTimeMillis()
        // Rounds now down to a multiple of 10,800,000 ms, the slot key the stats use; for example
        // 21,600,500 gives 21,600,000.
        return (now - now % 10_800_000L).toString()
    }

    @Test
    fun manualPageHitsCountOnlyForTheStoredKeyAndNotOnAdScreens() {
        startAdrop()
        // No external key is stored yet, and this hit still counts toward Cart.
        tracker.recordPageHit("adrop_external_key", "Cart")
        prefs.edit().putString("adrop_external_key", "key-1").commit()
        // Once key-1 is stored, the name adrop_external_key no longer matches, so Other is not
        // counted.
        tracker.recordPageHit("adrop_external_key", "Other")
        tracker.recordPageHit("key-1", "Cart")
        // While the rewarded ad screen is showing, the next hit is not counted, so Cart ends with
        // the two hits from before.
        Robolectric.buildActivity(AdropRewardedAdActivity::class.java).setup()
        tracker.recordPageHit("key-1", "Cart")
        assertEquals(listOf("Cart"), tracker.pageHits.keys.toList())
        assertEquals(2, tracker.pageHits["Cart"]!!.length())
    }

    @Test
    fun adScreensAreSentOnceEachAndStoredWhenAccepted() {
        startAdrop()
        tracker.recordAdAttached("unit-1", "Home")
        drainWorker()
        tracker.recordAdAttached("unit-1", "Cart")
        drainWorker()
        tracker.recordAdAttached("unit-1", "Home")
        tracker.recordAdAttached("PUBLIC_TEST_UNIT_ID_1", "Home")
        tracker.recordAdAttached("unit-2", "")
        drainWorker()
        // Each accepted report sends the unit's full screen list so far. A repeated screen, the
        // PUBLIC_TEST_UNIT_ID_1 unit and an empty screen name send nothing.
        assertEquals(listOf("{\"unit-1\":[\"Home\"]}", "{\"unit-1\":[\"Home\",\"Cart\"]}"), sent("PAGE_ATTACH"))
        // The stored record joins each unit's screens with commas.
        assertEquals("{\"unit-1\":\"Home,Cart\"}", prefs.getString("adrop_ad_attached", null))

        // With the server stopped the report fails, and the stored record keeps its earlier value.
        server.stop()
        tracker.recordAdAttached("unit-3", "Home")
        drainWorker()
        assertEquals("{\"unit-1\":\"Home,Cart\"}", prefs.getString("adrop_ad_attached", null))
    }

    @Test
    fun adScreensAreRecordedIfIdleOnlyWithoutManualPageHits() {
        startAdrop()
        tracker.recordPageHit("adrop_external_key", "Cart")
        // A manual hit exists, so this ad screen is not recorded; after pageHits is cleared, the
        // next one is.
        tracker.recordAdIfIdle("unit-1", "Home")
        tracker.pageHits.clear()
        tracker.recordAdIfIdle("unit-1", "Cart")
        drainWorker()
        assertEquals(listOf("{\"unit-1\":[\"Cart\"]}"), sent("PAGE_ATTACH"))
    }

    @Test
    fun goingToTheBackgroundUploadsTheHitsOfThisSessionPerSlot() {
        startAdrop()
        // Setting up HomeActivity records hits for the activity and for FirstPage; stopping it
        // uploads them as one PAGE_ATS report.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        drainWorker()
        home.stop()
        drainWorker()
        val stats = JSONObject(sent("PAGE_ATS").single())
        assertEquals(setOf("HomeActivity", "FirstPage"), stats.keys().asSequence().toSet())
        assertEquals(1, stats.getJSONObject("FirstPage").getInt(slot()))
        // A successful upload adds one entry to the invoke list and removes the kept stats.
        assertEquals(1, JSONArray(prefs.getString("adrop_pages_invoke_list", null)).length())
        assertNull(prefs.getString("adrop_pages", null))

        // Hits before the last background time are left out: nothing new, nothing sent.
        home.restart()
        drainWorker()
        home.stop()
        drainWorker()
        assertEquals(1, sent("PAGE_ATS").size)
    }

    @Test
    fun manualPageHitsArePreferredAndFailedUploadsAreKeptForTheNext() {
        startAdrop()
        // Both a fragment hit and a manual hit exist, and only the manual Cart hit is sent or
        // kept.
        tracker.recordFragmentHit("Home")
        tracker.recordPageHit("adrop_external_key", "Cart")
        server.stop()
        tracker.flushPageStats()
        drainWorker()
        // The failed upload keeps Cart with a count of 1 for the current slot.
        assertEquals("{\"Cart\":{\"${slot()}\":1}}", prefs.getString("adrop_pages", null))

        startServer()
        // The retry sends Cart with a count of 2 for the slot and clears the kept stats.
        tracker.flushPageStats()
        drainWorker()
        assertEquals(listOf("{\"Cart\":{\"${slot()}\":2}}"), sent("PAGE_ATS"))
        assertNull(prefs.getString("adrop_pages", null))
    }

    @Test
    fun afterFiveSendsInADayStatsAreKeptUntilTheNextDay() {
        startAdrop()
        tracker.recordFragmentHit("Home")
        val now = System.currentTimeMillis()
        // Five entries at the current time reach the limit, so the flush sends nothing and keeps
        // Home with a count of 1.
        prefs.edit().putString("adrop_pages_invoke_list", JSONArray(List(5) { now }).toString()).commit()
        tracker.flushPageStats()
        drainWorker()
        assertTrue(sent("PAGE_ATS").isEmpty())
        assertEquals("{\"Home\":{\"${slot()}\":1}}", prefs.getString("adrop_pages", null))

        val yesterday = now - 86_400_000L
        // Entries 86,400,000 ms old no longer count toward the limit, so the send goes out with a
        // count of 2 and the list is left with only the new entry.
        prefs.edit().putString("adrop_pages_invoke_list", JSONArray(List(5) { yesterday }).toString()).commit()
        tracker.flushPageStats()
        drainWorker()
        assertEquals(listOf("{\"Home\":{\"${slot()}\":2}}"), sent("PAGE_ATS"))
        assertEquals(1, JSONArray(prefs.getString("adrop_pages_invoke_list", null)).length())
    }
}
