/*
 * Serves as a fold operation over the elements of an emitting coroutine's context. Each element is
 * compared with the element under the same key in data.context, and each match adds to the count.
 * A job is accepted only if walking up through ScopedCoroutineBase parents reaches the job
 * expected by the collector. If not, an IllegalStateException reports emission from another
 * coroutine. Any other element that differs sets the running value to Int.MIN_VALUE.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job

class ChildCountAccumulator(private val data: Data<*>) : (Int, CoroutineContext.Element) -> Int {
    override fun invoke(childCount: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val expectedElement = data.context[key]
        return if (key === Job) {
            val expectedParent = expectedElement as Job?
            var actualParent: Job? = element as Job
            // Walk up through scoped coroutines until the expected parent or a plain job is reached.
            while (actualParent != null) {
                // The walk stops at the expected job or at the first job that is not
                // ScopedCoroutineBase. Scoped wrappers between them are therefore skipped.
                if (actualParent === expectedParent || actualParent !is ScopedCoroutineBase) {
                    break
                }
                // The parent is read from JobBase's parentHandleUpdater field. A null handle ends
                // the walk with a null job.
                val parentHandle = JobBase.parentHandleUpdater.get(actualParent) as ChildHandle?
                actualParent = parentHandle?.parent
            }
            // Example: if the expected job is J and emission runs in a plain job K, the walk stops
            // at K, and K !== J throws.
            if (actualParent !== expectedParent) {
                throw IllegalStateException(
                    ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $actualParent, expected child of $expectedParent.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        .toString()
                )
            }
            // When the collector context has no job, a matching null parent adds nothing, so only
            // elements present in that context are counted.
            if (expectedParent != null) {
                childCount + 1
            } else
                childCount
        } else if (element !== expectedElement) {
            // Neither a job nor the element found in the collector's context.
            Int.MIN_VALUE
        } else {
            // The same element instance is found under this key in the collector's context.
            childCount + 1
        }
    }
}
