package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The codec of the global event bus channels: the standard codec with GlobalEvent under type 128. */
object GlobalEventBusReceiverCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        if (type == 128.toByte()) (readValue(buffer) as? List<Any?>)?.let { GlobalEvent.fromList(it) }
        else super.readValueOfType(type, buffer)

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is GlobalEvent) {
            stream.write(128)
            writeValue(stream, value.toList())
        } else {
            super.writeValue(stream, value)
        }
    }
}

/** Flutter to host: an event fired on the global event bus. */
interface GlobalEventBusSender {
    fun fire(event: GlobalEvent)

    companion object {
        val codec: MessageCodec<Any?> by lazy { GlobalEventBusReceiverCodec }

        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handler. */
        fun setUp(binaryMessenger: BinaryMessenger, api: GlobalEventBusSender?) {
            handleFromDart(binaryMessenger, "dev.flutter.pigeon.GlobalEventBusSender.fire", codec,
                api?.let { { args: List<Any?> -> it.fire(args[0] as GlobalEvent); null } })
        }
    }
}
