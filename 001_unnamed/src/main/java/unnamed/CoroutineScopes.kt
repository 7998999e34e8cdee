package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine scope factories: kotlinx's CoroutineScope and MainScope under the names the callers use. */
object CoroutineScopes {
    /** A scope over [context]; without a Job in it, kotlinx adds one. */
    fun create(context: CoroutineContext = EmptyCoroutineContext): CoroutineScope = CoroutineScope(context)

    fun mainScope(): CoroutineScope = MainScope()

    /** A long-lived background scope whose children fail alone. */
    fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
