package unnamed

import android.net.Uri
import com.lorviro.nativevideo.entity.PlayTokenModel

/**
 * Builds the final playback URL from a play link and optional token metadata.
 *
 * For an https link whose host is an IPv4 or IPv6 literal, the scheme is switched to http
 * and the port replaced with the model's main HTTP port. A non-empty token is then appended
 * as a query parameter, by plain string concatenation when the URL cannot be rebuilt.
 */
object PlayUrlBuilder {
    private val ipv4Regex by lazy { Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$") }
    private val ipv6Regex by lazy { Regex("^(?=.*:)[0-9A-Fa-f:.]+(%[\\w.]+)?$") }

    /**
     * Builds a playable URL by optionally replacing https with http+port and appending a token.
     *
     * @param playLink Base URL to play.
     * @param model Token metadata and main HTTP port, when available.
     * @return Playable URL string.
     */
    @JvmStatic
    fun buildPlayUrl(playLink: String, model: PlayTokenModel?): String {
        // The "fnmov:" prefix is removed before any parsing.
        var currentPlayLink = StringUtils.stripPrefix(playLink, "fnmov:")
        val port = model?.mainHttpPort
        if (port != null) {
            val replacedUrl = runCatching { Uri.parse(currentPlayLink) }.getOrNull()?.let { uri ->
                if (uri.scheme?.lowercase() != "https") {
                    null
                } else {
                    // Brackets are trimmed so a bracketed IPv6 host can match the bare-address
                    // regex.
                    val host = uri.host?.let { StringUtils.trimChars(charArrayOf('[', ']'), it) }
                    when {
                        host == null -> null
                        ipv4Regex.matches(host) || ipv6Regex.matches(host) -> {
                            val authority = if (ipv6Regex.matches(host)) {
                                "[$host]:$port"
                            } else {
                                "$host:$port"
                            }
                            uri.buildUpon()
                                .scheme("http")
                                .encodedAuthority(authority)
                                .build()
                                .toString()
                        }
                        else -> null
                    }
                }
            }
            // A parse failure, a non-https scheme or a named host leaves the link as it was.
            if (replacedUrl != null) {
                currentPlayLink = replacedUrl
            }
        }
        val token = model?.token
        // A null or empty token adds no query parameter.
        if (!token.isNullOrEmpty()) {
            val param = model?.queryName ?: "play_token"
            currentPlayLink = runCatching {
                Uri.parse(currentPlayLink)
                    .buildUpon()
                    .appendQueryParameter(param, token)
                    .build()
                    .toString()
            }.getOrElse {
                // Fallback uses "&" if the link already has a "?". The token is appended as is,
                // without the encoding appendQueryParameter applies.
                buildString {
                    append(currentPlayLink)
                    append(if (StringUtils.contains(currentPlayLink, "?", false)) "&" else "?")
                    append(param)
                    append("=")
                    append(token)
                }
            }
        }
        return currentPlayLink
    }
}
