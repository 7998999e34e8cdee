/*
 * Helpers for proxying HLS. They check that URLs are http or https, resolve playlist references
 * against a base URI, pick a proxy route by path and turn byte ranges into Range headers. They
 * also summarize a playlist's tags along with a hash that identifies its exact URL and bytes.
 */
package unnamed

import java.net.URI
import java.security.MessageDigest
import java.util.Locale

object HlsUtils {
    /**
     * Group 1 captures the quoted URI or BYTERANGE attribute value without its quotes.
     */
    val uriPattern: Regex = Regex("""URI="([^"]+)"""")
    val byteRangePattern: Regex = Regex("""BYTERANGE="([^"]+)"""")

    /**
     * The scheme check ignores case; a URL that fails to parse or has no scheme gives false.
     */
    fun isHttpUrl(url: String) = runCatching {
        setOf("http", "https").contains(URI(url).scheme?.lowercase())
    }.getOrDefault(false)

    fun resolveUrl(baseUrl: URI, uri: String): String? {
        val resolved = runCatching { baseUrl.resolve(uri).toString() }.getOrNull()
            ?.takeIf { isHttpUrl(it) }
        return resolved
    }

    fun getProxyPath(url: String): String {
        val path = runCatching { URI(url).path.orEmpty() }.getOrDefault("")
        // Only the URI path is tested, so a query or fragment containing .m3u does not select the
        // playlist route.
        return if (path.lowercase(Locale.ROOT).contains(".m3u")) {
            "/fncache/proxy/playlist"
        } else {
            "/fncache/proxy/resource"
        }
    }

    // Turns a byte range of the form "length@offset" into an HTTP Range header value
    fun toRangeHeader(byteRange: String): String? {
        val trimmed = byteRange.trim()
        val parts = trimmed.split('@', limit = 2)
        if (parts.size != 2) return null
        val length = parts[0].toLongOrNull() ?: return null
        val offset = parts[1].toLongOrNull() ?: return null
        // For 100@200 the result is bytes=200-299. A zero or negative length, a negative offset,
        // or an end past Long.MAX_VALUE gives null.
        if (length <= 0 || offset < 0 || offset > Long.MAX_VALUE - length) return null
        return "bytes=$offset-${offset + length - 1}"
    }

    data class PlaylistInfo(
        val isEndList: Boolean,
        val playlistType: String?,
        val mediaSequence: Long?,
        val targetDurationSeconds: Double?,
        val segmentCount: Int,
        val manifestIdentity: String,
    )

    /**
     * Every non-empty line that does not start with # counts as a segment. A repeated tag keeps
     * its last value, and an unparsable number becomes null.
     */
    fun parsePlaylist(playlistUrl: String, data: ByteArray): PlaylistInfo {
        val content = data.toString(Charsets.UTF_8)
        var endList = false
        var type: String? = null
        var seq: Long? = null
        var duration: Double? = null
        var segments = 0

        content.lineSequence().forEach { raw ->
            val line = raw.trim()
            when {
                line.isEmpty() -> Unit
                line == "#EXT-X-ENDLIST" -> endList = true
                line.startsWith("#EXT-X-PLAYLIST-TYPE:") ->
                    type = line.substringAfter(':').trim()

                line.startsWith("#EXT-X-MEDIA-SEQUENCE:") ->
                    seq = line.substringAfter(':').trim().toLongOrNull()

                line.startsWith("#EXT-X-TARGETDURATION:") ->
                    duration = line.substringAfter(':').trim().toDoubleOrNull()

                !line.startsWith('#') -> segments++
            }
        }

        return PlaylistInfo(
            endList,
            type,
            seq,
            duration,
            segments,
            computeSha256Identity(playlistUrl, data)
        )
    }

    /**
     * The result is lowercase hex of SHA-256 over the URL, a newline and the decoded body, so the
     * same body at another URL gives another identity.
     */
    fun computeSha256Identity(playlistUrl: String, data: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$playlistUrl\n${data.toString(Charsets.UTF_8)}".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
