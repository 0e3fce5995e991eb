/*
 * Robolectric tests for the ad side: the ad cache's timed expiry, web ad clicks and tracked ad
 * clicks, the end of the rewarded video, player release through PlayerViewRegistry, and the size
 * of the default video poster. Clicks queue work on the worker thread, so the tests call
 * drainWorker before they read what the API server received through sent. Work posted to the main
 * thread runs only when idleMain runs the main looper.
 */
package app

import android.content.Intent
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.ads.AdEvent
import app.ads.ClickData
import app.ads.click.AdClickCallback
import app.ads.click.AdHost
import app.click.Ad
import app.click.AdClickListener
import app.core.AdCache
import app.core.AdropCore
import app.rewarded.RewardedPlaybackListener
import app.webchrome.VideoPosterChromeClient
import io.adrop.ads.rewardedAd.AdropRewardedAdActivity
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.PlayerViewRegistry

class AdsTest : AppTestBase() {
    /**
     * Builds a ClickData with only id and destinationURL set; destinationURL is the twelfth
     * argument and every other field is null.
     */
    private fun ad(id: String, url: String?) =
        ClickData(id, null, null, null, null, null, null, null, null, null, null, url, null, null)

    private val events = mutableListOf<AdEvent>()

    /**
     * Sets a listener that appends each event to events and ignores the detail, then returns the
     * host so the call can chain.
     */
    private fun <T : AdHost> T.listening() = apply { listener = { event, _ -> events += event } }

    @Test
    fun theCacheKeepsAUnitsAdFor3sThenDropsItOnTheMainThread() {
        startAdrop()
        val first = ad("a1", null)
        AdCache.putAd("cache-unit", first)
        // A second put for the same unit leaves the first ad in place, as assertSame shows below;
        // putting null leaves its unit not ready.
        AdCache.putAd("cache-unit", ad("a2", null))
        AdCache.putAd("null-unit", null)
        assertTrue(AdCache.isReady("cache-unit"))
        assertSame(first, AdCache.getAd("cache-unit"))
        assertFalse(AdCache.isReady("null-unit"))

        val waited = CountDownLatch(1)
        AdropCore.getInstance().workerExecutor.execute { delay(3100); waited.countDown() }
        assertTrue(waited.await(10, TimeUnit.SECONDS))
        // After 3,100 ms the entry is still ready, and it goes only once idleMain runs the queued
        // main-thread work, so the drop is posted to the main thread.
        assertTrue(AdCache.isReady("cache-unit"))
        idleMain()
        assertFalse(AdCache.isReady("cache-unit"))
        assertNull(AdCache.getAd("cache-unit"))
    }

    @Test
    fun aWebAdClickIsReportedNotifiedAndOpensTheLandingPage() {
        startAdrop()
        // This host has no clickData, so its click sends nothing, notifies nothing and opens
        // nothing; the single-entry assertions below show this.
        AdClickCallback(AdHost(app).listening()).onClick()
        val host = AdHost(app).listening().apply { clickData = ad("ad-1", "https://example.com/landing") }
        AdClickCallback(host).onClick()
        drainWorker()
        assertEquals(listOf("ad-1"), sent("AD_CLICK"))
        assertEquals(listOf(AdEvent.AD_CLICK), events)
        // The landing page opens as an ACTION_VIEW intent on the application; the null check after
        // it shows that only one activity was started.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/landing", opened.dataString)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anAdClickIsTrackedOnlyWithAUrlAndWhileEnabled() {
        startAdrop()
        // ad-1 has no URL and ad-2 is disabled, so only ad-3's click fires AD_CLICK, and what is
        // sent is its URL rather than its id.
        AdClickListener(Ad(app).listening().apply { clickData = ad("ad-1", null) }).onClick()
        AdClickListener(Ad(app).listening().apply { clickData = ad("ad-2", "https://a.test"); disabled = true }).onClick()
        AdClickListener(Ad(app).listening().apply { clickData = ad("ad-3", "https://b.test") }).onClick()
        drainWorker()
        assertEquals(listOf("https://b.test"), sent("AD_CLICK"))
        assertEquals(listOf(AdEvent.AD_CLICK), events)
    }

    @Test
    fun theRewardedVideosEndCompletesAndClosesTheAdScreen() {
        val activity = Robolectric.buildActivity(AdropRewardedAdActivity::class.java).setup().get()
        val listener = RewardedPlaybackListener(activity)
        // STATE_ENDED - 1 is the state just before STATE_ENDED in Player's numbering; only
        // STATE_ENDED sets completed and finishes the activity.
        listener.onPlaybackStateChanged(Player.STATE_ENDED - 1)
        assertFalse(activity.completed || activity.isFinishing)
        listener.onPlaybackStateChanged(Player.STATE_ENDED)
        assertTrue(activity.completed && activity.isFinishing)
    }

    @Test
    fun aPlayerIsReleasedOnceAndAsyncOnTheMainThread() {
        startAdrop()
        var released = 0
        for (txId in listOf("tx-1", "tx-2")) {
            PlayerViewRegistry.views[txId] = PlayerView(app).apply { player = Player { released++ } }
        }
        // Releasing tx-1 twice releases its player only once.
        PlayerViewRegistry.releasePlayer("tx-1")
        PlayerViewRegistry.releasePlayer("tx-1")
        assertEquals(1, released)
        // releaseAsync posts the release, so the count does not change until idleMain runs the
        // main looper.
        PlayerViewRegistry.releaseAsync("tx-2")
        assertEquals(1, released)
        idleMain()
        assertEquals(2, released)

        val view = PlayerView(app).apply { player = Player { released++ } }
        // The key is a new String that is equal to tx-3 but is not the same object. After a
        // garbage collection has surely run, releasePlayer still finds the view, so lookup matches
        // keys by equality and the entry survives the collection.
        PlayerViewRegistry.views[String("tx-3".toCharArray())] = view
        val collected = WeakReference(Any())
        // Calls System.gc until the throwaway object is cleared, which proves that a collection
        // has happened.
        while (collected.get() != null) System.gc()
        PlayerViewRegistry.releasePlayer("tx-3")
        assertEquals(3, released)
    }

    @Test
    fun theDefaultVideoPosterIsSizedFromTheScreenInDp() {
        val metrics = app.resources.displayMetrics
        // The poster's size is the screen in dp, cut down to Int; for example 1080 px at density
        // 2.625 gives 411.
        val poster = VideoPosterChromeClient().defaultVideoPoster!!
        assertEquals((metrics.widthPixels / metrics.density).toInt(), poster.width)
        assertEquals((metrics.heightPixels / metrics.density).toInt(), poster.height)
    }
}
