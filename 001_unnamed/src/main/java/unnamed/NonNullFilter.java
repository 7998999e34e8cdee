/*
 * Bq1 predicate that accepts any non-null value; a non-null value that is not a String throws
 * ClassCastException.
 */
package unnamed;

public final class NonNullFilter implements Bq1 {
    @Override
    public final boolean apply(final Object o) {
        return (String)o != null;
    }
}
