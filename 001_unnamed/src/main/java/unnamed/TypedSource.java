/*
 * Extends w12 with accessors for a tY1 source and an hW.a mode.
 */
package unnamed;

public interface TypedSource<T> extends w12<T> {
    tY1<T> source();

    hW.a mode();
}
