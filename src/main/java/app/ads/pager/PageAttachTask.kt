/*
 * Sends the converted attach JSON and stores the original JSON under adrop_ad_attached only if the
 * request succeeds; a failed request changes nothing.
 */
package app.ads.pager

import app.core.AdropCore
import org.json.JSONObject

internal class PageAttachTask(
    private val core: AdropCore,
    private val convertedJson: JSONObject,
    private val manager: PageTracker,
    private val originalJson: JSONObject
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        if (core.apiClient.sendRequest("PAGE_ATTACH", convertedJson.toString())) {
            manager.preferences.putString("adrop_ad_attached", originalJson.toString())
        }
    }
}
