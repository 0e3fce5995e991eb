package app.background

import app.log.Logger
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Runs the library's tasks in order on one background thread. A failing task is logged through
 * BackgroundExceptionHandler and the executor goes on with the next.
 */
class BackgroundExecutor {
    @JvmField
    val logger = Logger(BackgroundExecutor::class.java)

    /**
     * One thread keeps tasks in the order they were submitted. SupervisorJob keeps one failing
     * task from cancelling the scope and the tasks after it.
     */
    private val scope = CoroutineScope(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob() +
            BackgroundExceptionHandler(CoroutineExceptionHandler, this)
    )

    fun execute(task: suspend () -> Unit) {
        // Returns at once; the task runs later on the worker thread.
        scope.launch { task() }
    }
}
