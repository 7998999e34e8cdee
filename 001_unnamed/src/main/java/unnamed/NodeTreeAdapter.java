/*
 * Works in one of two modes, chosen by the constructor. In the first mode it builds a packed bit
 * matrix from a symbol matrix and reads modules from it with wrap-around. In the second mode it is
 * a cursor that edits a tree of SortableItem nodes through list-event callbacks. The root and
 * stack fields hold different types in each mode. readBit and readNeighborhood cast them to
 * BitMatrix, while the callbacks, reset and refresh cast them to SortableItem and ArrayList, so
 * calling a method of the other mode throws ClassCastException. In tree mode, onAdded and
 * onCleared push and pop the current node, and the insert, move and remove callbacks act on that
 * node's children.
 */
package unnamed;

import java.util.ArrayList;

public final class NodeTreeAdapter implements ListEventListener {
    public Object current;
    public final Object root;
    public final Cloneable stack;

    public NodeTreeAdapter(BitMatrix bitMatrix) throws FormatException {
        QrVersion qrVersion;
        int dimension = bitMatrix.e;
        // The size read from e must be an even number from 8 to 144. Anything else fails with
        // FormatException before the version table is searched.
        if (dimension < 8 || dimension > 144 || (dimension & 1) != 0) {
            throw FormatException.a();
        }
        int columns = bitMatrix.d;
        QrVersion[] versions = QrVersion.VERSIONS;
        if ((dimension & 1) != 0 || (columns & 1) != 0) {
            throw FormatException.a();
        }
        // Searches the first 48 VERSIONS entries in order for one whose width equals e and height
        // equals d. If none matches, qrVersion is null and the next check throws FormatException.
        int index = 0;
        while (true) {
            if (index < 48) {
                qrVersion = versions[index];
                if (qrVersion.width == dimension && qrVersion.height == columns) {
                    break;
                } else {
                    index++;
                }
            } else {
                qrVersion = null;
                break;
            }
        }
        if (qrVersion == null) {
            throw FormatException.a();
        }
        this.current = qrVersion;
        if (bitMatrix.e != qrVersion.width) {
            throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
        }
        int dataWidth = qrVersion.dataWidth;
        int dataHeight = qrVersion.dataHeight;
        // Each source region spans dataWidth+2 rows and dataHeight+2 columns, with one border line
        // on each side. For example, with dimension 20 and dataWidth 18, regionRows is 1, and
        // source rows 1..18 land on target rows 0..17.
        int regionRows = dimension / dataWidth;
        int regionColumns = columns / dataHeight;
        int mappedWidth = regionColumns * dataHeight;
        int mappedHeight = regionRows * dataWidth;
        // Copy the data regions without the separating alignment patterns.
        BitMatrix mapped = new BitMatrix(mappedWidth, mappedHeight);
        for (int regionRow = 0; regionRow < regionRows; regionRow++) {
            int rowOffset = regionRow * dataWidth;
            for (int regionColumn = 0; regionColumn < regionColumns; regionColumn++) {
                int columnOffset = regionColumn * dataHeight;
                for (int row = 0; row < dataWidth; row++) {
                    int sourceRow = ((dataWidth + 2) * regionRow) + 1 + row;
                    int targetRow = rowOffset + row;
                    for (int column = 0; column < dataHeight; column++) {
                        // Calls h on the packed matrix only where b is true at the offset source
                        // position, so the border rows and columns are never copied.
                        if (bitMatrix.b(((dataHeight + 2) * regionColumn) + 1 + column, sourceRow)) {
                            mapped.h(columnOffset + column, targetRow);
                        }
                    }
                }
            }
        }
        this.root = mapped;
        // In this mode, stack is a second matrix the size of the packed one, and readBit calls h
        // on it at every position it visits.
        this.stack = new BitMatrix(mapped.d, mapped.e);
    }

