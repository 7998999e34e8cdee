/*
 * For each received chunk, passes offset, length and buffer to the writer, then signals progress
 * to the listener.
 */
package unnamed

class ByteChunkConsumer(
    private val reader: ResourceCache.ResourceWriter,
    private val listener: CacheStore.Listener
) : (ByteArray, Int, Int) -> Unit {

    override fun invoke(data: ByteArray, offset: Int, length: Int) {
        reader.write(offset, length, data)
        listener.onProgress()
    }
}
