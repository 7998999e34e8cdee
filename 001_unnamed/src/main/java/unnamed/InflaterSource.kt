package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterSource(
  private val source: BufferedSource,
  private val inflater: Inflater,
) : Source {

  constructor(source: Source, inflater: Inflater) : this(source.buffer(), inflater)

  /** True once [closed][close]. */
  private var closed = false

  /** The number of bytes of the source buffer handed to `inflater` and not yet consumed. */
  private var bufferBytesHeldByInflater = 0

  /**
   * A zero result from readOrInflate is not the end of the stream, so keep inflating until bytes
   * appear or the stream truly ends.
   */
  override fun read(sink: Buffer, byteCount: Long): Long {
    while (true) {
      val result = readOrInflate(sink, byteCount)
      if (result > 0L) return result
      // A finished stream, or one that needs a preset dictionary this source never supplies,
      // reports end of data as -1.
      if (inflater.finished() || inflater.needsDictionary()) return -1L
      // The inflater still wants input but the source has none left, so the compressed data is cut
      // short.
      if (source.exhausted()) throw EOFException("source exhausted prematurely")
    }
  }

  /**
   * Inflates bytes from the source into [sink] and returns how many were written; this may be 0.
   */
  @Throws(IOException::class)
  fun readOrInflate(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    if (byteCount == 0L) return 0L
    try {
      val tail = sink.writableSegment(1)
      // Inflate no more than the free room in the tail segment. If the tail is 100 bytes short of
      // Segment.SIZE, at most 100 bytes are written even when byteCount is larger.
      val toRead = minOf(byteCount, (Segment.SIZE - tail.limit).toLong()).toInt()
      if (inflater.needsInput() && !source.exhausted()) {
        // Feed the inflater the head segment of the source buffer.
        val sourceBuffer = source.buffer
        val head = sourceBuffer.head!!
        val pos = head.pos
        val limit = head.limit
        bufferBytesHeldByInflater = limit - pos
        inflater.setInput(head.data, pos, bufferBytesHeldByInflater)
      }
      val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)
      if (bufferBytesHeldByInflater != 0) {
        // Release the bytes the inflater consumed from the source.
        val bytesConsumed = bufferBytesHeldByInflater - inflater.remaining
        bufferBytesHeldByInflater -= bytesConsumed
        source.skip(bytesConsumed.toLong())
      }
      if (bytesInflated > 0) {
        tail.limit += bytesInflated
        sink.size += bytesInflated.toLong()
        return bytesInflated.toLong()
      }
      if (tail.pos == tail.limit) {
        // We allocated a tail segment, but didn't end up needing it. Recycle!
        sink.head = tail.pop()
        SegmentPool.recycle(tail)
      }
      return 0
    } catch (e: DataFormatException) {
      throw IOException(e)
    }
  }

  override fun close() {
    if (closed) return
    // The closed flag makes a second close a no-op, so end() runs once.
    inflater.end()
    closed = true
    source.close()
  }

  override fun timeout(): Timeout = source.timeout()
}
