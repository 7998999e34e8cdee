/*
 * Converts between NsdServiceInfo and plain string-keyed maps whose keys come from NsdField.
 * toNsdServiceInfo builds a service from a map, resolving the host and rejecting TXT values that
 * are not valid UTF-8, while toMap flattens a service back into a map with empty or zero values
 * turned into null. getHandle and toSingletonMap read or build single-entry maps with the same
 * keys.
 */
package unnamed

import android.net.nsd.NsdServiceInfo
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CharsetDecoder
import java.nio.charset.CodingErrorAction

object NsdInfoConverter {

    @JvmField
    val utf8Decoder: CharsetDecoder = Charsets.UTF_8.newDecoder().apply {
        onMalformedInput(CodingErrorAction.REPORT)
        onUnmappableCharacter(CodingErrorAction.REPORT)
    }

    @JvmStatic
    fun getHandle(value: Map<String, Any?>?): String? {
        return value?.get(NsdField.HANDLE.key()) as? String
    }

    @JvmStatic
    fun toNsdServiceInfo(value: Map<String, Any?>?): NsdServiceInfo? {
        // Returns null when the map is null or when none of the five service fields is present.
        value ?: return null
        val name = value[NsdField.SERVICE_NAME.key()] as? String
        val type = value[NsdField.SERVICE_TYPE.key()] as? String
        val port = value[NsdField.SERVICE_PORT.key()] as? Int
        val host = value[NsdField.SERVICE_HOST.key()] as? String
        val txt = value[NsdField.SERVICE_TXT.key()] as? Map<String, ByteArray?>
        if (name != null || type != null || host != null || port != null || txt != null) {
            val nsdServiceInfo = NsdServiceInfo()
            nsdServiceInfo.serviceName = name
            nsdServiceInfo.serviceType = type
            if (port != null) {
                nsdServiceInfo.port = port
            }
            if (host != null) {
                // InetAddress.getByName parses a literal IP directly, but a host name triggers a
                // DNS lookup.
                nsdServiceInfo.host = InetAddress.getByName(host)
            }
            txt?.forEach { (k, v) ->
                if (v == null) {
                    nsdServiceInfo.setAttribute(k, null)
                } else {
                    // Reject values that are not valid UTF-8
                    try {
                        // The decoded text is discarded; the call exists only to throw on invalid
                        // bytes.
                        utf8Decoder.decode(ByteBuffer.wrap(v))
                    } catch (e: CharacterCodingException) {
                        throw CauseError(ErrorCause.ILLEGAL_ARGUMENT, "TXT value is not valid UTF8: $k: ${v.contentToString()}")
                    }
                    nsdServiceInfo.setAttribute(k, String(v))
                }
            }
            return nsdServiceInfo
        }
        return null
    }

    @JvmStatic
    fun <T> toSingletonMap(field: NsdField, value: T): Map<String, Any?> {
        return mapOf(field.key() to value)
    }

    @JvmStatic
    fun toMap(nsdServiceInfo: NsdServiceInfo): Map<String, Any?> {
        // getHostAddresses is looked up by reflection; any failure, including a missing method,
        // yields null.
        val ownerAddressNoReflect = runCatching {
            val method = NsdServiceInfo::class.java.getMethod("getHostAddresses")
            method.invoke(nsdServiceInfo) as? List<InetAddress>
        }.getOrNull()

        // Prefers the reflected address list, then the single host, then an empty list.
        val addresses = ownerAddressNoReflect?.takeIf { it.isNotEmpty() }
            ?: nsdServiceInfo.host?.let { listOf(it) }
            ?: emptyList()

        val serviceAddresses = addresses.mapNotNull { it.hostAddress }.toList()

        return mapOf(
            NsdField.SERVICE_NAME.key() to nsdServiceInfo.serviceName,
            NsdField.SERVICE_TYPE.key() to nsdServiceInfo.serviceType?.removePrefix(".")?.removeSuffix("."),
            NsdField.SERVICE_HOST.key() to nsdServiceInfo.host?.hostAddress,
            NsdField.SERVICE_ADDRESSES.key() to serviceAddresses.takeIf { it.isNotEmpty() },
            NsdField.SERVICE_PORT.key() to nsdServiceInfo.port.takeIf { it != 0 },
            NsdField.SERVICE_TXT.key() to nsdServiceInfo.attributes
        )
    }
}
