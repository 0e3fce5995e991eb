/*
 * Tests rules that show in the log. The tests cover AdropCore's country gate and its log lines,
 * and check that BackgroundExecutor and MetricsExceptionHandler log each failure kind under their
 * own tags while work goes on. They also cover two small calls, ObjectCasts.assertNull and
 * AppLazies.getTag.
 */
package app

import app.background.BackgroundExecutor
import app.core.AdropCore
import app.metrics.MetricsExceptionHandler
import app.ulid.AppLazies
import app.util.ObjectCasts
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class RulesTest : AppTestBase() {
    /**
     * Returns the messages that ShadowLog captured for one tag, in the order they were written.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun theCountryGateAllowsListedCountriesOnly() {
        // With no core, even a listed country is refused, and the log line shows an empty current
        // country.
        AdropCore.instance = null
        assertFalse(AdropCore.isCountryAllowed(arrayOf("US")))
        startAdrop()
        assertTrue(AdropCore.isCountryAllowed(arrayOf()))
        // An empty list allows every country, and the match ignores case: the current country US
        // matches us, but KR alone is refused and logged.
        assertTrue(AdropCore.isCountryAllowed(arrayOf("kr", "us")))
        assertFalse(AdropCore.isCountryAllowed(arrayOf("KR")))
        assertEquals(listOf("Adrop deactivated. currentCountry: ", "Adrop deactivated. currentCountry: US"),
            logs("Adrop::AdropCore"))
    }

    @Test
    fun backgroundFailuresAreLoggedAndTheWorkGoesOn() {
        // One Exception, one Error and one plain Throwable, each logged with its own prefix.
        val failures = listOf(IllegalStateException("a"), AssertionError("b"), object : Throwable("c") {})
        val executor = BackgroundExecutor()
        failures.forEach { failure -> executor.execute { throw failure } }
        val done = CountDownLatch(1)
        executor.execute { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // The executor runs on one thread, so the logs come in the same order as the tasks.
        assertEquals(listOf("exception, " + failures[0], "error, " + failures[1], "throwable " + failures[2])
            .map { "BackgroundThreadExecutor $it" }, logs("Adrop::BackgroundExecutor"))

        val metrics = CoroutineScope(SupervisorJob() + MetricsExceptionHandler(CoroutineExceptionHandler))
        // This scope has no dispatcher, so its jobs run on Dispatchers.Default in no fixed order,
        // and the logs are compared as a set.
        runBlocking { failures.map { failure -> metrics.launch { throw failure } }.joinAll() }
        assertEquals(listOf("exception, " + failures[0], "error, " + failures[1], "throwable " + failures[2])
            .map { "AdropMetrics Background $it" }.toSet(), logs("Adrop::AdropMetrics").toSet())
    }

    @Test
    fun smallCalls() {
        // assertNull passes for null and throws ClassCastException for a non-null string.
        ObjectCasts.assertNull(null)
        assertThrows(ClassCastException::class.java) { ObjectCasts.assertNull("") }
        assertEquals("Adrop", AppLazies.getTag())
    }
}
