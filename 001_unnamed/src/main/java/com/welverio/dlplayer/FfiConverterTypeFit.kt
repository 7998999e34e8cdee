/*
 * Encodes each Fit constant as a 4-byte integer equal to its ordinal plus one.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterTypeFit: FfiConverterRustBuffer<Fit> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 reads the first constant; a tag of 0 or past the last constant is out of range.
        Fit.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Fit) = 4UL

    override fun write(value: Fit, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
