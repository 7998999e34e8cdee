/*
 * Fetches the system config from a fixed path through the config service.
 */
package unnamed

class SubtitleConfigCoroutine {
    suspend operator fun invoke(): Any? {
        val api = ConfigClient.getService(IsoLanguageApi::class.java)
        return api.getConfig("/v/api/v1/sys/config")
    }
}
