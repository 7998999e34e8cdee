/*
 * Suspends until the CollectOnStartFlow completes, discarding every value it emits.
 */
package unnamed

import kotlinx.coroutines.flow.collect

internal suspend fun CollectOnStartFlow<*>.collectOnStart() {
    collect()
}
