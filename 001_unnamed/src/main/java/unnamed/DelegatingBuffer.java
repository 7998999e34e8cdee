/*
 * A buffer view whose bytes, capacity, backing array and read-only state all come from a delegate
 * Buffer, while position, mark and limit are its own, kept by AbstractBuffer. The wrapping
 * constructor and resetFrom copy a source's mark, index and limit; resetRange sets a new window
 * over the current delegate. markMode is held at 2 while positions are written, then set from the
 * read-only flag: 1 when read-only, 2 otherwise. EqualityWrapper accepts any Buffer with equal
 * content, not only ContentEquality ones.
 */
package unnamed;

public class DelegatingBuffer extends AbstractBuffer {

    public DelegatingBuffer() {
        super(2, true);
    }

	public Buffer delegate;

        public static final class EqualityWrapper extends DelegatingBuffer implements Buffer.ContentEquality {
            @Override
            public final boolean equals(Object obj) {
                return this == obj
                        || (obj instanceof Buffer && ((Buffer) obj).contentEquals(this))
                        || super.equals(obj);
            }
        }

    public DelegatingBuffer(int markMode, boolean mutable) {
        super(markMode, mutable);
    }

    public DelegatingBuffer( IndexedBuffer wrappeD) {
        // The view is mutable exactly when the wrapped buffer is not immutable.
        super(2, !wrappeD.isImmutable());
        delegate = wrappeD;
        setMark(wrappeD.mark);
        setPosition(wrappeD.position);
        limit = wrappeD.limit;
        markMode = !wrappeD.isReadOnly() ? 2 : 1;
    }

    public final void resetRange( int pos ,  int limit ) {
        int markMode = this.markMode;
        this.markMode = 2;
        // Position is zeroed before the mark is set and then moved to pos; resetRange(4, 10)
        // leaves mark 10, position 4 and limit -1.
        setPosition(0);
        setMark(limit);
        setPosition(pos);
        // This is the field; the parameter named limit only becomes the mark.
        this.limit = -1;
        // Restores the caller's markMode, which was saved before it was forced to 2.
        this.markMode = markMode;
    }

    public final void resetFrom( Buffer wrappeD) {
        markMode = 2;
        // The delegate is the source's own underlying buffer, not the source itself.
        delegate = wrappeD.buffer();
        setPosition(0);
        setMark(wrappeD.mark());
        setPosition(wrappeD.getIndex());
        limit = wrappeD.limit();
        markMode = wrappeD.isReadOnly() ? 1 : 2;
    }

    @Override
    public final void compact() {
    }

    @Override
    public final byte peek( int index) {
        return delegate.peek(index);
    }

    @Override
    public final void poke(int index, byte b) {
        delegate.poke(index, b);
    }

    @Override
    public final int pokeBytes(int startIndex, int endIndex, int sequenceLength, byte[] elements) {
        return delegate.pokeBytes(startIndex, endIndex,sequenceLength, elements);
    }

    @Override
    public final int peekBytes( int index,  int offset,  int length, byte[] bytes) {
        return delegate.peekBytes(index, offset, length, bytes);
    }

    @Override
    public final int pokeBuffer( int startIndex, Buffer other) {
        return delegate.pokeBuffer(startIndex, other);
    }

    @Override
    public final int capacity() {
        return delegate.capacity();
    }

    /**
     * Always reports true, whatever the delegate is.
     */
    @Override
    public final boolean isVolatile() {
        return true;
    }

    @Override
    public final boolean isReadOnly() {
        return delegate.isReadOnly();
    }

    @Override
    public final Buffer peekBuffer(int index,  int length) {
        return delegate.peekBuffer( index, length);
    }

    @Override
    public final Buffer buffer() {
        return delegate.buffer();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the other object is a ContentEquality buffer with the same content, or when
        // the superclass says so.
        return this == obj
                || (obj instanceof Buffer.ContentEquality && ((Buffer) obj).contentEquals(this))
                || super.equals(obj);
    }

    @Override
    public final String toString() {
        // Without a delegate, a fixed marker string is returned instead of the superclass text.
        if (delegate == null) {
            return "INVALID";
        }
        return super.toString();
    }

    @Override
    public final byte[] array() {
        return delegate.array();
    }

    @Override
    public final void clear() {
        // Clearing drops the limit and puts both mark and position at the delegate's current
        // index, zeroing position first as resetRange does.
        limit = -1;
        setPosition(0);
        setMark(delegate.getIndex());
        setPosition(delegate.getIndex());
    }
}
