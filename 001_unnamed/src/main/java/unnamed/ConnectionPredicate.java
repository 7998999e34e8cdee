/*
 * Predicate that ignores its argument and passes for as long as the held ConnectionHandle is not
 * closed.
 */
package unnamed;

public final class ConnectionPredicate implements ValuePredicate {
    public final ConnectionHandle connector;

    public ConnectionPredicate(ConnectionHandle connectionHandle) {
        this.connector = connectionHandle;
    }

    @Override // unnamed.ValuePredicate
    public final boolean test(Object obj) {
        return !this.connector.isClosed();
    }
}
