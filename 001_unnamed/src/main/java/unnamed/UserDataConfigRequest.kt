/*
 * Fetches the configuration stored under the playlist:setting key from the service.
 */
package unnamed

suspend fun requestUserDataConfig(): Any? {
    val erase = hashMapOf<String, Any>("key" to "playlist:setting")
    return ViewTypeKeys.service().fetchConfig(erase)
}
