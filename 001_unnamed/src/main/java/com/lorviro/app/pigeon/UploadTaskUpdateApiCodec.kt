/*
 * Maps each upload data class to a type byte from 128 to 136. Writing puts the byte first, then
 * the class's toList as an ordinary list. Reading turns the byte back into the class by running
 * fromList on that list. Any other value or byte falls through to StandardMessageCodec, so the
 * numbering must match on both sides.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Codec of the upload pigeon APIs: the upload data classes travel as lists after their type byte. */
object UploadTaskUpdateApiCodec : StandardMessageCodec() {
    @Suppress("UNCHECKED_CAST")
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // This reads the next value only when it is called. A value that is not a list casts to
        // null, so the tag decodes to null rather than throwing.
        val list = { readValue(buffer) as? List<Any?> }
        // The type is a signed byte, so tag 128 arrives as -128, 129 as -127, and so on up to 136
        // as -120.
        return when (type) {
            (-128).toByte() -> list()?.let { UploadAsset.fromList(it) }
            (-127).toByte() -> list()?.let { UploadControlStatus.fromList(it) }
            (-126).toByte() -> list()?.let { UploadDeviceInfo.fromList(it) }
            (-125).toByte() -> list()?.let { UploadFileUrlInfo.fromList(it) }
            (-124).toByte() -> list()?.let { UploadPhotoFileInfo.fromList(it) }
            (-123).toByte() -> list()?.let { UploadPhotoTaskDetail.fromList(it) }
            (-122).toByte() -> list()?.let { UploadPhotoTaskModel.fromList(it) }
            (-121).toByte() -> list()?.let { UploadPreProcessResult.fromList(it) }
            (-120).toByte() -> list()?.let { UploadedPostResult.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        val (type, list) = when (value) {
            is UploadAsset -> 128 to value.toList()
            is UploadControlStatus -> 129 to value.toList()
            is UploadDeviceInfo -> 130 to value.toList()
            is UploadFileUrlInfo -> 131 to value.toList()
            is UploadPhotoFileInfo -> 132 to value.toList()
            is UploadPhotoTaskDetail -> 133 to value.toList()
            is UploadPhotoTaskModel -> 134 to value.toList()
            is UploadPreProcessResult -> 135 to value.toList()
            is UploadedPostResult -> 136 to value.toList()
            else -> return super.writeValue(stream, value)
        }
        // write(Int) keeps only the low byte, so 128 goes out as the byte that reads back as -128.
        stream.write(type)
        // The recursive call writes the list with the standard list encoding, and any element that
        // is itself an upload class gets its own tag.
        writeValue(stream, list)
    }
}
