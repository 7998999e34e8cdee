/*
 * Abstract Xu1 base whose offer always throws UnsupportedOperationException; subclasses supply
 * everything else.
 */
package unnamed;

public abstract class NoOfferChannel<T> implements Xu1<T> {

    /**
     * @inheritDoc
     */
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
