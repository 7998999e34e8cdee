/*
 * createBuffers builds a fresh pair of byte-array buffers, and releaseBuffers drops both
 * references, after which the getters return null. The left buffer gets capacity 16384 and the
 * right buffer 32768, and both use chunk size 6144 and ring size 1024.
 */
package unnamed;

/**
 * A {@link BasePipeline} variant that holds a left and a right buffer.
 *
 * @see BasePipeline
 */
public final class DualBufferPipeline extends BasePipeline implements Pipeline {
    public BaseBuffer leftBuffer;
    public BaseBuffer rightBuffer;

    public final int leftBufferCapacity = 128 * 128;
    public final int leftChunkSize = 24 * 256;
    public final int rightBufferCapacity = 256 * 128;
    public final int rightChunkSize = 24 * 256;
    public final int ringSize = 4 * 256;
    public PipelineBuffer.Encoding leftEncoding = PipelineBuffer.Encoding.BYTE_ARRAY;
    public PipelineBuffer.Encoding leftFormat = PipelineBuffer.Encoding.BYTE_ARRAY;
    public PipelineBuffer.Encoding rightEncoding = PipelineBuffer.Encoding.BYTE_ARRAY;
    public PipelineBuffer.Encoding rightFormat = PipelineBuffer.Encoding.BYTE_ARRAY;

    @Override
    public final void createBuffers() {
        // A non-negative ringSize selects a RingBuffer with that ring size; a negative one selects
        // a LinearBuffer with the same format, chunk size, encoding and capacity.
        leftBuffer = ringSize >= 0 ? new RingBuffer(leftFormat, leftChunkSize, leftEncoding, leftBufferCapacity, leftEncoding, ringSize) : new LinearBuffer(leftFormat, leftChunkSize, leftEncoding, leftBufferCapacity, leftEncoding);
        rightBuffer = ringSize >= 0 ? new RingBuffer(rightFormat, rightChunkSize, rightEncoding, rightBufferCapacity, rightEncoding, ringSize) : new LinearBuffer(rightFormat, rightChunkSize, rightEncoding, rightBufferCapacity, rightEncoding);
    }

    @Override
    public final void releaseBuffers() {
        leftBuffer = null;
        rightBuffer = null;
    }

    @Override
    public final PipelineBuffer getLeftBuffer() {
        return leftBuffer;
    }

    @Override
    public final String toString() {
        // Joins both buffers with a slash, printing null for any buffer that has been released.
        return leftBuffer + "/" + rightBuffer;
    }

    @Override
    public final PipelineBuffer getRightBuffer() {
        return rightBuffer;
    }
}
