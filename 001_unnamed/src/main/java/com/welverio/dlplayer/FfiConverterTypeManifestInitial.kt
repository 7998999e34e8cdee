/*
 * Serializes a ManifestInitial as two optional strings, animation then stateMachine, with read,
 * size and write following that order.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterTypeManifestInitial: FfiConverterRustBuffer<ManifestInitial> {
    override fun read(buf: ByteBuffer): ManifestInitial {
        // Both fields use the same converter, so swapping them would still decode without error
        // but put each value in the other field.
        return ManifestInitial(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: ManifestInitial) = (
            FfiConverterOptionalString.allocationSize(value.animation) +
            FfiConverterOptionalString.allocationSize(value.stateMachine)
    )

    override fun write(value: ManifestInitial, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.animation, buf)
            FfiConverterOptionalString.write(value.stateMachine, buf)
    }
}
