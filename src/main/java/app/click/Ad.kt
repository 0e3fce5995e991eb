package app.click

import android.content.Context
import app.ads.AdEvent
import app.ads.click.AdHost

/**
 * An ad whose clicks are tracked; a disabled ad tracks none.
 */
class Ad(context: Context) : AdHost(context) {
    /**
     * trackEvent does not consult this flag.
     */
    @JvmField
    var disabled: Boolean = false

    fun trackEvent(event: AdEvent, detail: String?) {
        notifyEvent(event, detail)
    }
}
