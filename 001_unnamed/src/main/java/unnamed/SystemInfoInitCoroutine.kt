/*
 * Fetches system info and stores each non-null value in AlbumPrefs. It then applies the thumbnail
 * prefix and the offset to StreamRepository and launches the time zone update in the repository's
 * scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.initSystemInfo() {
    val info = async { fetchSystemInfo() }.await()
    info?.forEach { (key, value) ->
        if (value != null) {
            AlbumPrefs.getInstance().putString(value, key)
        }
    }

    val domain = info?.get("thumbnailUrlPrefix")
    // A missing or empty prefix leaves the current stream base path in place.
    if (!domain.isNullOrEmpty()) {
        StreamRepository.streamBasePath = domain
    }
    // The time zone offset is only parsed here; its value is not stored
    info?.get("timeZoneOffset")?.toIntOrNull()
    info?.get("offsetMinutes")?.toIntOrNull()?.let { offsetMinutes ->
        StreamRepository.requestCount = offsetMinutes
    }

    StreamRepository.scope.launch { updateSupportTimeZone() }
}
