package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Which way a kept-alive transfer goes. */
enum class TransferType(val raw: Int) {
    UPLOAD(0),
    DOWNLOAD(1),
}

/**
 * A transfer to keep alive in a notification while the app is in the background (HostKeepAliveApi.startKeepAlive).
 * status is the ordinal of the upload or download status; downloaded and total are the transferred and whole sizes.
 */
data class KeepAliveRequest(
    val id: Long? = null,
    val title: String? = null,
    val type: TransferType? = null,
    val status: Int? = null,
    val downloaded: Long? = null,
    val total: Long? = null,
) {
    fun toList(): List<Any?> = listOf(id, title, type?.raw, status, downloaded, total)

    companion object {
        fun fromList(list: List<Any?>): KeepAliveRequest = KeepAliveRequest(
            (list[0] as Number?)?.toLong(),
            list[1] as String?,
            (list[2] as Number?)?.let { raw -> TransferType.values().firstOrNull { it.raw == raw.toInt() } },
            (list[3] as Number?)?.toInt(),
            (list[4] as Number?)?.toLong(),
            (list[5] as Number?)?.toLong(),
        )
    }
}

/** The codec of HostKeepAliveApi: the standard codec with KeepAliveRequest under type 128. */
object KeepAliveApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        if (type == 128.toByte()) (readValue(buffer) as? List<Any?>)?.let { KeepAliveRequest.fromList(it) }
        else super.readValueOfType(type, buffer)

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is KeepAliveRequest) {
            stream.write(128)
            writeValue(stream, value.toList())
        } else {
            super.writeValue(stream, value)
        }
    }
}
