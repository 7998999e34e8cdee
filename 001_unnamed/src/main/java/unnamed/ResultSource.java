/*
 * Interface pairing an MP1 accessor with a fetch that takes a P0 argument.
 */
package unnamed;

public interface ResultSource<T> {

    MP1 getSource();

    Object fetch(final P0 param1);

}
