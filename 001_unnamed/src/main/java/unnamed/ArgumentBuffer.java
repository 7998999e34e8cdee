/*
 * Holds two parallel arrays of the same length, fixed at construction: plain values and their
 * context elements. It also keeps a shared pool and an index cursor.
 */
package unnamed;

public final class ArgumentBuffer {
    public final Object[] values;
    public final ContextElement<Object>[] entries;
    public final CoroutineContext2 pool;
    public int index;

    public ArgumentBuffer(int i, CoroutineContext2 coroutineContext2) {
        this.pool = coroutineContext2;
        this.values = new Object[i];
        this.entries = new ContextElement[i];
    }
}
