/*
 * Buffers list updates so that runs of adjacent inserts, of overlapping removes or of same-payload
 * changes reach the delegate as single calls. Only one pending event is held at a time; any event
 * that cannot merge, and every move, first flushes it through dispatchLastEvent. Callers must call
 * dispatchLastEvent after the last update, or the final batch is never forwarded.
 */
package unnamed;

import android.annotation.SuppressLint;

/**
 * Collects consecutive list update events of the same kind and forwards them to the
 * delegate as one combined event.
 */
public class BatchingListUpdateCallback implements ListUpdateCallback {

    private static final int TYPE_NONE = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_REMOVE = 2;
    private static final int TYPE_CHANGE = 3;

    public final ListUpdateCallback delegate;

    /**
     * pendingType chooses which delegate method dispatchLastEvent calls; position and count only
     * mean something while it is not TYPE_NONE.
     */
    public int pendingType = TYPE_NONE;
    public int pendingPosition = -1;
    public int pendingCount = -1;
    public Object pendingPayload = null;

    public BatchingListUpdateCallback(ListUpdateCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onInserted(int position, int count) {
        // An insert merges when it lands inside the pending inserted range or at either end of it;
        // for example, pending (5, 3) accepts positions 5 to 8 and becomes (5, 3 + count).
        if (pendingType == TYPE_ADD && position >= pendingPosition
                && position <= pendingPosition + pendingCount) {
            pendingCount += count;
            pendingPosition = Math.min(position, pendingPosition);
            return;
        }
        dispatchLastEvent();
        pendingPosition = position;
        pendingCount = count;
        pendingType = TYPE_ADD;
    }

    @Override
    public void onRemoved(int position, int count) {
        // A remove merges when the pending start lies inside the new range; pending (5, 2)
        // followed by remove (3, 2) gives (3, 4), because later positions shift down after a
        // removal.
        if (pendingType == TYPE_REMOVE && pendingPosition >= position
                && pendingPosition <= position + count) {
            pendingCount += count;
            pendingPosition = position;
            return;
        }
        dispatchLastEvent();
        pendingPosition = position;
        pendingCount = count;
        pendingType = TYPE_REMOVE;
    }

    @Override
    @SuppressLint("UnknownNullness")
    public void onChanged(int position, int count, Object payload) {
        // Changes merge only if the ranges overlap or touch and the payload is the same object,
        // compared by reference; pending (2, 3) followed by change (4, 4) becomes (2, 6), the
        // union 2 to 8.
        if (pendingType == TYPE_CHANGE
                && !(position > pendingPosition + pendingCount
                || position + count < pendingPosition
                || pendingPayload != payload)) {
            int previousEnd = pendingPosition + pendingCount;
            pendingPosition = Math.min(position, pendingPosition);
            pendingCount = Math.max(previousEnd, position + count) - pendingPosition;
            return;
        }
        dispatchLastEvent();
        pendingPosition = position;
        pendingCount = count;
        pendingPayload = payload;
        pendingType = TYPE_CHANGE;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Moves are never batched; flushing first keeps the delegate's events in their original
        // order.
        dispatchLastEvent();
        delegate.onMoved(fromPosition, toPosition);
    }

    /**
     * Forwards the pending batched event, if any, to the delegate.
     */
    public void dispatchLastEvent() {
        if (pendingType == TYPE_NONE) {
            return;
        }
        switch (pendingType) {
            case TYPE_ADD:
                delegate.onInserted(pendingPosition, pendingCount);
                break;
            case TYPE_REMOVE:
                delegate.onRemoved(pendingPosition, pendingCount);
                break;
            case TYPE_CHANGE:
                delegate.onChanged(pendingPosition, pendingCount, pendingPayload);
                break;
        }
        // The payload reference is dropped after dispatch, and the reset type makes a second call
        // do nothing.
        pendingPayload = null;
        pendingType = TYPE_NONE;
    }
}
