package unnamed

import android.app.Application
import com.lorviro.player.widget.util.PlatformUtil

// The player screen's names for [NetworkConfig]'s settings (it imports NetworkConfig as AppGlobals).

/** The one-time set-up of the player's network, storage and platform. */
fun NetworkConfig.init(application: Application, platform: PlatformUtil.PlatformType) = initialize(application, platform)

fun NetworkConfig.application(): Application = getApplication()
val NetworkConfig.application: Application get() = getApplication()

/** The login token the player sends to the NAS. */
val NetworkConfig.token: String? get() = TokenState.token

/** The local proxy the player's requests go through ("http://host:port"), null when none is set. */
fun NetworkConfig.proxy(): String? = buildServerUrl().ifEmpty { null }

/** Whether a downloaded item may still be played online when the NAS is reachable; off: it plays its local file. */
var NetworkConfig.allowOnlineForDownloads: Boolean
    get() = downloadsPlayOnline
    set(value) { downloadsPlayOnline = value }

private var downloadsPlayOnline = false

/**
 * The player's request headers: the stored headers first, then the non-blank given ones over them (the rule of
 * [NetworkConfig.mergeHeaders]); the given map as it is when none are stored.
 */
fun NetworkConfig.filterHeaders(extra: Map<String, String?>?): Map<String, String?>? {
    if (headers.isEmpty()) return extra
    val merged = LinkedHashMap<String, String?>(headers)
    extra?.forEach { (k, v) -> if (k.isNotBlank() && !v.isNullOrBlank()) merged[k] = v }
    return merged
}

/** Debug mode (the subtitle panel offers the NAS add page only then). */
val NetworkConfig.isDebugEnabled: Boolean get() = debugEnabled
