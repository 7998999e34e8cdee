/*
 * BE0.a implementation whose invoke ignores every value it is given.
 */
package unnamed;

public final class NullConsumer implements BE0.a
{
    @Override
    public final void invoke(final Object o) {
        // Intentionally does nothing.
    }
}
