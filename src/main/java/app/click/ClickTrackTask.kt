package app.click

import app.core.AdropCore
import kotlin.coroutines.Continuation

/**
 * Reports an ad's click URL to the server, on the worker.
 */
internal class ClickTrackTask(
    private val core: AdropCore,
    private val ad: Ad,
    private val url: String,
    continuation: Continuation<*>?
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Reports the URL, not the ad's id, under the same AD_CLICK type; the result is ignored.
        core.apiClient.sendRequest("AD_CLICK", url)
    }
}
