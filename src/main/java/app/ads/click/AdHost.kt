package app.ads.click

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ads.AdEvent
import app.ads.ClickData

/**
 * Shows an ad in the app: it holds the ad's click data and hands its events to the app's listener.
 */
open class AdHost(val context: Context) {
    @JvmField
    var clickData: ClickData? = null

    @JvmField
    var listener: ((AdEvent, String?) -> Unit)? = null

    /**
     * With no listener set, the event is dropped.
     */
    fun notifyEvent(event: AdEvent, detail: String?) {
        listener?.invoke(event, detail)
    }

    /** Opens the ad's landing page in the browser. */
    fun afterClick() {
        // Nothing opens without click data or without a destination URL.
        val url = clickData?.destinationURL ?: return
        // NEW_TASK lets the view start from a Context that is not an activity, such as the
        // Application.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
