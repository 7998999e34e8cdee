package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's background work runs on. The holder itself is a context standing for
 * the IO dispatcher, so it can be handed to launch/async as is.
 */
object DispatcherHolder : CoroutineContext by Dispatchers.IO {
    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO
    val instance: CoroutineDispatcher get() = Dispatchers.IO

    @JvmField
    val DEFAULT: CoroutineContext = Dispatchers.Default
}
