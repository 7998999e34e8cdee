/*
 * Adapts rZ callbacks to a z11.a emitter: a value triggers emitter.b and then emitter.a, and an
 * error goes to emitter.c.
 */
package unnamed;

public final class ErrorForwardingObserver extends rZ<Object> {
    public final z11.a emitter;

    public ErrorForwardingObserver(final z11.a emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void a(final Object o) {
        this.emitter.b(o);
        this.emitter.a();
    }

    @Override
    public final void onError(final Throwable t) {
        this.emitter.c(t);
    }
}
