/*
 * Callbacks reporting changes to a list: additions, insertions, edits, moves, removals and
 * clearing.
 */
package unnamed;

public interface ListEventListener<T> {
    void onAdded(T node);

    void onChanged(int index, T node);

    void onCleared();

    void onInserted(int index, T node);

    void onMoved(int from, int to, int count);

    void onRemoved(int index, int count);
}
