package unnamed

/**
 * Follows the NAS's time format setting (12 or 24 hours), which the photo pages read from the NAS's system settings
 * in [StreamRepository.streamCache]: the Dart side says when it changed, and the settings are fetched again.
 */
object TimeFormatManager {
    val scope get() = StreamRepository.scope

    suspend fun reload() {
        StreamRepository.fetchStreamCache()?.let { StreamRepository.streamCache = it }
    }
}
