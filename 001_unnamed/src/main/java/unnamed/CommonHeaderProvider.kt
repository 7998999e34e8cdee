/*
 * Supplies JSON request headers with an optional Authorization token and, through its companion,
 * packs an album id and a photo item into one 64-bit cache key.
 */
package unnamed

import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import com.welririx.trimphotolib.bean.PhotoItem

class CommonHeaderProvider : RequestHeaderProvider {
    override fun headers(): Map<String, String> {
        val authToken = NetworkConfig.authToken
        val map = LinkedHashMap<String, String>()
        map["Content-Type"] = "application/json; charset=UTF-8"
        if (!authToken.isBlankText()) {
            map["Authorization"] = authToken
        }
        // Added last, so a NetworkConfig entry with the same name overrides Content-Type or
        // Authorization.
        map.putAll(NetworkConfig.headers)
        return map
    }

    companion object {
        @JvmStatic
        fun buildPhotoCacheKey(mbId: Int, item: PhotoItem): String {
            // Live is checked first, so an item that is both live and video-only counts as a
            // motion photo.
            val mediaType = if (item.isLive()) {
                PhotoMediaType.MOTION_PHOTO
            } else if (item.isOnlyVideo()) {
                PhotoMediaType.VIDEO
            } else {
                PhotoMediaType.IMAGE
            }
            val preViewId = item.preViewId
            // High 32 bits: mbId; low 32 bits: folded preview id followed by 2 bits of media type
            val previewHash = (preViewId xor (preViewId ushr 32)) and 0x3fffffffL
            return KeyFormatter.format(
                (mbId.toLong() shl 32) or (((previewHash shl 2) or mediaType.ordinal.toLong()) and 0xffffffffL),
                "f"
            )
        }
    }
}
