/*
 * Subclass of ResultHandler whose two overrides both end in a throw, so neither returns normally.
 */
package unnamed;

public final class MediaResultHolder extends ResultHandler {
    @Override // unnamed.ResultHandler
    public final boolean accept(ResultSource<?> resultSource) {
        throw null;
    }

    @Override // unnamed.ResultHandler
    public final Object createResult() {
        ValueHolder<ResultHolder> valueHolder = ResultHolders.instance;
        throw null;
    }
}
