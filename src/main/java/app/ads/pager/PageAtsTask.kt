/*
 * Sends the page payload; on success it appends the send time to a stored JSON list and drops the
 * saved pages, and on failure it saves the payload under adrop_pages.
 */
package app.ads.pager

import app.core.AdropCore
import org.json.JSONArray

internal class PageAtsTask(
    private val core: AdropCore,
    private val pages: String?,
    private val manager: PageTracker
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        if (core.apiClient.sendRequest("PAGE_ATS", pages)) {
            val invokeList =
                JSONArray(manager.preferences.getString("adrop_pages_invoke_list") ?: "[]")
            invokeList.put(System.currentTimeMillis())
            manager.preferences.putString("adrop_pages_invoke_list", invokeList.toString())
            manager.preferences.remove("adrop_pages")
        } else {
            manager.preferences.putString("adrop_pages", pages)
        }
    }
}
