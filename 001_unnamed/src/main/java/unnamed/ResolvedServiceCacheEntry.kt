/*
 * Pairs an NsdServiceInfo with a timestamp in milliseconds.
 */
package unnamed

import android.net.nsd.NsdServiceInfo

data class ResolvedServiceCacheEntry(
    val serviceInfo: NsdServiceInfo,
    val timestampMillis: Long,
)
