/*
 * Writes the first byteCount.element bytes of the buffer to the file stream.
 */
package unnamed

import java.io.FileOutputStream

import kotlin.jvm.internal.Ref

private class WriteFileChunkJob(
    private val stream: FileOutputStream,
    private val buffer: ByteArray,
    private val byteCount: Ref.IntRef,
) {
    fun run() {
        stream.write(buffer, 0, byteCount.element)
    }
}
