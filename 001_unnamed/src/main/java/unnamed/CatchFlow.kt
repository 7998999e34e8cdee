/*
 * A Flow that collects source into the collector; if collectOrNull returns a throwable, handler
 * runs with that collector as receiver.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CatchFlow<T>(
  private val source: Flow<T>,
  private val handler: suspend FlowCollector<T>.(Throwable) -> Unit,
) : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    val error = source.collectOrNull(collector)
    error?.let { collector.handler(it) }
  }
}
