/*
 * Awaits the suspending transform for one value, then emits its result; a failing transform throws
 * before anything is emitted.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T, R> FlowCollector<R>.emitTransformed(value: T, transform: suspend (value: T) -> R): Unit {
    emit(transform(value))
}
