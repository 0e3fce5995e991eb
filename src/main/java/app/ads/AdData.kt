/*
 * Holds the answers the GraphQL adapters read: one ad from requestAd, a remote config and an
 * invoke message. A wrapper's field is null when the server answers null, and ApiClient counts
 * only a non-null invoke as success.
 */
package app.ads

/** One ad as the requestAd operation returns it; only id is required. */
data class ClickData(
    val id: String,
    val creative: String?,
    val action: Int?,
    val format: Int?,
    val icon: String?,
    val cover: String?,
    val advertiser: String?,
    val advertiserURL: String?,
    val body: String?,
    val headline: String?,
    val callToAction: String?,
    @JvmField val destinationURL: String?,
    val accountTag: String?,
    val creativeTag: String?
)

data class RequestAdData(val requestAd: ClickData?)

data class GetRemoteConfigData(val remoteConfig: RemoteConfig?)

data class RemoteConfig(
    val displayTag: String,
    val displayTagMacro: String,
    val active: Boolean,
    val resAt: Any?
)

data class InvokeData(val invoke: MessageData?)

data class MessageData(val message: String)
