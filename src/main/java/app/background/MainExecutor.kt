package app.background

import android.os.Handler

/**
 * Runs blocks on the thread of the given handler, the main thread in the library.
 */
class MainExecutor(private val handler: Handler) {
    fun execute(block: () -> Unit) {
        // Always posted, even from the main thread, so the block runs after the current one
        // returns.
        handler.post { block() }
    }
}
