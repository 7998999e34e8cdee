/*
 * Returns the same player instance it was given on every get call.
 */
package unnamed;

public final class PlayerSupplier implements ValueSupplier {
    public final androidx.media3.exoplayer.f player;

    public PlayerSupplier(androidx.media3.exoplayer.f fVar) {
        this.player = fVar;
    }

    @Override
    public final Object get() {
        return this.player;
    }
}
