package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a view model's data work off the main thread and hands back its result. */
object TaskRunner {
    suspend fun <T> execute(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }
}
