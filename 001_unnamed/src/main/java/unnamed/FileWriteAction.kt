/*
 * Writes length bytes from byteArray, starting at the shared offset ref's current value, into the
 * file at position.
 */
package unnamed

import java.io.RandomAccessFile

import kotlin.jvm.internal.Ref

/**
 * 文件写入操作
 */
class FileWriteAction(
    private val position: Int, private val byteArray: ByteArray,
    private val offset: Ref.IntRef, private val length: Int,
) : Function1<RandomAccessFile, Unit> {
    override fun invoke(file: RandomAccessFile) {
        file.seek(position.toLong())
        // The offset is read only when the action runs, so changes made to the ref after
        // construction still apply.
        file.write(byteArray, offset.element, length)
    }
}
