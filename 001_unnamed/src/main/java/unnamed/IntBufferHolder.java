/*
 * Keeps one reusable IntBuffer and allocates a new one only when a larger size is requested;
 * construction starts with room for 10240 ints.
 */
package unnamed;

import java.nio.IntBuffer;

public final class IntBufferHolder implements BufferHolder {
    public IntBuffer buffer;

    public IntBufferHolder() {
        ensureCapacity(10240);
    }

    public final void ensureCapacity(int size) {
        if (buffer == null || size > buffer.capacity()) {
            buffer = IntBuffer.allocate(size);
        }
        buffer.clear();
        // The limit is set to the requested size, so even a larger buffer exposes exactly that
        // many ints from position 0.
        buffer.limit(size);
        buffer.position(0);
    }
}
