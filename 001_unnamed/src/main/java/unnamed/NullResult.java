/*
 * Lookup whose value and owner are both null, while isEmpty still reports false.
 */
package unnamed;

public final class NullResult implements Lookup {
    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Value getValue() {
        return null;
    }

    @Override
    public final Owner getOwner() {
        return null;
    }
}
