/*
 * Base class for the Robolectric tests. Each test gets a fresh ApiServer whose URL is set as
 * adrop.api.url before the test and cleared after it, so ApiClient posts to that server.
 * startAdrop resets the AdropCore singleton and runs Adrop.init in non-production mode, so Logger
 * writes its messages. drainWorker and idleMain let tests wait for the worker thread and the main
 * looper, and sent lists the data of received reports of one type. HomeActivity and its fragments
 * give the page tracker screens to record.
 */
package app

import adserver.ApiServer
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ads.pager.PageTracker
import app.core.AdropCore
import io.adrop.ads.Adrop
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An app's activity: a ViewPager showing FirstPage, and a navigation host. */
class HomeActivity : FragmentActivity() {
    lateinit var pager: ViewPager
    val navHost = NavHostFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only pages[0] and navHost are added to the fragment manager below; SecondPage sits in
        // the adapter's list but is never added.
        val pages = listOf(FirstPage(), SecondPage())
        pager = ViewPager(this)
        pager.adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any = pages[position]
        }
        setContentView(pager)
        supportFragmentManager.add(pager, pages[0], false)
        supportFragmentManager.add(pager, navHost, false)
    }
}

open class FirstPage : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)
}

class SecondPage : FirstPage()

class DetailFragment : Fragment()

/** Starts the library as an app does, with the API stand-in behind `adrop.api.url`. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app: Application get() = RuntimeEnvironment.getApplication()
    internal val tracker: PageTracker get() = AdropCore.getInstance().pageTracker!!
    lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer()
        System.setProperty("adrop.api.url", server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("adrop.api.url")
    }

    internal fun startAdrop(): AdropCore {
        // Clearing the instance makes init build a new core each time; drainWorker then waits for
        // the work that init queues.
        AdropCore.instance = null
        Adrop.init(app, false)
        drainWorker()
        return AdropCore.getInstance()
    }

    /** Waits until the worker has run what is queued, and what that queued in turn. */
    fun drainWorker() = repeat(3) {
        // The worker has one thread, so each latch task runs after everything queued before it.
        // Three rounds also let work queued by those tasks finish, up to two further levels deep.
        val done = CountDownLatch(1)
        AdropCore.getInstance().workerExecutor.execute { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keeps the data of each report of the given type, in the order the server received them.
     */
    fun sent(type: String) = server.requests().filter { it.type == type }.map { it.data }
}
