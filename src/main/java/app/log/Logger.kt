package app.log

import android.util.Log
import io.adrop.ads.Adrop

/**
 * Writes the library's messages under the tag "Adrop::<class>", outside production only.
 */
class Logger(private val owner: Class<*>) {
    fun log(message: String) {
        // Checked on each call, so messages stop once init has set production to true.
        if (!Adrop.isProduction()) {
            Log.w("Adrop::" + owner.simpleName, message)
        }
    }
}
