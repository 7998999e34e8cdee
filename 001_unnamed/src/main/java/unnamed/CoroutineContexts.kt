/*
 * Combines coroutine contexts and walks continuation frames. mergeContexts folds each side with uK
 * to choose between plain context addition and a slower path. That path folds the original through
 * vK into an accumulator seeded with the added context. newCoroutineContext merges the scope's
 * context this way and appends RY.a when no interceptor is present. updateUndispatchedCompletion
 * climbs caller frames to the first Ri2 and passes it the context and old value.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref

fun mergeContexts(originalContext: CoroutineContext, element: CoroutineContext, checkRecursion: Boolean): CoroutineContext {
    // fast path -- avoid lambda creation
    val leftExists = originalContext.fold(false, uK())
    val rightExists = element.fold(false, uK())
    // When neither fold returned true, ordinary addition is enough and no accumulator is created.
    if (!leftExists && !rightExists) return originalContext + element
    // slow path -- use fold
    val result = Ref.ObjectRef<CoroutineContext>().apply { this.element = element }
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext, vK(result, checkRecursion))
    // The added context is folded again with wK only when its own check came back true.
    if (rightExists) {
        result.element = result.element.fold<CoroutineContext>(EmptyCoroutineContext, wK())
    }
    // Elements from the folded original come first, so on a shared key the element from
    // result.element replaces it.
    return folded + result.element
}

fun GK.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = mergeContexts(coroutineContext, context, true)
    // The interceptor check is skipped when the merged context is RY.a itself, so RY.a is not
    // added onto itself.
    return if (combined !== RY.a && combined[ContinuationInterceptor] == null) combined + RY.a else combined
}

fun updateUndispatchedCompletion(c: Continuation<*>, context: CoroutineContext, oldValue: Any?): Ri2<*>? {
    if (c !is CoroutineStackFrame) return null
    // Without an element under Ti2.d the walk is skipped and null is returned.
    if (context.get(Ti2.d) == null) return null
    var frame: CoroutineStackFrame = c
    // Walk up the caller frames until a matching parent is found or an LY frame is reached
    while (frame !is LY) {
        // A frame with no caller ends the walk with null; reaching an LY frame, including c
        // itself, also yields null.
        frame = frame.callerFrame ?: return null
        if (frame is Ri2<*>) {
            // The first Ri2 found receives the context and old value through m0 and is returned.
            frame.m0(context, oldValue)
            return frame
        }
    }
    return null
}
