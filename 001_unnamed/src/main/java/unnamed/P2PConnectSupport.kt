package unnamed

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import pelvovel.Pelvovel
import tpps.Tpps
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/*
 * The pieces of P2PConnectPlugin: the tunnel protocol, the holders of a call's reply, and the requests its worker
 * runs against the native tunnel libraries (protocol V1 through pelvovel.Pelvovel, V2 through tpps.Tpps).
 */

/** The tunnel protocol: V1 (Pelvovel) or V2 (Tpps); INITIAL until a config is applied. */
enum class ProtocolVersion(val raw: Int) {
    INITIAL(-1),
    V1(0),
    V2(1);

    companion object {
        fun ofRaw(raw: Int): ProtocolVersion? = values().firstOrNull { it.raw == raw }
    }
}

/** The reply of one P2P call, answered once the worker has run it. */
open class ReplyHolder(@JvmField val reply: BasicMessageChannel.Reply<Any?>)

typealias ConnectStatusCallback = ReplyHolder
typealias StartWithPortCallback = ReplyHolder
typealias StartWithSocketCallback = ReplyHolder
typealias StopCallback = ReplyHolder

/** The reply of connectConfig. */
class ProtobufChannelCallback(@JvmField val target: Any?)

typealias ConnectConfigCallback = ProtobufChannelCallback

/** Runs one request on the worker and answers its reply with the request's value, or with its error. */
class ReplyTask(
    private val request: () -> Any?,
    private val plugin: P2PConnectPlugin,
    private val name: String,
    private val callback: ReplyHolder,
) : Runnable {
    override fun run() {
        val result = runCatching(request)
        Log.i("P2PConnectPluginImpl", "$name (${plugin.status}) -> $result")
        callback.reply.reply(result.fold({ wrapResult(it) }, { wrapError(it) }))
    }
}

/** The tunnel's connection status, from the library of the applied protocol. */
class StatusQuery(private val plugin: P2PConnectPlugin, private val attempt: Int) : () -> Any? {
    override fun invoke(): Any? =
        if (plugin.status == ProtocolVersion.V2) Tpps.getConnectStatus() else Pelvovel.getConnectStatus()
}

/** Starts the tunnel on a local port (0 picks one); the value is the port it listens on. */
class StartPortTask(private val plugin: P2PConnectPlugin, private val port: Long) : () -> Any? {
    override fun invoke(): Any? =
        if (plugin.status == ProtocolVersion.V2) Tpps.startWithPort(port) else Pelvovel.startWithPort(port)
}

/** Starts the tunnel on a local socket path. */
class StartSocketTask(private val plugin: P2PConnectPlugin, private val sock: String) : () -> Any? {
    override fun invoke(): Any? =
        if (plugin.status == ProtocolVersion.V2) Tpps.startWithSocket(sock) else Pelvovel.startWithSocket(sock)
}

/** The codec of the P2P channels: the standard codec with P2PConnectConfig under type 128. */
object P2PConnectCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        if (type == 128.toByte()) (readValue(buffer) as? List<Any?>)?.let { P2PConnectConfig.fromList(it) }
        else super.readValueOfType(type, buffer)

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is P2PConnectConfig) {
            stream.write(128)
            writeValue(stream, value.toList())
        } else {
            super.writeValue(stream, value)
        }
    }
}
