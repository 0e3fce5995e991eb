/*
 * Checks that startup creates the single shared core and tracks screens from the first activity.
 * It also checks that a stored app version decides whether the stored ad map is kept, while the
 * stored background time is restored either way.
 */
package app

import app.core.AdropCore
import app.core.SharedInstanceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class StartTest : AppTestBase() {
    @Test
    fun initMakesTheOneCoreAndTracksTheAppsScreens() {
        AdropCore.instance = null
        // With no instance, getInstance() throws. The provider's getInstance() then returns the
        // same object that AdropCore.getInstance() returns.
        val error = assertThrows(RuntimeException::class.java) { AdropCore.getInstance() }
        assertTrue(error.message!!.startsWith("Adrop is not initialized"))
        assertSame(SharedInstanceProvider().getInstance(), AdropCore.getInstance())

        val core = startAdrop()
        assertSame(app, core.context)
        assertSame(core, SharedInstanceProvider().getInstance())
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(tracker.fragmentHits.containsKey("HomeActivity"))
    }

    @Test
    fun versionCheckDropsTheAdMapOfAnOlderVersionAndRestoresTheBackgroundTime() {
        val prefs = app.getSharedPreferences("adrop", 0)
        // The stored version 0.9 is older, so startAdrop() removes adrop_ad_attached but still
        // loads adrop_background_at into lastBackgroundTime.
        prefs.edit().putString("adrop_last_app_version", "0.9").putString("adrop_ad_attached", "{\"u\":\"A\"}")
            .putLong("adrop_background_at", 12345L).commit()
        startAdrop()
        assertEquals(null, prefs.getString("adrop_ad_attached", null))
        assertEquals(12345L, tracker.lastBackgroundTime)

        // The same version again keeps the map.
        prefs.edit().putString("adrop_ad_attached", "{\"u\":\"A\"}").commit()
        startAdrop()
        assertEquals("{\"u\":\"A\"}", prefs.getString("adrop_ad_attached", null))
    }
}
