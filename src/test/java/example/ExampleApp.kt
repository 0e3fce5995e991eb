package example

import app.AppTestBase
import app.HomeActivity
import app.ads.ClickData
import app.ads.click.AdClickCallback
import app.ads.click.AdHost
import app.core.AdropCore
import io.adrop.ads.Adrop
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The README's example, left out of the default test run: it plays an app under Robolectric
 * against the API stand-in (started, and named by `adrop.api.url`, in AppTestBase) and prints
 * what the server received and what the library stored. It asserts nothing.
 */
class ExampleApp : AppTestBase() {
    @Test
    fun run() {
        Adrop.init(app, false)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        drainWorker()
        home.get().pager.setCurrentItem(1)
        val tracker = AdropCore.getInstance().pageTracker!!
        // Records the unit as attached on HomeActivity; the library's stored values are printed at
        // the end.
        tracker.recordAdAttached("unit-home", "HomeActivity")
        drainWorker()
        home.pause().stop()
        drainWorker()

        val host = AdHost(app)
        host.clickData = ClickData("ad-42", null, null, null, null, null, null, null, null, null, null,
            "https://example.com/landing", null, null)
        host.listener = { event, _ -> println("host heard: $event") }
        AdClickCallback(host).onClick()
        // Drains after the click so what it sends is in server.requests() when printed.
        drainWorker()

        println("server received:")
        server.requests().forEach { println("  ${it.type} ${it.data}") }
        println("library stored:")
        tracker.preferences.sharedPrefs.all.toSortedMap().forEach { (key, value) -> println("  $key = $value") }
    }
}
