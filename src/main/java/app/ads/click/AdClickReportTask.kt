package app.ads.click

import app.ads.ClickData
import app.core.AdropCore
import kotlin.coroutines.Continuation

/**
 * Reports a web ad's click to the server, on the worker.
 */
internal class AdClickReportTask(
    private val core: AdropCore,
    private val clickData: ClickData,
    private val host: AdHost,
    continuation: Continuation<*>?
) : suspend () -> Unit {
    /**
     * The send's result is ignored, so a failed report is neither retried nor kept.
     */
    override suspend operator fun invoke() {
        core.apiClient.sendRequest("AD_CLICK", clickData.id)
    }
}
