/*
 * Fetches the time zone list, suspends until it arrives, then stores it. If the fetch fails, the
 * exception propagates and the stored list stays unchanged.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.updateSupportTimeZone() {
    val result = async {
        StreamRepository.fetchTimeZoneList()
    }.await()
    StreamRepository.timeZoneList = result
}
