/*
 * Merges consecutive input buffers into one larger buffer. append copies each buffer's bytes in,
 * takes the batch time from the first and records the last one's time, and returns false once a
 * limit is hit; clear resets the count so a new batch can start.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FrameAccumulator extends InputBuffer {

    public long lastTimestamp;

    public int frameCount;

    /**
     * Left at 0, only the first buffer after a clear is accepted, since every later one fails the
     * count check.
     */
    public int maxFrames;

    public FrameAccumulator(int i) {
        super(i);
    }

    @Override
    public final void clear() {
        super.clear();
        this.frameCount = 0;
    }

    public final boolean append(InputBuffer buffer) {
        // An incoming buffer carrying any of these three flags fails the argument check.
        ArgumentChecks.checkArgument(!buffer.hasFlag(1073741824));
        ArgumentChecks.checkArgument(!buffer.hasFlag(268435456));
        ArgumentChecks.checkArgument(!buffer.hasFlag(4));
        int i = this.frameCount;
        if (i > 0) {
            // A rejection changes nothing. Buffers that differ in the Integer.MIN_VALUE flag are
            // never mixed, and the total stays within 3072000 bytes: 3000000 held plus 100000
            // incoming is refused.
            if (i >= this.maxFrames || buffer.hasFlag(Integer.MIN_VALUE) != hasFlag(Integer.MIN_VALUE)) {
                return false;
            }
            Buffer incoming = buffer.data;
            if (incoming != null) {
                Buffer current = this.data;
                if (current != null && current.position() + incoming.remaining() > 3072000) {
                    return false;
                }
            }
        }
        int i2 = this.frameCount;
        this.frameCount = i2 + 1;
        // The first buffer of a batch sets the batch's time and, if it carries flag 1, its flags.
        if (i2 == 0) {
            timeUs = buffer.timeUs;
            if (buffer.hasFlag(1)) {
                flags = 1;
            }
        }
        if (buffer.hasFlag(Integer.MIN_VALUE)) {
            flags = Integer.MIN_VALUE;
        }
        ByteBuffer byteBuffer2 = buffer.data;
        if (byteBuffer2 != null) {
            ensureSpaceForWrite(byteBuffer2.remaining());
            this.data.put(byteBuffer2);
        }
        this.lastTimestamp = buffer.timeUs;
        return true;
    }
}
