/*
 * Pairs an sN owner with a Runnable. getValue returns null when the owner is null and otherwise
 * reads val$a.c through a cast to wN$a, which the constructor's parameter type guarantees.
 */
package unnamed;

public final class PendingResult {
    public final sN owner;
    public final Runnable callback;

    public PendingResult(final wN$a owner, final Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final Integer getValue() {
        final sN owner = this.owner;
        return (owner != null) ? ((wN$a)owner).val$a.c : null;
    }
}
