/*
 * Tests ApiClient.sendRequest against the API server that AppTestBase starts. It returns true when
 * invoke comes back. It returns false when the server is stopped, when adrop.api.url is unset, or
 * when invoke is null in a 200 answer.
 */
package app

import app.api.ApiClient
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiClientTest : AppTestBase() {
    @Test
    fun aReportIsSentWhenTheServerAnswersInvoke() = runBlocking {
        assertTrue(ApiClient().sendRequest("PAGE_ATS", "{}"))
        assertEquals(listOf("{}"), sent("PAGE_ATS"))
    }

    @Test
    fun aReportFailsWhenTheServerCannotBeReachedOrAnswersNoInvoke() = runBlocking {
        server.stop()
        assertFalse(ApiClient().sendRequest("AD_CLICK", "ad-1"))
        System.clearProperty("adrop.api.url")
        assertFalse(ApiClient().sendRequest("AD_CLICK", "ad-1"))

        val noInvoke = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        noInvoke.createContext("/") { exchange ->
            val answer = """{"data":{"invoke":null},"errors":[{"message":"refused"}]}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        noInvoke.start()
        System.setProperty("adrop.api.url", "http://localhost:${noInvoke.address.port}/")
        assertFalse(ApiClient().sendRequest("AD_CLICK", "ad-1"))
        noInvoke.stop(0)
    }
}
