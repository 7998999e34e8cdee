/*
 * Applies a coroutine context's ThreadContextElement entries to the current thread and undoes them
 * later. With a null oldState the elements are counted: zero yields a marker that restore skips,
 * otherwise each element and its previous value go into an ArgumentBuffer. A non-null oldState is
 * taken as the single element to update. restoreThreadContext must get that returned state with
 * the same context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Updates context of the current thread, if the context has [ThreadContextElement] elements.
 * Returns the old value of the thread context, **or** `NO_THREAD_ELEMENTS` if there are no thread context elements.
 **/
@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val state = oldState ?: context.threadContextSize
    if (state == 0) return NO_THREAD_ELEMENTS
    return if (state is Int) context.fold(ArgumentBuffer(state, context), updateState)
    else (state as ThreadContextElement<Any?>).updateThreadContext(context)
}

internal val CoroutineContext.threadContextSize: Int get() = fold(0, countAll)

@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is ArgumentBuffer -> {
            // Restores in reverse of update order, so elements set later are undone first.
            for (i in oldState.entries.indices.reversed()) {
                oldState.entries[i]!!.restoreThreadContext(context, oldState.values[i])
            }
        }
        else -> {
            (context.fold(null, findOne) as ThreadContextElement<Any?>)
                .restoreThreadContext(context, oldState)
        }
    }
}

private val NO_THREAD_ELEMENTS = ThreadElementsMarker("NO_THREAD_ELEMENTS", 1)

private val countAll = { count: Int, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) count + 1 else count
}

/**
 * Keeps the first ThreadContextElement met in fold order.
 */
private val findOne = { found: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    found ?: if (element is ThreadContextElement<*>) element else null
}

@Suppress("UNCHECKED_CAST")
private val updateState = { state: ArgumentBuffer, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val index = state.index
        state.entries[index] = element as ThreadContextElement<Any?>
        state.index = index + 1
        // entries and values share the index read before the increment, so they stay aligned.
        state.values[index] = element.updateThreadContext(state.context)
    }
    state
}