    /**
     * Moves count children one at a time from the current node's list. Example: [a,b,c,d,e,f] with
     * from 1, to 4, count 2 takes b and puts it at 4, then c at 4, giving [a,d,e,b,c,f]. Moving
     * backward advances both indices by offset. The change notifier fires after each removal and
     * each insertion, and the node's three update calls run once at the end.
     */
    @Override // unnamed.ListEventListener
    public final void onMoved(int from, int to, int count) {
        SortableItem node = (SortableItem) this.current;
        TreeChildren children = node.children;
        if (from == to) {
            return;
        }
        int offset = 0;
        while (offset < count) {
            int fromIndex = from > to ? from + offset : from;
            int toIndex = from > to ? to + offset : (to + count) - 2;
            TrackEntryList list = children.list;
            Notifier notifier = children.onChanged;
            Object removed = list.removeAt(fromIndex);
            notifier.invoke();
            SortableItem moved = (SortableItem) removed;
            children.list.add(toIndex, moved);
            notifier.invoke();
            offset++;
        }
        node.onChildrenChanged();
        node.invalidateChildren();
        node.requestRemeasure();
    }

    @Override // unnamed.ListEventListener
    public final void onRemoved(int index, int count) {
        SortableItem node = (SortableItem) this.current;
        node.getClass();
        // A negative count throws. A count of zero makes last smaller than index, so nothing is
        // removed.
        if (count < 0) {
            throw new IllegalArgumentException(ReleaseConsumer.joinWithIndex(count, "count (", ") must be greater than 0").toString());
        }
        int last = (index + count) - 1;
        if (index > last) {
            return;
        }
        // Removes from the highest index down so the lower indices stay valid. For example, index
        // 2 and count 3 removes at 4, then 3, then 2, and passes each removed child to
        // onChildRemoved.
        while (true) {
            TreeChildren children = node.children;
            Object removed = children.list.removeAt(last);
            children.onChanged.invoke();
            SortableItem child = (SortableItem) removed;
            node.onChildRemoved(child);
            if (last == index) {
                return;
            } else {
                last--;
            }
        }
    }

    @Override // unnamed.ListEventListener
    public final void onInserted(int index, Object obj) {
        SortableItem child = (SortableItem) obj;
    }

    /**
     * Performs the actual insertion at index under the current node. A child that already has a
     * parent or owner is rejected with an IllegalStateException whose message holds both trees'
     * debug dumps.
     */
    @Override // unnamed.ListEventListener
    public final void onChanged(int index, Object obj) {
        SortableItem child = (SortableItem) obj;
        SortableItem node = (SortableItem) this.current;
        node.getClass();
        if (child.parent != null) {
            StringBuilder builder = new StringBuilder("Cannot insert ").append(child).append(" because it already has a parent. This tree: ");
            builder.append(node.debugTree(0));
            builder.append(" Other tree: ");
            SortableItem otherParent = child.parent;
            builder.append(otherParent != null ? otherParent.debugTree(0) : null);
            throw new IllegalStateException(builder.toString().toString());
        }
        if (child.owner != null) {
            throw new IllegalStateException(("Cannot insert " + child + " because it already has an owner. This tree: " + node.debugTree(0) + " Other tree: " + child.debugTree(0)).toString());
        }
        child.parent = node;
        TreeChildren children = node.children;
        children.list.add(index, child);
        children.onChanged.invoke();
        node.onChildrenChanged();
        // Virtual children are counted separately on the parent.
        if (child.isVirtual) {
            node.virtualChildCount++;
        }
        node.invalidateChildren();
        ComposeOwner composeOwner = node.owner;
        // A child added under a node with no owner is not attached here.
        if (composeOwner != null) {
            child.attach(composeOwner);
        }
        // The parent's counter goes up by one only when the child's own counter is positive.
        if (child.counter.count > 0) {
            TreeCounter treeCounter = node.counter;
            treeCounter.setCount(treeCounter.count + 1);
        }
    }

