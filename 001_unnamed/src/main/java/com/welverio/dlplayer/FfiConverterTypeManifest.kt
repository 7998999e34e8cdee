/*
 * Serializes a Manifest field by field in a fixed order: version, generator, the optional initial
 * entry, animations, optional themes and optional state machines. read rebuilds the constructor
 * arguments positionally in that order, and write emits them in the same order. allocationSize
 * sums each field's size so a buffer can be sized before writing.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterTypeManifest: FfiConverterRustBuffer<Manifest> {
    override fun read(buf: ByteBuffer): Manifest {
        // Arguments are positional, so reordering these reads without matching Manifest's
        // constructor would put decoded values into the wrong fields.
        return Manifest(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeManifestInitial.read(buf),
            FfiConverterSequenceTypeManifestAnimation.read(buf),
            FfiConverterOptionalSequenceTypeManifestTheme.read(buf),
            FfiConverterOptionalSequenceTypeManifestStateMachine.read(buf),
        )
    }

    override fun allocationSize(value: Manifest) = (
            FfiConverterOptionalString.allocationSize(value.version) +
            FfiConverterOptionalString.allocationSize(value.generator) +
            FfiConverterOptionalTypeManifestInitial.allocationSize(value.initial) +
            FfiConverterSequenceTypeManifestAnimation.allocationSize(value.animations) +
            FfiConverterOptionalSequenceTypeManifestTheme.allocationSize(value.themes) +
            FfiConverterOptionalSequenceTypeManifestStateMachine.allocationSize(value.stateMachines)
    )

    /**
     * Must mirror read exactly, because the buffer carries no field names or markers between
     * values.
     */
    override fun write(value: Manifest, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.version, buf)
            FfiConverterOptionalString.write(value.generator, buf)
            FfiConverterOptionalTypeManifestInitial.write(value.initial, buf)
            FfiConverterSequenceTypeManifestAnimation.write(value.animations, buf)
            FfiConverterOptionalSequenceTypeManifestTheme.write(value.themes, buf)
            FfiConverterOptionalSequenceTypeManifestStateMachine.write(value.stateMachines, buf)
    }
}
