/*
 * Exposes the wall clock as a shared () -> Long reference backed by CurrentTimeMillisFunction.
 */
package unnamed

internal object WallClockSource {
    val currentTimeMillisRef: () -> Long = CurrentTimeMillisFunction
}
