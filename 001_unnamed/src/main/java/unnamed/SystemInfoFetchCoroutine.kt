/*
 * Returns StreamRepository's stream info map, which may be null.
 */
package unnamed

internal suspend fun fetchSystemInfo(): HashMap<String, String?>? {
    return StreamRepository.fetchStreamInfo()
}
