/*
 * Maps txId keys to PlayerViews and releases a removed view's player, directly or on AdropCore's
 * main executor.
 */
package unnamed

import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.core.AdropCore

object PlayerViewRegistry {
    @JvmField
    val views = HashMap<String, PlayerView>()

    @JvmStatic
    fun releasePlayer(txId: String) {
        // Removal comes first, so repeating a txId releases nothing.
        views.remove(txId)?.player?.release()
    }

    @JvmStatic
    fun releaseAsync(txId: String) {
        AdropCore.getInstance().mainExecutor.execute {
            releasePlayer(txId)
        }
    }
}
