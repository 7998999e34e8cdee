/*
 * Serializes a ManifestAnimation as a required id string followed by name, initial theme, theme
 * list and background, in that same order for read, size and write.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterTypeManifestAnimation: FfiConverterRustBuffer<ManifestAnimation> {
    override fun read(buf: ByteBuffer): ManifestAnimation {
        // Only id uses the plain string converter; the other four fields go through Optional
        // converters, so their encoded form differs from a bare string.
        return ManifestAnimation(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: ManifestAnimation) = (
            FfiConverterString.allocationSize(value.id) +
            FfiConverterOptionalString.allocationSize(value.name) +
            FfiConverterOptionalString.allocationSize(value.initialTheme) +
            FfiConverterOptionalSequenceString.allocationSize(value.themes) +
            FfiConverterOptionalString.allocationSize(value.background)
    )

    /**
     * Write order must match the read order above, since nothing in the buffer labels which field
     * a value belongs to.
     */
    override fun write(value: ManifestAnimation, buf: ByteBuffer) {
            FfiConverterString.write(value.id, buf)
            FfiConverterOptionalString.write(value.name, buf)
            FfiConverterOptionalString.write(value.initialTheme, buf)
            FfiConverterOptionalSequenceString.write(value.themes, buf)
            FfiConverterOptionalString.write(value.background, buf)
    }
}
