/*
 * Serializes a Layout as its fit tag followed by the align float sequence, and read, write and
 * allocationSize all keep that field order.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterTypeLayout: FfiConverterRustBuffer<Layout> {
    override fun read(buf: ByteBuffer): Layout {
        return Layout(
            FfiConverterTypeFit.read(buf),
            FfiConverterSequenceFloat.read(buf),
        )
    }

    /**
     * Size is the 4-byte fit tag plus whatever the float sequence converter reports for align.
     */
    override fun allocationSize(value: Layout) = (
            FfiConverterTypeFit.allocationSize(value.fit) +
            FfiConverterSequenceFloat.allocationSize(value.align)
    )

    override fun write(value: Layout, buf: ByteBuffer) {
            FfiConverterTypeFit.write(value.fit, buf)
            FfiConverterSequenceFloat.write(value.align, buf)
    }
}