    /**
     * Pushes the current node and makes obj current, so the following callbacks act on obj's
     * children.
     */
    @Override // unnamed.ListEventListener
    public final void onAdded(Object obj) {
        ((ArrayList) this.stack).add(this.current);
        this.current = obj;
    }

    /**
     * Pops back to the previous node. Calls must pair with onAdded, because on an empty stack
     * remove(-1) throws.
     */
    @Override // unnamed.ListEventListener
    public final void onCleared() {
        ArrayList arrayList = (ArrayList) this.stack;
        this.current = arrayList.remove(arrayList.size() - 1);
    }

    /**
     * Returns the cursor to the root, detaches the root's children from last to first through
     * onChildRemoved, then empties the list and notifies once.
     */
    public final void reset() {
        ((ArrayList) this.stack).clear();
        this.current = this.root;
        SortableItem rootNode = (SortableItem) this.root;
        TreeChildren children = rootNode.children;
        TrackEntryList list = children.list;
        for (int i = list.size - 1; -1 < i; i--) {
            rootNode.onChildRemoved((SortableItem) list.content[i]);
        }
        list.clear();
        children.onChanged.invoke();
    }

    /**
     * Passes the notice to the root's owner, and does nothing while the root has no owner.
     */
    public final void refresh() {
        ComposeOwner composeOwner = ((SortableItem) this.root).owner;
        if (composeOwner != null) {
            composeOwner.onChangesApplied();
        }
    }

    // Reads a module with wrap-around at the edges and marks it as read.
    public final boolean readBit(int row, int column, int numRows, int numColumns) {
        // Example: row -1 with numRows 10 becomes row 9, and column shifts by 4 - (14 & 7) = -2. A
        // column that becomes negative is then wrapped by the next branch.
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 7);
        }
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 7);
        }
        // A row is wrapped upward by a single subtraction, and a column is never wrapped upward.
        if (row >= numRows) {
            row -= numRows;
        }
        ((BitMatrix) this.stack).h(column, row);
        return ((BitMatrix) this.root).b(column, row);
    }

    /**
     * Packs eight readBit results into an int from 0 to 255, most significant first, in this
     * order: (r-2,c-2), (r-2,c-1), (r-1,c-2), (r-1,c-1), (r-1,c), (r,c-2), (r,c-1), (r,c). If only
     * (r,c) is set, the result is 1; if only (r-2,c-2) is set, it is 128.
     */
    public final int readNeighborhood(int row, int column, int numRows, int numColumns) {
        int rowMinus2 = row - 2;
        int columnMinus2 = column - 2;
        int bits = 0;
        if (readBit(rowMinus2, columnMinus2, numRows, numColumns)) {
            bits = 1;
        }
        bits = (bits << 1) | 0;
        int columnMinus1 = column - 1;
        if (readBit(rowMinus2, columnMinus1, numRows, numColumns)) {
            bits |= 1;
        }
        bits = bits << 1;
        int rowMinus1 = row - 1;
        if (readBit(rowMinus1, columnMinus2, numRows, numColumns)) {
            bits |= 1;
        }
        bits = bits << 1;
        if (readBit(rowMinus1, columnMinus1, numRows, numColumns)) {
            bits |= 1;
        }
        bits = bits << 1;
        if (readBit(rowMinus1, column, numRows, numColumns)) {
            bits |= 1;
        }
        bits = bits << 1;
        if (readBit(row, columnMinus2, numRows, numColumns)) {
            bits |= 1;
        }
        bits = bits << 1;
        if (readBit(row, columnMinus1, numRows, numColumns)) {
            bits |= 1;
        }
        bits = bits << 1;
        return readBit(row, column, numRows, numColumns) ? bits | 1 : bits;
    }

    /**
     * Tree mode: current starts at the root and the stack list starts empty.
     */
    public NodeTreeAdapter(SortableItem sortableItem) {
        this.root = sortableItem;
        this.stack = new ArrayList();
        this.current = sortableItem;
    }
}
