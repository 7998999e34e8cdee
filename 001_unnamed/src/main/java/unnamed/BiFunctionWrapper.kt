/*
 * Adapts a Kotlin two-argument function to BiFunction, forwarding both arguments and returning its
 * PendingTileUpload.
 */
package unnamed

import java.util.function.BiFunction

class BiFunctionWrapper(@JvmField val function: Function2<Any?, Any?, TileManager.PendingTileUpload>) : BiFunction<Any?, Any?, TileManager.PendingTileUpload> {
    public override fun apply(p0: Any?, p1: Any?): TileManager.PendingTileUpload {
        return this.function.invoke(p0, p1)
    }
}
