/*
 * Serializes a ManifestStateMachine as its required id string followed by an optional name.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterTypeManifestStateMachine: FfiConverterRustBuffer<ManifestStateMachine> {
    override fun read(buf: ByteBuffer): ManifestStateMachine {
        return ManifestStateMachine(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The total is the two field sizes added, matching exactly what write puts into the buffer.
     */
    override fun allocationSize(value: ManifestStateMachine) = (
            FfiConverterString.allocationSize(value.id) +
            FfiConverterOptionalString.allocationSize(value.name)
    )

    override fun write(value: ManifestStateMachine, buf: ByteBuffer) {
            FfiConverterString.write(value.id, buf)
            FfiConverterOptionalString.write(value.name, buf)
    }
}
