package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Where the album share pages' answers from Flutter are handled, off the platform channel. */
object AlbumShareScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
