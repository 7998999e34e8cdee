/*
 * Returns each input unchanged after a cast to MappedItem, throwing ClassCastException for other
 * types.
 */
package unnamed;

public final class CastFunction implements Mapper {
    @Override
    public final Object apply(Object o) {
        return (MappedItem) o;
    }
}
