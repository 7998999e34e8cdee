/*
 * Handles one zip extra field, given its header id and data size, and writes the decoded values
 * into shared Ref holders. Id 1 reads 64-bit sizes and the offset, id 10 skips four bytes and
 * hands the rest to NtfsTimeReader through ZipExtraReader, and other ids are ignored.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class Zip64ExtraLambda(
    private val hasZip64Seen: Ref.BooleanRef,
    private val minExtraLength: Long,
    private val uncompressedSize: Ref.LongRef,
    private val source: ZipSource,
    private val compressedSize: Ref.LongRef,
    private val localHeaderOffset: Ref.LongRef,
    private val mtime: Ref.ObjectRef<Long?>,
    private val atime: Ref.ObjectRef<Long?>,
    private val ctime: Ref.ObjectRef<Long?>
) : Lambda<Unit>(2), Function2<
        Int, Long, Unit> {
    override fun invoke(p1: Int, p2: Long) {
        source.apply {
            when (p1) {
                // zip64 extra field
                1 -> {
                    // hasZip64Seen is shared across calls, so a second zip64 field in the same
                    // entry is rejected.
                    if (hasZip64Seen.element) {
                        throw IOException("bad zip: zip64 extra repeated")
                    }
                    hasZip64Seen.element = true
                    if (p2 < minExtraLength) {
                        throw IOException("bad zip: zip64 extra too short")
                    }
                    // Only values holding the 0xffffffff sentinel are read, in the order
                    // uncompressed, compressed, offset; if only the offset is saturated, exactly
                    // one long is read.
                    uncompressedSize.element =
                        if (uncompressedSize.element == 0xffffffffL) readLongLe() else uncompressedSize.element
                    compressedSize.element =
                        if (compressedSize.element == 0xffffffffL) readLongLe() else compressedSize.element
                    localHeaderOffset.element =
                        if (localHeaderOffset.element == 0xffffffffL) readLongLe() else localHeaderOffset.element
                }

                // NTFS extra field
                10 -> {
                    if (p2 < 4) {
                        throw IOException("bad zip: NTFS extra too short")
                    }
                    // The four skipped bytes are left out of extraSize, so a size of 36 leaves 32
                    // bytes of sub-fields.
                    skip(4)
                    ZipExtraReader.readExtra(
                        source,
                        extraSize = (p2 - 4).toInt(),
                        block = NtfsTimeReader(mtime, source, atime, ctime)
                    )
                }
            }
        }
    }

}
